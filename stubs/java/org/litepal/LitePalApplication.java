// Stands in for LitePal (org.litepal): LitePalApplication, an Application that hands itself to LitePal.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
    public LitePalApplication() {
        LitePal.initialize(this);
    }
}
