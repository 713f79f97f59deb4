/*
 * Stores a user as flat fields with snake_case names, each behind a getter and setter that do no
 * validation. ModelBuilder fills it from a User and EntityBuilder reads it back, parsing scale,
 * in_7days_period and in_excellent_class from text into numbers. Eight getters (buyer_openid,
 * user_title_id, scale, in_7days_period, the three tip texts and is_cxy_live_user) return ""
 * instead of null; every other String getter can return null, and primitive fields read 0 when
 * unset.
 */
package com.eltalix.yanxishe.database.model;

public class UserModel extends BaseModel {
    /**
     * uid has no null fallback, and both builders skip it when null, so a model saved without one
     * yields a User whose uid is whatever new User() holds.
     */
    private String uid;
    private String name;
    private String nickname;
    private String prov_name;
    private String city_name;
    private String head_img;
    private String invoice_title;
    private String industry;
    private String invoice_addr;
    private String position;

    private String student_no;
    private String company;
    /**
     * type_display and type_id, like is_startup, is_business, is_cxy_live_user and is_cxy18_user,
     * are neither read by EntityBuilder nor written by ModelBuilder, so they carry values only
     * when set directly.
     */
    private String type_display;
    private int type_id;

    /**
     * expire_time is a long, whereas super_expire_time and online_expire_time below are int and
     * cannot exceed 2147483647; both builders pass all three straight through.
     */
    private long expire_time;
    private String phone;
    private String weixin;
    private String expire_time_display;
    private String passwd;

    /**
     * Like the other primitive fields, yanzhi defaults to 0, and because the builders copy
     * primitives without a null check an unset value travels as 0 instead of being skipped.
     */
    private int yanzhi;
    private int super_expire_time;  //是否为超级会员以及会员到期时间
    private String super_expire_time_display;
    private int online_expire_time;
    private String online_expire_time_display;

    private String is_startup;
    private String is_business;


    private String is_cxy_live_user; //是否为产学研直播超级会员
    /**
     * Holds an integer as text: EntityBuilder turns "2" into 2 with Integer.valueOf outside any
     * try block, so a non-numeric value makes that conversion throw, while a null value is
     * skipped.
     */
    private String in_excellent_class;
    private String industry_level_2;
    private String user_title_url;
    private int is_assistant;

    //环信
    private String easemob_userid;
    private String easemob_passwd;

    private String buyer_openid;

    //新用户导航7天
    private int is_7days_user;

    //是否是产学研超级会员 0或1
    private int is_cxy18_user;

    //(String) 用户status
    private String user_title_id;

    /**
     * Holds a decimal as text, e.g. "1.5"; ModelBuilder writes it by string concatenation and
     * EntityBuilder parses it with Float.parseFloat, catching the failure that an empty value
     * causes.
     */
    private String scale;

    //(String) 是几天课程周期
    private String in_7days_period;

    //(String) 产学研课程提示的具体讲啥
    private String cxy18_tip_wording;

    //(String) 研习社提示语
    private String yxs_tip_wording;

    //(String) 研习社提示按钮文字
    private String yxs_tip_button;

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

    public String getProv_name() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getInvoice_addr() {
        return invoice_addr;
    }

