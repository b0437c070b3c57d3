/*
 * Wraps a remote binder for its subclasses. A subclass gets a parcel from a() with the interface
 * token already written, adds its arguments, then sends it with a(int, Parcel) to wait for a reply
 * or with b to send it one-way. Both send methods recycle the data parcel in finally, so callers
 * must not touch it after sending.
 */
package com.google.android.gms.internal.gcm;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzd implements IInterface {
    private final IBinder remote;
    private final String interfaceToken;

    protected zzd(IBinder remote, String interfaceToken) {
        this.remote = remote;
        this.interfaceToken = interfaceToken;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    // Sends the transaction code and reads the reply.
    protected final void a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the finally block recycles it.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // Sends the transaction code one-way, without a reply.
    protected final void b(int code, Parcel data) throws RemoteException {
        try {
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    protected final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.interfaceToken);
        return data;
    }
}
