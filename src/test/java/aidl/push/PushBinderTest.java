package aidl.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

    @After
    public void clearDefault() {
        InvokeProxy.defaultImpl = null;
    }

    @Test
    public void asInterfaceGivesTheLocalObjectElseAProxy() {
        InvokeStub local = new InvokeStub() {
            @Override
            public void invoke(DataBuffer dataBuffer, InvokeCallback invokeCallback) {
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        assertSame(local, InvokeStub.asInterface(local));
        Binder remote = new Binder();
        PushInvoker proxy = InvokeStub.asInterface(remote);
        assertTrue(proxy instanceof InvokeProxy);
        assertSame(remote, proxy.asBinder());
        assertNull(InvokeStub.asInterface(null));
    }

    @Test
    public void proxyWritesTokenBufferAndCallbackElseFallsBackToTheDefault() throws Exception {
        Binder callbackBinder = new Binder();
        InvokeCallback callback = () -> callbackBinder;
        DataBuffer buffer = new DataBuffer();
        buffer.data.putString("msg", "hello");

        Object[] received = new Object[2];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("cn.asus.push.IAIDLInvoke");
                received[0] = data.readInt() == 1 ? data.readBundle(getClass().getClassLoader()).getString("msg") : null;
                received[1] = data.readStrongBinder();
                return true;
            }
        };
        InvokeProxy.defaultImpl = new RecordingInvoker();
        InvokeStub.asInterface(remote).invoke(buffer, callback);
        assertEquals("hello", received[0]);
        assertSame(callbackBinder, received[1]);
        assertNull("handled remotely, so the default is not called", ((RecordingInvoker) InvokeProxy.defaultImpl).buffer);

        // A binder that does not handle the call: the default implementation gets it.
        RecordingInvoker fallback = new RecordingInvoker();
        InvokeProxy.defaultImpl = fallback;
        InvokeStub.asInterface(new Binder()).invoke(buffer, callback);
        assertSame(buffer, fallback.buffer);
        assertSame(callback, fallback.callback);
    }

    static class RecordingInvoker implements PushInvoker {
        DataBuffer buffer;
        InvokeCallback callback;

        @Override
        public void invoke(DataBuffer dataBuffer, InvokeCallback invokeCallback) {
            buffer = dataBuffer;
            callback = invokeCallback;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
