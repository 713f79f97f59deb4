/*
 * Holds one account's profile as Gson fills it from the server's JSON, using the keys named in
 * @SerializedName, and exposes it through getters, setters and a few derived views. Some string
 * getters turn null into "" so a page can show them without checks, while the rest return the
 * field as it is and may give null. Nested types carry the per-product SKU entries, rights
 * entries, a review tutorial link, a resource banner and a taste entry whose expiry text is turned
 * into styled spans. buildStatistics flattens SKU membership, the community id and the server's
 * event_params into one map, and getSkuDetailInfoBuySku finds one SKU entry by its mode.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.eltalix.college.user.Session;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.me.entity.ClassAdviser;
import com.eltalix.yanxishe.modules.me.entity.MedalInfo;
import com.eltalix.yanxishe.modules.me.entity.OpenSkuSpreadInfo;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.account.UserInfo2;

import app.common.CollectionUtils;
import app.common.GsonHolder;

import account.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class User extends BaseNetData implements UserInfo2 {

    /**
     * Walks the user's SKU list in order and returns the first entry whose mode matches skuMode.
     * It returns null for a null user, a missing sku_list or no match. For example, entries with
     * modes "a", "b" and "b" and skuMode "b" give the second entry, because later duplicates are
     * never reached.
     */
    public static SkuInfo getSkuDetailInfoBuySku(User mUser, String skuMode) {
        if (mUser == null) return null;

        ArrayList<SkuInfo> skuInfos = mUser.getSkuInfos();
        // The list is null when the answer had no sku_list key and setSkuInfos was never called.
        if (skuInfos == null) return null;

        for (SkuInfo skuInfo : skuInfos) {
            // TextUtils.equals treats two nulls as equal, so a null skuMode matches an entry whose
            // mode is also null.
            if (TextUtils.equals(skuInfo.getSkuMode(), skuMode))
                return skuInfo;
        }

        return null;
    }

    /**
     * The same value is returned by getUid and by the getUserId override.
     */
    @SerializedName("uid")
    private String uid;

    /**
     * The first choice for getUserName, which falls back to nickname only when this is null or
     * empty.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("prov_name")
    private String provName;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("head_img")
    private String headImg;

    @SerializedName("industry")
    private String industry;

    @SerializedName("industry_level_2")
    private String industryLevel;

    @SerializedName("position")
    private String position;

    @SerializedName("position_level")
    private String position_level;

    @SerializedName("student_no")
    private String studentNum;

    @SerializedName("company")
    private String company;

    @SerializedName("expire_time")
    private long expireTime;

    @SerializedName("phone")
    private String phone;

    @SerializedName("weixin")
    private String weixin;

    @SerializedName("passwd")
    private String passwd;

    /**
     * An int from the JSON, 0 when the key is absent.
     */
    @SerializedName("yanzhi")
    private int yanzhi;

    @SerializedName("in_excellent_class")
    private int inExcellentClass;

    @SerializedName("is_assistant")
    private int isAssistant;

    @SerializedName("easemob_userid")
    private String easemobUserid;

    @SerializedName("easemob_passwd")
    private String easemobPasswd;

    @SerializedName("is_need_bind_phone")
    private int isNeedBindPhone;

    @SerializedName("buyer_openid")
    private String buyerOpenid;

    @SerializedName("user_title_url")
    private String userTitleUrl;

    @SerializedName("scale")
    private float scale;

    @SerializedName("user_title_list")
    private List<UserTitleList> userTitleList;

    @SerializedName("easemob_service_time")
    private String easemobServiceTime;

    @SerializedName("mobile_service_time")
    private String mobileServiceTime;

    /**
     * Read by both getSkuDetailInfoBuySku and buildStatistics, so replacing it changes both the
     * lookup and the "is_" statistics keys.
     */
    @SerializedName("sku_list")
    private ArrayList<SkuInfo> skuInfos;

    @SerializedName("period_wording")
    private String periodWording;

    @SerializedName("spread_wording")
    private String spreadWording;

    @SerializedName("ss_regist_time")
    private String formatRegistTime;

    /**
     * Capitalised field name; setTag assigns it directly and the key stays "tag".
     */
    @SerializedName("tag")
    private String Tag;

    @SerializedName("email")
    private String email;

    @SerializedName("ss_sxy_expire_time")
    private String formatSxyExpireTime;

    @SerializedName("ss_cxy18_join_time")
    private String formatCxy18JoinTime;

    /**
     * Decoded into a label by getSexString, where any value other than 1, 2 or 3 gives "".
     */
    @SerializedName("sex")
    private int sex;

    @SerializedName("community_id")
    private String communityId;

    @SerializedName("community_name")
    private String communityName;
    /**
     * 经过客户端格式化过得首次登录时间
     */
    @SerializedName("ss_first_login_time")
    private String formatFirstLoginTime;

    @SerializedName("ss_yxs_join_time")
    private String formatYxsJoinTime;

    @SerializedName("ss_sxy_join_time")
    private String formatSxyJoinTime;
    @SerializedName("ss_yxs_expire_time")
    private String formatYxsExpireTime;

    @SerializedName("ss_cxy18_expire_time")
    private String formatCxy18ExpireTime;

    @SerializedName("class_title")
    private String class_title;

    @SerializedName("dhy_expire_time_display")
    private String dhyExpireTimeDisplay;

    /**
     * Filled from the "session" key and handed out through the overriding getSession.
     */
    @SerializedName("session")
    private Session session;

    @SerializedName("position_customize")
    private String positionCustomize;

    /**
     * Has a getter but no setter, so only deserialization sets it.
     */
    @SerializedName("token")
    private String token;

    /**
     * Only the value 1 makes isInfoCompleted return true.
     */
    @SerializedName("is_fill")
    private int isFill;

    @SerializedName("sid")
    private String sid;

    /**
     * The JSON key "tuanbao_url" differs from the field name. getPageUrl returns this value, which
     * is separate from the page_url fields of the nested ReviewEdInfo and ResourceInfo.
     */
    @SerializedName("tuanbao_url")
    private String pageUrl;

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    @SerializedName("work_time")
    private String workTime;

    /**
     * 当前用户所有权益
     */
    @SerializedName("rights_list")
    private List<Rights> rights_list;

    /**
     * Has no annotation, so its key is the field name itself.
     */
    private UserBaseInfoBean.IntroVideoInfo intro_video_info;

    @SerializedName("bio")
    private String bio;

    /**
     * getBioPlaceholder returns "" in place of null, as getBio does for bio.
     */
    @SerializedName("bio_placeholder")
    private String bioPlaceholder;

    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    @SerializedName("resource_info")
    private ResourceInfo resourceInfo;

    /**
     * Kept as a raw Gson tree. buildStatistics copies every top-level key of it into the
     * statistics map, so its content is not fixed by this class.
     */
    @SerializedName("event_params")
    private JsonObject eventParams;

    @SerializedName("new_spread_info")
    private OpenSkuSpreadInfo skuSpreadInfo;

    @SerializedName("sslive")
    private P2pLiveUserInfo sslive;

    /**
     * 当前用户的专属助教
     */
    @SerializedName("adviser")
    private ClassAdviser adviser;

    public ClassAdviser getAdviser() {
        return adviser;
    }

    public void setAdviser(ClassAdviser adviser) {
        this.adviser = adviser;
    }

    @SerializedName("medal")
    private MedalInfo medalInfo;

    /**
     * Strict check on isFill: 0, which is also the value when the key is missing, and any value
     * other than 1 give false.
     */
    public boolean isInfoCompleted() {
        return isFill == 1;
    }

    public int getIsFill() {
        return isFill;
    }

    public void setIsFill(int isFill) {
        this.isFill = isFill;
    }

    /**
     * An int flag, 0 when absent, returned and set without interpretation.
     */
    @SerializedName("has_received_card7")
    private int has_received_card7;

    @SerializedName("has_robbed_course")
    private int has_robbed_course;

    @SerializedName("pendant_url")
    private String pendantUrl;//头像挂件

    @SerializedName("enroll_icon")
    private String enrollIconUrl;

    @SerializedName("enroll_wording")
    private String enrollWording;
    @SerializedName("invite_icon")
    private String inviteIconUrl;
    @SerializedName("invite_wording")
    private String inviteWording;
    @SerializedName("intro")
    private String introduce;
    /**
     * 是否已经具有学生互评权限
     */
    @SerializedName("appraise_right")
    private int appraiseRight;//是否已经具有课后评价权限 =1


    @SerializedName("reviewed_info")
    private ReviewEdInfo reviewddInfo;//互评教程

    @SerializedName("change_community_url")
    private String changeCommunityUrl; //切换社群的跳转链接

    /**
     * hasCompanyRoot reads two flags from this object and returns false when it is null.
     */
    @SerializedName("b_user_info")
    private BUserInfo b_user_info;
    /**
     * accessToken
     */
    @SerializedName("access_token")
    private String accessToken;

    /**
     * refreshToken
     */
    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * 是否可以上传课后评价 等级
     */
    public int getAppraiseRight() {
        return appraiseRight;
    }

    public void setAppraiseRight(int appraiseRight) {
        this.appraiseRight = appraiseRight;
    }

    public ReviewEdInfo getReviewddInfo() {
        return reviewddInfo;
    }

    public void setReviewddInfo(ReviewEdInfo reviewddInfo) {
        this.reviewddInfo = reviewddInfo;
    }

    /**
     * The JSON key is "height_scale". The float stays 0 when the key is absent.
     */
    @SerializedName("height_scale")
    private float hegithScale;

    public String getEnrollIconUrl() {
        return enrollIconUrl;
    }

    public void setEnrollIconUrl(String enrollIconUrl) {
        this.enrollIconUrl = enrollIconUrl;
    }

    public String getEnrollWording() {
        return enrollWording;
    }

    public void setEnrollWording(String enrollWording) {
        this.enrollWording = enrollWording;
    }

    public String getInviteIconUrl() {
        return inviteIconUrl;
    }

    public void setInviteIconUrl(String inviteIconUrl) {
        this.inviteIconUrl = inviteIconUrl;
    }

    public String getInviteWording() {
        return inviteWording;
    }

    public void setInviteWording(String inviteWording) {
        this.inviteWording = inviteWording;
    }

    /**
     * Gives "" in place of null so callers can bind the intro text directly.
     */
    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * True only when appraiseRight is exactly 1. Both 0 and 2, for example, give false.
     */
    public boolean showRallaLorEntrance() {
        return appraiseRight == 1;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public int getHas_received_card7() {
        return has_received_card7;
    }

    public void setHas_received_card7(int has_received_card7) {
        this.has_received_card7 = has_received_card7;
    }

    public int getHas_robbed_course() {
        return has_robbed_course;
    }

    public void setHas_robbed_course(int has_robbed_course) {
        this.has_robbed_course = has_robbed_course;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public float getHegithScale() {
        return hegithScale;
    }

    public void setHegithScale(float hegithScale) {
        this.hegithScale = hegithScale;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getChangeCommunityUrl() {
        return changeCommunityUrl;
    }

    public void setChangeCommunityUrl(String changeCommunityUrl) {
        this.changeCommunityUrl = changeCommunityUrl;
    }

    public BUserInfo getB_user_info() {
        return b_user_info;
    }

    public void setB_user_info(BUserInfo b_user_info) {
        this.b_user_info = b_user_info;
    }

    /**
     * A title, link and description for the review tutorial. Every getter turns null into "",
     * while toString prints the raw fields, so a missing value shows as null there.
     */
    public static class ReviewEdInfo implements Serializable {
        @SerializedName("title")
        private String title;//标题

        @SerializedName("page_url")
        private String pageUrl;//url

        @SerializedName("desc")
        private String desc;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPageUrl() {
            return pageUrl == null ? "" : pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        @Override
        public String toString() {
            return "ReviewEdInfo{" +
                    "title='" + title + '\'' +
                    ", pageUrl='" + pageUrl + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A banner resource holding an image, a link, a float ratio and an int id. The numbers stay 0
     * when their keys are absent.
     */
    public static class ResourceInfo implements Serializable {
        @SerializedName("bg_image")
        private String bgImage;

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        @SerializedName("page_url")
        private String pageUrl;

        public String getBgImage() {
            return bgImage;
        }

        public void setBgImage(String bgImage) {
            this.bgImage = bgImage;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        @SerializedName("ratio")
        private float ratio;

        @SerializedName("resource_id")
        private int resourceId;

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

    public List<UserTitleList> getUserTitleList() {
        return userTitleList;
    }

    public void setUserTitleList(List<UserTitleList> userTitleList) {
        this.userTitleList = userTitleList;
    }

    /**
     * The null-to-"" pattern here and in getUserTitleUrl lets callers concatenate or compare
     * without a null check.
     */
    public String getBuyerOpenid() {
        return buyerOpenid == null ? "" : buyerOpenid;
    }

    public void setBuyerOpenid(String buyerOpenid) {
        this.buyerOpenid = buyerOpenid;
    }

    public String getUserTitleUrl() {
        return userTitleUrl == null ? "" : userTitleUrl;
    }

    public void setUserTitleUrl(String userTitleUrl) {
        this.userTitleUrl = userTitleUrl;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public int getYanzhi() {
        return yanzhi;
    }

    public void setYanzhi(int yanzhi) {
        this.yanzhi = yanzhi;
    }

    public int getIsNeedBindPhone() {
        return isNeedBindPhone;
    }

    public void setIsNeedBindPhone(int isNeedBindPhone) {
        this.isNeedBindPhone = isNeedBindPhone;
    }

    public String getEasemobUserid() {
        return easemobUserid;
    }

    public void setEasemobUserid(String easemobUserid) {
        this.easemobUserid = easemobUserid;
    }

    public String getEasemobPasswd() {
        return easemobPasswd;
    }

    public void setEasemobPasswd(String easemobPasswd) {
        this.easemobPasswd = easemobPasswd;
    }

    public int getInExcellentClass() {
        return inExcellentClass;
    }

    public void setInExcellentClass(int inExcellentClass) {
        this.inExcellentClass = inExcellentClass;
    }

    public int getIsAssistant() {
        return isAssistant;
    }

    public void setIsAssistant(int isAssistant) {
        this.isAssistant = isAssistant;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /** {@link #getHeadImg} under the older callers' name (the JSON key). */
    public String getHead_img() {
        return headImg;
    }

    @SerializedName("type_id")
    private int typeId;

    /** The user's type id, read by the older personal pages; 0 when the answer holds none. */
    public int getType_id() {
        return typeId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryLevel() {
        return industryLevel;
    }

    public void setIndustryLevel(String industryLevel) {
        this.industryLevel = industryLevel;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /** {@link #getStudentNum} under the older callers' name (the JSON key). */
    public String getStudent_no() {
        return studentNum;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    /**
     * Returns "" for a missing position_level. getPosition, by contrast, can return null.
     */
    public String getPosition_level() {
        return position_level == null ? "" : position_level;
    }

    public void setPosition_level(String position_level) {
        this.position_level = position_level;
    }

    public String getEasemobServiceTime() {
        return easemobServiceTime == null ? "" : easemobServiceTime;
    }

    public void setEasemobServiceTime(String easemobServiceTime) {
        this.easemobServiceTime = easemobServiceTime;
    }

    public String getMobileServiceTime() {
        return mobileServiceTime == null ? "" : mobileServiceTime;
    }

    public void setMobileServiceTime(String mobileServiceTime) {
        this.mobileServiceTime = mobileServiceTime;
    }

    public String getPeriodWording() {
        return periodWording;
    }

    public void setPeriodWording(String periodWording) {
        this.periodWording = periodWording;
    }

    public String getSpreadWording() {
        return spreadWording;
    }

    public void setSpreadWording(String spreadWording) {
        this.spreadWording = spreadWording;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFormatRegistTime() {
        return formatRegistTime;
    }

    public void setFormatRegistTime(String formatRegistTime) {
        this.formatRegistTime = formatRegistTime;
    }

    /**
     * Returns the list object held by this user, so changing it changes what the lookup and
     * statistics see.
     */
    public ArrayList<SkuInfo> getSkuInfos() {
        return skuInfos;
    }

    public String getFormatSxyExpireTime() {
        return formatSxyExpireTime;
    }

    public void setFormatSxyExpireTime(String formatSxyExpireTime) {
        this.formatSxyExpireTime = formatSxyExpireTime;
    }

    public String getFormatCxy18JoinTime() {
        return formatCxy18JoinTime;
    }

    public void setFormatCxy18JoinTime(String formatCxy18JoinTime) {
        this.formatCxy18JoinTime = formatCxy18JoinTime;
    }

    public void setSkuInfos(ArrayList<SkuInfo> skuInfos) {
        this.skuInfos = skuInfos;
    }

    public String getFormatFirstLoginTime() {
        return formatFirstLoginTime;
    }

    public void setFormatFirstLoginTime(String firstLoginTime) {
        this.formatFirstLoginTime = firstLoginTime;
    }

    public String getFormatYxsJoinTime() {
        return formatYxsJoinTime;
    }

    public void setFormatYxsJoinTime(String formatYxsJoinTime) {
        this.formatYxsJoinTime = formatYxsJoinTime;
    }

    public String getFormatSxyJoinTime() {
        return formatSxyJoinTime;
    }

    public void setFormatSxyJoinTime(String formatSxyJoinTime) {
        this.formatSxyJoinTime = formatSxyJoinTime;
    }

    public String getFormatYxsExpireTime() {
        return formatYxsExpireTime;
    }

    public void setFormatYxsExpireTime(String formatYxsExpireTime) {
        this.formatYxsExpireTime = formatYxsExpireTime;
    }

    public String getFormatCxy18ExpireTime() {
        return formatCxy18ExpireTime;
    }

    public void setFormatCxy18ExpireTime(String formatCxy18ExpireTime) {
        this.formatCxy18ExpireTime = formatCxy18ExpireTime;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getDhyExpireTimeDisplay() {
        return dhyExpireTimeDisplay;
    }

    public void setDhyExpireTimeDisplay(String dhyExpireTimeDisplay) {
        this.dhyExpireTimeDisplay = dhyExpireTimeDisplay;
    }

    /**
     * Returns the session parsed from the answer, or whatever setSession stored last, and null
     * when neither happened.
     */
    @Override
    public Session getSession() {
        return session;
    }

    public void setPositionCustomize(String positionCustomize) {
        this.positionCustomize = positionCustomize;
    }

    public String getPositionCustomize() {
        return positionCustomize;
    }

    public List<Rights> getRights_list() {
        return rights_list;
    }

    public void setRights_list(List<Rights> rights_list) {
        this.rights_list = rights_list;
    }

    public String getBio() {
        return bio == null ? "" : bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBioPlaceholder() {
        return bioPlaceholder == null ? "" : bioPlaceholder;
    }

    public void setBioPlaceholder(String bioPlaceholder) {
        this.bioPlaceholder = bioPlaceholder;
    }

    public JsonObject getEventParams() {
        return eventParams;
    }

    public void setEventParams(JsonObject eventParams) {
        this.eventParams = eventParams;
    }

    public OpenSkuSpreadInfo getSkuSpreadInfo() {
        return skuSpreadInfo;
    }

    public void setSkuSpreadInfo(OpenSkuSpreadInfo skuSpreadInfo) {
        this.skuSpreadInfo = skuSpreadInfo;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public P2pLiveUserInfo getSslive() {
        return sslive;
    }

    public void setSslive(P2pLiveUserInfo sslive) {
        this.sslive = sslive;
    }

    public MedalInfo getMedalInfo() {
        return medalInfo;
    }

    public void setMedalInfo(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }

    public UserBaseInfoBean.IntroVideoInfo getIntro_video_info() {
        return intro_video_info;
    }

    public void setIntro_video_info(UserBaseInfoBean.IntroVideoInfo intro_video_info) {
        this.intro_video_info = intro_video_info;
    }

    /**
     * One product entry from sku_list. skuMode is the key for getSkuDetailInfoBuySku and for the
     * "is_" statistics key, and userType goes to AccountManager.isMemberType. Numeric fields such
     * as classId, sermesterId and permIntercept are 0 when their keys are absent.
     */
    public static class SkuInfo implements Serializable {
        @SerializedName("sku_name")
        private String skuName;

        @SerializedName("sku_mode")
        private String skuMode;

        @SerializedName("user_type")
        private String userType;

        @SerializedName("class_id")
        private int classId;

        /**
         * The key is "semester_id". The field and accessor names keep their own spelling.
         */
        @SerializedName("semester_id")
        private int sermesterId;

        @SerializedName("sku_buy_entrance")
        private String skuBuyEntrance;

        @SerializedName("class_title")
        private String classTitle;

        @SerializedName("sku_dialog_msg")
        private String skuDialogMsg;

        @SerializedName("perm_intercept")
        private int permIntercept;

        @SerializedName("good_tips")
        private List<String> goodTips;

        @SerializedName("dhy_bg")
        private String dhyBg;

        @SerializedName("dhy_info")
        private DhyEntryInfo dhyEntryInfo;


        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuMode() {
            return skuMode;
        }

        public void setSkuMode(String skuMode) {
            this.skuMode = skuMode;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getSermesterId() {
            return sermesterId;
        }

        public void setSermesterId(int sermesterId) {
            this.sermesterId = sermesterId;
        }

        public String getSkuBuyEntrance() {
            return skuBuyEntrance;
        }

        public void setSkuBuyEntrance(String skuBuyEntrance) {
            this.skuBuyEntrance = skuBuyEntrance;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public void setClassTitle(String classTitle) {
            this.classTitle = classTitle;
        }

        public String getSkuDialogMsg() {
            return skuDialogMsg;
        }

        public void setSkuDialogMsg(String skuDialogMsg) {
            this.skuDialogMsg = skuDialogMsg;
        }

        public int getPermIntercept() {
            return permIntercept;
        }

        public void setPermIntercept(int permIntercept) {
            this.permIntercept = permIntercept;
        }

        public List<String> getGoodTips() {
            return goodTips;
        }

        public void setGoodTips(List<String> goodTips) {
            this.goodTips = goodTips;
        }

        public String getDhyBg() {
            return dhyBg;
        }

        public void setDhyBg(String dhyBg) {
            this.dhyBg = dhyBg;
        }

        public DhyEntryInfo getDhyEntryInfo() {
            return dhyEntryInfo;
        }

        public void setDhyEntryInfo(DhyEntryInfo dhyEntryInfo) {
            this.dhyEntryInfo = dhyEntryInfo;
        }
    }

    /**
     * Carries expiry text and a link. Its fields have no annotation, so they map to the keys
     * expire_date_str and page_url by name.
     */
    public static class UserTasteInfo implements Serializable {

        private String expire_date_str;
        private String page_url;

        public String getExpire_date_str() {
            return expire_date_str;
        }

        public void setExpire_date_str(String expire_date_str) {
            this.expire_date_str = expire_date_str;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        /**
         * Cuts expire_date_str into pieces with TextMixUtils.splitRichText, using the <b> and </b>
         * markers. Each piece that the splitter flags as special gets the 0xff7801 colour resource
         * and the text_xsl_20 size resource, and then all the pieces are built into one spannable.
         */
        public CharSequence getExpireDateRichText() {
            List<RichText> richTextList = TextMixUtils.splitRichText(expire_date_str, "<b>", "</b>");
            // When splitting yields a null or empty list, the plain string is returned unstyled,
            // which is null if expire_date_str is null.
            if (!CollectionUtils.isEmpty(richTextList)) {
                for (RichText richText : richTextList) {
                    // Pieces that are not special keep their default style. Only the flagged ones
                    // are recoloured and resized.
                    if (richText.isSpecial()) {
                        richText.setTextColorId(R.color.color_ff7801);
                        richText.setTextSizeId(R.dimen.text_xsl_20);
                    }
                }

                return TextMixUtils.buildSpannableWithoutContext(richTextList);
            }
            return expire_date_str;

        }
    }

    /**
     * 免报名 优惠券
     */
    public static class Rights implements Serializable {
        /**
         * These fields have no annotation either, so the JSON keys match the field names, and
         * rights_is is 0 when missing.
         */
        private int rights_is;
        private String title;
        private String sub_title;
        private String jump_url;

        public int getRights_is() {
            return rights_is;
        }

        public void setRights_is(int rights_is) {
            this.rights_is = rights_is;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }

    /**
     * Builds the statistics parameters in three passes, in this order: SKU membership, then the
     * community id, then the server's event_params. Because the event parameters go in last, a
     * server key that repeats an earlier key, for example "community_id", replaces the value set
     * before it.
     */
    @Override
    public HashMap<String, Object> buildStatistics() {
        HashMap<String, Object> params = new HashMap<>();
        if (getSkuInfos() != null) {
            for (SkuInfo skuInfo : getSkuInfos()) {
                // The key is "is_" joined with the mode, and the value is
                // AccountManager.isMemberType of the entry's user type. A mode "vip" gives the key
                // "is_vip", and a null mode gives "is_null" through string concatenation. When two
                // entries share a mode, the later one wins.
                params.put("is_" + skuInfo.getSkuMode(), AccountManager.isMemberType(skuInfo.getUserType()));
            }
        }
        // Put even when the id is null, since HashMap accepts null values.
        params.put("community_id", getCommunityId());
        try {
            // Copy every server-provided event parameter into the statistics map
            JsonElement userParams = getEventParams();
            if (userParams != null && userParams.isJsonObject()) {
                // Serializes the Gson tree to text and parses it with org.json so its keys can be
                // walked. Values copied from here are org.json objects, such as JSONObject,
                // JSONArray, String, Number, Boolean or JSONObject.NULL, not Gson elements.
                JSONObject jsonObject = new JSONObject(GsonHolder.getGson().toJson(userParams));
                if (jsonObject.keys() != null) {
                    for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        params.put(key, jsonObject.get(key));
                    }
                }
            }
        } catch (Exception e) {
            // A parse or copy failure only prints the stack trace. The map is still returned with
            // the SKU keys, the community id and any event keys copied before the failure.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUserId() {
        // Returns the same uid as getUid.
        return uid;
    }

    /**
     * 返回用于UI展现的用户名称
     */

    public String getUserName() {
        // Tries name first and then nickname, and returns "" when both are null or empty. For
        // example, name "" with nickname "Ann" gives "Ann".
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return "";
    }

    /**
     * 当前用户口味
     */
    @SerializedName("user_taste_info")
    private UserTasteInfo userTasteInfo;

    public UserTasteInfo getUserTasteInfo() {
        return userTasteInfo;
    }

    public void setUserTasteInfo(UserTasteInfo userTasteInfo) {
        this.userTasteInfo = userTasteInfo;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public boolean hasCompanyRoot() {
        // True when b_user_info is present and either is_college_user or is_inner_user equals 1. A
        // null b_user_info, or both flags at another value, gives false.
        return getB_user_info() != null && (getB_user_info().getIs_college_user() == 1 || getB_user_info().getIs_inner_user() == 1);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Set only through deserialization of "token", since no setter exists.
     */
    public String getToken() {
        return token;
    }

    public String getSexString() {
        // 1 maps to male ("男"), 2 to female ("女") and 3 to undisclosed ("保密"). The value 0, which
        // is also used when sex was not sent, and any other value give an empty label.
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            case 3:
                return "保密";
            default:
                return "";
        }
    }

    @SerializedName("user_title_id")
    private String userTitleId;

    /** Only kept through the stored UserModel (its text may be "" or not a number), so no JSON key. */
    private int in7daysPeriod;

    /**
     * An int from "is_7days_user", 0 when absent, unlike in7daysPeriod, which has no JSON key.
     */
    @SerializedName("is_7days_user")
    private int is7daysUser;

    @SerializedName("cxy18_tip_wording")
    private String cxy18TipWording;

    @SerializedName("yxs_tip_wording")
    private String yxsTipWording;

    @SerializedName("yxs_tip_button")
    private String yxsTipButton;

    @SerializedName("invoice_title")
    private String invoiceTitle;

    @SerializedName("invoice_addr")
    private String invoiceAddr;

    @SerializedName("expire_time_display")
    private String expireTimeDisplay;

    /**
     * Stored as an int, next to the display text kept in superExpireTimeDisplay. The same pairing
     * is used for onlineExpireTime.
     */
    @SerializedName("super_expire_time")
    private int superExpireTime;

    @SerializedName("super_expire_time_display")
    private String superExpireTimeDisplay;

    @SerializedName("online_expire_time")
    private int onlineExpireTime;

    @SerializedName("online_expire_time_display")
    private String onlineExpireTimeDisplay;


    public String getUserTitleId() {
        return userTitleId;
    }

    public void setUserTitleId(String userTitleId) {
        this.userTitleId = userTitleId;
    }

    public int getIn7daysPeriod() {
        return in7daysPeriod;
    }

    public void setIn7daysPeriod(int in7daysPeriod) {
        this.in7daysPeriod = in7daysPeriod;
    }

    public int getIs7daysUser() {
        return is7daysUser;
    }

    public void setIs7daysUser(int is7daysUser) {
        this.is7daysUser = is7daysUser;
    }

    public String getCxy18TipWording() {
        return cxy18TipWording;
    }

    public void setCxy18TipWording(String cxy18TipWording) {
        this.cxy18TipWording = cxy18TipWording;
    }

    public String getYxsTipWording() {
        return yxsTipWording;
    }

    public void setYxsTipWording(String yxsTipWording) {
        this.yxsTipWording = yxsTipWording;
    }

    public String getYxsTipButton() {
        return yxsTipButton;
    }

    public void setYxsTipButton(String yxsTipButton) {
        this.yxsTipButton = yxsTipButton;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceAddr() {
        return invoiceAddr;
    }

    public void setInvoiceAddr(String invoiceAddr) {
        this.invoiceAddr = invoiceAddr;
    }

    public String getExpireTimeDisplay() {
        return expireTimeDisplay;
    }

    public void setExpireTimeDisplay(String expireTimeDisplay) {
        this.expireTimeDisplay = expireTimeDisplay;
    }

    public int getSuperExpireTime() {
        return superExpireTime;
    }

    public void setSuperExpireTime(int superExpireTime) {
        this.superExpireTime = superExpireTime;
    }

    public String getSuperExpireTimeDisplay() {
        return superExpireTimeDisplay;
    }

    public void setSuperExpireTimeDisplay(String superExpireTimeDisplay) {
        this.superExpireTimeDisplay = superExpireTimeDisplay;
    }

    public int getOnlineExpireTime() {
        return onlineExpireTime;
    }

    public void setOnlineExpireTime(int onlineExpireTime) {
        this.onlineExpireTime = onlineExpireTime;
    }

    public String getOnlineExpireTimeDisplay() {
        return onlineExpireTimeDisplay;
    }

    public void setOnlineExpireTimeDisplay(String onlineExpireTimeDisplay) {
        this.onlineExpireTimeDisplay = onlineExpireTimeDisplay;
    }

    @Override
    public String toString() {
        // Prints a fixed subset of the fields with their raw values, so nulls appear as "null".
        // Fields left out, such as bio, rights_list and eventParams, never show up here.
        return "User{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", provName='" + provName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", industry='" + industry + '\'' +
                ", industryLevel='" + industryLevel + '\'' +
                ", position='" + position + '\'' +
                ", position_level='" + position_level + '\'' +
                ", studentNum='" + studentNum + '\'' +
                ", company='" + company + '\'' +
                ", expireTime=" + expireTime +
                ", phone='" + phone + '\'' +
                ", weixin='" + weixin + '\'' +
                ", passwd='" + passwd + '\'' +
                ", yanzhi=" + yanzhi +
                ", inExcellentClass=" + inExcellentClass +
                ", isAssistant=" + isAssistant +
                ", easemobUserid='" + easemobUserid + '\'' +
                ", easemobPasswd='" + easemobPasswd + '\'' +
                ", isNeedBindPhone=" + isNeedBindPhone +
                ", buyerOpenid='" + buyerOpenid + '\'' +
                ", userTitleUrl='" + userTitleUrl + '\'' +
                ", scale=" + scale +
                ", userTitleList=" + userTitleList +
                ", easemobServiceTime='" + easemobServiceTime + '\'' +
                ", mobileServiceTime='" + mobileServiceTime + '\'' +
                ", skuInfos=" + skuInfos +
                ", periodWording='" + periodWording + '\'' +
                ", spreadWording='" + spreadWording + '\'' +
                ", formatRegistTime='" + formatRegistTime + '\'' +
                ", Tag='" + Tag + '\'' +
                ", formatSxyExpireTime='" + formatSxyExpireTime + '\'' +
                ", formatCxy18JoinTime='" + formatCxy18JoinTime + '\'' +
                ", communityId='" + communityId + '\'' +
                ", communityName='" + communityName + '\'' +
                ", formatFirstLoginTime='" + formatFirstLoginTime + '\'' +
                ", formatYxsJoinTime='" + formatYxsJoinTime + '\'' +
                ", formatSxyJoinTime='" + formatSxyJoinTime + '\'' +
                ", formatYxsExpireTime='" + formatYxsExpireTime + '\'' +
                ", formatCxy18ExpireTime='" + formatCxy18ExpireTime + '\'' +
                ", class_title='" + class_title + '\'' +
                ", session=" + session +
                ", token='" + token + '\'' +
                ", sid='" + sid + '\'' +
                ", sex=" + sex +
                ", email='" + email + '\'' +
                ", has_received_card7=" + has_received_card7 +
                ", has_robbed_course=" + has_robbed_course +
                ", enrollIconUrl='" + enrollIconUrl + '\'' +
                ", enrollWording='" + enrollWording + '\'' +
                ", inviteIconUrl='" + inviteIconUrl + '\'' +
                ", inviteWording='" + inviteWording + '\'' +
                ", introduce='" + introduce + '\'' +
                ", isFill=" + isFill +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }
}
