/*
 * Shows the device's photos in a three-column grid, lets the user pick one, and then sends the
 * chosen path on according to a mode read from the launching intent. The album folders are scanned
 * on a background thread. The first folder's images fill the shared photos list, and UI updates
 * are posted back with runOnUiThread. Tapping a grid item only records selectedPath. The confirm
 * button then opens the cut screen, returns the path to the caller, or runs a crop whose output
 * path is stored as the head image. The title opens a folder popup that refills the grid with
 * another folder's images.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.PhotoInfo;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import app.adapter.PhotoListAdapter;
import com.app.core.common.util.ToastUtil;
import shared.ui.app.kit.util.media.FolderPopup;
import shared.ui.app.kit.util.media.OnFolderLoadListener;
import shared.ui.app.kit.util.media.PhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class AllPhotoActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_sure)
    public ImageView iv_sure;
    @BindView(R.id.rc_all_photo)
    public RecyclerView rc_all_photo;
    @BindView(R.id.tv_get_title)
    public TextView tv_get_title;
    @BindView(R.id.tv_loading_tips)
    public TextView tv_loading_tips;
    public PhotoListAdapter adapter;

    /**
     * Always cleared and refilled in place, never replaced, and each change is followed by
     * adapter.notifyDataSetChanged.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>();

    public PhotoLoader photoLoader = new PhotoLoader(this);

    /**
     * Stays null until a scan reports at least one folder; index 0 is the folder the first load
     * and position 0 of the popup treat specially.
     */
    public List<MediaSelectorFolder> folders;

    public FolderPopup folderPopup;
    //选中图片的路径
    public String selectedPath = "";

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo;
    }

    /**
     * Set only when a mode-2 crop is launched, so onActivityResult can tell whether a crop target
     * exists.
     */
    public String cropOutputPath  = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_sure);
        addScaleTouch(tv_get_title);
        //设置图片列表
        setupRecyclerView();
        // The two ifs are independent, so an unknown or missing type leaves pickMode at its
        // default 0.
        if (getIntent() != null) {
            // "local" 对应模式 1，"changeHead" 对应模式 2，其余为模式 0
            String type = getIntent().getStringExtra("type");
            if (type != null && type.equals("local")) {
                pickMode = 1;
            }
            if (type != null && type.equals("changeHead")) {
                pickMode = 2;
            }
        }
        //在子线程加载相册
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFolders();
            }
        }).start();


        // Any bus event with code 5 closes this screen, whatever mode it is in.
        createEventBus(event -> {
            if (event.getCode() == 5) {
                finish();
            }
        });


    }

    @OnClick({R.id.iv_close, R.id.iv_sure, R.id.tv_get_title})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_sure:
                if (selectedPath.equals("")) {
                    ToastUtil.show(this, "请选择一张图片");
                } else {
                    // The chosen path is saved under customBg in every mode, before the mode
                    // decides where the path goes next.
                    PreferenceUtil.put("customBg", selectedPath);
                    if (pickMode == 0) {
                        Intent intent = new Intent(AllPhotoActivity.this, CutPicActivity.class);
                        intent.putExtra("FILE_PATH", selectedPath);
                        startActivity(intent);
                    } else if (pickMode == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("path",selectedPath);
                        setResult(121,intent);
                        finish();
                    } else if (pickMode == 2) {
                        if (App.getInstance().getFilesDir() != null) {
                            String outPath = App.getInstance().getFilesDir().getAbsolutePath() + "/img_cache2";
                            // The timestamp is appended straight after "img_cache2", giving a new
                            // file name for each crop; it is kept so that the 5003 result can
                            // store it.
                            cropOutputPath = outPath + System.currentTimeMillis();
                            startActivityForResult(ImageCropActivity.newIntent(AllPhotoActivity.this, selectedPath, cropOutputPath, getCropRect()), 5003);
                        } else {
                            // With no files directory, no crop is done: the raw selected path
                            // becomes the head image and the same event 4 and result 552 as a
                            // finished crop are sent.
                            PreferenceUtil.put("headPath", selectedPath);
                            postEventBus(4,null);
                            setResult(552,new Intent());
                            finish();
                        }
                    }

                }
                break;
            case R.id.tv_get_title:
                showFolderPopup(view);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result that arrives while the activity is already finishing is ignored.
        if (this.isFinishing()) {
            return;
        }

        switch (requestCode) {
            case 5003:
                // Only result code 111 from the crop screen counts as success; any other code
                // leaves the screen open with no message.
                if (resultCode == 111) {
                    if (!cropOutputPath.equals("")) {
                        PreferenceUtil.put("headPath", cropOutputPath);
                        postEventBus(4,null);
                        setResult(552,new Intent());
                        finish();
                    } else {
                        ToastUtil.show(AllPhotoActivity.this, "裁剪失败");
                    }
                }
                break;
        }
    }


    public final void setupRecyclerView() {
        // The item callback only stores the path; nothing is saved until the confirm button is
        // pressed.
        adapter = new PhotoListAdapter(this, photos, path -> {
            selectedPath = path;

        });
        rc_all_photo.setLayoutManager(new GridLayoutManager(this, 3));
        rc_all_photo.setAdapter(adapter);
    }

    /**
     * 加载相册
     */
    public final void loadFolders() {
        // The two boolean arguments go to PhotoLoader.scanFolders as given; the listener receives
        // the folder list it reports.
        photoLoader.scanFolders(true, false, new OnFolderLoadListener() {
            @Override
            public void onFolderLoaded(List<MediaSelectorFolder> folders) {
                if (folders != null && folders.size() > 0) {
                    // A first result is kept as the list; later results are appended, so
                    // folders.get(0) stays the first folder ever reported.
                    if (AllPhotoActivity.this.folders == null) {
                        AllPhotoActivity.this.folders = folders;
                    } else {
                        AllPhotoActivity.this.folders.addAll(folders);
                    }
                    // Starts at 1, skipping entry 0 of the first folder, as showFolderPhotos does
                    // for position 0; for example, 5 images give 4 grid items.
                    for (int i = 1; i < AllPhotoActivity.this.folders.get(0).images.size(); i++) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.setPath(AllPhotoActivity.this.folders.get(0).images.get(i).path);
                        photo.setIsSelect(0);
                        photo.setTest(false);
                        // Entries with a null path, or a path containing "jpush_uid", are left out
                        // of the grid.
                        if (AllPhotoActivity.this.folders.get(0).images.get(i).path != null &&
                                !AllPhotoActivity.this.folders.get(0).images.get(i).path.contains("jpush_uid")) {
                            AllPhotoActivity.this.photos.add(photo);
                        }
                    }
                    // If every entry was filtered out, the loading tip stays visible with its
                    // current text.
                    if (AllPhotoActivity.this.photos.size() > 0) {
                        AllPhotoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                                tv_loading_tips.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                } else {
                    // An empty or null scan result replaces the loading tip with a prompt to take
                    // photos first.
                    AllPhotoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_loading_tips != null) {
                                tv_loading_tips.setText("当前相册没有照片，先去拍摄~");
                            }
                        }
                    });
                }
            }
        });
    }

    public int pickMode = 0; // 0 进入裁剪页  1 返回所选图片路径  2 裁剪后设为头像

    /**
     * 显示相册选择弹窗
     *
     * @param anchorView 弹窗的锚点
     */
    public final void showFolderPopup(View anchorView) {
        // The popup is built with the folders known at the tap, and again once the scan has
        // brought others. Later taps toggle it open and closed.
        if (folderPopup == null || folderPopup.folders != folders) {
            // The old popup is closed before the reference is replaced, so it is not left showing.
            if (folderPopup != null) folderPopup.dismiss();
            folderPopup = new FolderPopup(this, folders);
            folderPopup.setOnItemClickListener(new FolderPopup.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull View view, int position) {
                    showFolderPhotos(position);
                }
            });
            folderPopup.show(anchorView);
        } else {
            if (folderPopup.getPopupWindow().isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show(anchorView);
            }
        }
    }

    public final void showFolderPhotos(int position) {
        photos.clear();
        tv_get_title.setText(folders.get(position).name);
        // Folder 0 skips its first entry, as in loadFolders, but here no path filter is applied.
        if (position == 0) {
            for (int i = 1; i < folders.get(position).images.size(); i++) {
                PhotoInfo photo = new PhotoInfo();
                photo.setPath(folders.get(position).images.get(i).path);
                photo.setIsSelect(0);
                photo.setTest(false);
                photos.add(photo);
            }
        } else {
            for (int i = 0; i < folders.get(position).images.size(); i++) {
                PhotoInfo photo = new PhotoInfo();
                photo.setPath(folders.get(position).images.get(i).path);
                photo.setIsSelect(0);
                photo.setTest(false);
                photos.add(photo);
            }
        }
        // Changing folders refills the grid only; selectedPath keeps whatever was picked before.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the crop square as "left, top, right, bottom" in pixels for ImageCropActivity.
     */
    public final String getCropRect() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 以屏幕中心为中心、边长为屏幕宽度一半的正方形
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int targetWidth = width / 2;
        int targetHeight = height / 2;
        // For example, a 1080x1920 screen gives targetWidth 540, targetHeight 960 and a half side
        // of 270, so the result is "270, 690, 810, 1230".
        int rectWidth = targetWidth / 2;
        int l = targetWidth - rectWidth;
        int t = targetHeight - rectWidth;
        int r = targetWidth + rectWidth;
        int b = targetHeight + rectWidth;
        String rect = l + ", " + t + ", " + r + ", " + b;
        return rect;
    }
}
