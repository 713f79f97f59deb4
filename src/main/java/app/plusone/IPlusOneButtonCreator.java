/*
 * Binder interface whose createButton turns a wrapped context, size, annotation, url and
 * requestCode into a wrapped +1 button.
 */
package app.plusone;

import android.os.IInterface;
import android.os.RemoteException;

import app.gms.ObjectWrapper;

public interface IPlusOneButtonCreator extends IInterface{

    ObjectWrapper createButton(ObjectWrapper wrapper, int size, int annotation, String url, int requestCode) throws RemoteException;
}
