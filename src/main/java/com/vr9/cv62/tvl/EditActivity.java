/*
 * Lets the user place pictures over a background image picked by the "pictureSrc" extra, then
 * saves the composed flRoot layout to the album. initView sets up the layout and the day's
 * save-unlock state, then posts placeUserImages to run once iv_bg has been laid out. A picture is
 * added along this path: tv_add_water opens AllPhotoActivity, the result comes back to
 * onActivityResult, and then loadPicture, addPicture and placePicture run in turn. Added pictures
 * live in imageViews alongside the pivotXs/pivotYs lists, and selectedIndex (10000 meaning none)
 * links them to the single cl_edit frame, whose corner buttons delete, deselect, run
 * ToastUtil.convertBitmap, or scale and rotate. Saving asks for storage permission, may require a
 * completed reward video once per day, and captures flRoot on a worker thread.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UsePicture;
import com.vr9.cv62.tvl.view.text.AddTextView;

import common.util.ViewCapture;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.app.core.common.util.EventUtil;
import common.util.DensityUtil;
import com.app.core.common.util.LoadingUtil;
import com.app.core.common.util.PermissionUtil;
import com.app.core.common.util.RewardCallback;
import com.app.core.common.util.SaveCallback;
import com.app.core.common.util.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All editor state sits in public fields shared by the click handler, the anonymous touch
 * listeners and the placement helpers. A selectedIndex of 10000 means no picture is selected, and
 * every handler that indexes imageViews by selectedIndex checks for it first.
 */
@SuppressLint("NonConstantResourceId")
public class EditActivity extends BaseActivity {


