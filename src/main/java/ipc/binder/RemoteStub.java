package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Helps with subclasses of {@link android.os.IInterface}.
 *
 * See: {@link android.os.Binder}
 */
public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // Lets queryLocalInterface return this object to same-process callers that ask for this
        // descriptor.
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled;
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // Codes above the user range belong to the framework; let Binder handle them.
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Verify that the interface token appears as expected.
            // If it is not, then the remote caller is not allowed to proceed.
            data.enforceInterface(getInterfaceDescriptor());
            // User-range codes are never handled here, so they always reach onCustomTransact once
            // the token matches.
            handled = false;
        }

        if (handled) {
            return true;
        } else {
            // Framework codes that Binder does not handle also end up here, without a token check.
            return onCustomTransact(code, data, reply, flags);
        }
    }

    /**
     * Called by {@link #onTransact} to run custom transactions.
     * Override this to handle your interface's transactions.
     *
     * See: {@link Binder#onTransact}
     */
    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Returning false reports the code as not handled.
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
