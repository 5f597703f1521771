/*
 * Runs a two-step setup screen for this app's own input method: step one opens system settings to
 * enable it, step two opens the system picker to make it the default. updateStatusViews reads both
 * facts and restyles the screen, running from onResume and from an input method change receiver
 * registered in finishCreateView and unregistered in onDestroyView. Returns from settings arrive
 * in onActivityResult with code 107, which dismisses or shows the tips dialog held in layer. Guide
 * overlays show until guideShowOver is true.
 */
package com.vr9.cv62.tvl.input.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.InputActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.input.activity.SignActivity;

import app.input.popup.InputMethodHelper;
import com.app.core.common.util.ToastUtil;

import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

@SuppressLint("NonConstantResourceId")
public class InputFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_main_1)
    public TextView tv_main_1;
    @BindView(R.id.tv_main_2)
    public TextView tv_main_2;
    @BindView(R.id.cl_select)
    public ConstraintLayout cl_select;

    @BindView(R.id.cl_guide_1)
    public ConstraintLayout cl_guide_1;
    @BindView(R.id.cl_guide_2)
    public ConstraintLayout cl_guide_2;

    /**
     * Set to true each time settings are opened, and reset to false by updateStatusViews on both
     * of its paths.
     */
    public boolean waitingForSettings;

    /**
     * Inflated once in finishCreateView and reused as the content of every toast built by
     * openInputSettings.
     */
    public View dialogView;
    /**
     * The most recent toast from openInputSettings, cancelled when the settings screen returns
     * with code 107.
     */
    public Toast toast;

    @BindView(R.id.tv_setting_sign)
    public TextView tv_setting_sign;

    @BindView(R.id.sb_sign)
    public FSwitchButton sb_sign;

    @BindView(R.id.cl_sign_s)
    public ConstraintLayout cl_sign_s;
    @BindView(R.id.cl_sign_n)
    public ConstraintLayout cl_sign_n;
    @BindView(R.id.cl_go_we_chat)
    public ConstraintLayout cl_go_we_chat;

    @Override
    public void finishCreateView(Bundle state) {
        addScaleTouch(tv_main_1);
        addScaleTouch(tv_main_2);
        addScaleTouch(tv_setting_sign);
        setStatusHeight(iv_screen);
        waitingForSettings = false;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Paired with unregisterReceiver in onDestroyView, so each created view registers once and
        // releases that registration when it is destroyed.
        requireContext().registerReceiver(inputMethodReceiver, intentFilter);
        sb_sign.setOnCheckedChangeCallback(new FSwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, FSwitchButton switchButton) {
                // Writes every toggle straight to openSign; onResume sets the switch back from the
                // same key.
                PreferenceUtil.put("openSign", checked);
            }
        });
        dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_mydialog, null);
        // Until guideShowOver is true, one guide is shown: guide 1 while the input method is not
        // enabled, and guide 2 once it is enabled.
        if (!PreferenceUtil.getBoolean("guideShowOver", false)) {
            if (!isInputMethodEnabled()) {
                cl_guide_1.setVisibility(View.VISIBLE);
            } else {
                cl_guide_2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by bindData when the tips dialog is shown. onActivityResult checks it so a second dialog
     * is never stacked on a visible one.
     */
    public AnyLayer layer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code used by openInputSettings. The result code is not read; the
        // decision rests only on the enabled list. For example, if the user comes back still
        // disabled with no dialog showing, showTipsDialog runs; if the app is enabled while the
        // dialog shows, the dialog is dismissed.
        if (requestCode == 107) {
            if (toast != null) {
                toast.cancel();
            }
            if (isInputMethodEnabled()) {
                if (layer != null && layer.isShow()) {
                    layer.dismiss();
                }
            } else {
                if (layer == null || !layer.isShow()) {
                    showTipsDialog();
                }
            }
        }
    }

    /**
     * Neither an outside touch nor the back key closes this dialog. btn_not_now dismisses it,
     * while btn_know reopens settings and leaves it up, so the next onActivityResult decides
     * whether it goes away.
     */
    public final void showTipsDialog() {
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_input_tips)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.black_80))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        layer = anyLayer;
                    }
                })
                .onClickToDismiss(R.id.btn_not_now)
                .onClick(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        openInputSettings();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        sb_sign.setChecked(PreferenceUtil.getBoolean("openSign", false), false, false);
        // Status is checked again on every resume because the user may return from settings or the
        // picker with a different state.
        updateStatusViews();
        // haveSign is set only by the first save in SignActivity, and it decides which of the two
        // sign panels is visible.
        if (PreferenceUtil.getBoolean("haveSign", false)) {
            cl_sign_s.setVisibility(View.VISIBLE);
            cl_sign_n.setVisibility(View.INVISIBLE);
        } else {
            cl_sign_s.setVisibility(View.INVISIBLE);
            cl_sign_n.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_main_1, R.id.tv_main_2, R.id.iv_guide_1_close,
            R.id.tv_guide_1, R.id.iv_guide_2_close, R.id.tv_guide_2,
            R.id.tv_into_sign, R.id.tv_setting_sign, R.id.iv_close,
            R.id.cl_sign_n, R.id.cl_sign_s, R.id.cl_go_we_chat})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_into_sign:
            case R.id.tv_setting_sign:
                intent = new Intent(requireContext(), SignActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_main_1:
                // banAd is written before each branch here leaves for settings, the picker or
                // another app.
                if (!isInputMethodEnabled()) {
                    // 去开启输入法
                    PreferenceUtil.put("banAd", true);
                    openInputSettings();
                } else {
                    Toast.makeText(requireContext(), "您已开启不折叠输入法", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_main_2:
                // Step two needs step one: while the app is not enabled, only a toast is shown.
                if (!isInputMethodEnabled()) {
                    Toast.makeText(requireContext(), "请先完成步骤一", Toast.LENGTH_SHORT).show();
                    return;
                }
                PreferenceUtil.put("banAd", true);
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
                break;
            case R.id.iv_guide_1_close:
                cl_guide_1.setVisibility(View.INVISIBLE);
                PreferenceUtil.put("guideShowOver", true);
                break;
            case R.id.tv_guide_1:
                PreferenceUtil.put("banAd", true);
                openInputSettings();
                break;
            case R.id.iv_guide_2_close:
                cl_guide_2.setVisibility(View.INVISIBLE);
                PreferenceUtil.put("guideShowOver", true);
                break;
            case R.id.tv_guide_2: {
                // Compares the default reported by InputMethodHelper with this app's package name.
                // If the app is already the default, guide 2 is just closed and marked done;
                // otherwise the picker opens.
                boolean isDefault = InputMethodHelper.getDefaultInputMethod(requireContext()).equals(requireContext().getPackageName());
                if (!isDefault) {
                    PreferenceUtil.put("banAd", true);
                    InputMethodManager imeManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 弹出输入法选择界面
                    imeManager.showInputMethodPicker();
                } else {
                    cl_guide_2.setVisibility(View.INVISIBLE);
                    PreferenceUtil.put("guideShowOver", true);
                }
            }
            break;
            case R.id.iv_close:
                requireActivity().finish();
                break;
            case R.id.cl_go_we_chat:
                // The disabled case and the enabled-but-not-default case show the same toast; only
                // the default case calls ToastUtil.openWeChat.
                if (isInputMethodEnabled()) {
                    boolean isDefault = InputMethodHelper.getDefaultInputMethod(requireContext()).equals(requireContext().getPackageName());
                    if (isDefault) {
                        PreferenceUtil.put("banAd", true);
                        ToastUtil.openWeChat(requireContext());
                    } else {
                        Toast.makeText(requireContext(), "请先切换到不折叠输入法", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireContext(), "请先切换到不折叠输入法", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Scans the system's enabled input methods for one whose package equals this app's package; an
     * empty list gives false.
     */
    public boolean isInputMethodEnabled() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = imm.getEnabledInputMethodList();
        for (InputMethodInfo inputMethodInfo : list) {
            if (requireContext().getPackageName().equals(inputMethodInfo.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public BroadcastReceiver inputMethodReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_INPUT_METHOD_CHANGED.equals(intent.getAction())) {
                // The view field may be cleared, and requireContext throws once the fragment is
                // detached, so both are checked before the UI is touched.
                if (cl_guide_2 != null && isAdded()) {
                    // Any input method change closes a visible guide 2 and records guideShowOver.
                    if (cl_guide_2.getVisibility() == View.VISIBLE) {
                        cl_guide_2.setVisibility(View.INVISIBLE);
                        PreferenceUtil.put("guideShowOver", true);
                    }
                    // Refreshes the status, then calls hideSystemUi on the host activity, which is
                    // cast to InputActivity and so must be one.
                    updateStatusViews();
                    ((InputActivity) requireContext()).hideSystemUi();
                }
            }
        }
    };

    /**
     * There are three outcomes. If the method is not enabled, both buttons read 去开启 in black on
     * btn_yellow. If it is enabled but not the default, step one reads 已开启 while step two still
     * reads 去开启. If it is enabled and the default, both read 已开启, and cl_select and cl_go_we_chat
     * switch to their _s backgrounds.
     */
    public final void updateStatusViews() {
        if (isInputMethodEnabled()) {
            // 用户已启用输入法
            if (waitingForSettings) {
                waitingForSettings = false;
            }
            tv_main_1.setText("已开启");
            // ARGB colour of white with alpha 0x99, about 60% opaque, used for the finished look.
            tv_main_1.setTextColor(0x99ffffff);
            tv_main_1.setBackgroundResource(R.drawable.btn_yellow_n);
            boolean isDefault = InputMethodHelper.getDefaultInputMethod(requireContext()).equals(requireContext().getPackageName());
            if (!isDefault) {
                // 但是不是默认输入法
                tv_main_2.setText("去开启");
                tv_main_2.setTextColor(Color.BLACK);
                tv_main_2.setBackgroundResource(R.drawable.btn_yellow);
                cl_select.setBackgroundResource(R.drawable.main_bg_select_n);
                cl_go_we_chat.setBackgroundResource(R.mipmap.icon_main_we_chat_n);
            } else {
                // 默认输入法
                tv_main_2.setText("已开启");
                tv_main_2.setTextColor(0x99ffffff);
                tv_main_2.setBackgroundResource(R.drawable.btn_yellow_n);
                cl_select.setBackgroundResource(R.drawable.main_bg_select_s);
                cl_go_we_chat.setBackgroundResource(R.mipmap.icon_main_we_chat_s);
            }
            // If guide 1 is still showing once the method is enabled, it is hidden and the user
            // moves on: guide 2 appears when the app is not yet the default, otherwise the whole
            // guide is marked done.
            if (cl_guide_1.getVisibility() == View.VISIBLE) {
                cl_guide_1.setVisibility(View.INVISIBLE);
                if (!isDefault) {
                    cl_guide_2.setVisibility(View.VISIBLE);
                } else {
                    PreferenceUtil.put("guideShowOver", true);
                }
            }
        } else {
            // 未启动输入法
            waitingForSettings = false;
            tv_main_1.setText("去开启");
            tv_main_1.setTextColor(Color.BLACK);
            tv_main_1.setBackgroundResource(R.drawable.btn_yellow);

            tv_main_2.setText("去开启");
            tv_main_2.setTextColor(Color.BLACK);
            tv_main_2.setBackgroundResource(R.drawable.btn_yellow);

            cl_select.setBackgroundResource(R.drawable.main_bg_select_n);
            cl_go_we_chat.setBackgroundResource(R.mipmap.icon_main_we_chat_n);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    /**
     * Sets waitingForSettings, then opens the system input method settings for result 107. It
     * shows dialogView as a long toast at the bottom, offset 78 px, and calls show on the same
     * toast again 500 ms later.
     */
    public final void openInputSettings() {
        waitingForSettings = true;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        startActivityForResult(intent, 107);

        toast = new Toast(requireContext());
        toast.setGravity(Gravity.BOTTOM, 0, 78);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(dialogView);
        toast.show();
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                if (toast != null) {
                    toast.show();
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in finishCreateView, before the superclass tears down the
        // view.
        requireContext().unregisterReceiver(inputMethodReceiver);
        super.onDestroyView();
    }
}
