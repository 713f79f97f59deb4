/*
 * A typed front end over PreferenceUtils: each setting is a fixed string key with a setter and,
 * mostly, a getter whose default decides the result before anything is stored. Access goes through
 * one instance that the holder class creates on the first getInstance, and the static shortcuts
 * read through it. Some pairs pass a caller's Context, some use the context held by
 * AppContextHolder, and the rest call PreferenceUtils without a context. A few keys are built per
 * account, company or caller key by appending to a prefix.
 */
package app.settings2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common.AppContextHolder;
import app.common.AppInfo;
import app.common.PreferenceUtils;

public class AppPrefs {

    /**
     * The nested class is initialized only when getInstance first reads it, and JVM class
     * initialization runs once, so exactly one AppPrefs is created.
     */
    private static class Holder {
        private static AppPrefs instance = new AppPrefs();
    }

    private AppPrefs() {
    }

    /**
     * TextUtils.equals accepts null, so an unset channel yields false rather than throwing.
     */
    private boolean isSpecialChannel() {
        String channel = AppInfo.getChannel();
        return TextUtils.equals(channel, "wandoujia")
                || TextUtils.equals(channel, "baidu")
                || TextUtils.equals(channel, "_360");
    }

    public static AppPrefs getInstance() {
        return Holder.instance;
    }

    /**
     * Static shortcuts for callers that do not hold the instance. The video lookup defaults to on
     * and the webview lookup to off, each until a value is stored.
     */
    public static boolean shouldUseVideoIpDns() {
        return AppPrefs.getInstance().isVideoIpDns();
    }

    public static boolean shouldUseWebviewIpDns() {
        return AppPrefs.getInstance().isWebviewIpDns();
    }

    /**
     * One-shot flag: the getter defaults to true and this setter only ever writes false, so it
     * reports true until the first call and false from then on.
     */
    public void setFirstShowChose2024Schedule() {
        PreferenceUtils.putBoolean2("first_show_chose_2024_schedule", false);
    }

    public boolean isFirstShowChose2024Schedule() {
        return PreferenceUtils.getBooleanOrDefault("first_show_chose_2024_schedule", true);
    }

    public void setTargetDialogShowed(boolean showed) {
        PreferenceUtils.putBoolean2("target_dialog_showed", showed);
    }

    public boolean isTargetDialogShowed() {
        return PreferenceUtils.getBoolean2("target_dialog_showed");
    }

    public void setJpushRid(String jpushRid, Context context) {
        PreferenceUtils.putStringWithContext("jpush_rid", jpushRid, context);
    }

    public void setLogoutStatus(boolean isLogout) {
        PreferenceUtils.putBoolean2("is_logout_status", isLogout);
    }

    public void setHistory(String history, Context context) {
        PreferenceUtils.putStringWithContext("HISTORY", history, context);
    }

    public String getHistory(Context context) {
        return PreferenceUtils.getStringFromContext("HISTORY", context);
    }

    public void setThirdType(String thirdType, Context context) {
        PreferenceUtils.putStringWithContext("THIRD_TYPE", thirdType, context);
    }

    public String getThirdType(Context context) {
        return PreferenceUtils.getStringFromContext("THIRD_TYPE", context);
    }

    public void setThirdId(String thirdId, Context context) {
        PreferenceUtils.putStringWithContext("THIRD_ID", thirdId, context);
    }

    public String getThirdId(Context context) {
        return PreferenceUtils.getStringFromContext("THIRD_ID", context);
    }

    public void setNoteShareNotice(boolean noteShareNotice, Context context) {
        PreferenceUtils.putBooleanWithContext("note_share_notice", noteShareNotice, context);
    }

    public boolean isNoteShareNotice() {
        return PreferenceUtils.getBooleanOrDefault("note_share_notice", true);
    }

    public void setOldOpenidOfOldQqappid(String openId, Context context) {
        PreferenceUtils.putStringWithContext("old_openid_of_old_qqappid", openId, context);
    }

    public String getOldOpenidOfOldQqappid(Context context) {
        return PreferenceUtils.getStringFromContext("old_openid_of_old_qqappid", context);
    }

