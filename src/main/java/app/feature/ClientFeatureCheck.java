/*
 * Looks up the client entry stored under an API key in a dispatcher's client map. With no entry,
 * the feature queries report none required, and running the check completes the result source with
 * false.
 */
package app.feature;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public final class ClientFeatureCheck extends FeatureCheck<Boolean> {

    /**
     * Map key shared by all three overridden checks; it is never reassigned.
     */
    private final e2.e<?> apiKey;

    public ClientFeatureCheck(e2.e<?> apiKey, s2.b<Boolean> source) {
        super(4, source);
        this.apiKey = apiKey;
    }

    @Override
    @Nullable
    public final Feature[] getRequiredFeatures(AnimationCallback.DownloadDispatcher<?> animationManager) {
        ClientState registrationWrapper = animationManager.getClientMap().get(this.apiKey);
        if(registrationWrapper == null){
            return null;
        }
        throw null;
    }

    @Override
    public final boolean isFeatureRequired(AnimationCallback.DownloadDispatcher<?> animationManager) {
        ClientState registrationWrapper = animationManager.getClientMap().get(this.apiKey);
        if(registrationWrapper == null){
            return false;
        }
        throw null;
    }

    @Override
    public final void runCheck(AnimationCallback.DownloadDispatcher<?> client) throws RemoteException {
        // Removes the entry rather than just reading it, so a later check with the same key finds
        // it gone.
        ClientState wrapper = client.getClientMap().remove(this.apiKey);
        if(wrapper == null){
            source.d(Boolean.FALSE);
        } else {
            client.release();
            throw null;
        }

    }

    @Override
    public final void onCompleted(@NonNull TaskStatus status, boolean cancel) {
    }
}
