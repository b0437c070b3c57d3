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

    // Always sends transaction code 2 and reads the reply; the code argument is not used.
    protected final void a(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zzd.transact(2, data, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    // Always sends transaction code 1 one-way; the code argument is not used.
    protected final void b(int code, Parcel data) throws RemoteException {
        try {
            this.zzd.transact(1, data, null, 1);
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
