/*
 * Opens the settings tab from the main screen and checks the app name and slogan. The dependency
 * list must stay hidden until the open-source row is tapped and then hold only indented
 * implementation lines. The contact row must start the contact screen, and that screen's back
 * button closes it.
 */
package com.raldator.settings.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    @Test
    public void showsAppRowsAndOpensContactUs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_setting).performClick();
        // Drains the looper so the tab's page is shown before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("微商截图宝 V1.0", text(activity, R.id.tv_settings_name));
        assertEquals("海量截图，营销神器", text(activity, R.id.tv_settings_slogan));
        View dependencies = activity.findViewById(R.id.tv_settings_dependencies);
        assertEquals(View.GONE, dependencies.getVisibility());
        activity.findViewById(R.id.tv_settings_open_source).performClick();
        assertEquals(View.VISIBLE, dependencies.getVisibility());
        // The trailing newline pins the exact version, since a longer version string would not be
        // followed directly by a newline.
        assertTrue(text(activity, R.id.tv_settings_dependencies).contains("implementation 'com.haibin:calendarview:3.6.8'\n"));
        // split drops trailing empty strings, so a final newline adds no empty line to fail the
        // check; each line doubles as its own failure message.
        for (String line : text(activity, R.id.tv_settings_dependencies).split("\n")) {
            assertTrue(line, line.startsWith("    implementation "));
        }

        activity.findViewById(R.id.tv_settings_contact).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), intent.getComponent().getClassName());
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        assertEquals("Copyright © Example Studio", contactUs.tv_copyright.getText().toString());
        contactUs.findViewById(R.id.iv_back).performClick();
        // Drained before the check so anything the back click posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(contactUs.isFinishing());
    }

    /**
     * Reads a TextView on the main screen; an id not found gives null and throws.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
