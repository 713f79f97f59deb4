/*
 * Holds the Android Application passed at construction inside a BaseComponent subclass.
 */
package app.wrapper;

import android.app.Application;

import app.component.BaseComponent;

public class AppWrapper extends BaseComponent {
    private Application application;

    public AppWrapper(Application application) {
        this.application = application;
    }
}
