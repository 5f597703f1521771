/*
 * A popup that shows either text or a drawable in its inner TipTextView and places itself relative
 * to an anchor view. showText and showDrawable set the content and measure it, sizing the window
 * to the measured content plus the background padding. showAt, showOrUpdateAt and dismissDelayed
 * then place, move or hide the popup, either at once or later through DelayedTask, a Handler that
 * posts itself. Each of these three calls cancels the pending action first, so only one delayed
 * action is queued at a time. Callers give y positions relative to the anchor's top in its window.
 */
package app.input.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class TipPopup extends PopupWindow {

	private TipTextView contentView;

	private View anchor;

	private DelayedTask delayedTask;

	/**
	 * MeasureSpec mode that measureContent applies to both the width and the height limit.
	 */
	private int measureMode;

	/**
	 * Space TipTextView keeps around its content when it measures and draws.
	 */
	int startInset, endInset, topInset, bottomInset;

	private Context context;

	/**
	 * The background drawable's padding, added to the content size in measureContent.
	 */
	Rect padding = new Rect();

	private int[] location = new int[2];

	/**
	 * Set by measureContent when a showing popup's width changes by more than one pixel.
	 */
	boolean sizeChanged;

	@SuppressLint("NewApi")
	public TipPopup(Context context, View anchor, int measureMode) {
		super(context);
		this.context = context;
		this.anchor = anchor;
		this.measureMode = measureMode;
		// The popup needs no input method and takes no touch events.
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		this.setTouchable(false);

		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.contentView = new TipTextView(context);
		this.contentView.setClickable(false);
		this.setContentView(contentView);

		delayedTask = new DelayedTask();
	}


	public Context getContext() {
		return context;
	}

	public void setTipBackground(Drawable background) {
		// The same drawable is ignored, so the stored padding stays valid.
		if (contentView.getBackground() == background)
			return;
		contentView.setBackgroundDrawable(background);
		if (background != null) {
			background.getPadding(padding);
		} else {
			// Without a background the padding is zeroed, so the window is exactly the content
			// size.
			padding.left = padding.top = padding.right = padding.bottom = 0;
		}
	}

	public int getLeftPadding() {
		return padding.left;
	}

	public int getRightPadding() {
		return padding.right;
	}

	public int getTopPadding() {
		return padding.top;
	}

	public boolean isSizeChanged() {
		return sizeChanged;
	}

	public void cancelDelayed()
	{
		if (delayedTask.isPending())
		{
			delayedTask.cancel();
		}
	}

	public int getBottomPadding() {
		return padding.bottom;
	}

	public void showText(String text, float fontSize, boolean fontBold, int fontColor, int width, int height) {
		this.contentView.setText(text, fontSize, fontBold, fontColor);
		this.measureContent(width, height);

	}

	public void showDrawable(Drawable icon, int width, int height) {
		this.contentView.setIcon(icon);
		this.measureContent(width, height);
	}

	/**
	 * position[0] is used as is, and position[1] is offset by the anchor's y in its window. A
	 * deferred show copies position, so the caller may reuse the array.
	 */
	public void showAt(long delayed, int[] position) {
		if (delayedTask.isPending()) {
			delayedTask.cancel();
		}

		// An anchor at window y 1200 with position {40, -80} shows the popup at x 40, y 1120.
		if (delayed <= 0) {
			anchor.getLocationInWindow(this.location);
			this.showAtLocation(this.anchor, Gravity.TOP | Gravity.LEFT,
					position[0], position[1] + this.location[1]);
		} else {
			// The position is copied into the task; -1 width and height are not used by a show.
			delayedTask.schedule(delayed, DelayedTask.MODE_SHOW_AT, position, -1, -1);
		}
	}

	public void showOrUpdateAt(long delayed, int[] position, int maxWidth, int maxHeight) {
		// Forces a redraw of the new content even when the bounds do not change.
		this.contentView.invalidate();

		if (delayedTask.isPending()) {
			delayedTask.cancel();
		}

		if (delayed <= 0) {
			anchor.getLocationInWindow(this.location);
			// Moves and resizes the showing popup to maxWidth by maxHeight.
			this
					.update(position[0], position[1] + location[1],
							maxWidth, maxHeight);
		} else {
			delayedTask.schedule(delayed, DelayedTask.MODE_UPDATE_AT, position, maxWidth, maxHeight);
		}
	}

	public void dismissDelayed(long dismissDelay) {
		// With a nonzero delay, a pending show or update runs at once so the tip appears before
		// its timed dismissal. With a zero delay, the pending action is simply dropped.
		if (delayedTask.isPending()) {
			delayedTask.cancel();
			int pendingMode = delayedTask.getMode();

			if (0 != dismissDelay && DelayedTask.MODE_DISMISS != pendingMode)
			{
				delayedTask.run();
			}
		}

		if (dismissDelay <= 0) {
			this.dismiss();
		} else {
			this.delayedTask.schedule(dismissDelay, DelayedTask.MODE_DISMISS, null, -1, -1);
		}
	}

	private void measureContent(int maxWidth, int maxHeight) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, this.measureMode);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, this.measureMode);
		this.contentView.measure(widthMeasureSpec, heightMeasureSpec);
		int oldWidth = this.getWidth();
		// Content 120x40 with 10px padding on each side gives a 140x60 window.
		int width = this.contentView.getMeasuredWidth() + this.getLeftPadding() + this.getRightPadding();
		int height = this.contentView.getMeasuredHeight() + this.getTopPadding() + this.getBottomPadding();
		this.setWidth(width);
		this.setHeight(height);
		this.sizeChanged = false;
		if (this.isShowing()) {
			int widthDiff = oldWidth - width;
			// The one-pixel tolerance means a change from 140 to 141 does not count as a size
			// change.
			if (widthDiff > 1 || widthDiff < -1) {
				this.sizeChanged = true;
			}
		}
	}


	/**
	 * Draws one centered icon or one line of centered text, with text that is too wide cut short
	 * and ending in "...".
	 */
	class TipTextView extends View {

		String text;

		Drawable icon;

		Paint paint;

		int textColor = Color.BLACK;

		Paint.FontMetricsInt metrics;

		/**
		 * Width of "...", measured in setText with the current paint.
		 */
		float ellipsisWidth;

		public TipTextView(Context context) {
			super(context);
			this.paint = new Paint();
			this.paint.setColor(this.textColor);
			this.paint.setAntiAlias(true);
			this.paint.setFakeBoldText(true);
			this.metrics = this.paint.getFontMetricsInt();


		}


		public void setIcon(Drawable icon) {
			this.icon = icon;
		}

		protected void onDraw(Canvas canvas) {


			int width = this.getWidth();
			int height = this.getHeight();
			int top;
			int bottom;
			if (this.icon != null) {
				// A 100-wide view with a 40-wide icon gives left 30 and right 30, so the bounds
				// run from 30 to 70.
				int left = (width - this.icon.getIntrinsicWidth()) / 2;
				int right = width - this.icon.getIntrinsicWidth() - left;
				top = (height - this.icon.getIntrinsicHeight()) / 2;
				bottom = height - this.icon.getIntrinsicHeight() - top;
				this.icon.setBounds(left, top, width - right, height - bottom);
				this.icon.draw(canvas);
			} else if (this.text != null) {
				float textWidth = this.paint.measureText(this.text);
				// Centers the text between the insets; text too wide makes left fall below
				// startInset, and then it is pinned there and ellipsized.
				float left = (float) startInset
						+ ((float) width - textWidth - (float) startInset - (float) endInset) / 2.0F;
				String text = this.text;
				if (left < (float) startInset) {
					left = (float) startInset;
					int availableWidth = width - startInset - endInset;
					text = this.ellipsize(this.text, (float) availableWidth);
				}

				// Centers the font's top-to-bottom box: height 60 with top -30 and bottom 8 gives
				// (60-38)/2+30 = 41 as the baseline.
				float y = ((float) height - (float) (this.metrics.bottom - this.metrics.top)) / 2.0F - (float) this.metrics.top;
				canvas.drawText(text, left, y, this.paint);
			}

		}

		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			// With EXACTLY the given sizes are used for both dimensions.
			if (widthMode == MeasureSpec.EXACTLY) {
				this.setMeasuredDimension(widthSize, heightSize);
				return;
			}

			int width = startInset + endInset;
			int height = topInset + bottomInset;
			if (this.icon != null) {
				width += this.icon.getIntrinsicWidth();
				height += this.icon.getIntrinsicHeight();
			} else if (this.text != null) {
				int textWidth = (int) this.paint.measureText(this.text);
				width += textWidth;
				height += this.metrics.bottom - this.metrics.top;
			}

			// AT_MOST or a larger limit takes the full given size rather than wrapping the
			// content; UNSPECIFIED with size 0 keeps the content size.
			if (widthSize > width || widthMode == MeasureSpec.AT_MOST) {
				width = widthSize;
			}

			if (heightSize > height || heightMode == MeasureSpec.AT_MOST) {
				height = heightSize;
			}
			// Caps the width at the ScreenMetrics screen width minus the insets.
			int max = ScreenMetrics.getInstance().getScreenWidth() - startInset - endInset;
			if (width > max) {
				width = max;
			}

			this.setMeasuredDimension(width, height);
		}

		// 显示文本
		public void setText(String text, float fontSize, boolean fontBold, int fontColor) {
			// Clears the icon so the text is drawn; setIcon keeps the text, but onDraw prefers the
			// icon.
			this.icon = null;
			this.text = text;
			this.paint.setTextSize(fontSize);
			this.paint.setFakeBoldText(fontBold);
			this.paint.setColor(fontColor);
			this.metrics = this.paint.getFontMetricsInt();
			this.ellipsisWidth = this.paint.measureText("...");
		}

        /**
         * Drops one character at a time from the end until the prefix plus "..." fits or one
         * character is left. For "abcdef" at 10px per character, a 15px ellipsis and a 50px limit,
         * it tries 65, then 55, then 45, and returns "abc...".
         */
        private String ellipsize(String text, float maxWidth) {
            int subStringLength = text.length();
            if (subStringLength <= 1) {
                return text;
            } else {
                while(!(this.paint.measureText(text, 0, --subStringLength) + this.ellipsisWidth <= maxWidth) && 1 < subStringLength) {
                }
                return text.substring(0, subStringLength) + "...";
            }
        }
	}


	/**
	 * Holds the one delayed action: the mode, a copied position and a size. It runs on the
	 * Handler's thread when its own posted callback fires.
	 */
	class DelayedTask extends Handler implements Runnable {

		private static final int MODE_DISMISS = 2;

		private static final int MODE_SHOW_AT = 1;

		private static final int MODE_UPDATE_AT = 3;

		private int mode;

		private int width;

		private int height;

		private int[] location = new int[2];

		/**
		 * Cleared by cancel or at the end of run, and read by TipPopup to decide whether to
		 * cancel.
		 */
		private boolean pending = false;

		DelayedTask() {

		}

		void schedule(long delayed, int mode, int[] location, int width, int height) {
			this.mode = mode;
			// Dismiss passes a null position, so the copy is skipped for that mode only.
			if (MODE_DISMISS != mode) {
				this.location[0] = location[0];
				this.location[1] = location[1];
			}

			this.width = width;
			this.height = height;
			this.postDelayed(this, delayed);
			this.pending = true;
		}

		boolean isPending() {
			return this.pending;
		}

		/**
		 * Returns whether a queued callback was removed.
		 */
		boolean cancel() {
			if (this.pending) {
				this.pending = false;
				this.removeCallbacks(this);
				return true;
			} else {
				return false;
			}
		}

		public void run() {
			switch (this.mode) {
				case MODE_DISMISS:
					TipPopup.this.dismiss();
					break;
				case MODE_SHOW_AT:
					// Re-reads the anchor's position when the task runs, so an anchor that moved
					// during the delay is taken into account.
					anchor.getLocationInWindow(TipPopup.this.location);
					TipPopup.this
							.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT,
									this.location[0], this.location[1]
											+ TipPopup.this.location[1]);
					break;
				case MODE_UPDATE_AT:
					anchor.getLocationInWindow(TipPopup.this.location);
					TipPopup.this
							.update(this.location[0], this.location[1]
									+ TipPopup.this.location[1], this.width, this.height);
					break;
			}

			// Cleared for every mode, including one run directly by dismissDelayed.
			this.pending = false;
		}

		public int getMode() {
			return this.mode;
		}
	}
}
