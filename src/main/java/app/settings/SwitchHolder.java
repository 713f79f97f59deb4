/*
 * Lazily created single instance that holds one on/off flag, set from a checked state.
 */
package app.settings;

public class SwitchHolder {
    private static SwitchHolder instance;
    private boolean enabled;

    public static SwitchHolder getInstance() {
        if (instance == null) {
            instance = new SwitchHolder();
        }
        return instance;
    }

    public void setEnabled(boolean isChecked) {
        enabled = isChecked;
    }
}