    @BindView(R.id.cl_guide)
    public ConstraintLayout cl_guide;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.ivLeft)
    public ImageView ivLeft;
    @BindView(R.id.ivRight)
    public ImageView ivRight;
    @BindView(R.id.ivBLeft)
    public ImageView ivBLeft;
    @BindView(R.id.ivBRight)
    public ImageView ivBRight;
    @BindView(R.id.cl_edit)
    public ConstraintLayout cl_edit;
    @BindView(R.id.iv_save)
    public ImageView iv_save;
    /**
     * Drawable resource id shown in iv_bg, read from the "pictureSrc" intent extra; it stays 0
     * when the intent carries no such extra.
     */
    public int pictureSrc = 0;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    @BindView(R.id.cl_picture)
    public ConstraintLayout cl_picture;
    @BindView(R.id.tv_add_water)
    public TextView tv_add_water;
    @BindView(R.id.iv_user_2)
    public ImageView iv_user_2;
    @BindView(R.id.ivUserTest)
    public ImageView ivUserTest;
    @BindView(R.id.ivUserTest2)
    public ImageView ivUserTest2;
    @BindView(R.id.view_add_text)
    public AddTextView view_add_text;
    @BindView(R.id.tv_add_text)
    public TextView tv_add_text;
    @BindView(R.id.cl_black_left)
    public ConstraintLayout cl_black_left;
    @BindView(R.id.iv_user_1)
    public ImageView iv_user_1;
    /**
     * Bitmap row where the most recent run of matching pixels began in placeUserImages; it is
     * compared with minGap to decide when that run may end.
     */
    public int lastGrayTop;
    /**
     * Bitmap y coordinates, in scan order, where each run of matching pixels starts; entry i
     * positions userViews entry i.
     */
    public List<Integer> grayTops = new ArrayList<>();
    /**
     * The seven slot image views in fixed order, filled by placeUserImages and matched by index to
     * grayTops.
     */
    public List<ImageView> userViews = new ArrayList<>();
    @BindView(R.id.iv_user_3)
    public ImageView iv_user_3;
    @BindView(R.id.iv_user_4)
    public ImageView iv_user_4;
    @BindView(R.id.iv_user_5)
    public ImageView iv_user_5;
    @BindView(R.id.iv_user_6)
    public ImageView iv_user_6;
    @BindView(R.id.iv_user_7)
    public ImageView iv_user_7;
    /**
     * Storage permissions requested both before saving and before opening the photo picker.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayout() {
        return R.layout.activity_edit;
    }

    /**
     * Formatted as yyyy-MM-dd and used inside the preference key, so the unlock flag applies to
     * one calendar day at a time.
     */
    public String todayDate;
    /**
     * True while saving must first go through a completed reward video; cleared once a video
     * completes.
     */
    public boolean adUnlockRequired;

    @Override
    public void initView(Bundle savedInstanceState) {


        setStatusHeight(iv_screen);
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A video is needed only when the app is not ad free and today's key still holds its
        // default 0. The save icon switches to its ad variant so the user can see this before
        // tapping.
        if (!ToastUtil.isAdFree()) {

            if (PreferenceUtil.getInt(todayDate + "asd", 0) == 0) {

                adUnlockRequired = true;
                iv_save.setImageResource(R.mipmap.icon_save_ad);
            }
        }

        // Positions the bottom bar relative to the screen height; must run before the bar is laid
        // out to take effect on first draw.
        adjustBottomMargin();

        addScaleTouch(iv_save);
        addScaleTouch(tv_add_text);
        addScaleTouch(tv_add_water);

        // With no intent, pictureSrc stays 0.
        if (getIntent() != null) pictureSrc = getIntent().getIntExtra("pictureSrc", 0);

        iv_bg.setImageResource(pictureSrc);


        // Posting defers the scan until iv_bg has a measured size, so the captured bitmap is not
        // empty; the isFinishing check skips the work if the activity is already closing.
        iv_bg.post(new Runnable() {
            @Override
            public void run() {

                if (isFinishing()) return;
                placeUserImages();
            }
        });


        // Attaches the scale-and-rotate drag to the ivBRight corner handle once; the handle works
        // on whichever picture is selected at the time of the drag.
        setupScaleHandle();





    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started by tv_add_water uses request 1001, and only a result code of 121
        // carries a path; any other combination is ignored.
        if (requestCode == 1001 && resultCode == 121) {

            if (data != null) {
                // A missing "path" extra gives null here; an empty path is rejected inside
                // loadPicture with a toast.
                String path = data.getStringExtra("path");
                loadPicture(path);
            }
        }
    }

    /**
     * Index into imageViews, pivotXs and pivotYs of the picture the cl_edit frame is attached to,
     * or 10000 when none is selected.
     */
    public int selectedIndex;

    @OnClick({R.id.ivBLeft, R.id.iv_back, R.id.ivLeft, R.id.cl_cancel, R.id.ivRight, R.id.tv_add_water, R.id.iv_save, R.id.tv_add_text, R.id.cl_guide})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs, so one tap cannot start two
        // permission requests or two saves.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_guide:
                cl_guide.setVisibility(View.GONE);
                break;
            case R.id.ivRight:
            case R.id.cl_cancel:

                // These buttons only deselect; the picture stays where it is.
                selectedIndex = 10000;
                cl_edit.setVisibility(View.INVISIBLE);
                break;
            case R.id.ivLeft:
                // The view leaves cl_picture but its entry stays in imageViews, so the indices
                // held in view tags and in the pivot lists keep pointing at the same pictures.
                if (selectedIndex == 10000) return;
                cl_picture.removeView(imageViews.get(selectedIndex));
                selectedIndex = 10000;
                cl_edit.setVisibility(View.INVISIBLE);
                break;

            case R.id.ivBLeft:

                if (selectedIndex == 10000) return;
                // The selected view is drawn into an ARGB_8888 bitmap of its own size after the
                // canvas is filled with drawColor. The result of ToastUtil.convertBitmap then
                // replaces its image. A view with zero width or height makes Bitmap.createBitmap
                // throw.
                ImageView imageView = imageViews.get(selectedIndex);
                Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(),
                        imageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(16777215);
                imageView.draw(canvas);

                imageView.setImageBitmap(ToastUtil.convertBitmap(bitmap, false));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // On grant, the selection is cleared and the frame hidden before either save path
                // runs. The tag "storage12" and code 1312 keep this request apart from the
                // photo-picker one.
                PermissionUtil.request(this, "storage12", 1312, "存储权限:用于保存图片到相册", permissions, new PermissionUtil.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {

                            selectedIndex = 10000;
                            cl_edit.setVisibility(View.INVISIBLE);
                            // When the unlock is still needed, the save happens only inside the
                            // reward callback, so an unfinished video never writes a file.
                            if (adUnlockRequired) {

                                EventUtil.onEvent("008-1.30600.0-new4"
                                        , "type", "看视频解锁弹窗出现的次数");
                                LoadingUtil.showRewardDialog(EditActivity.this, "完整观看视频，即可免费保存"
                                        , false, new RewardCallback() {
                                            @Override
                                            public void onResult(boolean isComplete) {
                                                // A completed video restores the normal icon, clears
                                                // the flag, and stores 1 under today's key so later
                                                // visits that day skip the video; only then does the
                                                // save start. An unfinished video shows a toast and
                                                // saves nothing.
                                                if (isComplete) {

                                                    iv_save.setImageResource(R.mipmap.icon_save);
                                                    adUnlockRequired = false;

                                                    EventUtil.onEvent("008-1.30600.0-new4"
                                                            , "type", "解锁成功的次数");
                                                    PreferenceUtil.put(todayDate + "asd", 1);

                                                    saveToAlbum();
                                                } else {
                                                    ToastUtil.show(EditActivity.this, "未看完，不能获得奖励！");
                                                }
                                            }

                                            // Cancelling leaves adUnlockRequired set, so the next
                                            // tap on save shows the video again.
                                            @Override
                                            public void onCancel() {

                                            }


                                        });
                            } else {

                                // No unlock needed, so the save starts straight after the
                                // permission grant.
                                saveToAlbum();
                            }

                        } else {

                            ToastUtil.show(EditActivity.this, "请到设置-应用-权限管理中开启存储权限");

                        }
                    }
                });


                break;
            case R.id.tv_add_water:

                // Uses its own tag "storage11" and code 1311, separate from the save request.
                PermissionUtil.request(this, "storage11", 1311, "存储权限:用于读取相册获取水印图片", permissions, new PermissionUtil.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {

                            selectedIndex = 10000;
                            cl_edit.setVisibility(View.INVISIBLE);
                            // The picker is opened with type "local", and its answer arrives in
                            // onActivityResult under request code 1001.
                            Intent intent = new Intent(EditActivity.this, AllPhotoActivity.class);

                            intent.putExtra("type", "local");
                            startActivityForResult(intent, 1001);
                        } else {

                            ToastUtil.show(EditActivity.this, "请到设置-应用-权限管理中开启存储权限");

                        }
                    }
                });
                break;
            case R.id.tv_add_text:
                // Adding text first deselects any picture, so the frame is not left over a picture
                // while the text editor is open.
                selectedIndex = 10000;
                cl_edit.setVisibility(View.INVISIBLE);
                view_add_text.setVisibility(View.VISIBLE);
                view_add_text.showEditor();
                break;

        }
    }

    /**
     * Sets cl_bottom's top margin from the screen height reported by ToastUtil.getScreenHeight, so
     * the bar's top edge sits a fixed distance above the bottom of the screen.
     */
    public final void adjustBottomMargin() {

        int h = ToastUtil.getScreenHeight(this);


        // Places cl_bottom's top at the screen height less the value of DensityUtil.dpToPx(99).
        int topMargin = h - DensityUtil.dpToPx(99.0F);
        // The cast assumes cl_bottom sits in a ConstraintLayout parent; setLayoutParams is called
        // again so the new margin triggers a relayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
        params.topMargin = topMargin;
        cl_bottom.setLayoutParams(params);
    }

    /**
     * Scans one pixel column of iv_bg's rendered bitmap for runs of the listed pixel values. It
     * shows one user image at the top of each run. With a bitmap 1000 rows tall, minGap is 50 and
     * rows 50 to 919 are read at 94% of the width. If a run starts at row 200, row 200 is
     * recorded. A non-matching pixel at row 230 does not end the run because 30 < 50, so a match
     * at row 240 is not recorded. A non-matching pixel at row 250 ends the run, and the next match
     * starts a new entry.
     */
    public final void placeUserImages() {
        Bitmap bitmap = ViewCapture.getBitmap(iv_bg);
        // A null or zero-height bitmap skips everything, leaving all user images in their layout
        // state.
        if (bitmap != null && bitmap.getHeight() != 0) {
            lastGrayTop = 0;
            // Minimum run length, 5% of the bitmap height, that merges matches lying close
            // together into one slot.
            int minGap = bitmap.getHeight() * 5 / 100;
            boolean inGrayRow = false;
            // scan a column near the right edge for the gray rows that mark the user slots
            for (int y = bitmap.getHeight() * 5 / 100; y < bitmap.getHeight() * 92 / 100; y++) {
                int pixel = bitmap.getPixel(bitmap.getWidth() * 94 / 100, y);
                // The values are compared as signed ARGB ints as returned by getPixel; any value
                // outside the list counts as a non-match.
                if (pixel != -9868951 && pixel != -10132123 && pixel != -10066330 && pixel != -10329502
                        && pixel != -10197916 && pixel != -10263709 && pixel != -9934744 && pixel != -10000537
                        && pixel != -9803158 && pixel != -10395295 && pixel != -10724260 && pixel != -10461088
                        && pixel != -10658467 && pixel != -10526881 && pixel != -10592674 && pixel != -10790053
                        && pixel != -10855846) {
                    // A run ends only when a non-matching pixel appears at least minGap rows after
                    // the run began; earlier non-matches are absorbed into the same run.
                    if (!inGrayRow || y - lastGrayTop >= minGap) {
                        inGrayRow = false;
                    }
                } else if (!inGrayRow) {
                    grayTops.add(y);
                    lastGrayTop = y;
                    Log.e("asfsaasf", "灰色top=" + y);
                    inGrayRow = true;
                }
            }
            // The views are added on every call, in the order that maps them to grayTops entries.
            userViews.add(iv_user_1);
            userViews.add(iv_user_2);
            userViews.add(iv_user_3);
            userViews.add(iv_user_4);
            userViews.add(iv_user_5);
            userViews.add(iv_user_6);
            userViews.add(iv_user_7);
            // Shows as many slots as were found, capped at the seven views; any extra entries in
            // grayTops are ignored.
            for (int i = 0; i < grayTops.size() && i < userViews.size(); i++) {
                ImageView userView = userViews.get(i);
                userView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) userView.getLayoutParams();
                // Converts a bitmap row to a view offset by scaling with iv_bg's height over the
                // bitmap height, then subtracting 2 px. For example, row 400 in a 2000-row bitmap
                // shown 1000 px tall gives 400*1000/2000 - 2 = 198. The multiplication runs before
                // the integer division, so precision is kept.
                params.topMargin = grayTops.get(i) * iv_bg.getHeight() / bitmap.getHeight() - 2;
                userView.setLayoutParams(params);
                // An empty stored "headPath" shows the launcher icon; otherwise Glide loads the
                // stored path into the slot.
                String headPath = PreferenceUtil.getString("headPath", "");
                if (headPath.equals("")) {
                    userView.setImageResource(R.mipmap.ic_launcher);
                } else {
                    Glide.with(this).load(headPath).into(userView);
                }
            }
        }
    }

    /**
     * Makes the ivBRight corner handle a one-finger control that sets the selected picture's
     * absolute scale from the finger's distance and rotates it by the change in finger angle
     * around its stored pivot.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupScaleHandle() {

        ivBRight.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous event, set on ACTION_DOWN and updated after
            // each move, so each move rotates by the angle swept since the last one.
            public float lastX;
            public float lastY;

            // counter-scales the corner buttons
            public final void scaleAll(float scale) {
                ivLeft.setScaleX(scale);
                ivLeft.setScaleY(scale);
                ivRight.setScaleX(scale);
                ivRight.setScaleY(scale);
                ivBLeft.setScaleX(scale);
                ivBLeft.setScaleY(scale);
                ivBRight.setScaleX(scale);
                ivBRight.setScaleY(scale);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (selectedIndex != 10000) {
                            ImageView selectedImageView = imageViews.get(selectedIndex);
                            float x = event.getRawX();
                            float y = event.getRawY();

                            // The scale is absolute, not relative to the previous move. For a 300
                            // x 400 picture (diagonal 500), a finger 300 right and 400 down from
                            // the picture's screen location gives 500 / 500 = 1.0.
                            float scale = scaleRatio(selectedImageView, x, y);
                            selectedImageView.setScaleX(scale);
                            selectedImageView.setScaleY(scale);

                            float minFrameScale = 150.0F / imageViews.get(selectedIndex).getWidth();
                            float minButtonScale = 250.0F / imageViews.get(selectedIndex).getWidth();


                            // The picture's scale was just set to scale, so this tests scale *
                            // scale > 150 / width. Example: width 600 gives minFrameScale = 0.25, so
                            // the frame follows only above a scale of 0.5. Below that it keeps its last
                            // scale.
                            if (scale > minFrameScale / selectedImageView.getScaleX()) {
                                cl_edit.setScaleX(scale);
                                cl_edit.setScaleY(scale);

                                // With width 600, minButtonScale is about 0.417, so the corner buttons
                                // are counter-scaled by 1 / scale only above a scale of about 0.645.
                                if (scale > minButtonScale / selectedImageView.getScaleX()) {
                                    float buttonScale = 1 / scale;
                                    scaleAll(buttonScale);


                                }

                            }
                            // The rotation follows the change in finger angle around the centre
                            // stored for this picture in pivotXs and pivotYs.
                            float rotateAngle = angleFromCenter(x, y) - angleFromCenter(lastX, lastY);
                            // Java's % keeps the sign, so the rotation stays strictly between -360
                            // and 360 in either direction.
                            float rotation = selectedImageView.getRotation() + rotateAngle;
                            rotation %= 360.0f;

                            selectedImageView.setRotation(rotation);

                            // The frame is rotated by the same amount, so it stays aligned with
                            // the picture.
                            cl_edit.setRotation(rotation);

                            // Stored after the angle is computed, so the next move measures from
                            // this point.
                            lastX = x;
                            lastY = y;
                        }

                        break;
                    // ACTION_DOWN only records the start point; nothing changes unless a picture
                    // is already selected when the finger moves.
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, keeps the handle
                // receiving the rest of the gesture.
                return true;
            }

            // Gives the finger's direction in degrees, in (-180, 180], from the selected picture's
            // stored pivot. Crossing the ±180 line yields a difference near ±360, which looks the
            // same as the small turn once applied as a rotation. A pivot still at its initial 0
            // measures from the screen origin.
            public final float angleFromCenter(float x, float y) {
                if (selectedIndex == 10000) return 0f;
                float centerX = pivotXs.get(selectedIndex);
                float centerY = pivotYs.get(selectedIndex);
                float dx = x - centerX;
                float dy = y - centerY;
                return (float) Math.toDegrees(Math.atan2(dy, dx));
            }

            // Divides the finger's straight-line distance from the location returned by
            // getLocationOnScreen by the view's unscaled diagonal, so a finger one diagonal away
            // gives a scale of 1.
            public final float scaleRatio(ImageView selectedImageView, float x, float y) {
                int[] location = new int[2];
                selectedImageView.getLocationOnScreen(location);

                float offsetX = location[0];
                float offsetY = location[1];
                float childDiagonal = (float) Math.sqrt(selectedImageView.getWidth() * selectedImageView.getWidth() + selectedImageView.getHeight() * selectedImageView.getHeight());
                return (float) Math.sqrt((x - offsetX) * (x - offsetX) + (y - offsetY) * (y - offsetY)) / childDiagonal;
            }


        });
    }

    /**
     * Nothing happens, not even the loading dialog, when flRoot is not bound. Otherwise the dialog
     * stays up until the worker thread reports success or failure.
     */
    public final void saveToAlbum() {
        if (flRoot == null) return;
        // The loading dialog is hidden only on the UI thread, after onSaved or when saving fails.
        LoadingUtil.show(EditActivity.this, "图片生成中");

        // The catch covers only exceptions thrown while the thread is being started; failures
        // during capture or writing are handled inside ImageSaver.
        try {
            new ImageSaver(this).save(new SaveCallback() {
                @Override
                public void onSaved() {
                    // onSaved is called on the worker thread, so the dialog, toast and finish are
                    // posted to the UI thread. After a successful save the activity closes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (isFinishing()) return;
                            LoadingUtil.dismiss();
                            ToastUtil.show(EditActivity.this, "成功保存至相册");
                            finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            saveFailed();
        }
    }

    // Hides the loading dialog and says the picture was not saved; callable from any thread.
    public final void saveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                LoadingUtil.dismiss();
                ToastUtil.show(EditActivity.this, "存入相册失败");
            }
        });
    }

    /**
     * Captures flRoot and writes it through ToastUtil.saveBitmap on a new thread, then reports
     * through the SaveCallback on success or saveFailed on an IOException.
     */
    public class ImageSaver {
        public ImageSaver(Context context) {
        }

        public void save(SaveCallback callback) throws ParseException {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // ViewCapture.capture reads the view hierarchy from the worker thread, and
                        // the file name is built from the bitmap's toString plus ".png".
                        Bitmap bitmap = ViewCapture.capture(flRoot);
                        ToastUtil.saveBitmap(bitmap, bitmap.toString() + ".png", EditActivity.this);
                        callback.onSaved();
                    } catch (IOException e) {
                        e.printStackTrace();
                        saveFailed();
                    }


                }
            }).start();
        }
    }


    /**
     * Adds one picture and selects it. The first two calls reuse ivUserTest and ivUserTest2 from
     * the layout; later calls create an ImageView in cl_picture. The method then sizes the view
     * and the frame. It places the picture at once when a baseline screen location is already
     * known, or after the view's first layout otherwise. Finally it attaches the drag, pinch and
     * rotate listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void addPicture(UsePicture picture) {


        if (iv_screen == null) return;
        if (picture == null) return;


        // addedCount counts every add and is never decreased, so deleting a picture does not free
        // ivUserTest or ivUserTest2 for reuse.
        if (addedCount == 0) {
            imageViews.add(ivUserTest);
        } else if (addedCount == 1) {
            imageViews.add(ivUserTest2);
        } else {

            ImageView userView = new ImageView(EditActivity.this);
            userView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            cl_picture.addView(userView);
            imageViews.add(userView);
        }
        addedCount++;

        // imageViews, pivotXs and pivotYs share one index, and each view's tag holds
        // it for the touch listener. All three must grow together because placePicture calls set
        // at this index.
        pivotXs.add(0f);
        pivotYs.add(0f);
        // The new picture becomes the selection, so placePicture and the frame act on it.
        selectedIndex = imageViews.size() - 1;
        placeholderPicture = false;
        // A picture given as a bitmap is shown directly, and an empty or "-1" path marks it as a
        // placeholder. placePicture then offsets it from the previous picture and copies that
        // picture's rotation and scale instead of centering it. Without a bitmap, Glide loads the
        // path into the view.
        if (picture.getPicture() != null) {

            imageViews.get(selectedIndex).setImageBitmap(picture.getPicture());

            if (picture.getPath().equals("-1") || picture.getPath().equals("")) {
                placeholderPicture = true;
            }
        } else {

            Log.e("aasfasf", "3" + picture.getPath());
            Glide.with(this).load(picture.getPath()).into(imageViews.get(selectedIndex));

        }
        // The tag stores the list index, which the touch listener compares with selectedIndex and
        // uses to reach the pivot lists.
        imageViews.get(selectedIndex).setTag(selectedIndex);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageViews.get(selectedIndex).getLayoutParams();

        // The view takes the fitted width and height carried by the picture; loadPicture fills
        // them from ToastUtil.getFitSize.
        layoutParams.width = picture.getWidth();
        layoutParams.height = picture.getHeight();
        imageViews.get(selectedIndex).setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams frameParams = (ConstraintLayout.LayoutParams) cl_edit.getLayoutParams();
        // The frame is 26 dp wider and taller than the picture, matching the 13 dp offset it is
        // given on each side wherever it is positioned.
        frameParams.width = picture.getWidth() + DensityUtil.dpToPx(26.0F);
        frameParams.height = picture.getHeight() + DensityUtil.dpToPx(26.0F);
        if (cl_edit != null) cl_edit.setLayoutParams(frameParams);


        Log.e("aasfasf", "4");

        ImageView placed = imageViews.get(selectedIndex);
        // Once the first picture has reported a screen location with a positive y, later pictures
        // reuse it and are placed at once, without waiting for a layout pass.
        if (baselineLocation[1] > 0) {
            Log.e("aasfasf", "7");
            initialLocation[0] = baselineLocation[0];
            initialLocation[1] = baselineLocation[1];

            placePicture(placed, picture);
        } else
            placed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    Log.e("aasfasf", "6");

                    if (iv_screen == null) return;
                    // Removed first so placement runs only once, even though global layout fires
                    // on every relayout.
                    placed.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The first laid-out picture's screen location becomes the baseline for all
                    // later pictures' pivot centers.
                    initialLocation = new int[2];
                    // Get the X and Y position of the View.
                    placed.getLocationOnScreen(initialLocation);
                    baselineLocation[0] = initialLocation[0];
                    baselineLocation[1] = initialLocation[1];

                    placePicture(placed, picture);
                }
            });


        // Per-picture listener. One finger drags the picture when it is already selected, a second
        // finger pinches and rotates it, a tap on an unselected picture selects it, and a tap
        // without movement on the selected one deselects it.
        placed.setOnTouchListener(new View.OnTouchListener() {
            public int lastX;
            public int lastY;
            // Whether this picture was the selected one when the finger went down; decides every
            // later branch of the same gesture.
            public boolean touchingSelected;

            // counter-scales the corner buttons
            public final void scaleAll(float scale) {
                Log.e("saf1as3f1", "wn = " + scale);
                ivLeft.setScaleX(scale);
                ivLeft.setScaleY(scale);
                ivRight.setScaleX(scale);
                ivRight.setScaleY(scale);
                ivBLeft.setScaleX(scale);
                ivBLeft.setScaleY(scale);
                ivBRight.setScaleX(scale);
                ivBRight.setScaleY(scale);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {

                        // Dragging the entire view
                        if (mode != DragMode.NONE)
                            return false;
                        // A new ACTION_DOWN is ignored while the shared mode shows another gesture
                        // in progress. Only a touch on the already selected picture arms dragging;
                        // startX and startY let ACTION_UP tell a tap from a drag.
                        touchingSelected = (selectedIndex == (Integer) v.getTag());
                        if (touchingSelected) {
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            mode = DragMode.DOWN;

                            startX = placed.getX();
                            startY = placed.getY();


                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // Pinch or rotate
                        if (touchingSelected) {
                            // Pinch and rotate start only if the two fingers begin more than 10 px
                            // apart. Otherwise the mode stays DOWN and one-finger dragging
                            // continues. The start angle is recorded in either case.
                            pinchDistance = measureDistance(event);
                            if (pinchDistance > 10f) mode = DragMode.MOVE;
                            previousAngle = measureAngle(event);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (touchingSelected) {
                            if (mode == DragMode.DOWN) {

                                // Dragging the entire view
                                int x = (int) event.getRawX();
                                int y = (int) event.getRawY();
                                float xChange = (x - lastX);
                                float yChange = (y - lastY);
                                int viewLeft = (int) xChange + (int) placed.getX();
                                int viewTop = (int) yChange + (int) placed.getY();

                                placed.setX(viewLeft);
                                placed.setY(viewTop);

                                cl_edit.setX(placed.getX() - DensityUtil.dpToPx(13.0F));
                                cl_edit.setY(placed.getY() - DensityUtil.dpToPx(13.0F));

                                lastX = x;
                                lastY = y;
                            } else if (mode == DragMode.MOVE) {

                                // Rotation and pinch run only while exactly two fingers are down;
                                // more fingers are ignored.
                                if (event.getPointerCount() == 2) {
                                    // Rotate
                                    currentAngle = measureAngle(event);
                                    float rotateAngle = currentAngle - previousAngle;
                                    float rotation = placed.getRotation() + rotateAngle;
                                    rotation %= 360.0f;
                                    placed.setRotation(rotation);
                                    cl_edit.setRotation(placed.getRotation());
                                    previousAngle = currentAngle;


                                    // Pinch
                                    float currentDistance = measureDistance(event);
                                    // The scale changes by the ratio of the current finger
                                    // distance to the previous one, so it compounds. Going from
                                    // 100 to 120 px multiplies the scale by 1.2, and pinchDistance
                                    // is then reset to 120 for the next step.
                                    float change = currentDistance / pinchDistance;

                                    float scaleX = placed.getScaleX() * change;
                                    placed.setScaleX(scaleX);
                                    placed.setScaleY(scaleX);
                                    pinchDistance = currentDistance;

                                    // Same thresholds as the ivBRight handle, measured against the
                                    // scale just applied. Below them the frame and buttons keep
                                    // their last scale instead of following.
                                    float minFrameScale = 150.0F / imageViews.get((int) v.getTag()).getWidth();
                                    float minButtonScale = 250.0F / imageViews.get((int) v.getTag()).getWidth();
                                    Log.e("safsa1f3asf", "z= " + minFrameScale);
                                    Log.e("haichang", "move= " + minFrameScale / placed.getScaleX());
                                    if (scaleX > minFrameScale / placed.getScaleX()) {
                                        Log.e("safsa1f3aswf", "z= " + minFrameScale / placed.getScaleX());
                                        cl_edit.setScaleX(scaleX);
                                        cl_edit.setScaleY(scaleX);

                                        if (scaleX > minButtonScale / placed.getScaleX()) {
                                            float buttonScale = 1 / scaleX;
                                            scaleAll(buttonScale);


                                        }

                                    }

                                }
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        // A release on a picture that was not selected selects it. The frame is
                        // resized to that picture plus 26 dp, moved, scaled and rotated to match,
                        // and the buttons are counter-scaled. The method returns before the mode
                        // reset because no drag was armed for this touch.
                        if (!touchingSelected) {
                            if (cl_edit != null) {

                                selectedIndex = (int) v.getTag();


                                cl_edit.setVisibility(View.VISIBLE);
                                previousIndex = selectedIndex;
                                ConstraintLayout.LayoutParams frameParams = (ConstraintLayout.LayoutParams) cl_edit.getLayoutParams();
                                frameParams.width = placed.getWidth() + DensityUtil.dpToPx(26.0F);
                                frameParams.height = placed.getHeight() + DensityUtil.dpToPx(26.0F);
                                if (cl_edit != null) cl_edit.setLayoutParams(frameParams);

                                cl_edit.setX(placed.getX() - DensityUtil.dpToPx(13.0F));
                                cl_edit.setY(placed.getY() - DensityUtil.dpToPx(13.0F));
                                cl_edit.setScaleX(placed.getScaleX());
                                cl_edit.setScaleY(placed.getScaleY());
                                float buttonScale = 1 / placed.getScaleX();
                                scaleAll(buttonScale);
                                cl_edit.setRotation(placed.getRotation());

                                // On selection the frame scale is raised to at least minFrameScale + 0.2
                                // and the buttons to at least minButtonScale + 0.2, both scaled by the
                                // ratio of DensityUtil.dpToPx(200) to the picture width.
                                float widthRatio = (float) DensityUtil.dpToPx(200.0F) / picture.getWidth();
                                Log.e("as1asf31asf", "asd" + widthRatio);
                                // For example, if dpToPx(200) is 600 and the picture and view are
                                // 300 wide, widthRatio is 2. minFrameScale is then 150/300/2 =
                                // 0.25, so the frame is raised to at least 0.45. minButtonScale is
                                // 250/300/2 ≈ 0.417, so if the frame's scale is still below 0.617
                                // the buttons are set to 0.617.
                                float minFrameScale = 150.0F / imageViews.get((int) v.getTag()).getWidth() / widthRatio;
                                float minButtonScale = 250.0F / imageViews.get((int) v.getTag()).getWidth() / widthRatio;


                                if (cl_edit.getScaleX() < minFrameScale + 0.2f) {
                                    cl_edit.setScaleX(minFrameScale + 0.2f);
                                    cl_edit.setScaleY(minFrameScale + 0.2f);

                                }


                                if (cl_edit.getScaleX() < minButtonScale + 0.2f) {
                                    Log.e("saf1as3f1", "z = ");
                                    float raisedButtonScale = minButtonScale + 0.2f;
                                    scaleAll(raisedButtonScale);


                                }


                                return true;
                            }
                        }


                        // After a one-finger drag, the selected picture's pivot becomes the
                        // baseline location plus half its size plus its current translation, which
                        // the ivBRight handle rotates around.
                        if (mode == DragMode.DOWN) {


                            if (selectedIndex != 10000) {
                                pivotXs.set(selectedIndex, initialLocation[0] + placed.getWidth() / 2 + placed.getTranslationX());
                                pivotYs.set(selectedIndex, initialLocation[1] + placed.getHeight() / 2 + placed.getTranslationY());

                            }
                            // A release with no movement since ACTION_DOWN counts as a tap on the
                            // selected picture, so it is deselected and the frame is hidden.
                            if (startX == placed.getX() && startY == placed.getY()) {
                                selectedIndex = 10000;
                                cl_edit.setVisibility(View.INVISIBLE);
                            }


                        } else if (mode == DragMode.MOVE) {

                            if (event.getPointerCount() == 2) {
                            }
                        }
                        // Reset on every release that reaches here, so the next touch on any
                        // picture can start a gesture.
                        mode = DragMode.NONE;
                        break;
                    }
                    // Lifting one of two fingers ends the gesture entirely; the remaining finger
                    // does not resume dragging until it is lifted and put down again.
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        mode = DragMode.NONE;
                        break;
                    }
                }


                // Consuming every event keeps this view receiving the whole gesture, including
                // pointer-down events for the second finger.
                return true;
            }


        });
    }


    /**
     * Finger distance at the previous pinch step; it starts at 1 and is set above 10 whenever a
     * pinch begins.
     */
    public float pinchDistance = 1f;

    /**
     * Index of the most recently placed or selected picture, used as the source position, rotation
     * and scale for placeholder pictures; -1 until the first placement.
     */
    public int previousIndex = -1;


    /**
     * Screen location used as the origin for pivot centers, copied from baselineLocation or taken
     * when a picture is first laid out.
     */
    public int[] initialLocation = new int[2];
    /**
     * Stays zero until the first picture reports its screen location; a positive y here lets later
     * adds skip waiting for layout.
     */
    public int[] baselineLocation = new int[2];
    /**
     * Center of the picture being placed, in screen coordinates, before its translation is added.
     */
    public int centerX;
    public int centerY;
    /**
     * Picture position at ACTION_DOWN, compared at ACTION_UP to detect a tap.
     */
    public float startX;
    public float startY;
    /**
     * imageViews, pivotXs and pivotYs are parallel lists indexed by selectedIndex and by each
     * view's tag.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    public List<Float> pivotXs = new ArrayList<>();
    public List<Float> pivotYs = new ArrayList<>();
    /**
     * Set by addPicture for the picture being added and read by placePicture to choose between
     * centering it and offsetting it from the previous picture.
     */
    public boolean placeholderPicture;

    /**
     * Positions a newly added picture and shows the frame on it. With no selection, the last
     * picture in imageViews is used; an empty list ends the call. A normal picture is centered.
     * For example, with a screen 1080 wide, a picture 600 wide and cl_black_left 0 wide, x is 240;
     * with flRoot 1600 high and a picture 400 high, y is 600.
     */
    public final void placePicture(ImageView placed, UsePicture picture) {

        if (iv_screen == null) return;

        if (selectedIndex == 10000) {


            selectedIndex = imageViews.size() - 1;
            if (selectedIndex == -1) return;


        }

        // The center comes from the shared baseline location plus half the view's current size,
        // not from the view's own position.
        centerX = initialLocation[0] + placed.getWidth() / 2;
        centerY = initialLocation[1] + placed.getHeight() / 2;

        if (!placeholderPicture) {
            placed.setX((ToastUtil.getScreenWidth(this) - (float) picture.getWidth()) / 2 - cl_black_left.getWidth());
            placed.setY(flRoot.getHeight() / 2f - (float) picture.getHeight() / 2);
        } else {

            // A placeholder sits 40 px right of and below the previous picture, which assumes
            // previousIndex already points at an existing entry.
            placed.setX(imageViews.get(previousIndex).getX() + 40);
            placed.setY(imageViews.get(previousIndex).getY() + 40);
        }

        // setX/setY work through translation, so adding it moves the pivot along with the picture.
        pivotXs.set(selectedIndex, centerX + placed.getTranslationX());
        pivotYs.set(selectedIndex, centerY + placed.getTranslationY());


        cl_edit.setX(placed.getX() - DensityUtil.dpToPx(13.0F));
        cl_edit.setY(placed.getY() - DensityUtil.dpToPx(13.0F));

        cl_edit.setVisibility(View.VISIBLE);

        // For a normal picture the frame copies the picture's scale and rotation; a placeholder
        // instead gets the previous picture's rotation and scale applied to itself.
        if (!placeholderPicture) {

            cl_edit.setScaleX(placed.getScaleX());
            cl_edit.setScaleY(placed.getScaleY());
            cl_edit.setRotation(placed.getRotation());
        }
        if (placeholderPicture) {


            float rotation = imageViews.get(previousIndex).getRotation();
            float scale = imageViews.get(previousIndex).getScaleX();

            placed.setRotation(rotation);
            placed.setScaleX(scale);
            placed.setScaleY(scale);

        }

        // Records this picture so the next placeholder is offset from it.
        previousIndex = selectedIndex;

    }


    /**
     * Shared by every picture's listener, so only one gesture runs at a time; an ACTION_DOWN on
     * any picture is ignored while this is not NONE.
     */
    public DragMode mode = DragMode.NONE;
    /**
     * Finger angle from the previous rotate step, compared with the current one to get the turn.
     */
    public float previousAngle;
    public float currentAngle = 0;

    /**
     * Number of addPicture calls that got past the null checks; picks the layout view or a new
     * view.
     */
    public int addedCount = 0;


    /**
     * Distance in pixels between the first two pointers; callers use it only when at least two are
     * down. Pointers 3 px apart on x and 4 px on y give 5.
     */
    public final float measureDistance(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees, in [-180, 180], of the line from the second pointer to the first;
     * successive values give the two-finger turn.
     */
    public final float measureAngle(MotionEvent event) {

        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * NONE means no gesture is running, DOWN means a one-finger drag, and MOVE means a two-finger
     * pinch and rotate.
     */
    public enum DragMode {
        NONE,
        DOWN,
        MOVE
    }

    /**
     * Decodes the chosen file with Glide only to measure it: the fitted size from
     * ToastUtil.getFitSize becomes the picture's size. addPicture then loads the path again into
     * the view.
     */
    public void loadPicture(String path) {

        if (path.equals("")) {
            ToastUtil.show(this, "添加失败");
            return;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(path);
        requestBuilder.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                int[] size = ToastUtil.getFitSize(resource);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Skipped if the activity is already closing, so no view is added to a
                        // finishing screen.
                        if (isFinishing()) return;

                        UsePicture picture = new UsePicture();

                        // A null bitmap with a real path sends addPicture down the Glide branch,
                        // so the picture is centered rather than treated as a placeholder.
                        picture.setPicture(null);
                        picture.setWidth(size[0]);
                        picture.setHeight(size[1]);
                        picture.setSrc(0);
                        picture.setPath(path);
                        addPicture(picture);

                    }
                });


            }

        });


    }
}
