/*
 * Builds a +1 button View by asking the Google Play services remote creator to make it, and falls
 * back to a local PlusOneDummyView when that fails. createView wraps the Context, calls
 * createButton through IPlusOneButtonCreator and unwraps the returned ObjectWrapper into a View.
 * getRemoteCreator supplies that interface from the service binder.
 */
package app.plusone;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import com.google.android.gms.dynamic.RemoteCreator;
import com.google.android.gms.plus.PlusOneDummyView;

import app.gms.ObjectWrapper;
import app.gms.ObjectWrapperUtils;

public final class PlusOneButtonCreator extends RemoteCreator{

    /**
     * The class name is the implementation RemoteCreator loads from the services package.
     */
    private PlusOneButtonCreator() {
        super("com.google.android.gms.plus.plusone.PlusOneButtonCreatorImpl");
    }

    /**
     * Returns the in-process implementation when the binder has one for this descriptor, otherwise
     * a proxy that marshals every call over the binder.
     */
    @Override
    protected final Object getRemoteCreator(IBinder binder) {

        if (binder == null){
            return null;
        }

        IInterface inter = binder.queryLocalInterface("com.google.android.gms.plus.internal.IPlusOneButtonCreator");
        if (inter instanceof IPlusOneButtonCreator){
            return (IPlusOneButtonCreator)inter;
        }

        return new PlusOneButtonCreatorProxy(binder);
    }

    private static final PlusOneButtonCreator creator = new PlusOneButtonCreator();

    public static View createView(Context context, int size, int annotation, String url, int requestCode){

        View view;

        try{

            // A null url is turned into an exception so it takes the same fallback path as a
            // remote failure.
            if (url == null){
                throw new NullPointerException();
            }

            IPlusOneButtonCreator buttonCreator = (IPlusOneButtonCreator) creator.getRemoteCreatorInstance(context);
            ObjectWrapper contextWrapper = ObjectWrapperUtils.wrap(context);
            ObjectWrapper buttonWrapper = buttonCreator.createButton(contextWrapper,size,annotation,url,requestCode);

            view = (View) ObjectWrapperUtils.unwrap(buttonWrapper);

        }catch (Exception e){
            view = new PlusOneDummyView(context, size);
        }

        return view;
    }
}
