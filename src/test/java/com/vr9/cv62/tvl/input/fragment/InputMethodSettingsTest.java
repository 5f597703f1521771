/*
 * Covers the input-method setup screen, an InputFragment inside InputActivity, together with the
 * signature editor. setInputMethod fakes what the system reports through the shadow
 * InputMethodManager's enabled list and the DEFAULT_INPUT_METHOD secure setting. Each test changes
 * that state before the screen is opened, resumed or notified, so the fragment reads the new
 * values. The long test walks step 1 (enabling in system settings, with the return simulated by
 * backFromSettings) and step 2 (becoming the default, signalled by an ACTION_INPUT_METHOD_CHANGED
 * broadcast). It then covers the launch card, the signature, and the receiver's removal on
 * destroy. The second test checks which guide shows for each state and when guideShowOver is
 * stored.
 */
package com.vr9.cv62.tvl.input.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.InputActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.input.activity.SignActivity;
import com.vr9.cv62.tvl.pinyinime.PinyinIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InputMethodSettingsTest {
    /**
     * The shared application whose system services, settings and preferences every step here reads
     * and changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the system reports: is this app's input method enabled, and is it the default. */
    private void setInputMethod(boolean enabled, boolean isDefault) {
        InputMethodManager imm = app.getSystemService(InputMethodManager.class);
        // Enabled means a one-entry list naming this package's PinyinIME; disabled means an empty
        // list.
        shadowOf(imm).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(app.getPackageName(), PinyinIME.class.getName(), "不折叠输入法", null))
                : Collections.<InputMethodInfo>emptyList());
        // The default is stored as a package/class string; when isDefault is false, another
        // package's input method is named instead.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? app.getPackageName() + "/.pinyinime.PinyinIME" : "com.android.inputmethod.latin/.LatinIME");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Back from the system's settings: the screen restarts, gets the result, resumes. */
    private static void backFromSettings(ActivityController<InputActivity> controller, Intent settings) {
        // The result arrives after restart and before resume, as Android delivers it, so the
        // fragment handles the result before its resume work runs.
        controller.pause().stop().restart();
        shadowOf(controller.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.resume();
        idle();
    }

    private static InputFragment open(Intent intent) {
        // The activity is fully set up and the looper idled, so posted work has run before the
        // caller reads the fragment's views.
        InputFragment fragment = Robolectric.buildActivity(InputActivity.class, intent).setup().get().inputFragment;
        idle();
        return fragment;
    }

    @Test
    public void stepsWeChatCardAndSignature() {
        // Neither enabled nor default, so both steps start as 去开启.
        setInputMethod(false, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.tv_top_four));
        // The same intent then builds the controller, so the test can drive InputActivity's
        // lifecycle by hand.
        Intent toInput = shadowOf(main).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), toInput.getComponent().getClassName());
        ActivityController<InputActivity> controller = Robolectric.buildActivity(InputActivity.class, toInput).setup();
        InputActivity activity = controller.get();
        InputFragment f = activity.inputFragment;
        idle();
        assertEquals("去开启", f.tv_main_1.getText().toString());
        assertEquals("去开启", f.tv_main_2.getText().toString());

        // step 2 before step 1
        click(f.tv_main_2);
        assertEquals("请先完成步骤一", ShadowToast.getTextOfLatestToast());
        // step 1: the system's input method settings, with the hint toast
        click(f.tv_main_1);
        // peek leaves the intent queued; it is taken off before the btn_know click, so the later
        // read sees only what that click started.
        Intent settings = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        // The hint toast shows the fragment's own dialogView as its custom view.
        assertSame(f.dialogView, ShadowToast.getLatestToast().getView());
        // back, still not enabled: the tips dialog; 我知道了 opens the settings again
        backFromSettings(controller, settings);
        // Still not enabled on return, so the tips layer is shown.
        assertTrue(f.layer.isShow());
        // Drops the earlier settings intent from the queue.
        shadowOf(activity).getNextStartedActivityForResult();
        click(f.layer.getView(R.id.btn_know));
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // back, now enabled: the dialog closes, step 1 done, guide 2 takes over
        setInputMethod(true, false);
        backFromSettings(controller, settings);
        assertFalse(f.layer.isShow());
        assertEquals("已开启", f.tv_main_1.getText().toString());
        assertEquals("去开启", f.tv_main_2.getText().toString());
        // assertNotEquals VISIBLE accepts both INVISIBLE and GONE.
        assertNotEquals(View.VISIBLE, f.cl_guide_1.getVisibility());
        assertEquals(View.VISIBLE, f.cl_guide_2.getVisibility());
        click(f.tv_main_1);
        assertEquals("您已开启不折叠输入法", ShadowToast.getTextOfLatestToast());
        // Enabled but not yet the default, so the card refuses with a toast instead of launching.
        click(f.cl_go_we_chat);
        assertEquals("请先切换到不折叠输入法", ShadowToast.getTextOfLatestToast());
        // Opening the picker changes nothing by itself; the choice is reported by the broadcast
        // below.
        click(f.tv_main_2); // the system's picker

        // picked as the default: step 2 done, guide 2 over, the WeChat card opens WeChat
        setInputMethod(true, true);
        // The broadcast reaches the fragment's registered receiver, which rereads the state set
        // just above.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        idle();
        assertEquals("已开启", f.tv_main_2.getText().toString());
        assertNotEquals(View.VISIBLE, f.cl_guide_2.getVisibility());
        assertTrue(PreferenceUtil.getBoolean("guideShowOver", false));
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package manager gets an activity with a MAIN/LAUNCHER filter, so the card's launch
        // lookup finds a target. Intents started earlier are cleared so they do not mix with this
        // click's result.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        shadowOf(activity).clearNextStartedActivities();
        click(f.cl_go_we_chat);
        // The launch is read from the application's queue rather than the activity's.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // signature: none yet, write one in SignActivity
        assertEquals(View.VISIBLE, f.cl_sign_n.getVisibility());
        assertEquals(View.INVISIBLE, f.cl_sign_s.getVisibility());
        click(activity.findViewById(R.id.tv_into_sign));
        Intent toSign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), toSign.getComponent().getClassName());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, toSign).setup().get();
        // The counter shows the text length: 0 when empty, 4 after the four characters of 小店上新.
        assertEquals("0", sign.tv_sign_number.getText().toString());
        sign.et_sign.setText("小店上新");
        assertEquals("4", sign.tv_sign_number.getText().toString());
        click(sign.tv_watch_s);
        // The preview is twelve em dashes, a newline, then the signature.
        assertEquals("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n小店上新", sign.tv_friend_context.getText().toString());
        click(sign.tv_sign_save);
        assertTrue(sign.isFinishing());
        // Saving stores the text as mySign, sets haveSign and finishes SignActivity.
        assertEquals("小店上新", PreferenceUtil.getString("mySign", ""));
        assertTrue(PreferenceUtil.getBoolean("haveSign", false));
        // back on the screen: the signature card and the switch, which stores openSign
        controller.pause().resume();
        // After the pause and resume, the fragment must show the signature card in place of the
        // empty one, with the switch on.
        assertEquals(View.VISIBLE, f.cl_sign_s.getVisibility());
        assertEquals(View.INVISIBLE, f.cl_sign_n.getVisibility());
        assertTrue(f.sb_sign.isChecked());
        click(f.sb_sign);
        // Reading with a default of true makes the check fail unless clicking the switch actually
        // stored false.
        assertFalse(PreferenceUtil.getBoolean("openSign", true));

        // the closed screen no longer listens for input method changes
        controller.pause().stop().destroy();
        // After destroy, no registered receiver is the fragment's inputMethodReceiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver() == f.inputMethodReceiver));
    }

    @Test
    public void guideChoice() {
        // not enabled: guide 1; closing it ends the guides
        setInputMethod(false, false);
        // open(null) builds InputActivity with no intent extras.
        InputFragment f = open(null);
        assertEquals(View.VISIBLE, f.cl_guide_1.getVisibility());
        assertNotEquals(View.VISIBLE, f.cl_guide_2.getVisibility());
        click(f.getView().findViewById(R.id.iv_guide_1_close));
        // Closing guide 1 stores guideShowOver, and the next fresh screen then shows neither
        // guide.
        assertTrue(PreferenceUtil.getBoolean("guideShowOver", false));
        f = open(null);
        assertNotEquals(View.VISIBLE, f.cl_guide_1.getVisibility());
        assertNotEquals(View.VISIBLE, f.cl_guide_2.getVisibility());

        // enabled, not the default: guide 2, whose button opens the picker until it is the default
        PreferenceUtil.put("guideShowOver", false);
        setInputMethod(true, false);
        f = open(null);
        assertNotEquals(View.VISIBLE, f.cl_guide_1.getVisibility());
        assertEquals(View.VISIBLE, f.cl_guide_2.getVisibility());
        click(f.getView().findViewById(R.id.tv_guide_2));
        // Still not the default after the picker opens, so guide 2 stays.
        assertEquals(View.VISIBLE, f.cl_guide_2.getVisibility());
        setInputMethod(true, true);
        click(f.getView().findViewById(R.id.tv_guide_2));
        // Now the default: the same button hides guide 2 and stores guideShowOver.
        assertNotEquals(View.VISIBLE, f.cl_guide_2.getVisibility());
        assertTrue(PreferenceUtil.getBoolean("guideShowOver", false));
    }
}
