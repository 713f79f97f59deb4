// Stands in for a shrunk ARouter name (com.alibaba.android.arouter.launcher.ARouter, minified as
// h0.a_2 in the app's build): f() is getInstance(), a(uri) and b(path) are build(...), j(service)
// is navigation(service).
package h0;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 f() {
        return INSTANCE;
    }

    public Postcard a(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public Postcard b(String path) {
        return ARouter.getInstance().build(path);
    }

    public <T> T j(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
