package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonObject;

/**
 * Login by code and by password, registration, password reset, the user's own info and bound
 * third-party accounts (ILoginApiService, app.account.UserApi/AccountApi, IUserApiService, CoinApi). Users are the
 * data set's users.json plus those who registered; a code is issued per phone and checked.
 */
final class AccountEndpoints {

    /** error_no that LoginPasswordActivity reads as "phone not registered". */
    static final int UNREGISTERED = -2;
    static final int FAILED = 1;
    /** A refresh token whose session has ended: the app's token refresh declares the session invalid. */
    static final int SESSION_ENDED = -1400;

    static void register(Routes r) {
        r.get("/get_identify_code", AccountEndpoints::issueCode);
        r.post("/check_identify_code", AccountEndpoints::checkCode);
        r.post("/identify_code_login", AccountEndpoints::loginByCode);
        r.post("/login", AccountEndpoints::loginByPassword);
        r.post("/regist", AccountEndpoints::registerUser);
        r.post("/set_passwd", AccountEndpoints::setPassword);
        r.get("/get_user_info", AccountEndpoints::userInfo);
        r.get("/user/base_user_info", call -> Store.publicUser(call.requireUser()));
        r.get("/app/user_country_list", call -> call.store.object("country_list"));
        r.get("/app/user_city_list", call -> call.store.object("user_cities"));
        r.get("/app/get_multi_industry_info", call -> call.store.object("industries"));
        r.get("/account/bind_info", AccountEndpoints::bindInfo);
        r.post("/modify_user_info", AccountEndpoints::modifyUserInfo);
        r.post("/logout", AccountEndpoints::logout);
        r.post("/bind_phone", AccountEndpoints::bindPhone);
        r.post("/refresh", AccountEndpoints::refresh);
    }

    /** Binds the code-checked phone (BindVIP) to the signed-in user, answered as a login; a phone another account holds is refused. */
    private static Object bindPhone(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String phone = verifyCode(call);
        JsonObject holder = call.store.findBy("users", "phone", phone);
        if (holder != null && holder != user) {
            throw new ApiError(FAILED, "该手机号已绑定其他账号");
        }
        user.addProperty("phone", phone);
        call.store.useCode(phone);
        return call.store.signIn(user, call.header("imei"));
    }

