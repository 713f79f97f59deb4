package router;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's entry to ARouter: builds a Postcard for a route path or a yanxishe:// link, looks up
 * the services registered as providers and injects @Autowired fields.
 */
public class Router {

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard build(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public Postcard buildPath(String path) {
        return build(path);
    }

    public Postcard buildUri(Uri uri) {
        return build(uri);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }
}
