// A stand-in for FSwitchButton (com.sd.lib.switchbutton), written for this project from
// InputFragment's calls: an on/off switch drawn as a track and a thumb; a tap toggles it,
// setChecked(checked, anim, notify) sets it with or without the thumb sliding and the callback.
package com.sd.lib.switchbutton;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FSwitchButton extends View {

    public interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, FSwitchButton switchButton);
    }

    private boolean checked;
    /** 0 = thumb at the off end, 1 = at the on end. */
    private float thumbPosition;
    private ValueAnimator animator;
    private OnCheckedChangeCallback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FSwitchButton(Context context) {
        this(context, null);
    }

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        this.callback = callback;
    }

    public void setChecked(boolean checked, boolean anim, boolean notify) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        if (anim) {
            animator = ValueAnimator.ofFloat(thumbPosition, checked ? 1f : 0f).setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbPosition = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbPosition = checked ? 1f : 0f;
            invalidate();
        }
        if (notify && callback != null) {
            callback.onCheckedChanged(checked, this);
        }
    }

    @Override
    public boolean performClick() {
        setChecked(!checked, true, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor((int) new ArgbEvaluator().evaluate(thumbPosition, 0xFFDDDDDD, 0xFFFFD200));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(r + (w - h) * thumbPosition, r, r - h / 10f, paint);
    }
}
