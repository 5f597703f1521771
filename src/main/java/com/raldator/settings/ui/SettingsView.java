/*
 * Inflates the settings layout into itself, and a then fills in the icon and its background
 * colour, the app label with its version name, the slogan and the dependency text. The contact row
 * opens ContactUsActivity. The open-source row switches the dependency text between shown and
 * gone.
 */
package com.raldator.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.R;

/**
 * The settings page: app icon, name and version, slogan, a 联系我们 row and an 开源组件 row that
 * shows the dependency lines.
 */
public class SettingsView extends ScrollView {

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_settings, this, true);
    }

    /**
     * colour must be a colour resource id, because it is resolved through ContextCompat.getColor.
     * The entries of lines are joined one per line.
     */
    public void a(String appId, int icon, int colour, String slogan, String[] lines) {
        Context context = getContext();
        ImageView iv_icon = findViewById(R.id.iv_settings_icon);
        iv_icon.setImageResource(icon);
        iv_icon.setBackgroundColor(ContextCompat.getColor(context, colour));
        // If the package lookup fails, the title ends in a bare V.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_settings_name)).setText(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " V" + version);
        ((TextView) findViewById(R.id.tv_settings_slogan)).setText(slogan);
        TextView tv_dependencies = findViewById(R.id.tv_settings_dependencies);
        tv_dependencies.setText(TextUtils.join("\n", lines));
        findViewById(R.id.tv_settings_contact).setOnClickListener(v -> context.startActivity(new Intent(context, ContactUsActivity.class)));
        // Each tap switches between VISIBLE and GONE, and GONE also frees the space the text took
        // up.
        findViewById(R.id.tv_settings_open_source).setOnClickListener(v ->
                tv_dependencies.setVisibility(tv_dependencies.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }
}
