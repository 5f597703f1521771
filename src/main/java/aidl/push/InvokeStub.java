/*
 * Base for the receiving side of the interface. The constructor registers the object as its own
 * local interface under the token, so asInterface returns it directly within one process and
 * otherwise wraps the binder in an InvokeProxy.
 */
package aidl.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class InvokeStub extends Binder implements PushInvoker {
    public InvokeStub() {
        attachInterface(this, "cn.asus.push.IAIDLInvoke");
    }

    public static PushInvoker getDefaultImpl() {
        return InvokeProxy.defaultImpl;
    }

    public static PushInvoker asInterface(IBinder b) {
        // A null binder yields null rather than a proxy.
        if (b == null) {
            return null;
        }
        IInterface iin = b.queryLocalInterface("cn.asus.push.IAIDLInvoke");
        return iin != null && (iin instanceof PushInvoker) ? (PushInvoker) iin : new InvokeProxy(b);
    }

}
