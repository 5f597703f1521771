/*
 * A remote interface whose one call hands a DataBuffer and an InvokeCallback binder to the push
 * service.
 */
package aidl.push;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * The push service's invoke interface ("cn.asus.push.IAIDLInvoke").
 */
public interface PushInvoker extends IInterface {
    void invoke(DataBuffer dataBuffer, InvokeCallback invokeCallback) throws RemoteException;
}
