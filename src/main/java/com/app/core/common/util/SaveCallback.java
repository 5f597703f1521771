/*
 * A one-method callback with no arguments, for signalling that something has been saved.
 */
package com.app.core.common.util;

public interface SaveCallback {
    void onSaved();
}
