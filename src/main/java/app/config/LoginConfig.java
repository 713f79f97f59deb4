/*
 * Holds login constants as interface fields: the country code prefix and the key for third-party
 * login.
 */
package app.config;

/**
 * 登录相关的配置信息
 */
public interface LoginConfig {

    CharSequence countryCode = createCountryCode();

    static CharSequence createCountryCode() {
        return "+86";
    }

    CharSequence tripartiteLoginKey = createTripartiteLoginKey();

    static CharSequence createTripartiteLoginKey() {
        return "login_tripartite";
    }
}