    /**
     * Deletes the key outright, whereas resetThirdInfo overwrites its keys with values.
     */
    public void removeOldOpenidOfOldQqappid() {
        PreferenceUtils.remove2("old_openid_of_old_qqappid");
    }

    public void setSignNotice(String signNotice, Context context) {
        PreferenceUtils.putStringWithContext("SIGN_NOTICE", signNotice, context);
    }

    public String getSignNotice(Context context) {
        return PreferenceUtils.getStringFromContext("SIGN_NOTICE", context);
    }

    /**
     * Written through commitIntWithContext, but the matching getter reads the same key through
     * getInt2 and does not use its Context argument; the ticket-buy-course pair below follows the
     * same pattern.
     */
    public void setProjectorNotice(int count, Context context) {
        PreferenceUtils.commitIntWithContext("projector_notice", count, context);
    }

    public int getProjectorNotice(Context context) {
        return PreferenceUtils.getInt2("projector_notice");
    }

    public void setTicketBuyCourse(int isBuy, Context context) {
        PreferenceUtils.commitIntWithContext("ticket_buy_course", isBuy, context);
    }

    public int getTicketBuyCourse(Context context) {
        return PreferenceUtils.getInt2("ticket_buy_course");
    }

    /**
     * Written with commitString and read back with getString3 under the same key, with no context
     * on either side.
     */
    public void setMyStudyLocalData(String data) {
        PreferenceUtils.commitString("my_study_local_data", data);
    }

    public String getMyStudyLocalData() {
        return PreferenceUtils.getString3("my_study_local_data");
    }

    public void setShareOnlineTabType(int type) {
        PreferenceUtils.putInt2("SHARE_KEY_ONLINE_TAB_TYPE", type);
    }

    public void setShareOnlineTabTypeTimeMill(long timeMill) {
        PreferenceUtils.putLong2("SHARE_KEY_ONLINE_TAB_TYPE_TIME_MILL", timeMill);
    }

    /**
     * Overwrites rather than removes: third type and id become empty strings, and the online tab
     * type and its timestamp are set to -1 and -1L.
     */
    public void resetThirdInfo(Context context) {
        setThirdType("", context);
        setThirdId("", context);
        setShareOnlineTabType(-1);
        setShareOnlineTabTypeTimeMill(-1L);
    }

    public void setVideoIpDns(boolean isVideoIpDns) {
        PreferenceUtils.putBoolean2("VIDEO_IP_DNS", isVideoIpDns);
    }

    public boolean isVideoIpDns() {
        return PreferenceUtils.getBooleanOrDefault("VIDEO_IP_DNS", true);
    }

    public void setWebviewIpDns(boolean isWebviewIpDns) {
        PreferenceUtils.putBoolean2("WEBVIEW_IP_DNS", isWebviewIpDns);
    }

    public boolean isWebviewIpDns() {
        return PreferenceUtils.getBooleanOrDefault("WEBVIEW_IP_DNS", false);
    }

    public void setTxplayerImproveClarity(boolean improveType) {
        PreferenceUtils.putBoolean2("is_txplayer_improve_clarity", improveType);
    }

    public boolean isTxplayerImproveClarity() {
        return PreferenceUtils.getBooleanOrDefault("is_txplayer_improve_clarity", false);
    }

    public void setExoplayer2Player(boolean isExoplayer2) {
        PreferenceUtils.putBoolean2("is_exoplayer2_player", isExoplayer2);
    }

    public boolean isExoplayer2Player() {
        String manufacturer = Build.MANUFACTURER;
        int sdkInt = Build.VERSION.SDK_INT;
        if (TextUtils.equals(manufacturer, "Xiaomi") && sdkInt > 26) {
        }
        isSpecialChannel();
        // The result comes only from the stored flag, which defaults to true when nothing has been
        // stored.
        return PreferenceUtils.getBooleanOrDefault("is_exoplayer2_player", true);
    }

    /**
     * Uses the context held by AppContextHolder rather than a caller's Context, as the flow-house
     * URL and dynamic key cache methods also do.
     */
    public void setHomeMainActivityTabKey2(String id) {
        PreferenceUtils.putStringWithContext("HOME_MAIN_ACTIVITY_TAB_KEY2", id, AppContextHolder.getInstance().getContext());
    }

