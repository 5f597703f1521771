/*
 * Home screen that shows the user's avatar from a stored path, four shortcut labels and five entry
 * images, and routes each click to an activity. Changing the avatar and opening the photo picker
 * both go through a storage permission request first. On grant, AllPhotoActivity opens with a type
 * extra; on denial, a toast points to the settings. A message event with code 4 reloads the
 * avatar. On the first visit, a dialog prompts the user to set one, tracked by a preference flag.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.perpetual_calendar.ui.PerpetualCalendarActivity;
import com.raldator.remembrance.ui.RemembranceDayActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.HomeListActivity;
import com.vr9.cv62.tvl.InputActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.app.core.common.util.PermissionUtil;
import com.app.core.common.util.ToastUtil;
import app.main.core.shared.util.event.MessageEvent;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.iv_head_tips)
    public ImageView iv_head_tips;
    @BindView(R.id.tv_top_one)
    public TextView tv_top_one;
    @BindView(R.id.tv_top_two)
    public TextView tv_top_two;
    @BindView(R.id.tv_top_three)
    public TextView tv_top_three;
    @BindView(R.id.tv_top_four)
    public TextView tv_top_four;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_head);

        addScaleTouch(tv_top_one);
        addScaleTouch(tv_top_two);
        addScaleTouch(tv_top_three);
        addScaleTouch(tv_top_four);

        // The avatar is loaded once here, and later changes arrive through the event listener
        // below.
        loadHeadImage();

        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                // Only code 4 reloads the avatar, and all other codes are ignored.
                if (event.getCode() == 4) {
                    loadHeadImage();
                }
            }
        });

        //首次进入，提示设置头像
        showFirstIntoDialog();
    }

    /**
     * Shared by every storage request in this fragment, and asks for read and write together.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Repeat taps on these ids are filtered by the debouncing listeners that
     * HomeFragment_ViewBinding installs on them.
     */
    @OnClick({
            R.id.iv_head,
            R.id.iv_home_one,
            R.id.iv_home_two,
            R.id.iv_home_three,
            R.id.iv_home_four,
            R.id.iv_home_five,
            R.id.tv_top_one,
            R.id.tv_top_two,
            R.id.tv_top_three,
            R.id.tv_top_four
    })
    public void onViewClicked(View view) {


        switch (view.getId()) {

            case R.id.tv_top_one:
                PerpetualCalendarActivity.startActivity(requireContext(), "YOUR_APP_KEY");
                break;
            case R.id.tv_top_two:
                RemembranceDayActivity.startActivity(requireContext(), "YOUR_APP_KEY");
                break;
            case R.id.tv_top_three:
                // Opens the photo picker with type "jiu" only after the storage permissions are
                // granted. Tag "storage01" and request code 4139 identify this request.
                PermissionUtil.request(requireContext(), "storage01", 4139, "存储权限:用于选取相册的照片制作九宫格图片", storagePermissions, new PermissionUtil.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean isGranted) {
                        if (isGranted) {
                            Intent intent = new Intent(requireContext(), AllPhotoActivity.class);
                            intent.putExtra("type", "jiu");
                            startActivity(intent);
                        } else {
                            ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });

                break;
            case R.id.tv_top_four:
                startActivity(new Intent(requireContext(), InputActivity.class));
                break;
            case R.id.iv_head:
                requestChangeHeadPermission(9);
                break;
            case R.id.iv_home_one:
                // The five entry images map in order to intoType 0 through 4.
                openHomeList(0);
                break;
            case R.id.iv_home_two:
                openHomeList(1);
                break;
            case R.id.iv_home_three:
                openHomeList(2);
                break;
            case R.id.iv_home_four:
                openHomeList(3);
                break;
            case R.id.iv_home_five:
                openHomeList(4);
                break;
        }
    }


    /**
     * 加载头像
     */
    public final void loadHeadImage() {
        // Also called from the event bus, which can fire while the fragment is detached, and
        // requireContext would throw then.
        if (!isAdded()) return;
        String headPath = PreferenceUtil.getString("headPath", "");
        // An empty path means no avatar was chosen, so the default image and tip icon from the
        // layout stay in place.
        if (!headPath.equals("")) {
            // Switches the tip badge to its change variant once an avatar exists.
            iv_head_tips.setImageResource(R.mipmap.icon_head_tips_change);
            Glide.with(requireContext()).load(headPath).into(iv_head);
        }
    }


    //    首次进入提示设置头像
    public final void showFirstIntoDialog() {
        // The flag is set to false before the dialog shows, so the prompt appears at most once,
        // even if the user closes it or the app stops while it is open.
        if (PreferenceUtil.getBoolean("firstIntoHome", true)) {
            PreferenceUtil.put("firstIntoHome", false);
            // Outside taps and the back key do not dismiss this dialog. Only the close icon or the
            // set-avatar button does, and the button also starts the permission request with code
            // 91.
            AnyLayer.with(requireContext())
                    .contentView(R.layout.dialog_set_head)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                    .onClickToDismiss(R.id.iv_data_error_close)
                    .onClickToDismiss(R.id.tv_set_head, new LayerManager.OnLayerClickListener() {
                        @Override
                        public void onClick(AnyLayer layer, View v) {
                            // Code 91 gives tag "storage91" and request code 1130, which differ
                            // from the pair used by the avatar tap.
                            requestChangeHeadPermission(91);
                        }
                    })
                    .bindData(layer -> addScaleTouch(layer.getView(R.id.tv_set_head)))
                    .show();
        }
    }

    /**
     * intoType is passed unchanged as an Intent extra, and onViewClicked supplies values 0 through
     * 4.
     */
    public final void openHomeList(int intoType) {
        Intent intent = new Intent(requireContext(), HomeListActivity.class);
        intent.putExtra("intoType", intoType);
        startActivity(intent);
    }

    /**
     * Derives the tag and request code from one number, so each caller gets its own pair; for
     * example, 9 gives "storage9" and 1048. On grant it opens the picker with type "changeHead",
     * and on denial it shows the settings toast.
     */
    public final void requestChangeHeadPermission(int code) {
        PermissionUtil.request(requireContext(), "storage" + code, code + 1039, "存储权限:用于打开系统相册更换头像", storagePermissions, new PermissionUtil.PermissionResultCallback() {
            @Override
            public void onResult(boolean isGranted) {
                if (isGranted) {
                    Intent intent = new Intent(requireContext(), AllPhotoActivity.class);
                    intent.putExtra("type", "changeHead");
                    startActivity(intent);
                } else {
                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                }
            }
        });
    }
}
