/*
 * Serves the older screens' stored settings and user values through one shared instance. Each
 * getter either asks the current account for a value, and falls back to the older login's stored
 * copy when that is empty, or hands the call on to AppPrefs, or reads its own key in the app's
 * preferences under the prefix eltalix_sp_. Setters write to the same place the matching getter
 * reads, except for the account values, where they write only the stored copy. Several Context
 * parameters go unused by the int and boolean keys, which need none.
 */
package com.eltalix.yanxishe.config;

import android.content.Context;
import android.text.TextUtils;

import account.AccountManager;
import app.common.AppInfo;
import app.common.PreferenceUtils;
import app.settings2.AppPrefs;

/**
 * The older generation's preference store (the old bases' {@code mSp}). What the current app keeps
 * elsewhere is read there: the signed-in user's id, phone, name and avatar from
 * {@link AccountManager} (what the older login stored while no account is signed in); the
 * third-party login, projector notice, coin tip, auto play, night mode, storage mode, web DNS
 * switch and company values from {@link AppPrefs}. The rest is stored under its own keys in the
 * app's preferences.
 */
public class EltaLixSP {

    /**
     * Created eagerly when the class loads; getInstance and A return this same object.
     */
    private static final EltaLixSP INSTANCE = new EltaLixSP();

    public static EltaLixSP getInstance() {
        return INSTANCE;
    }

    public static EltaLixSP A() {
        return INSTANCE;
    }

    /**
     * Static, so it can be read without the instance; it is the same WebView DNS switch AppPrefs
     * holds.
     */
    public static boolean isDnsEnabled() {
        return AppPrefs.shouldUseWebviewIpDns();
    }

    /**
     * Every own key gets the prefix, so "phone" is stored as eltalix_sp_phone; all get and put
     * helpers below go through it.
     */
    private static String get(String key, Context context) {
        return PreferenceUtils.getStringFromContext("eltalix_sp_" + key, context);
    }

    private static void put(String key, String value, Context context) {
        PreferenceUtils.putStringWithContext("eltalix_sp_" + key, value, context);
    }

    /**
     * Reads 0 for a key that was never written.
     */
    private static int getInt(String key) {
        return PreferenceUtils.getIntOrDefault("eltalix_sp_" + key, 0);
    }

    private static void putInt(String key, int value) {
        PreferenceUtils.putInt2("eltalix_sp_" + key, value);
    }

