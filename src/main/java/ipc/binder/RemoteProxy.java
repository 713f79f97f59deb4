package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Helps with subclasses of {@link android.os.IInterface}.
 *
 * See: {@link android.os.Binder}
 */
public class RemoteProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    /**
     * The descriptor must equal the stub's descriptor, because every request carries it as the
     * interface token that the stub checks.
     */
    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Obtain a parcel for sending the request.
     * The parcel is populated with the interface token.
     *
     * The parcel should be {@link Parcel#recycle}ed when finished.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        // The token must be written first, since the stub's enforceInterface reads it before any
        // argument.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the transaction to the remote stub.
     * The request parcel is always recycled; the reply parcel is recycled
     * if a runtime exception is thrown.
     *
     * The caller is responsible for recycling the returned reply parcel.
     */
    protected final Parcel sendTransaction(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a synchronous call that blocks until the reply is filled.
            remote.transact(code, data, reply, 0);
            // readException rethrows an exception written by the remote side, so it surfaces here
            // before the reply is returned.
            reply.readException();
        } catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            // The request is recycled on every path, so callers must not use it after this call.
            data.recycle();
        }
        return reply;
    }
}