    /**
     * A new access token for the session of the refresh token the app sends when a call was answered
     * with the token-expired header; a session that a sign-in on another device ended is refused (-1400).
     */
    private static Object refresh(Call call) throws ApiError {
        String refreshToken = call.param("refresh_token");
        String accessToken = call.store.refresh(refreshToken);
        if (accessToken == null) {
            throw new ApiError(SESSION_ENDED, call.store.isReplaced(refreshToken) ? "您的账号已在其他设备登录，请重新登录" : "登录已失效，请重新登录");
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", accessToken);
        return token;
    }

    /** Ends the session the app names (LogoutData's sid, else the request's Sid header). */
    private static Object logout(Call call) {
        String sid = call.param("sid");
        call.store.signOut(sid != null ? sid : call.header("Sid"));
        return new JsonObject();
    }

    /** The profile fields the app sends (PersonalSet) replace the signed-in user's; a field not sent stays. */
    private static Object modifyUserInfo(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        for (String field : new String[] {"name", "industry", "industry_level_2", "position", "company", "bio", "email",
                "head_img", "weixin", "prov_name", "city_name", "work_time", "position_customize"}) {
            String value = call.param(field);
            if (value != null) {
                user.addProperty(field, value);
            }
        }
        if (call.param("name") != null) {
            // The profile's name is the nickname the other answers show.
            user.addProperty("nickname", call.param("name"));
        }
        return new JsonObject();
    }

    /** Which third-party accounts (wx_name, qq_name in users.json) the signed-in user has bound. */
    private static Object bindInfo(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject answer = new JsonObject();
        answer.addProperty("is_bind_weixin", user.has("wx_name") ? 1 : 0);
        answer.addProperty("is_bind_qq", user.has("qq_name") ? 1 : 0);
        answer.add("wx_name", user.get("wx_name"));
        answer.add("qq_name", user.get("qq_name"));
        return answer;
    }

    private static Object issueCode(Call call) throws ApiError {
        String phone = required(call, "phone", "请输入手机号");
        String code = call.store.issueCode(phone);
        System.out.println("backend stand-in: code " + code + " issued for " + phone);
        JsonObject answer = new JsonObject();
        // Only a login code tells of a new phone (the app registers it); binding or changing a phone keeps its account.
        boolean login = call.param("type") == null || "login".equals(call.param("type"));
        answer.addProperty("is_new_phone", login && call.store.findBy("users", "phone", Store.plainPhone(phone)) == null ? 1 : 0);
        answer.addProperty("if_need_slice", 0);
        return answer;
    }

    private static Object checkCode(Call call) throws ApiError {
        verifyCode(call);
        return new JsonObject();
    }

    private static Object loginByCode(Call call) throws ApiError {
        String phone = verifyCode(call);
        JsonObject user = call.store.findBy("users", "phone", phone);
        if (user == null) {
            user = newUser(call, phone);
        }
        call.store.useCode(phone);
        return call.store.signIn(user, call.header("imei"));
    }

    private static Object loginByPassword(Call call) throws ApiError {
        String phone = Store.plainPhone(required(call, "phone", "请输入手机号"));
        JsonObject user = call.store.findBy("users", "phone", phone);
        if (user == null) {
            throw new ApiError(UNREGISTERED, "该手机号未注册");
        }
        String passwd = call.param("passwd");
        String stored = user.has("password_md5") ? user.get("password_md5").getAsString()
                : user.has("password") ? Store.md5(user.get("password").getAsString()) : null;
        if (stored == null || !stored.equalsIgnoreCase(passwd)) {
            throw new ApiError(FAILED, "手机号或密码错误");
        }
        return call.store.signIn(user, call.header("imei"));
    }

    private static Object registerUser(Call call) throws ApiError {
        String phone = verifyCode(call);
        if (call.store.findBy("users", "phone", phone) != null) {
            throw new ApiError(FAILED, "该手机号已注册");
        }
        JsonObject user = newUser(call, phone);
        call.store.useCode(phone);
        return call.store.signIn(user, call.header("imei"));
    }

    private static Object setPassword(Call call) throws ApiError {
        String phone = verifyCode(call);
        JsonObject user = call.store.findBy("users", "phone", phone);
        if (user == null) {
            throw new ApiError(UNREGISTERED, "该手机号未注册");
        }
        user.addProperty("password_md5", required(call, "passwd", "请输入密码"));
        user.remove("password");
        call.store.useCode(phone);
        return new JsonObject();
    }

    private static Object userInfo(Call call) throws ApiError {
        String uid = call.param("uid");
        JsonObject user = uid == null || uid.isEmpty() ? call.requireUser() : call.store.findBy("users", "uid", uid);
        if (user == null) {
            throw new ApiError(FAILED, "用户不存在");
        }
        return Store.publicUser(user);
    }

    /** Checks the code the app sent (identify_code, or auth_code) against the phone's last one. */
    private static String verifyCode(Call call) throws ApiError {
        String phone = Store.plainPhone(required(call, "phone", "请输入手机号"));
        String code = call.param("identify_code") != null ? call.param("identify_code") : call.param("auth_code");
        if (!call.store.codeMatches(phone, code)) {
            throw new ApiError(FAILED, "验证码错误");
        }
        return phone;
    }

    private static JsonObject newUser(Call call, String phone) {
        JsonObject user = new JsonObject();
        String uid = call.store.newId();
        user.addProperty("uid", uid);
        user.addProperty("phone", phone);
        // Each user has the Easemob account the app signs in to customer service with.
        user.addProperty("easemob_userid", "visitor-" + uid);
        user.addProperty("easemob_passwd", "kf" + uid);
        String nickname = call.param("nickname") != null ? call.param("nickname") : call.param("name");
        user.addProperty("nickname", nickname != null ? nickname : "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        if (call.param("passwd") != null) {
            user.addProperty("password_md5", call.param("passwd"));
        }
        call.store.list("users").add(user);
        return user;
    }

    private static String required(Call call, String name, String message) throws ApiError {
        String value = call.param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(FAILED, message);
        }
        return value;
    }
}
