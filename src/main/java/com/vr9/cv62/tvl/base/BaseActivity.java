/*
 * Base activity for the app's screens, built on BFYBaseActivity. The layout comes from getLayout,
 * ButterKnife binds it before initView runs, and EventBus messages can be sent on to a single
 * listener. The static helpers call BaseFragment's, so activities and fragments share one click
 * timer.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.View;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.main.core.shared.util.event.MessageEvent;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's own screens: sets getLayout(), binds it, then calls initView.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    public Unbinder unbinder;
    public BaseFragment.OnEventBusListener eventBusListener;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Binding happens before initView, so bound fields can be used there. The Unbinder is kept
        // and released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public static boolean isFastClick() {
        // This uses BaseFragment's static timestamp, so a click on any screen or fragment counts
        // toward the same 500 ms window.
        return BaseFragment.isFastClick();
    }

    public void setStatusHeight(View view) {
        BaseFragment.setStatusHeight(view);
    }

    public void addScaleTouch(View view) {
        BaseFragment.addScaleTouch(view);
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // Each id must exist in the current layout. Otherwise findViewById returns null and
            // this call throws.
            findViewById(id).setOnClickListener(listener);
        }
    }

    public void createEventBus(BaseFragment.OnEventBusListener listener) {
        eventBusListener = listener;
        // The activity itself is registered, not the listener. Messages reach the listener only
        // through onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // This runs on the main thread. eventBusListener is set just before registration in
        // createEventBus, so it is non-null whenever an event arrives.
        eventBusListener.onMessageEvent(event);
    }

    public void postEventBus(int code, Object data) {
        EventBus.getDefault().post(new MessageEvent(code, data));
    }
}
