package com.eltalix.connect;

/**
 * The service locator under the name some older screens use ({@code ApiFactory.getInstance().create}).
 */
public final class ApiFactory extends ServiceLocator {

    private ApiFactory() {
    }
}
