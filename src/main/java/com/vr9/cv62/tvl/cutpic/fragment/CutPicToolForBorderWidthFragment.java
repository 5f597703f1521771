/*
 * Lets the user pick a border width with a RangeSeekBar. Each range change takes the left thumb
 * value, posts it on the default EventBus and shows it in tv_num. Setup attaches the listener
 * first, then resets the bar and the label to zero.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.cutpic.range.RangeSeekBar;

import app.pic.edit.tool.cut.listener.RangeChangeListener;
import app.main.core.shared.util.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CutPicToolForBorderWidthFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.seekbar)
    public RangeSeekBar seekbar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_border_width;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        seekbar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The cast truncates toward zero, so a thumb at 12.7 gives a width of 12.
                int leftValue = (int) min;
                // Event 7 carries the new border width
                EventBus.getDefault().post(new MessageEvent(7, leftValue));
                showValue(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // The listener is already attached, so if setProgress reports a change, the zero width is
        // posted too; showValue below sets the label either way.
        seekbar.setProgress(0);
        showValue(0);
    }

    @SuppressLint("SetTextI18n")
    public final void showValue(int value) {
        tv_num.setText(value + "");
    }
}
