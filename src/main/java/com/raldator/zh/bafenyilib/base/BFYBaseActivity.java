/*
 * Fixes the order in which the four setup hooks of a subclass run. It also forwards every
 * permission result to PermissionUtil, so a request made there gets its answer.
 */
package com.raldator.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.core.common.util.PermissionUtil;

/**
 * Base of every screen: prepares, sets the layout, builds the view, then shows the start dialogs.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it cannot look up views. initBaseView runs after it, when
        // findViewById works.
        onPrepareCreate();
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, callbacks waiting in PermissionUtil would never be called.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();
}
