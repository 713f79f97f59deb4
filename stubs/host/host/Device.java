package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import backend.BackendServer;
import com.eltalix.debug.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Stand-in for the device's network side: Wi-Fi is up (in place of Robolectric's default mobile
 * network) and the app's own host setting (the debug
 * "core" environment of {@link Config}) points every API host at the backend stand-in.
 */
public final class Device {

    private Device() {
    }

    public static void connect(BackendServer backend) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("setting-enable", true)
                .putBoolean("setting-apicore", true)
                .putString("setting-apicore-url", backend.baseUrl())
                .commit();
        Config.changeGlobleCofigInCache();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
