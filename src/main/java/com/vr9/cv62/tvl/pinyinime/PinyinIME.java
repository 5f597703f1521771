/*
 * Input method service whose panel, built in onCreateInputView, offers a paste button and a
 * history list read from the LitePal SaveData table. The button takes the first clipboard item as
 * text and passes it to insertText. insertText commits it through the current input connection,
 * optionally followed by a divider and the saved signature, then stores the plain text and reloads
 * the list. Hardware keys go to KeyEventMapper first and fall back to the default handling.
 */
package com.vr9.cv62.tvl.pinyinime;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SaveData;

import org.litepal.LitePal;

import app.history.list.HistoryAdapter;
import app.input.popup.KeyEventMapper;

/**
 * The app's input method (不折叠输入法). Its panel types the clipboard text into the focused field,
 * so the chat app receives it as typed, not pasted, and lists the texts it typed before.
 */
public class PinyinIME extends InputMethodService {

    public KeyEventMapper keyEventMapper = new KeyEventMapper();
    public HistoryAdapter historyAdapter;

    @Override
    public View onCreateInputView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pinyin_ime, null);
        RecyclerView rv_history = view.findViewById(R.id.rv_ime_history);
        rv_history.setLayoutManager(new LinearLayoutManager(this));
        // The history is loaded once per input view; insertText refreshes it after each save.
        historyAdapter = new HistoryAdapter(this, LitePal.findAll(SaveData.class));
        rv_history.setAdapter(historyAdapter);
        view.findViewById(R.id.tv_ime_paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    // coerceToText returns text even for clipboard items that hold a URI or an
                    // intent.
                    insertText(clip.getItemAt(0).coerceToText(PinyinIME.this).toString(), true);
                }
            }
        });
        return view;
    }

    /**
     * Commits the text, followed by the signature block when "openSign" is on. With save, the text
     * is also kept as a history row.
     */
    public void insertText(String text, boolean save) {
        InputConnection inputConnection = getCurrentInputConnection();
        // With no connected field or empty text, nothing is committed or saved.
        if (inputConnection == null || text.length() == 0) {
            return;
        }
        String content = text;
        if (PreferenceUtil.getBoolean("openSign", false)) {
            // The signature follows a newline, a line of em dashes and another newline. An empty
            // mySign still adds the divider.
            content = text + "\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n" + PreferenceUtil.getString("mySign", "");
        }
        // newCursorPosition 1 leaves the cursor just after the inserted text.
        inputConnection.commitText(content, 1);
        if (save) {
            SaveData saveData = new SaveData();
            // History keeps the text without the signature. Repeated texts are saved as new rows.
            saveData.setName(text);
            saveData.save();
            // historyAdapter is only set in onCreateInputView, so save must only be true once the
            // panel exists.
            historyAdapter.setHistory(LitePal.findAll(SaveData.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the mapper handles is consumed; any other key gets the default handling.
        if (keyEventMapper.mapKeyEvent(getCurrentInputConnection(), event, event.isCapsLockOn(), true)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
