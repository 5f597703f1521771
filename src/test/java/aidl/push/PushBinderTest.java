/*
 * Tests, under Robolectric, how InvokeStub.asInterface picks an invoker for a binder and what an
 * InvokeProxy sends. The remote Binder plays the far side and reads the transaction back. The
 * default InvokeStub records any call the remote did not handle. The After method clears that
 * static default so it cannot leak into other tests.
 */
package aidl.push;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.asus.push.DataBuffer;

@RunWith(RobolectricTestRunner.class)
public class PushBinderTest {
    /**
     * These fields are set only by the default invoker, so while they are null the remote handled
     * the call.
     */
    DataBuffer buffer;
    InvokeCallback callback;

    @After
    public void clearDefault() {
        InvokeProxy.defaultImpl = null;
    }

    /**
     * A local binder is its own invoker; any other is reached through a proxy that writes the
     * token, the buffer and the callback, and hands an unhandled call to the default invoker.
     */
    @Test
    public void localObjectOrProxyWithFallback() throws Exception {
        Binder callbackBinder = new Binder();
        InvokeCallback sent = () -> callbackBinder;
        DataBuffer data = new DataBuffer();
        data.data.putString("msg", "hello");
        Object[] received = new Object[2];
        Binder remote = new Binder() {
            protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) {
                in.enforceInterface("cn.asus.push.IAIDLInvoke");
                // Reads in the proxy's write order: a 1 flag followed by the buffer's Bundle, then
                // the callback's binder.
                received[0] = in.readInt() == 1 ? in.readBundle(getClass().getClassLoader()).getString("msg") : null;
                received[1] = in.readStrongBinder();
                return true;
            }
        };
        // A binder that is not an InvokeStub gets wrapped in an InvokeProxy around that same
        // binder.
        assertSame(remote, ((InvokeProxy) InvokeStub.asInterface(remote)).asBinder());
        InvokeProxy.defaultImpl = new InvokeStub() {
            public void invoke(DataBuffer dataBuffer, InvokeCallback invokeCallback) {
                buffer = dataBuffer;
                callback = invokeCallback;
            }

            public IBinder asBinder() {
                return this;
            }
        };
        // An InvokeStub passed in comes back as itself, with no proxy.
        assertSame(InvokeProxy.defaultImpl, InvokeStub.asInterface((InvokeStub) InvokeProxy.defaultImpl));
        InvokeStub.asInterface(remote).invoke(data, sent);
        assertEquals("hello", received[0]);
        assertSame(callbackBinder, received[1]);
        // The remote's onTransact returned true, so the default invoker was never called.
        assertNull(buffer);

        // A plain Binder handles no codes, so the transaction fails. The proxy then passes the
        // very same buffer and callback objects to the default invoker.
        InvokeStub.asInterface(new Binder()).invoke(data, sent);
        assertSame(data, buffer);
        assertSame(sent, callback);
    }
}
