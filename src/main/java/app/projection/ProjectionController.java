package app.projection;

import app.callback.DataCallback;
import app.device.selection.DeviceSelectionHolder;
import app.dlna.DeviceHolder;

/**
 * Sends the transport actions (play, pause, stop, seek, volume) to the selected device through
 * the UPnP control point. As HDClingProjectManager reads a callback, an action the device took is
 * reported through onFailed and one it could not take (no device or no service) through onLoaded.
 */
public class ProjectionController {

    public interface ProgressListener {
        void onProgress(long current, long max);
    }

    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void reset() {
    }

    public void play(String url, DataCallback<Object> callback) {
        if (run("SetAVTransportURI", url, null)) {
            run("Play", "1", callback);
        } else if (callback != null) {
            callback.onLoaded(() -> null);
        }
    }

    public void pause(DataCallback<Object> callback) {
        run("Pause", "1", callback);
    }

    public void resume(DataCallback<Object> callback) {
        run("Play", "1", callback);
    }

    public void stop(DataCallback<Object> callback) {
        run("Stop", "1", callback);
    }

    public void seek(int positionMs, DataCallback<Object> callback) {
        run("Seek", String.valueOf(positionMs), callback);
    }

    public void setVolume(int volume, DataCallback<Object> callback) {
        run("SetVolume", String.valueOf(volume), callback);
    }

    public void release() {
        progressListener = null;
    }

    private boolean run(String action, String value, DataCallback<Object> callback) {
        DeviceSelectionHolder holder = DeviceSelectionHolder.getInstance();
        Object selected = holder.getSelectedDevice();
        boolean done = selected instanceof DeviceHolder && holder.getUpnpService() != null
                && holder.getUpnpService().getControlPoint().execute(((DeviceHolder) selected).getDevice(), action, value);
        if (callback != null) {
            if (done) {
                callback.onFailed(() -> value);
            } else {
                callback.onLoaded(() -> null);
            }
        }
        return done;
    }
}
