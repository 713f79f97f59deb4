package com.eltalix.connect;

/**
 * The older screens' locator of Retrofit services: each service comes from the app's one
 * Retrofit instance in {@link HttpRestManager}. {@link ServiceFactory}, {@link ApiFactory} and
 * {@link ApiClient} are the same locator under the names other screens use.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    protected ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return HttpRestManager.getInstance().createService(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    public <T> T get(Class<T> service) {
        return create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }
}