    public String getHomeMainActivityTabKey2() {
        return PreferenceUtils.getStringFromContext("HOME_MAIN_ACTIVITY_TAB_KEY2", AppContextHolder.getInstance().getContext());
    }

    public void setShareCheckProject(int checkProject) {
        PreferenceUtils.putInt2("SHARE_KEY_CHECK_PROJECT", checkProject);
    }

    /**
     * Each of the three project ints (check, default, final) reads 0 when nothing is stored under
     * its key.
     */
    public int getShareCheckProject() {
        return PreferenceUtils.getIntOrDefault("SHARE_KEY_CHECK_PROJECT", 0);
    }

    public void setShareDefaultProject(int defaultProject) {
        PreferenceUtils.putInt2("SHARE_KEY_DEFAULT_PROJECT", defaultProject);
    }

    public int getShareDefaultProject() {
        return PreferenceUtils.getIntOrDefault("SHARE_KEY_DEFAULT_PROJECT", 0);
    }

    public void setShareFinalProject(int finalProject) {
        PreferenceUtils.putInt2("SHARE_KEY_FINAL_PROJECT", finalProject);
    }

    public int getShareFinalProject() {
        return PreferenceUtils.getIntOrDefault("SHARE_KEY_FINAL_PROJECT", 0);
    }

    public void setNightModeState(int state) {
        PreferenceUtils.putInt2("night_mode_state_sp", state);
    }

    /**
     * Returns -1 when nothing is stored; danmu area and SP mode use the same -1 default, while the
     * danmu switch below defaults to on.
     */
    public int getNightModeState() {
        return PreferenceUtils.getIntOrDefault("night_mode_state_sp", -1);
    }

    public void setDanMuArea(int area) {
        PreferenceUtils.putInt2("dan_mu_area", area);
    }

    public int getDanMuArea() {
        return PreferenceUtils.getIntOrDefault("dan_mu_area", -1);
    }

    public void setDanMuSwitch(boolean state) {
        PreferenceUtils.putBoolean2("dan_mu_switch", state);
    }

    public boolean isDanMuSwitch() {
        return PreferenceUtils.getBooleanOrDefault("dan_mu_switch", true);
    }

    public void setUserCountryCode(String code, Context context) {
        PreferenceUtils.putStringWithContext("user_country_code", code, context);
    }

    public String getUserCountryCode(Context context) {
        return PreferenceUtils.getStringFromContext("user_country_code", context);
    }

    public void setUserPhone(String phone, Context context) {
        PreferenceUtils.putStringWithContext("user_phone", phone, context);
    }

    public String getUserPhone(Context context) {
        return PreferenceUtils.getStringFromContext("user_phone", context);
    }

    public void setUserPhoneChecked(boolean checked) {
        PreferenceUtils.putBoolean2("user_phone_checked", checked);
    }

    public boolean isUserPhoneChecked() {
        return PreferenceUtils.getBooleanOrDefault("user_phone_checked", false);
    }

    public void setUserQqappidChecked(boolean checked) {
        PreferenceUtils.putBoolean2("user_qqappid_checked", checked);
    }

    public boolean isUserQqappidChecked() {
        return PreferenceUtils.getBooleanOrDefault("user_qqappid_checked", false);
    }

    /**
     * Takes a boxed Boolean and writes with a Context. The auto-add getter defaults to off, while
     * the continue-play getter below defaults to on.
     */
    public void setSettingAutoAddPlay(Boolean isOpen, Context context) {
        PreferenceUtils.putBooleanWithContext("SETTING_AUTO_ADD_PLAY", isOpen, context);
    }

    public boolean isAutoAddPlay(Context context) {
        return PreferenceUtils.getBooleanFromContext("SETTING_AUTO_ADD_PLAY", context, false);
    }

    public void setContinuePlay(Boolean isOpen, Context context) {
        PreferenceUtils.putBooleanWithContext("SETTING_CONTINUE_PLAY", isOpen, context);
    }

