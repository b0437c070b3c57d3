package com.google.android.gms.internal.gcm;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy whose request parcels from a() always begin with the interface token given at
 * construction.
 */
public class zzd implements IInterface {
    private final IBinder zzd;
    private final String zze_2;

    protected zzd(IBinder iBinder, String enterInterfaceToken) {
        this.zzd = iBinder;
        this.zze_2 = enterInterfaceToken;
    }

    @Override
    public IBinder asBinder() {
        return this.zzd;
    }

    // Sends the transaction code and reads the reply.
    protected final void a(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zzd.transact(code, data, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    // Sends the transaction code one-way, without a reply.
    protected final void b(int code, Parcel data) throws RemoteException {
        try {
            this.zzd.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * Pass the result to a(int, Parcel) or b(int, Parcel), which recycle it. The token must be
     * written first because the receiver reads it before the arguments.
     */
    protected final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.zze_2);
        return data;
    }
}
