/*
 * Static helper that writes an IInterface into a Parcel as its binder; a null interface writes a
 * null binder.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BinderUtils {
    private static final ClassLoader classLoader = BinderUtils.class.getClassLoader();

    private BinderUtils() {
    }

    public static void writeInterfaceToParcel(Parcel dest, IInterface interF) {
        IBinder binder = interF == null ? null : interF.asBinder();
        dest.writeStrongBinder(binder);
    }

}
