/*
 * Lets the user edit a signature text, kept in the preference "mySign", preview it, and save it.
 * initView loads the stored value into the edit field and the preview. A TextWatcher then keeps
 * the field sign in step with the edit text and calls updateSignNumber, which refreshes the count,
 * the save button's opacity and which of tv_watch_s or tv_watch_n shows. onViewClicked closes the
 * screen, shows the preview or saves, and an empty sign is never saved. Views and click handlers
 * are wired by SignActivity_ViewBinding.
 */
package com.vr9.cv62.tvl.input.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import common.statusbar.StatusBarUtil;

public class SignActivity extends BaseActivity {

    @BindView(R.id.iv_sign_close)
    public ImageView iv_sign_close;
    @BindView(R.id.tv_sign_number)
    public TextView tv_sign_number;
    @BindView(R.id.tv_sign_save)
    public TextView tv_sign_save;
    @BindView(R.id.et_sign)
    public EditText et_sign;
    @BindView(R.id.cl_sign)
    public ConstraintLayout cl_sign;
    @BindView(R.id.tv_watch_s)
    public TextView tv_watch_s;
    @BindView(R.id.tv_watch_n)
    public TextView tv_watch_n;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.cl_info)
    public ConstraintLayout cl_info;
    @BindView(R.id.tv_friend_context)
    public TextView tv_friend_context;

    /**
     * Fetched lazily by hideKeyboard and released in onDestroy.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Current text of the edit field. It starts as the stored value, or empty when none is stored,
     * and is what both the preview and the save read.
     */
    public String sign;

    @Override
    public int getLayout() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.applyTo(getWindow());
        // Keeps the window from resizing or panning when the soft keyboard opens, so the layout
        // stays where it is.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        addScaleTouch(iv_sign_close);
        addScaleTouch(tv_sign_save);
        addScaleTouch(tv_watch_s);

        sign = PreferenceUtil.getString("mySign", "");
        // The preview panel starts hidden. It is shown here only when a stored signature exists;
        // otherwise it appears only after tv_watch_s is tapped.
        cl_info.setVisibility(View.GONE);
        if (!sign.equals("")) {
            et_sign.setText(sign);
            tv_tips.setVisibility(View.GONE);
            cl_info.setVisibility(View.VISIBLE);
            // The preview is a fixed separator line followed by the text on its own line, built
            // the same way as in onViewClicked.
            tv_friend_context.setText("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n" + sign);
        }
        // This call is needed because the TextWatcher is attached below, after setText, so loading
        // the stored value never triggers it. For example, a stored "hello" shows 5 and gives the
        // save button its enabled look.
        updateSignNumber(sign.length());

        // Moves focus to the container after 200 ms. The null check covers the case where the
        // bindings were already cleared because the activity closed first.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                if (cl_sign != null) {
                    cl_sign.requestFocus();
                }
            }
        }, 200);

        et_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole text back from the field instead of the changed range, so sign
                // always mirrors the field.
                sign = et_sign.getText().toString();
                updateSignNumber(sign.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shows signLength, a String.length count of UTF-16 chars, and picks the empty or non-empty
     * look. At 0 the save button is dimmed to 30% and tv_watch_n replaces tv_watch_s; any other
     * value restores full opacity and shows tv_watch_s.
     */
    public final void updateSignNumber(int signLength) {
        tv_sign_number.setText(String.valueOf(signLength));
        if (signLength == 0) {
            tv_sign_save.setAlpha(0.3f);
            tv_watch_s.setVisibility(View.INVISIBLE);
            tv_watch_n.setVisibility(View.VISIBLE);
        } else {
            tv_sign_save.setAlpha(1f);
            tv_watch_s.setVisibility(View.VISIBLE);
            tv_watch_n.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inputMethodManager = null;
    }

    @OnClick({R.id.iv_sign_close, R.id.tv_sign_save, R.id.tv_watch_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sign_close:
                finish();
                break;
            case R.id.tv_watch_s:
                hideKeyboard();
                tv_tips.setVisibility(View.GONE);
                cl_info.setVisibility(View.VISIBLE);
                tv_friend_context.setText("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n" + sign);
                break;
            case R.id.tv_sign_save:
                // Empty text stores nothing and keeps the activity open. Only the first save sets
                // haveSign and openSign to true; later saves just overwrite mySign, so a switch
                // turned off elsewhere stays off.
                if (sign.length() > 0) {
                    if (!PreferenceUtil.getBoolean("haveSign", false)) {
                        PreferenceUtil.put("haveSign", true);
                        PreferenceUtil.put("openSign", true);
                    }
                    PreferenceUtil.put("mySign", sign);
                    finish();
                }
                break;
        }
    }

    public void hideKeyboard() {
        // Uses the focused view's window token, so when nothing has focus the keyboard is left
        // alone.
        View view = this.getCurrentFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
