/*
 * Screen that hosts an EducationOfficialDocView: the static launcher stores the callback in a
 * static field and puts the security string in the Intent, then initBaseView keeps the screen on
 * and passes both to the view's init.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import common.app.doc.callback.OfficialDocCallback;

public class EducationOfficialDocActivity extends BFYBaseActivity {
    public EducationOfficialDocView docView;
    public static OfficialDocCallback callback;

    /**
     * 开始跳转页面
     */
    public static void startActivity(Context context, String security, OfficialDocCallback listener) {
        // The listener goes through the static field rather than the Intent, so each launch
        // overwrites the previous listener before initBaseView reads it.
        callback = listener;
        Intent intent = new Intent(context, EducationOfficialDocActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_education_official_doc;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        docView = findViewById(R.id.educationOfficialDocView);
        // The security extra is null if the activity was started without this launcher.
        docView.init(this,getIntent().getStringExtra("security"),callback);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
    }

    @Override
    public void initAnylayerShow() {

    }

    private void onBackClick(View view) {
        finish();
    }
}
