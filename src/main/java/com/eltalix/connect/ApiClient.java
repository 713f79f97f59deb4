package com.eltalix.connect;

/**
 * The service locator under the name some older screens use ({@code ApiClient.getInstance().create}).
 */
public final class ApiClient extends ServiceLocator {

    private ApiClient() {
    }
}