    public void setInvoice_addr(String invoice_addr) {
        this.invoice_addr = invoice_addr;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStudent_no() {
        return student_no;
    }

    public void setStudent_no(String student_no) {
        this.student_no = student_no;
    }

    public String getType_display() {
        return type_display;
    }

    public void setType_display(String type_display) {
        this.type_display = type_display;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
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

    public String getExpire_time_display() {
        return expire_time_display;
    }

    public void setExpire_time_display(String expire_time_display) {
        this.expire_time_display = expire_time_display;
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

    public int getSuper_expire_time() {
        return super_expire_time;
    }

    public void setSuper_expire_time(int super_expire_time) {
        this.super_expire_time = super_expire_time;
    }

    public String getSuper_expire_time_display() {
        return super_expire_time_display;
    }

    public void setSuper_expire_time_display(String super_expire_time_display) {
        this.super_expire_time_display = super_expire_time_display;
    }

    public int getOnline_expire_time() {
        return online_expire_time;
    }

    public void setOnline_expire_time(int online_expire_time) {
        this.online_expire_time = online_expire_time;
    }

    public String getOnline_expire_time_display() {
        return online_expire_time_display;
    }

    public void setOnline_expire_time_display(String online_expire_time_display) {
        this.online_expire_time_display = online_expire_time_display;
    }

    public String getIs_startup() {
        return is_startup;
    }

    public void setIs_startup(String is_startup) {
        this.is_startup = is_startup;
    }

    public String getIs_business() {
        return is_business;
    }

    public void setIs_business(String is_business) {
        this.is_business = is_business;
    }

    /**
     * Unlike the getters further down, this one returns the raw field, so it can be null.
     */
    public String getIn_excellent_class() {
        return in_excellent_class;
    }

    public void setIn_excellent_class(String in_excellent_class) {
        this.in_excellent_class = in_excellent_class;
    }

    public void setIndustry_level_2(String industry_level_2) {
        this.industry_level_2 = industry_level_2;
    }

    public String getIndustry_level_2() {
        return industry_level_2;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public int getIs_assistant() {
        return is_assistant;
    }

    public void setIs_assistant(int is_assistant) {
        this.is_assistant = is_assistant;
    }

    public String getEasemob_passwd() {
        return easemob_passwd;
    }

    public void setEasemob_passwd(String easemob_passwd) {
        this.easemob_passwd = easemob_passwd;
    }

    public String getEasemob_userid() {
        return easemob_userid;
    }

    public void setEasemob_userid(String easemob_userid) {
        this.easemob_userid = easemob_userid;
    }

    /**
     * Unset reads as "", so EntityBuilder's null check on this value always passes and a User
     * built from a model without an openid receives "" instead of keeping its own default.
     */
    public String getBuyer_openid() {
        return buyer_openid == null ? "" : buyer_openid;
    }

    public void setBuyer_openid(String buyer_openid) {
        this.buyer_openid = buyer_openid;
    }

    public int getIs_7days_user() {
        return is_7days_user;
    }

    public void setIs_7days_user(int is_7days_user) {
        this.is_7days_user = is_7days_user;
    }

    public int getIs_cxy18_user() {
        return is_cxy18_user;
    }

    public void setIs_cxy18_user(int is_cxy18_user) {
        this.is_cxy18_user = is_cxy18_user;
    }


    /**
     * Returns "" for an unset id, so callers cannot tell null from an empty id, and EntityBuilder
     * copies "" into User.
     */
    public String getUser_title_id() {
        return user_title_id == null ? "" : user_title_id;
    }

    public void setUser_title_id(String user_title_id) {
        this.user_title_id = user_title_id;
    }

    /**
     * The "" fallback matters in EntityBuilder: Float.parseFloat("") throws NumberFormatException,
     * which is caught, so an unset scale leaves User's scale unchanged instead of failing the
     * whole conversion.
     */
    public String getScale() {
        return scale == null ? "" : scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * Same fallback as getScale: "7" is parsed to 7 by EntityBuilder, while "" fails
     * Integer.parseInt and the period is left unset on User.
     */
    public String getIn_7days_period() {
        return in_7days_period == null ? "" : in_7days_period;
    }

    public void setIn_7days_period(String in_7days_period) {
        this.in_7days_period = in_7days_period;
    }

    /**
     * This getter and the two yxs tip getters below replace null with "", so the tip texts always
     * reach User as strings, empty when unset.
     */
    public String getCxy18_tip_wording() {
        return cxy18_tip_wording == null ? "" : cxy18_tip_wording;
    }

    public void setCxy18_tip_wording(String cxy18_tip_wording) {
        this.cxy18_tip_wording = cxy18_tip_wording;
    }

    public String getYxs_tip_wording() {
        return yxs_tip_wording == null ? "" : yxs_tip_wording;
    }

    public void setYxs_tip_wording(String yxs_tip_wording) {
        this.yxs_tip_wording = yxs_tip_wording;
    }

    public String getYxs_tip_button() {
        return yxs_tip_button == null ? "" : yxs_tip_button;
    }

    public void setYxs_tip_button(String yxs_tip_button) {
        this.yxs_tip_button = yxs_tip_button;
    }

    /**
     * Read through this getter, the live-user flag is "" when unset; neither builder copies it.
     */
    public String getIs_cxy_live_user() {
        return is_cxy_live_user == null ? "" : is_cxy_live_user;
    }

    public void setIs_cxy_live_user(String is_cxy_live_user) {
        this.is_cxy_live_user = is_cxy_live_user;
    }
}
