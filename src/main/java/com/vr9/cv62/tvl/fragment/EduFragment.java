/*
 * Hosts an EducationOfficialDocView and gives it a permission handler. When the view asks for
 * permissions, the request goes through PermissionUtil. A grant lets the view continue through its
 * callback, and a denial shows a toast pointing to the system permission settings.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.app.core.common.util.PermissionUtil;
import com.app.core.common.util.ToastUtil;

public class EduFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.educationOfficialDocView)
    public EducationOfficialDocView educationOfficialDocView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        // The cast requires the host activity to be a BFYBaseActivity, or a ClassCastException is
        // thrown. The tag, description and permission list come from the view, while request code
        // 1034 is fixed here.
        educationOfficialDocView.init((BFYBaseActivity) requireActivity(), "YOUR_APP_KEY", (activity, tag, desc, permissions, callback) -> PermissionUtil.request(requireContext(), tag, 1034, desc, permissions, new PermissionUtil.PermissionResultCallback() {
            @Override
            public void onResult(boolean isGranted) {
                if (isGranted) {
                    callback.onSuccess();
                } else {
                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                }
            }
        }));

    }
}
