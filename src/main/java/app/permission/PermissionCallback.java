/*
 * Handles a storage-permission result for a fragment. A grant is passed to the fragment's own
 * toast, and a denial shows a toast pointing the user to the settings screen.
 */
package app.permission;

import com.vr9.cv62.tvl.fragment.GeneralFragment;

import com.app.core.common.util.PermissionUtil;
import com.app.core.common.util.ToastUtil;

public class PermissionCallback implements PermissionUtil.PermissionResultCallback {

    public final GeneralFragment fragment;

    public PermissionCallback(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isGranted) {
        if (isGranted) {
            fragment.showStorageGrantedToast();
        } else {
            ToastUtil.show(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
        }
    }
}
