/*
 * Checks a Binder proxy built on zzd against an in-process Binder. Remote plays the service side
 * and stores the transaction code, flags and string it receives. Proxy writes a string into the
 * parcel it gets from a() and passes it on to a(code, data) or b(code, data). Each test creates a
 * fresh Remote, drives one call through Proxy, and then reads what Remote stored.
 */
package com.google.android.gms.internal.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzdTest {
    private static final String TOKEN = "com.google.android.gms.test.IService";

    /** The remote side: checks the token, records the call, and answers with an exception. */
    private static class Remote extends Binder {
        int code;
        int flags;
        String argument;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.flags = flags;
            // Parcel.enforceInterface throws SecurityException when the parcel does not start with
            // this token, so argument is set only after the token matched.
            data.enforceInterface(TOKEN);
            argument = data.readString();
            // A one-way transaction can arrive without a reply parcel, so the exception is written
            // only when there is a reply to carry it back.
            if (reply != null) {
                reply.writeException(new IllegalStateException("refused"));
            }
            return true;
        }
    }

    /** A caller's proxy, as the SDK's services subclass zzd. */
    private static class Proxy extends zzd {
        Proxy(IBinder remote) {
            super(remote, TOKEN);
        }

        void call(int code, String argument) throws RemoteException {
            Parcel data = a();
            data.writeString(argument);
            a(code, data);
        }

        void send(int code, String argument) throws RemoteException {
            Parcel data = a();
            data.writeString(argument);
            b(code, data);
        }
    }

    @Test
    public void callSendsTokenAndCodeAndRethrowsTheRemoteException() throws RemoteException {
        Remote remote = new Remote();
        try {
            new Proxy(remote).call(7, "hello");
            // Reached only if call returns normally; the test expects the IllegalStateException
            // written into the reply to surface here instead.
            fail("the remote exception was not rethrown");
        } catch (IllegalStateException e) {
            assertEquals("refused", e.getMessage());
        }
        assertEquals(7, remote.code);
        // Flags of 0 mark an ordinary two-way transaction, in contrast to FLAG_ONEWAY in the next
        // test.
        assertEquals(0, remote.flags);
        assertEquals("hello", remote.argument);
    }

    @Test
    public void oneWaySendsTheCodeWithoutReply() throws RemoteException {
        Remote remote = new Remote();
        new Proxy(remote).send(5, "ping");
        assertEquals(5, remote.code);
        assertEquals(IBinder.FLAG_ONEWAY, remote.flags);
        assertEquals("ping", remote.argument);
    }
}
