// A stand-in for AnyLayer (per.goweii.anylayer), written for this project: a dialog layer laid over
// the activity's decor view — a full-screen background of the given colour that holds the content
// layout at the given gravity, with click ids, a data-bind callback, in/out animators and back-key
// and outside-touch handling.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer extends LayerManager {

    private final Activity activity;
    private int contentLayoutId;
    private int gravity = Gravity.CENTER;
    private int backgroundColor;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private IAnim contentAnim;
    private IDataBinder dataBinder;
    private final List<Object[]> clicks = new ArrayList<>(); // {id, listener, dismiss}

    private FrameLayout layerView;
    private View contentView;
    private boolean showing;

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    private AnyLayer(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = (Activity) context;
    }

    public AnyLayer contentView(int layoutId) {
        contentLayoutId = layoutId;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, false});
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    public AnyLayer onClickToDismiss(int viewId, OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, true});
        return this;
    }

    public <V extends View> V getView(int viewId) {
        return contentView == null ? null : (V) contentView.findViewById(viewId);
    }

    public boolean isShow() {
        return showing;
    }

    public void show() {
        if (showing) return;
        showing = true;
        layerView = new FrameLayout(activity);
        layerView.setBackgroundColor(backgroundColor);
        // the layer takes every touch, so nothing under it is reachable while it shows
        layerView.setClickable(true);
        layerView.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        layerView.setFocusableInTouchMode(true);
        layerView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        contentView = LayoutInflater.from(activity).inflate(contentLayoutId, layerView, false);
        contentView.setClickable(true);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = gravity;
        layerView.addView(contentView);
        for (Object[] click : clicks) {
            View view = contentView.findViewById((Integer) click[0]);
            if (view == null) continue;
            OnLayerClickListener listener = (OnLayerClickListener) click[1];
            boolean toDismiss = (Boolean) click[2];
            view.setOnClickListener(v -> {
                if (toDismiss) dismiss();
                if (listener != null) listener.onClick(this, v);
            });
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layerView.requestFocus();
        if (dataBinder != null) dataBinder.bind(this);
        if (contentAnim != null) {
            // the in-animation needs the laid-out content, so it starts just before the first draw
            View content = contentView;
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    Animator in = contentAnim.inAnim(content);
                    if (in != null) in.start();
                    return true;
                }
            });
        }
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        View layer = layerView;
        Animator out = contentAnim != null && contentView.isLaidOut() ? contentAnim.outAnim(contentView) : null;
        if (out == null) {
            removeLayer(layer);
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeLayer(layer);
            }
        });
        out.start();
    }

    private static void removeLayer(View layer) {
        if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
    }
}
