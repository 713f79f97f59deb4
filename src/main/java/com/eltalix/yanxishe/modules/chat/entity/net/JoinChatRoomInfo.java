/*
 * Bundles a chat room's message list, the user's type and level, title and tag labels, int
 * switches, entry points, an announcement, interaction data, review info and the server time, all
 * as a BaseNetData subclass. Most members just store and return what they are given.
 * getAbilityConfMap is the only member that derives anything: it turns ability_conf_list into a
 * lookup keyed by level number. The nested AbilityConf type carries one level's icon and
 * background colour alongside that number.
 */
package com.eltalix.yanxishe.modules.chat.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.chat.entity.Announcement;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;
import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.chat.entity.LivePayHorizontal;
import com.eltalix.yanxishe.modules.course.live.entity.net.CampAction;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinChatRoomInfo extends BaseNetData {
    private List<Chat> message_list;
    private int user_type;
    private List<Label> new_user_title_list;
    private List<ChatImageLabel> activity_tag_list;
    /**
     * Switches are held as ints rather than booleans, and this class gives their values no
     * meaning.
     */
    private int ask_question_switch;
    private int activity_tag_switch;
    private List<AbilityConf> ability_conf_list;
    /**
     * A long, unlike the other numeric fields, which are ints.
     */
    private long server_time;
    private int user_level;
    private Announcement announcement;
    private CampAction interact_data;
    private List<LivePay> actv_entrys;
    private LivePay prize_entry;
    /**
     * A single LivePayHorizontal object, unlike actv_entrys, which is a list of LivePay.
     */
    private LivePayHorizontal actv_entrys_horizon;
    private ChatCheckInfo message_review_info;

    /**
     * Builds a fresh HashMap on every call, so edits to the returned map never touch
     * ability_conf_list, and repeated lookups rebuild it each time. A null list yields an empty
     * map rather than null.
     */
    public Map<Integer, AbilityConf> getAbilityConfMap(){
        Map<Integer, AbilityConf> abilityConfMap = new HashMap<>();
        // Elements must be non-null, because getLevel_num is called on each one.
        if (ability_conf_list != null){
            for (int i = 0; i < ability_conf_list.size(); i++){
                AbilityConf abilityConf = ability_conf_list.get(i);
                // Duplicate level numbers overwrite earlier ones. For levels 1, 2, 2 in that
                // order, the map has two keys and key 2 maps to the third element. The int key is
                // boxed to Integer.
                abilityConfMap.put(abilityConf.getLevel_num(), abilityConf);
            }
        }
        return abilityConfMap;
    }

    /**
     * Returns the stored list itself, in its original order, not the keyed map form.
     */
    public List<AbilityConf> getAbility_conf_list() {
        return ability_conf_list;
    }

    public List<ChatImageLabel> getActivity_tag_list() {
        return activity_tag_list;
    }

    public int getActivity_tag_switch() {
        return activity_tag_switch;
    }

    public List<LivePay> getActv_entrys() {
        return actv_entrys;
    }

    public LivePayHorizontal getActv_entrys_horizon() {
        return actv_entrys_horizon;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public int getAsk_question_switch() {
        return ask_question_switch;
    }

    public CampAction getInteract_data() {
        return interact_data;
    }

    public List<Chat> getMessage_list() {
        return message_list;
    }

    public ChatCheckInfo getMessage_review_info() {
        return message_review_info;
    }

    public List<Label> getNew_user_title_list() {
        return new_user_title_list;
    }

    public LivePay getPrize_entry() {
        return prize_entry;
    }

    public long getServer_time() {
        return server_time;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setAbility_conf_list(List<AbilityConf> ability_conf_list) {
        this.ability_conf_list = ability_conf_list;
    }

    public void setActivity_tag_list(List<ChatImageLabel> activity_tag_list) {
        this.activity_tag_list = activity_tag_list;
    }

    public void setActivity_tag_switch(int activity_tag_switch) {
        this.activity_tag_switch = activity_tag_switch;
    }

    public void setActv_entrys(List<LivePay> actv_entrys) {
        this.actv_entrys = actv_entrys;
    }

    public void setActv_entrys_horizon(LivePayHorizontal actv_entrys_horizon) {
        this.actv_entrys_horizon = actv_entrys_horizon;
    }

    public void setAnnouncement(Announcement announcement) {
        this.announcement = announcement;
    }

    public void setAsk_question_switch(int ask_question_switch) {
        this.ask_question_switch = ask_question_switch;
    }

    public void setInteract_data(CampAction interact_data) {
        this.interact_data = interact_data;
    }

    public void setMessage_list(List<Chat> message_list) {
        this.message_list = message_list;
    }

    public void setMessage_review_info(ChatCheckInfo message_review_info) {
        this.message_review_info = message_review_info;
    }

    public void setNew_user_title_list(List<Label> new_user_title_list) {
        this.new_user_title_list = new_user_title_list;
    }

    public void setPrize_entry(LivePay prize_entry) {
        this.prize_entry = prize_entry;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * One entry of ability_conf_list. level_num is the key that getAbilityConfMap uses, while
     * level_icon and bg_color are plain strings passed through unchanged.
     */
    public static class AbilityConf implements Serializable{
        private int level_num;
        private String level_icon;
        private String bg_color;

        public String getBg_color() {
            return bg_color;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public int getLevel_num() {
            return level_num;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }

        public void setLevel_num(int level_num) {
            this.level_num = level_num;
        }
    }
}
