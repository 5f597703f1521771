package app.permission;

import com.vr9.cv62.tvl.fragment.GeneralFragment;

import app.util.PermissionUtil;
import app.util.ToastUtil;

public class PermissionCallback implements PermissionUtil.PermissionResultCallback {

    public final GeneralFragment fragment;

    public PermissionCallback(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isGranted) {
        if (isGranted) {
            // On grant, the work is passed to the fragment's static handler for this fragment
            // instance.
            GeneralFragment.onStorageGranted(fragment);
        } else {
            ToastUtil.show(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
        }
    }
}
