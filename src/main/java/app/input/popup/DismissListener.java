/*
 * Callback contract with a single method invoked when something is dismissed.
 */
package app.input.popup;

public interface DismissListener {

    void onDismiss();
}
