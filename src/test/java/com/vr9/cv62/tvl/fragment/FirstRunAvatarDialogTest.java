/*
 * Checks that the first start of MainActivity puts up a dialog holding tv_set_head. A back key
 * press and a click on the view two levels above it must leave the activity running and the dialog
 * in place, while iv_data_error_close removes it. A second MainActivity built afterwards must show
 * no such dialog. The second build stands for a later start, so it passes only if the close is
 * remembered across activity instances in the same test.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "set avatar" dialog greets the first start only; back and outside taps leave it up.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunAvatarDialogTest {

    @Test
    public void setHeadDialogShowsOnFirstStartOnly() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs posted work, so the dialog is up before tv_set_head is
        // looked up in the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = first.getWindow().getDecorView();
        View setHead = decor.findViewById(R.id.tv_set_head);
        assertNotNull(setHead);
        assertTrue(setHead.isShown());

        // A full down and up pair is sent because back handling may act on either half of the key
        // event.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ((View) setHead.getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither back nor the outside tap may finish the activity or take the dialog down.
        assertFalse(first.isFinishing());
        assertNotNull(decor.findViewById(R.id.tv_set_head));

        // Only this close button is expected to remove tv_set_head from the decor view.
        decor.findViewById(R.id.iv_data_error_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(decor.findViewById(R.id.tv_set_head));

        // After the close, the freshly built activity must find no tv_set_head in its own decor
        // view.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.getWindow().getDecorView().findViewById(R.id.tv_set_head));
    }
}
