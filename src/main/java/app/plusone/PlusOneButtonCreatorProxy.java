/*
 * Client-side binder proxy for IPlusOneButtonCreator: createButton writes its arguments into a
 * request parcel, runs transaction 1 and wraps the returned binder as an ObjectWrapper.
 */
package app.plusone;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.gms.ObjectWrapper;
import binder.BaseProxy;
import binder.BinderUtils;

public final class PlusOneButtonCreatorProxy extends BaseProxy implements IPlusOneButtonCreator {

    PlusOneButtonCreatorProxy(IBinder binder) {
       super(binder, "com.google.android.gms.plus.internal.IPlusOneButtonCreator");
    }

    @Override
    public final ObjectWrapper createButton(ObjectWrapper wrapper, int size, int annotation, String url, int requestCode) throws RemoteException {

        Parcel data = obtainRequestParcel();
        // Write order must match the remote side's read order: context wrapper, size, annotation,
        // url, requestCode; reordering corrupts the call.
        BinderUtils.writeInterfaceToParcel(data, wrapper);
        data.writeInt(size);
        data.writeInt(annotation);
        data.writeString(url);
        data.writeInt(requestCode);
        Parcel reply = transactAndRead(1, data);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read.
        reply.recycle();
        return result;
    }

}
