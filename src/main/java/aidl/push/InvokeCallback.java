package aidl.push;

import android.os.IInterface;

/**
 * The callback binder handed to PushInvoker.invoke.
 */
public interface InvokeCallback extends IInterface {
}
