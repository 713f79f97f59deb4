package com.eltalix.connect;

/**
 * The service locator under the name some older screens use ({@code ServiceFactory.getInstance().create}).
 */
public final class ServiceFactory extends ServiceLocator {

    private ServiceFactory() {
    }
}
