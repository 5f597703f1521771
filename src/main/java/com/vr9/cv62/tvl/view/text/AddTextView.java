/*
 * Shows a text editor overlay that copies the typed text into a preview TextView, lets the user
 * recolor that preview from a horizontal color list, and saves the preview as an image file. A
 * TextWatcher keeps a character counter and the preview in step with the input, and taps go
 * through onViewClicked. generateImage captures and saves the image on a worker thread, then hides
 * the overlay and passes the saved path to the host when it is an EditActivity.
 * AddTextView_ViewBinding fills the view fields and its unbind nulls them, so several callbacks
 * check for null first.
 */
package com.vr9.cv62.tvl.view.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.EditActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseConstraintLayout;

import app.adapter.ColorListAdapter;
import common.util.ViewCapture;
import com.app.core.common.util.LoadingUtil;
import com.app.core.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//添加文字view
@SuppressLint("NonConstantResourceId")
public class AddTextView extends BaseConstraintLayout {
    @BindView(R.id.et_text) public EditText et_text;//输入编辑器
    @BindView(R.id.tv_tips) public TextView tv_tips;//输入数量
    @BindView(R.id.cl_bg) public ConstraintLayout cl_bg;//背景
    @BindView(R.id.tv_text) public TextView tv_text;//预览文字
    @BindView(R.id.rv_color) public RecyclerView rv_color;//颜色选择器
    /**
     * Built once in initColorPicker; showEditor calls clearSelection on it to reset the
     * highlighted color.
     */
    public ColorListAdapter colorAdapter;//颜色Adaper
    public InputMethodManager inputMethodManager;//键盘管理器
    /**
     * Empty until the first generateImage. Each run overwrites it with the newest saved path,
     * writing it on the worker thread and reading it in the posted UI runnable.
     */
    public String imagePath = "";
    /**
     * Filled only by initColorPicker. Entry 0 is the same value that showEditor sets as the
     * default text color.
     */
    public List<Integer> colors = new ArrayList<>();//颜色列表

    public AddTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // et_text and rv_color are used right after super returns, so the base constructor must
        // already have bound them or these calls throw NullPointerException.
        initColorPicker();
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Late text events after unbind are ignored. Otherwise the counter shows the
                // current length, so 7 typed characters read as 7/20.
                if (tv_tips == null) return;
                tv_tips.setText(et_text.length() + "/20");
                tv_text.setText(et_text.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.view_add_text;
    }

    public final void initColorPicker() {
        // Appends eight fixed colors every time it runs, so a second call would list each color
        // twice.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_color.setLayoutManager(layoutManager);
        colors.add(0xFFC90101);
        colors.add(0xFFFFFFFF);
        colors.add(0xFF000002);
        colors.add(0xFF7F7F81);
        colors.add(0xFFCA7901);
        colors.add(0xFF00C828);
        colors.add(0xFF005AC7);
        colors.add(0xFFC300C7);
        colorAdapter = new ColorListAdapter(context,colors, new ColorListAdapter.OnColorSelectListener(){
            @Override
            public void onColorSelected(int color) {
                // Picking a color recolors only the preview, which is the view that gets captured;
                // et_text keeps its own color.
                if (tv_text != null)
                    tv_text.setTextColor(color);
            }
        });
        rv_color.setAdapter(colorAdapter);
    }


    @OnClick({R.id.cl_bg, R.id.tv_text, R.id.iv_view_over})
    public void onViewClicked(View view) {
        // isFastClick comes from the base class; a quick repeat tap is dropped before any branch
        // runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_bg: {
                hideKeyboard();
                break;
            }
            case R.id.tv_text: {
                et_text.requestFocus();
                if (inputMethodManager != null)
                    inputMethodManager.showSoftInput(et_text, 0);
                break;
            }
            case R.id.iv_view_over: {
                // Only an exact empty string is rejected with a toast; text made only of spaces
                // goes on to be captured.
                if (et_text.getText().toString().equals("")) {
                    ToastUtil.show(context, "请输入文字");
                    return;
                }
                generateImage();
                break;
            }
        }
    }

    /**
     * 生成图片
     */
    public final void generateImage() {
        // The loading dialog stays up until the UI runnable below dismisses it.
        LoadingUtil.show(context, "文字生成中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Capture and save run off the main thread, and the result is posted back through
                // context cast to Activity, so this view must sit inside an Activity. Only tv_text
                // is captured, so the image holds just the preview text in its chosen color.
                Bitmap bitmap = ViewCapture.capture(tv_text);
                // The path returned by saveBitmap is kept in imagePath and later passed to
                // loadPicture.
                imagePath = ToastUtil.saveBitmap(bitmap, context);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // cl_bg is null once unbound, so if the view was unbound while saving,
                        // this step returns without touching any views.
                        if (cl_bg == null) return;
                        LoadingUtil.dismiss();
                        hideKeyboard();
                        // INVISIBLE hides the overlay but keeps its layout space; showEditor makes
                        // it visible again.
                        cl_bg.setVisibility(View.INVISIBLE);
                        // When the host is not an EditActivity, the path is only kept in
                        // imagePath.
                        if (context instanceof EditActivity)
                            ((EditActivity) context).loadPicture(imagePath);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示编辑器
     */
    public void showEditor() {
        if (cl_bg == null) return;
        cl_bg.setVisibility(View.VISIBLE);
        // Clearing the text fires onTextChanged, which resets the counter to 0/20 and empties the
        // preview.
        et_text.setText("");
        tv_text.setTextColor(0xFFC90101);//默认字体颜色
        et_text.requestFocus();
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(et_text, 0);
        // Scrolls back to the first color and drops the old selection, so the list agrees with the
        // default color just set.
        rv_color.scrollToPosition(0);
        colorAdapter.clearSelection();
    }

    /**
     * 隐藏虚拟键盘
     */
    public final void hideKeyboard() {
        // context is cast to Activity. Nothing happens when no view in that Activity has focus,
        // because then there is no window token to hide the keyboard from.
        if (inputMethodManager != null && ((Activity) context).getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
