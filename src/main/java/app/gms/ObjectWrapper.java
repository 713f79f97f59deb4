/*
 * Declares a Binder interface keyed by a fixed descriptor string, with a stub and a proxy built on
 * RemoteStub and RemoteProxy.
 */
package app.gms;

import android.os.IBinder;
import android.os.IInterface;

import ipc.binder.RemoteProxy;
import ipc.binder.RemoteStub;

public interface ObjectWrapper extends IInterface{
	class ObjectWrapperStub extends RemoteStub implements ObjectWrapper {
		public ObjectWrapperStub() {
			super("com.google.android.gms.dynamic.IObjectWrapper");
		}

		/**
		 * Returns null for a null binder, the local object when the binder lives in this process
		 * and implements ObjectWrapper, and otherwise a proxy; both sides must use the same
		 * descriptor.
		 */
		public static ObjectWrapper asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
			if (queryLocalInterface instanceof ObjectWrapper) {
				return (ObjectWrapper) queryLocalInterface;
			}
			return new ObjectWrapperProxy(iBinder);
		}

		public static final class ObjectWrapperProxy extends RemoteProxy implements ObjectWrapper {
			ObjectWrapperProxy(IBinder iBinder) {
				super(iBinder,"com.google.android.gms.dynamic.IObjectWrapper");
			}
		}

	}

}
