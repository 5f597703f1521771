/*
 * Shows two buttons that share one click handler. One button opens a loading dialog with a
 * RewardAdCallback. The other asks for storage read and write permission and hands the result to a
 * PermissionCallback. Both callbacks receive this fragment, which lets them reach its public
 * methods, such as showStorageGrantedToast.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.permission.PermissionCallback;
import app.permission.RewardAdCallback;
import com.app.core.common.util.LoadingUtil;
import com.app.core.common.util.PermissionUtil;
import com.app.core.common.util.ToastUtil;

@SuppressLint("NonConstantResourceId")
public class GeneralFragment extends BaseFragment {

    /**
     * Filled on each click of the permission button and null until the first one.
     */
    public String[] storagePermissions;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.btn_reward_ad)
    public Button btn_reward_ad;


    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(btn_reward_ad);
        setupClickListeners();

    }

    /**
     * 设置点击事件
     */
    public final void setupClickListeners() {
        // One listener serves both ids and branches on the id of the clicked view.
        addClick(new int[]{
                R.id.btn_reward_ad,
                R.id.btn_request_permission
        }, view -> {
            // This shared static throttle drops rapid repeat taps before any dialog or permission
            // request starts.
            if (BaseFragment.isFastClick()) return;
            switch (view.getId()) {
                case R.id.btn_reward_ad:
                    LoadingUtil.show(requireActivity(), "广告加载中...", false, new RewardAdCallback(this));
                    break;
                case R.id.btn_request_permission:
                    storagePermissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    // Tag "storage2" and request code 1033 identify this request to
                    // PermissionUtil.
                    PermissionUtil.request(requireContext(), "storage2", 1033, "存储权限:申请存储权限", storagePermissions, new PermissionCallback(this));
                    break;
            }
        });
    }

    public final void showStorageGrantedToast() {
        ToastUtil.show(requireContext(), "当前拥有存储权限 执行你要做的事");
    }


}
