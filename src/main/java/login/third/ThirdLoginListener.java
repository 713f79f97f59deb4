/*
 * Callbacks for a third-party login, each tagged with its THIRD_LOGIN type: start, cancel, success
 * with a string map of user data, or failure with an error.
 */
package login.third;

import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;

import java.util.Map;

public interface ThirdLoginListener {
    /**
     * 登录开始回调
     */
    void onLoginStart(THIRD_LOGIN type);

    /**
     * 登录取消
     */
    void onLoginCancel(THIRD_LOGIN type, int code);

    /**
     * 登录获取用户信息成功
     */
    void onLoginSuccess(THIRD_LOGIN type, int code, Map<String, String> data);

    /**
     * 登录出错
     */
    void onLoginFailed(THIRD_LOGIN type, int code, Throwable e);
}
