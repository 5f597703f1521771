/*
 * Callback contract for selecting a candidate by index, showing and resetting.
 */
package app.input.popup;

public interface ImeCallback {

    void onCandidateSelected(int idx);

    void onShow();

    void onReset();

}
