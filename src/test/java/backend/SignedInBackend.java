package backend;

import com.eltalix.yanxishe.modules.main.MainScreen;

import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

/**
 * A test's backend stand-in: started and connected before each test, with the app started and the
 * test user signed in; stopped after it (after the test's own @After).
 */
public final class SignedInBackend extends ExternalResource {
    private final Class<?> testClass;
    private BackendServer server;

    public SignedInBackend(Class<?> testClass) {
        this.testClass = testClass;
    }

    /** The running server (its issued codes: {@link BackendServer#lastCode}). */
    public BackendServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
        Device.connect(server);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(testClass);
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        server.stop();
    }
}
