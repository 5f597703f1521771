/*
 * Runs PinyinIME as a service connected to a plain EditText and checks what reaches the editor.
 * The paste key types the clipboard text, adding a dashed line and mySign when openSign is true,
 * and records each paste in a history list backed by LitePal SaveData rows. Hardware keys go
 * through onKeyDown and are either typed as characters or returned unhandled. startOnEditor must
 * run first, because paste and key both rely on the panel and the input connection it sets up.
 */
package com.vr9.cv62.tvl.pinyinime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinyinIMETest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditText editor;
    private PinyinIME ime;
    private View panel;

    /** The system starts the service, shows its panel and connects it to the focused editor. */
    @Before
    public void startOnEditor() {
        editor = new EditText(app);
        ime = Robolectric.buildService(PinyinIME.class).create().get();
        // The panel from onCreateInputView is also set as the input view, so lookups on panel find
        // the views the service wired up.
        panel = ime.onCreateInputView();
        ime.setInputView(panel);
        // startInput through the service's input-method interface hands it the editor's
        // InputConnection; without it, typed text has nowhere to go.
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
    }

    private void paste(String text) {
        // The paste key reads the primary clip's text.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("copy", text));
        panel.findViewById(R.id.tv_ime_paste).performClick();
    }

    private RecyclerView history() {
        RecyclerView list = panel.findViewById(R.id.rv_ime_history);
        // Nothing attaches the panel to a window, so the list is measured and laid out by hand at
        // 1080×1600; without a layout it has no child rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    private static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_context_history)).getText().toString();
    }

    @Test
    public void pasteTypesTheClipboardWithTheSignatureAndKeepsHistory() {
        PreferenceUtil.put("openSign", true);
        PreferenceUtil.put("mySign", "小店上新");
        paste("今天到货");
        // With openSign true, the pasted text is followed by a newline, twelve em dashes, a
        // newline and the signature.
        assertEquals("今天到货\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n小店上新", editor.getText().toString());

        PreferenceUtil.put("openSign", false);
        editor.setText("");
        paste("包邮");
        // With openSign false, only the clipboard text is typed.
        assertEquals("包邮", editor.getText().toString());
        RecyclerView list = history();
        // Both pastes are listed, newest first, so 包邮 is row 0.
        assertEquals(2, list.getChildCount());
        assertEquals("包邮", rowText(list, 0));
        assertEquals("今天到货", rowText(list, 1));

        // tap: typed again, not stored twice; ×: deleted
        list.getChildAt(1).findViewById(R.id.tv_context_history).performClick();
        // Tapping a history row types it at the cursor after 包邮 and adds no SaveData row, so the
        // count stays 2.
        assertEquals("包邮今天到货", editor.getText().toString());
        assertEquals(2, LitePal.findAll(SaveData.class).size());
        // The close icon on row 0 removes 包邮 from the list and from storage.
        list.getChildAt(0).findViewById(R.id.iv_history_close).performClick();
        // Laying out again makes the list's child rows match the adapter after the deletion.
        list = history();
        assertEquals(1, list.getChildCount());
        assertEquals("今天到货", rowText(list, 0));
        assertEquals(1, LitePal.findAll(SaveData.class).size());
    }

    private boolean key(int keyCode, int metaState) {
        // Only down events are sent, built with the given meta state; the result says whether the
        // service took the key.
        return ime.onKeyDown(keyCode, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, metaState));
    }

    @Test
    public void hardwareKeysAreTypedThroughTheMapper() {
        // Shift affects only the next letter: h, I, j, K; META_CAPS_LOCK_ON on L gives L.
        key(KeyEvent.KEYCODE_H, 0);
        key(KeyEvent.KEYCODE_SHIFT_LEFT, 0);
        key(KeyEvent.KEYCODE_I, 0);
        key(KeyEvent.KEYCODE_J, 0);
        key(KeyEvent.KEYCODE_SHIFT_RIGHT, 0);
        key(KeyEvent.KEYCODE_K, 0);
        key(KeyEvent.KEYCODE_L, KeyEvent.META_CAPS_LOCK_ON);
        key(KeyEvent.KEYCODE_7, 0);
        key(KeyEvent.KEYCODE_COMMA, 0);
        key(KeyEvent.KEYCODE_PERIOD, 0);
        key(KeyEvent.KEYCODE_AT, 0);
        key(KeyEvent.KEYCODE_SLASH, 0);
        key(KeyEvent.KEYCODE_APOSTROPHE, 0);
        key(KeyEvent.KEYCODE_SPACE, 0);
        key(KeyEvent.KEYCODE_X, 0);
        // x is typed and DEL removes it again, reporting the key as handled.
        assertTrue(key(KeyEvent.KEYCODE_DEL, 0));
        key(KeyEvent.KEYCODE_ENTER, 0);
        assertEquals("hIjKL7,.@/' \n", editor.getText().toString());
        // keys with no character are left to the system
        assertFalse(key(KeyEvent.KEYCODE_F1, 0));
        assertEquals("hIjKL7,.@/' \n", editor.getText().toString());
    }
}
