package com.didichuxing.doraemonkit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DoKit, the on-device debugging panel (shrunk names as the app calls them): b
 * installs the panel with its tool entries, d shows it, a hides it, c tells whether it shows.
 * Nothing is drawn here.
 */
public class DoraemonKit {

    private static final List<AbstractKit> kits = new ArrayList<>();
    private static Application application;
    private static boolean showing;

    public static void b(Application app, List<AbstractKit> customKits) {
        application = app;
        kits.clear();
        kits.addAll(customKits);
        showing = true;
    }

    public static boolean c() {
        return showing;
    }

    public static void d() {
        showing = application != null;
    }

    public static void a() {
        showing = false;
    }
}
