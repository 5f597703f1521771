/*
 * A RangeSeekBar reports each new min and max here, and tells when a touch on its left or right
 * side starts and stops.
 */
package app.pic.edit.tool.cut.listener;

import com.vr9.cv62.tvl.cutpic.range.RangeSeekBar;

/**
 * RangeSeekBar 的滑动回调
 */
public interface RangeChangeListener {

    void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