    public boolean isContinuePlay(Context context) {
        return PreferenceUtils.getBooleanFromContext("SETTING_CONTINUE_PLAY", context, true);
    }

    /**
     * Whether the audio player goes on to the next course being studied when a list ends; on
     * unless switched off.
     */
    public void setAutoPlayNextCourse(boolean autoPlay) {
        PreferenceUtils.putBoolean2("SETTING_AUTO_PLAY_NEXT_COURSE", autoPlay);
    }

    public boolean isAutoPlayNextCourse() {
        return PreferenceUtils.getBooleanOrDefault("SETTING_AUTO_PLAY_NEXT_COURSE", true);
    }

    public void setCoinFirstTip(boolean coinFirstTip, Context context) {
        PreferenceUtils.putBooleanWithContext("coin_first_tip", coinFirstTip, context);
    }

    public boolean isCoinFirstTip(Context context) {
        return PreferenceUtils.getBooleanFromContext("coin_first_tip", context, true);
    }

    /**
     * The share notice for short videos, like the two knowledge-detail flags after it, reads false
     * until true is stored.
     */
    public void setShortVideoShareNotice(boolean shortVideoShareNotice) {
        PreferenceUtils.putBoolean2("SHORT_VIDEO_SHARE_NOTICE", shortVideoShareNotice);
    }

    public boolean isShortVideoShareNotice() {
        return PreferenceUtils.getBooleanOrDefault("SHORT_VIDEO_SHARE_NOTICE", false);
    }

    public void setKnowledgeDetailNoVoice(boolean isOpen) {
        PreferenceUtils.putBoolean2("KNOWLEDGE_DETAIL_NO_VOICE", isOpen);
    }

    public boolean isKnowledgeDetailNoVoice() {
        return PreferenceUtils.getBooleanOrDefault("KNOWLEDGE_DETAIL_NO_VOICE", false);
    }

    public void setKnowledgeDetailGuide(boolean isOpen) {
        PreferenceUtils.putBoolean2("KNOWLEDGE_DETAIL_GUIDE", isOpen);
    }

    public boolean isKnowledgeDetailGuide() {
        return PreferenceUtils.getBooleanOrDefault("KNOWLEDGE_DETAIL_GUIDE", false);
    }

    /**
     * Same one-shot pattern: the getter reads true until this setter runs once, after which it
     * reads false.
     */
    public void setShareCourseVideoTimestampFirst() {
        PreferenceUtils.putBoolean2("share_course_video_current_timestamp_first", false);
    }

    public boolean isShareCourseVideoTimestampFirst() {
        return PreferenceUtils.getBooleanOrDefault("share_course_video_current_timestamp_first", true);
    }

    /**
     * These first-time flags accept any value, unlike the one-shot setters, and read true until
     * false is stored.
     */
    public void setCollegeMainFirst(boolean isOpen) {
        PreferenceUtils.putBoolean2("college_main_first", isOpen);
    }

    public boolean isCollegeMainFirst() {
        return PreferenceUtils.getBooleanOrDefault("college_main_first", true);
    }

    public void setCollegeGuideFirst(boolean isOpen) {
        PreferenceUtils.putBoolean2("college_guide_first", isOpen);
    }

    public boolean isCollegeGuideFirst() {
        return PreferenceUtils.getBooleanOrDefault("college_guide_first", true);
    }

    public void setCommentPraiseTipFirst(boolean isOpen) {
        PreferenceUtils.putBoolean2("comment_praise_tip_first", isOpen);
    }

    public boolean isCommentPraiseTipFirst() {
        return PreferenceUtils.getBooleanOrDefault("comment_praise_tip_first", true);
    }

    public void setAudioGuideFirst(boolean isOpen) {
        PreferenceUtils.putBoolean2("audio_guide_first", isOpen);
    }

    /**
     * One entry per account. For example, account "a1" is stored under COMPANY_ID_KEY_PREFIXa1,
     * and a null account becomes the literal suffix "null" through string concatenation. Unset
     * entries read 0.
     */
    public void setCompanyId(String account, int companyId) {
        PreferenceUtils.putInt2("COMPANY_ID_KEY_PREFIX" + account, companyId);
    }

