/*
 * Sends a buffer and an optional callback to a remote invoker over a binder as a one-way call.
 * invoke writes the interface token, then a 1 or 0 presence flag followed by the buffer's own
 * parcel form, then the callback binder. The receiving side must read the fields in that same
 * order.
 */
package aidl.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class InvokeProxy implements PushInvoker {
    public IBinder remote;
    /**
     * Process-wide fallback that InvokeStub.getDefaultImpl returns; when it is null, an unhandled
     * transaction is simply dropped.
     */
    public static PushInvoker defaultImpl;

    public InvokeProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void invoke(DataBuffer dataBuffer, InvokeCallback invokeCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (dataBuffer != null) {
                data.writeInt(1);
                dataBuffer.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // A missing callback is written as a null binder, so the receiver sees null rather
            // than a dead callback.
            data.writeStrongBinder(invokeCallback != null ? invokeCallback.asBinder() : null);
            // One-way call; falls back to the default implementation if the transaction was not handled
            if (this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY) || InvokeStub.getDefaultImpl() == null) {
                return;
            }
            InvokeStub.getDefaultImpl().invoke(dataBuffer, invokeCallback);
        } finally {
            // Recycling in finally returns the pooled parcel even when transact throws.
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
