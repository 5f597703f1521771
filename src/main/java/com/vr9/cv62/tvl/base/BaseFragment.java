/*
 * Shared base for fragments, plus static UI helpers that BaseActivity and BaseConstraintLayout
 * also use: a process-wide fast-click guard, status-bar-height sizing, press-to-shrink feedback
 * and EventBus forwarding. A subclass returns its layout from getLayoutId. onCreateView inflates
 * and binds that layout, onViewCreated hands over to finishCreateView, and onDestroyView
 * unregisters from EventBus and unbinds.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.main.core.shared.util.event.MessageEvent;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages: inflates getLayoutId(), binds it, then calls finishCreateView.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Every caller of isFastClick shares this value, across activities, fragments and views. Zero
     * means no click has been recorded yet.
     */
    private static long lastClickTime;
    public Unbinder unbinder;
    public OnEventBusListener eventBusListener;

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * True when the previous click came less than 500 ms ago.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call returns false. Example: clicks at 1000 ms and 1300 ms give false, then
        // true. The timestamp is updated even on a fast click, so steady taps 400 ms apart keep
        // returning true.
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void setStatusHeight(View view) {
        // This looks up the platform's status_bar_height dimen. If it is not found, id is 0 and
        // the view gets height 0.
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, for example from being inflated into a parent.
        // Otherwise params is null and the next line throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    /**
     * The view shrinks a little while it is pressed; the click itself is left to the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // requireView throws if this is called before the view exists or after it has been
            // destroyed.
            requireView().findViewById(id).setOnClickListener(listener);
        }
    }

    public void createEventBus(OnEventBusListener listener) {
        eventBusListener = listener;
        // The fragment is the subscriber. The listener only receives what onMessageEvent forwards
        // to it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        eventBusListener.onMessageEvent(event);
    }
}