    public int getCompanyId(String account) {
        return PreferenceUtils.getIntOrDefault("COMPANY_ID_KEY_PREFIX" + account, 0);
    }

    /**
     * Keyed by the company id as text: "12" selects COMPANY_ROOT_KEY_PREFIX12. The int from
     * getCompanyId has to be turned into a String to reach this entry; an unset entry reads 0.
     */
    public void setCompanyRoot(String companyId, int companyRoot) {
        PreferenceUtils.putInt2("COMPANY_ROOT_KEY_PREFIX" + companyId, companyRoot);
    }

    public int getCompanyRoot(String companyId) {
        return PreferenceUtils.getIntOrDefault("COMPANY_ROOT_KEY_PREFIX" + companyId, 0);
    }

    public void setSpMode(int spMode) {
        PreferenceUtils.putInt2("SP_MODE_KEY", spMode);
    }

    public int getSpMode() {
        return PreferenceUtils.getIntOrDefault("SP_MODE_KEY", -1);
    }

    /**
     * Caller-chosen keys share the DYNAMIC_KEY_CACHE_ prefix, e.g. key "x" is stored as
     * DYNAMIC_KEY_CACHE_x, using the AppContextHolder context for both write and read.
     */
    public void setDynamicKeyCache(String key, String value) {
        PreferenceUtils.putStringWithContext("DYNAMIC_KEY_CACHE_" + key, value, AppContextHolder.getInstance().getContext());
    }

    public String getDynamicKeyCache(String key) {
        return PreferenceUtils.getStringFromContext("DYNAMIC_KEY_CACHE_" + key, AppContextHolder.getInstance().getContext());
    }

    public void setDegreeExplainTip(boolean isOpen) {
        PreferenceUtils.putBoolean2("degree_explain_tip", isOpen);
    }

    /**
     * The degree-explain and invite-learn tips both read false until true is stored.
     */
    public boolean isDegreeExplainTip() {
        return PreferenceUtils.getBooleanOrDefault("degree_explain_tip", false);
    }

    public void setInviteLearnTip(boolean isOpen) {
        PreferenceUtils.putBoolean2("invite_learn_tip", isOpen);
    }

    public boolean isInviteLearnTip() {
        return PreferenceUtils.getBooleanOrDefault("invite_learn_tip", false);
    }

    /**
     * Reads true until false is stored, like the other first-time guide flags.
     */
    public void setReplayBackGuideFirst(boolean isOpen) {
        PreferenceUtils.putBoolean2("replay_back_guide_first", isOpen);
    }

    public boolean isReplayBackGuideFirst() {
        return PreferenceUtils.getBooleanOrDefault("replay_back_guide_first", true);
    }

    /**
     * Reads its own key, separate from SETTING_AUTO_PLAY_NEXT_COURSE, and defaults to true.
     */
    public boolean isAutoSwitchNextAudioCourse() {
        return PreferenceUtils.getBooleanOrDefault("auto_switch_next_audio_course", true);
    }

    /**
     * Another one-shot flag: it writes only false, so the getter flips from its default true after
     * the first call.
     */
    public void setP2pliveDlRoomGuide() {
        PreferenceUtils.putBoolean2("p2plive_dl_room_guide", false);
    }

    public boolean isP2pliveDlRoomGuide() {
        return PreferenceUtils.getBooleanOrDefault("p2plive_dl_room_guide", true);
    }

    public void setFlowHouseUrl(String flowHouseUrl) {
        PreferenceUtils.putStringWithContext("flow_house_url", flowHouseUrl, AppContextHolder.getInstance().getContext());
    }

    public String getFlowHouseUrl() {
        return PreferenceUtils.getStringFromContext("flow_house_url", AppContextHolder.getInstance().getContext());
    }

    /**
     * Written with the AppContextHolder context, but the getter reads the key through getString3
     * without a context.
     */
    public void setHomeMainTabPatchKey(String patchKey) {
        PreferenceUtils.putStringWithContext("home_main_tab_patch_key", patchKey, AppContextHolder.getInstance().getContext());
    }

    public String getHomeMainTabPatchKey() {
        return PreferenceUtils.getString3("home_main_tab_patch_key");
    }
}
