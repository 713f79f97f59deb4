/*
 * Carries one interaction item pushed into a live course: its id and type, button, title and
 * placeholder texts, colours and icons, a share dialog and two millisecond timers. It is a plain
 * bean in which each field is read and written through a matching getter and setter with no
 * checks, and hasMoreData is fixed to false. CampInputResult wraps one instance as its
 * interact_data.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.entity.BaseH5DialogInfo;
import com.eltalix.template.entity.BaseImageLabelInfo;
import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.course.live.entity.ChatMore;

public class CampAction extends BaseNetData{
    /**
     * 4：话题类型，其他见弹幕
     */
    public static final int INTERACT_TYPE_VIEWPOINT=4;
    /**
     * 是否需要叫一下
     * 0-否
     * 1-是
     */
    private int is_need_call;
    /**
     * 互动的ID
     */
    private int interact_id;
    /**
     * 按钮的名字
     */
    private String button_name;
    /**
     * 一些显示的内容
     */
    private String content;
    /**
     * Like every String field here, title has no default, so it stays null when never set. No
     * length or format rule is enforced on it.
     */
    private String title;
    /**
     * Edit and keyword placeholders are separate hint texts, and nothing in this class links one
     * to the other or to content_placeholder.
     */
    private String edit_placeholder;
    private String keyword_placeholder;
    /**
     * 弹窗分享按钮弹窗
     */
    private BaseH5DialogInfo pop_share;
    /**
     * 刷屏倒计时，毫秒数
     */
    private long countdown;
    /**
     * 上一个用户未刷屏超过多少毫秒则视为过期(毫秒)
     */
    private long max_delay;
    /**
     * Held as text, unlike color_style below, which is an int; neither value is parsed or checked
     * in this class.
     */
    private String text_color;
    private int color_style;
    private int button_type;
    private String content_placeholder;

    /**
     * Defaults to 0 when never set, and the class puts no upper or lower bound on it.
     */
    private int limit_num;

    /**
     * 弹幕颜色
     */
    private String dm_color;
    /**
     * 弹幕头像
     */
    private String dm_icon;
    /**
     * Unlike countdown and max_delay, this int duration has no stated unit.
     */
    private int dm_duration;
    /**
     * The three image fields share no type: chat_icon is a ChatImageLabel, icon is a
     * BaseImageLabelInfo and dm_icon is a plain String.
     */
    private ChatImageLabel chat_icon;

    private BaseImageLabelInfo icon;

    /**
     * Compare this with INTERACT_TYPE_VIEWPOINT (4) to detect the topic case; this class declares
     * no other type constant.
     */
    private int interact_type;
    private ChatMore content_more;

    /**
     * Returns the raw int flag; an unset field reads 0, which is the "no" case.
     */
    public int getIs_need_call() {
        return is_need_call;
    }

    public void setIs_need_call(int is_need_call) {
        this.is_need_call = is_need_call;
    }

    public int getInteract_id() {
        return interact_id;
    }

    public void setInteract_id(int interact_id) {
        this.interact_id = interact_id;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEdit_placeholder() {
        return edit_placeholder;
    }

    public void setEdit_placeholder(String edit_placeholder) {
        this.edit_placeholder = edit_placeholder;
    }

    public String getKeyword_placeholder() {
        return keyword_placeholder;
    }

    public void setKeyword_placeholder(String keyword_placeholder) {
        this.keyword_placeholder = keyword_placeholder;
    }

    public BaseH5DialogInfo getPop_share() {
        return pop_share;
    }

    public void setPop_share(BaseH5DialogInfo pop_share) {
        this.pop_share = pop_share;
    }

    /**
     * Counted in milliseconds, so a value of 5000 means a five-second countdown.
     */
    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    /**
     * Also in milliseconds. With 3000 here, a previous user idle for 3500 ms counts as expired,
     * while one idle for 2500 ms does not.
     */
    public long getMax_delay() {
        return max_delay;
    }

    public void setMax_delay(long max_delay) {
        this.max_delay = max_delay;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public int getColor_style() {
        return color_style;
    }

    public void setColor_style(int color_style) {
        this.color_style = color_style;
    }

    public int getButton_type() {
        return button_type;
    }

    public void setButton_type(int button_type) {
        this.button_type = button_type;
    }

    public String getContent_placeholder() {
        return content_placeholder;
    }

    public void setContent_placeholder(String content_placeholder) {
        this.content_placeholder = content_placeholder;
    }

    public String getDm_color() {
        return dm_color;
    }

    public void setDm_color(String dm_color) {
        this.dm_color = dm_color;
    }

    public String getDm_icon() {
        return dm_icon;
    }

    public void setDm_icon(String dm_icon) {
        this.dm_icon = dm_icon;
    }

    public int getDm_duration() {
        return dm_duration;
    }

    public void setDm_duration(int dm_duration) {
        this.dm_duration = dm_duration;
    }

    public ChatImageLabel getChat_icon() {
        return chat_icon;
    }

    public void setChat_icon(ChatImageLabel chat_icon) {
        this.chat_icon = chat_icon;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public BaseImageLabelInfo getIcon() {
        return icon;
    }

    public void setIcon(BaseImageLabelInfo icon) {
        this.icon = icon;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public void setInteract_type(int interact_type) {
        this.interact_type = interact_type;
    }

    public ChatMore getContent_more() {
        return content_more;
    }

    public void setContent_more(ChatMore content_more) {
        this.content_more = content_more;
    }

    /**
     * Always false, because this payload has no further data to fetch.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
