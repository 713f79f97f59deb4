/*
 * Process-wide holder for the current display mode, loaded from AppPrefs when the singleton is
 * first created. setMode persists the new mode and notifies registered listeners. clearMode and
 * reloadMode change the value without notifying anyone.
 */
package app.mode;

import android.util.Log;

import java.util.ArrayList;

import app.settings2.AppPrefs;

public class HDModeSwitchManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private volatile static HDModeSwitchManager instance;
    private ArrayList<ModeChangeListener> listeners = new ArrayList<>();
    // 当前模式
    private int mode = AppPrefs.getInstance().getSpMode();

    private HDModeSwitchManager() {
    }

    public static HDModeSwitchManager getInstance() {
        if (instance == null) {
            synchronized (HDModeSwitchManager.class) {
                if (instance == null) {
                    instance = new HDModeSwitchManager();
                }
            }
        }
        return instance;
    }

    public int getMode() {
        Log.d("HDModeSwitchManager", "getCurrentMode() returned: " + mode);
        return mode;
    }

    public boolean isModeTwo() {
        return mode == 2;
    }

    /**
     * Iterates from the end so a listener that removes itself during its callback does not shift
     * an unvisited listener out of reach. Listeners therefore run in reverse registration order.
     */
    public void notifyModeChanged(int newMode) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onModeChanged(newMode);
        }
    }

    /**
     * Re-reads the persisted mode without notifying listeners, so observers are not told of the
     * new value.
     */
    public void reloadMode() {
        mode = AppPrefs.getInstance().getSpMode();
    }

    public void addListener(ModeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Stores -1 both in memory and in prefs but sends no notification, and -1 is a value setMode
     * itself would never accept.
     */
    public void clearMode() {
        mode = -1;
        AppPrefs.getInstance().setSpMode(-1);
    }

    /**
     * A repeat of the current mode is a no-op. Any value other than 1 or 2 is silently dropped:
     * nothing is stored and no listener is called.
     */
    public void setMode(int newMode) {
        if (mode == newMode) {
            return;
        }
        // 只接受模式 1 和 2
        if (newMode == 2 || newMode == 1) {
            mode = newMode;
            AppPrefs.getInstance().setSpMode(newMode);
            notifyModeChanged(newMode);
        }
    }

    public void removeListener(ModeChangeListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface ModeChangeListener {

        /**
         * 模式切换
         */
        void onModeChanged(int newMode);
    }
}
