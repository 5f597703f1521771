/*
 * Turns hardware key events into edits through an InputConnection. Letters, digits and a few
 * punctuation keys become one committed character, Delete removes the character before the cursor,
 * and Enter and Space commit a newline and a space. The instance remembers the previous key code,
 * so a Shift press followed by a letter yields one upper-case letter. With needProcess false,
 * character and editing keys are reported as handled but the text is not changed. Null arguments
 * and unmapped keys return false.
 */
package app.input.popup;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

public class KeyEventMapper  {
    /**
     * Previous key code, used for a one-shot Shift; it is updated by non-character keys and after
     * each committed character.
     */
    private int lastKeyCode = 0;

    public boolean mapKeyEvent(InputConnection inputConnection, KeyEvent e, boolean capsLock, boolean needProcess) {
        if (inputConnection != null && e != null) {
            int code;
            int keyCode = e.getKeyCode();
            inputConnection.getTextBeforeCursor(2, 0);
            if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
                // KEYCODE_C gives 'c' (99); with capsLock the value moves into the 65..90 range,
                // giving 'C'.
                code = (keyCode + 97) - KeyEvent.KEYCODE_A;
                if (capsLock) {
                    code += 65;
                    code -= 97;
                }
            } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                code = (keyCode + 48) - KeyEvent.KEYCODE_0;
            } else if (keyCode == KeyEvent.KEYCODE_PERIOD) {
                code = 46;
            } else if (keyCode == KeyEvent.KEYCODE_COMMA) {
                code = 44;
            } else if (keyCode == KeyEvent.KEYCODE_APOSTROPHE) {
                code = '\'';
            } else if (keyCode == KeyEvent.KEYCODE_AT) {
                code = '@';
            } else if (keyCode == KeyEvent.KEYCODE_SLASH) {
                code = '/';
            } else {
                code = 0;
            }
            // A code of 0 means the key has no printable mapping.
            if (code == 0) {
                // Recorded even when needProcess is false, so a Shift press is remembered for the
                // next letter.
                lastKeyCode = keyCode;
                String str = null;
                if (KeyEvent.KEYCODE_DEL == keyCode) {
                    if (needProcess) {
                        inputConnection.deleteSurroundingText(1, 0);
                    }
                } else if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    str = "\n";
                } else if (KeyEvent.KEYCODE_SPACE == keyCode) {
                    str = " ";
                } else {
                    // Any other key returns false so the caller can pass it on.
                    return false;
                }
                if (null != str && needProcess) {
                    inputConnection.commitText(str, str.length());
                }
            } else {
                // Printable keys are claimed but nothing is committed, and lastKeyCode is left as
                // it was.
                if (!needProcess) {
                    return true;
                }
                // Shift only raises lowercase results; a letter that capsLock already made upper
                // case is left as is.
                if ((KeyEvent.KEYCODE_SHIFT_LEFT == lastKeyCode || KeyEvent.KEYCODE_SHIFT_RIGHT == lastKeyCode) && (code >= 97 && code <= 122)) {
                    code -= 97;
                    code += 65;
                }
                String text = String.valueOf((char) code);
                inputConnection.commitText(text, text.length());
                // Storing the letter's own key code ends the Shift effect after one character.
                lastKeyCode = keyCode;
            }
            return true;
        }
        return false;
    }

}
