/*
 * Initializes the router with the application, and turns on its debug logging first when
 * Config.IS_SHOW_LOG is set.
 */
package app.init;

import android.app.Application;

import app.router.Router;

import com.eltalix.debug.Config;

public class AppBootstrap {

    public static void init(Application context){
        if (Config.IS_SHOW_LOG) {
            Router.enableDebugLog();
        }
        Router.init(context);
    }
}
