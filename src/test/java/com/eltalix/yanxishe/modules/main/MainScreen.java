package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.eltalix.yanxishe.application.RealApplication;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account2.LoginPasswordActivity;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.modules.usercenter.UserCenterFragment;
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuItem;
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuNetData;
import com.eltalix.yanxishe.modules.usercenter.viewmodel.UserViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.eltalix.astonmartin.ClickUtils;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import account.AccountManager;
import app.http.HttpRestManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import router.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reaches the main screen the way a user does: signs in on the password login screen, which sends
 * the user to /home/default, and opens the screen the router started.
 */
public final class MainScreen {

    private static final Set<Class<?>> STARTED = new HashSet<>();
    private static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    private MainScreen() {
    }

    /** Runs the app's Application start (RealApplication) once for a test class. */
    public static void startApplication(Class<?> testClass) {
        // Robolectric's clock starts again each test, but the repeated-tap guard's last tap time is
        // app-wide: a later tap of an earlier test would make this test's first tap look like a repeat.
        // It is set to a second before this test's clock.
        try {
            Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, System.currentTimeMillis() - 1000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (STARTED.add(testClass)) {
            Application app = RuntimeEnvironment.getApplication();
            RealApplication real = new RealApplication(app);
            real.attachBaseContext(app);
            real.onCreate();
        }
    }

    /**
     * Signs in at the server the app is pointed at (the password as its MD5, as the login screens send it) and hands
     * the answer to the app as its login screens do; returns the server's data.
     */
    public static JsonObject signInByServer(String phone, String password) throws Exception {
        Request request = new Request.Builder().url(coreUrl() + "/login")
                .post(new FormBody.Builder().add("phone", phone).add("passwd", md5(password)).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        User user = new Gson().fromJson(data, User.class);
        AccountManager.getInstance().login(user);
        HttpRestManager.getInstance().onUserLogin(user);
        return data;
    }

    /** Registers a new phone at the server with the code the server issues it, then signs in as {@link #signInByServer}. */
    public static JsonObject registerByServer(BackendServer backend, String phone, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(coreUrl() + "/get_identify_code?phone=" + phone).build()).execute().close();
        client.newCall(new Request.Builder().url(coreUrl() + "/regist").post(new FormBody.Builder().add("phone", phone)
                .add("identify_code", backend.lastCode(phone)).add("passwd", md5(password)).build()).build()).execute().close();
        return signInByServer(phone, password);
    }

    private static String md5(String password) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))));
    }

    /** The server the app is pointed at (its "core" setting). */
    private static String coreUrl() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("setting-apicore-url", null);
    }

    /** The file a server serves at the address. */
    public static byte[] served(String address) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().body().bytes();
    }

    public static MainActivity signInAndOpen(String phone, String password) throws Exception {
        ActivityController<LoginPasswordActivity> controller = Robolectric.buildActivity(LoginPasswordActivity.class).setup();
        Activity login = controller.get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        // A login screen left alive keeps its window: a layout pass it schedules would run after the test.
        controller.destroy();
        return open(next);
    }

    /** Creates the Activity an intent names, which must be the main screen. */
    public static MainActivity open(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        OPENED.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The link of the PERSONAL tab's menu item (the menu panel's rows) with that title, as the server sends the menu. */
    public static String menuLink(String title) throws Exception {
        UserViewModel menu = new UserViewModel();
        menu.getMenuList();
        return await(() -> {
            UserMenuNetData data = menu.getMenuFlow().getValue();
            if (data != null) {
                for (List<UserMenuItem> row : data.getMenu_list()) {
                    for (UserMenuItem item : row) {
                        if (title.equals(item.getTitle())) {
                            return item.getPage_url();
                        }
                    }
                }
            }
            return null;
        });
    }

    /** Follows a route from a plain screen, as the app's links do, and creates the screen the router started. */
    public static <T extends Activity> ActivityController<T> route(Postcard route, Class<T> screen) throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        route.navigation(host);
        Intent started = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** The settings screen, by the route of the PERSONAL tab's gear (/mine/setting). */
    public static SettingActivity settings() throws Exception {
        return route(Router.getInstance().build("/mine/setting"), SettingActivity.class).get();
    }

    /** Creates the screen that the tapped entry of a screen started, which must be the one named. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent started = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Destroys the main screens opened so far: one left alive stays a listener of the app-wide mode switch and
     * rebuilds its tabs when a later test changes the mode.
     */
    public static void closeAll() {
        for (ActivityController<MainActivity> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        OPENED.clear();
    }

    /** Starts a backend for one test, points the app at it signed out, with Rx's io work on the test's thread. */
    public static BackendServer startBackend() {
        BackendServer backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return backend;
    }

    /** Undoes {@link #startBackend}: closes the main screens, resets Rx and stops the backend. */
    public static void stopBackend(BackendServer backend) {
        closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    /** The fragment of a bottom tab if it is the one shown. */
    public static Fragment shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden() ? fragment : null;
    }

    /** Taps the main screen's PERSONAL tab and returns its page. */
    public static UserCenterFragment personalTab(MainActivity main) {
        HDHomeTabLayout tabs = main.findViewById(com.eltalix.yanxishe.R.id.tl_home);
        tabs.getItemView(2).performClick();
        ShadowLooper.idleMainLooper();
        return (UserCenterFragment) shown(main, "PERSONAL_TAG");
    }

    /** Taps the HOME tab's sub-tab at the index and returns its page once it has its view. */
    public static <T extends Fragment> T homeSubTab(MainActivity main, int index, Class<T> page) throws Exception {
        Fragment home = shown(main, "HOME_TAG");
        com.ogaclejapan.smarttablayout.SmartTabLayout homeTabs =
                home.getView().findViewById(com.eltalix.yanxishe.course.R.id.tabs_navegation);
        await(() -> homeTabs.getTabAt(index)).performClick();
        return await(() -> {
            for (Fragment shownPage : home.getChildFragmentManager().getFragments()) {
                if (page.isInstance(shownPage) && shownPage.getView() != null) {
                    return page.cast(shownPage);
                }
            }
            return null;
        });
    }

    /**
     * Taps the HOME feed's course card of that title, scrolling the feed down to it as a user does (the feed
     * loads its next page at the end), and returns the intent of the page of that class it started.
     */
    public static Intent tapHomeCourse(MainActivity main, String title, Class<?> page) throws Exception {
        androidx.recyclerview.widget.RecyclerView feed = await(() -> shown(main, "HOME_TAG")).getView()
                .findViewById(com.eltalix.yanxishe.course.R.id.recyclerview_list);
        View card = null;
        for (int i = 0; i < 200 && card == null; i++) {
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < feed.getChildCount() && card == null; j++) {
                View child = feed.getChildAt(j);
                card = child.hasOnClickListeners() && texts(child).contains(title) ? child : null;
            }
            if (card == null) {
                feed.scrollBy(0, feed.getHeight() / 2);
                Thread.sleep(20);
            }
        }
        if (card == null) {
            throw new AssertionError("no card " + title + " in the HOME feed");
        }
        card.performClick();
        return await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && page.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }

    /** Creates the page the HOME feed's course card of that title opens (see {@link #tapHomeCourse}). */
    public static <T extends Activity> ActivityController<T> openHomeCourse(MainActivity main, String title, Class<T> page)
            throws Exception {
        return Robolectric.buildActivity(page, tapHomeCourse(main, title, page)).setup();
    }

    /** Runs the main looper until the value shows up (routes and requests finish on other threads). */
    public static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing arrived");
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
    }

    /** The visible text view under the view that shows exactly the text, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until done (at most about fifteen seconds: the stand-ins answer on their own threads, slow on a loaded machine), then once more. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
