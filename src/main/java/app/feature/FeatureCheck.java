/*
 * Base of a check run against a connected client. Subclasses say which features the client must
 * offer and whether they are required, then run the check, which may throw RemoteException. They
 * are told the task status on completion and whether it was cancelled.
 */
package app.feature;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

/**
 * A check run against a connected client, of one type; its outcome goes to {@link #source}.
 */
public abstract class FeatureCheck<T> {

    /**
     * The type and source are fixed when the check is built.
     */
    protected final int type;
    protected final s2.b<T> source;

    protected FeatureCheck(int type, s2.b<T> source) {
        this.type = type;
        this.source = source;
    }

    @Nullable
    public abstract Feature[] getRequiredFeatures(AnimationCallback.DownloadDispatcher<?> client);

    public abstract boolean isFeatureRequired(AnimationCallback.DownloadDispatcher<?> client);

    public abstract void runCheck(AnimationCallback.DownloadDispatcher<?> client) throws RemoteException;

    public abstract void onCompleted(@NonNull TaskStatus status, boolean cancel);
}