    /**
     * The caller supplies the default, so first_start reads true and the dot flags false before
     * anything is written.
     */
    private static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceUtils.getBooleanOrDefault("eltalix_sp_" + key, defaultValue);
    }

    private static void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean2("eltalix_sp_" + key, value);
    }

    /** The signed-in account's value, else what the older login stored under key. */
    private static String accountOr(String accountValue, String key, Context context) {
        // TextUtils.isEmpty treats null and "" alike: an account with uid null or "" falls back to
        // the stored userid, any other uid wins.
        return TextUtils.isEmpty(accountValue) ? get(key, context) : accountValue;
    }

    public String getUserid(Context context) {
        return accountOr(AccountManager.getInstance().getUid2(), "userid", context);
    }

    /**
     * Same result as getUserid, kept for callers that spell it with a capital I.
     */
    public String getUserId(Context context) {
        return getUserid(context);
    }

    /**
     * Writes only the stored copy; while an account is signed in, getUserid keeps returning the
     * account's uid, not this value.
     */
    public void setUserid(String userid, Context context) {
        put("userid", userid, context);
    }

    public String getPhone(Context context) {
        return accountOr(AccountManager.getInstance().getPhone(), "phone", context);
    }

    public void setPhone(String phone, Context context) {
        put("phone", phone, context);
    }

    public String getName(Context context) {
        return accountOr(AccountManager.getInstance().getDisplayName(), "name", context);
    }

    public void setName(String name, Context context) {
        put("name", name, context);
    }

    public String getAvatar(Context context) {
        return accountOr(AccountManager.getInstance().getHeadImg(), "avatar", context);
    }

    public void setAvatar(String avatar, Context context) {
        put("avatar", avatar, context);
    }

    public String getPassword(Context context) {
        return get("password", context);
    }

    public void setPassword(String password, Context context) {
        put("password", password, context);
    }

    public String getAppModel(Context context) {
        return get("app_model", context);
    }

    public void setAppModel(String appModel, Context context) {
        put("app_model", appModel, context);
    }

    public String getLoginType(Context context) {
        return get("login_type", context);
    }

    public String getRewardPhone(Context context) {
        return get("reward_phone", context);
    }

    public void setRewardPhone(String phone, Context context) {
        put("reward_phone", phone, context);
    }

    public String getCourseType(Context context) {
        return get("course_type", context);
    }

    public void setCourseType(String courseType, Context context) {
        put("course_type", courseType, context);
    }

    public String getQuesCount(Context context) {
        return get("ques_count", context);
    }

    public void setQuesCount(String count, Context context) {
        put("ques_count", count, context);
    }

    public String getDeviceToken(Context context) {
        return get("device_token", context);
    }

    public void setDeviceToken(String token, Context context) {
        put("device_token", token, context);
    }

    /**
     * Reads the prefixed key directly, so it sees what saveNewDataCode wrote through put.
     */
    public String getNewDataCode() {
        return PreferenceUtils.getString3("eltalix_sp_new_data_code");
    }

    public void saveNewDataCode(Context context, String code) {
        put("new_data_code", code, context);
    }

    /**
     * No setter here; the value is read only.
     */
    public String getExtraHomeTab() {
        return PreferenceUtils.getString3("eltalix_sp_extra_home_tab");
    }

    public String getMyFlowRouterPath() {
        return PreferenceUtils.getString3("eltalix_sp_my_flow_router_path");
    }

    /**
     * Read from the package each time, not stored.
     */
    public String getVersionName(Context context) {
        return AppInfo.getVersionName(context);
    }

    /** Removes what the older login stored; the signed-in account itself is the account manager's. */
    public void clearUserInfo(Context context) {
        // Only these seven keys are removed; login_type, course_type, ques_count, device_token and
        // the int and boolean keys stay, and getters backed by a signed-in account still return
        // its values.
        for (String key : new String[]{"userid", "phone", "name", "avatar", "password", "app_model", "reward_phone"}) {
            PreferenceUtils.remove2("eltalix_sp_" + key);
        }
    }

    /**
     * The third-party type and id are stored by AppPrefs, not under this class's prefix.
     */
    public String getThirdType(Context context) {
        return AppPrefs.getInstance().getThirdType(context);
    }

    public void setThirdType(String thirdType, Context context) {
        AppPrefs.getInstance().setThirdType(thirdType, context);
    }

    public String getThirdId(Context context) {
        return AppPrefs.getInstance().getThirdId(context);
    }

    public void setThirdId(String thirdId, Context context) {
        AppPrefs.getInstance().setThirdId(thirdId, context);
    }

    public int getProjectorNotice(Context context) {
        return AppPrefs.getInstance().getProjectorNotice(context);
    }

    public void setProjectorNotice(int count, Context context) {
        AppPrefs.getInstance().setProjectorNotice(count, context);
    }

    public boolean getCoinFirstTip(Context context) {
        return AppPrefs.getInstance().isCoinFirstTip(context);
    }

    public void setCoinFirstTip(boolean coinFirstTip, Context context) {
        AppPrefs.getInstance().setCoinFirstTip(coinFirstTip, context);
    }

    public boolean isAutoPlayNext() {
        return AppPrefs.getInstance().isAutoPlayNextCourse();
    }

    public int getNightMode() {
        return AppPrefs.getInstance().getNightModeState();
    }

    public void setNightMode(int mode) {
        AppPrefs.getInstance().setNightModeState(mode);
    }

    /** The storage mode of {@link AppPrefs#getSpMode()}. */
    public int p() {
        return AppPrefs.getInstance().getSpMode();
    }

    public void r0(int mode) {
        AppPrefs.getInstance().setSpMode(mode);
    }

    /**
     * Both user values are looked up per uid: the first is the company id, the second the company
     * root.
     */
    public int getFirstUserValue(String uid) {
        return AppPrefs.getInstance().getCompanyId(uid);
    }

    public int getSecondUserValue(String uid) {
        return AppPrefs.getInstance().getCompanyRoot(uid);
    }

    /**
     * Reads 0 until setCourse has been called.
     */
    public int getCourse(Context context) {
        return getInt("course");
    }

    public void setCourse(int course, Context context) {
        putInt("course", course);
    }

    public int getLiveAudio(Context context) {
        return getInt("live_audio");
    }

    public void setLiveAudio(int liveAudio, Context context) {
        putInt("live_audio", liveAudio);
    }

    public boolean getFollow(Context context) {
        return getBoolean("follow", false);
    }

    public void setFollow(boolean follow, Context context) {
        putBoolean("follow", follow);
    }

    /**
     * Reads true on a fresh install until setFirstStartStatus(false) is written.
     */
    public boolean getFirstStartStatus(Context context) {
        return getBoolean("first_start", true);
    }

    public void setFirstStartStatus(boolean firstStart, Context context) {
        putBoolean("first_start", firstStart);
    }

    public boolean isShortVideoHintShown() {
        return getBoolean("short_video_hint", false);
    }

    public void setShortVideoHintShown(boolean shown) {
        putBoolean("short_video_hint", shown);
    }

    /**
     * No setter in this class; it stays false unless written elsewhere under the same key.
     */
    public boolean isStudyGuideShown() {
        return getBoolean("study_guide", false);
    }

    /**
     * Write-only here: this class has no getter for live_disaster.
     */
    public void setLiveDisaster(boolean liveDisaster) {
        putBoolean("live_disaster", liveDisaster);
    }

    public boolean isShowDegreeDot() {
        return getBoolean("degree_dot", false);
    }

    public boolean hasHomeDot(Context context) {
        return getBoolean("home_dot", false);
    }

    public boolean hasShareDot() {
        return getBoolean("share_dot", false);
    }

    public boolean hasScholarshipDot() {
        return getBoolean("scholarship_dot", false);
    }
}
