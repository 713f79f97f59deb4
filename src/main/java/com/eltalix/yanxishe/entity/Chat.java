/*
 * Plain data holder for one chat item: text and speaker fields, vote data, reward, review and
 * word-list fields, plus counters and sizes, each read and written through its own getter and
 * setter. Setters store values as given, lists by reference, with no validation; unset int fields
 * read 0, booleans false and the rest null. room_summary has a getter only, and the getters for
 * good_words_img_url and challenge_progress turn null into an empty string. No toString is
 * defined, so printing an instance gives Object's default class-and-hash text.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 聊天实体类
 */
public class Chat {
    private String name;
    private String content;
    private String speaker_name;
    private String user_name;
    private String reward_words;
    /**
     * No setter or assignment exists in this class, so the getter returns null unless the private
     * field is written reflectively.
     */
    private ChatSummary room_summary;
    /**
     * Held as a raw int with no range check; 0 is also what a Chat whose type was never set reads,
     * so the two cannot be told apart.
     */
    private int type;
    private String action_desc;
    private String question_id;
    private Gift chest_info;
    /**
     * Stored and returned as the given long; this class applies no unit or time-zone conversion.
     */
    private long send_time;
    private Question vote_issue;// 投票话题
    private List<ChooseAnswer> vote_answer;//投票选项
    private int reward_level ; //打赏等级
    private String words_url;
    private ChatVote vote_card; //投票实体
    private String welcome_txt; //欢迎提示语属性
    private int live_channel;
    private int page_no;
    /**
     * The bean accessors here are isExcellent and setExcellent, while the is_speaker and
     * is_assistant fields get isIs_speaker and isIs_assistant.
     */
    private boolean isExcellent;
    private String user_id;
    /**
     * May be null when never set, and getAt_user_ids returns it as is, so callers iterating it
     * need a null check.
     */
    private List<String> at_user_ids ;
    private boolean is_speaker;
    private boolean is_assistant;
    /**
     * An int rather than a boolean; any value, not just 0 or 1, is accepted and returned
     * unchanged.
     */
    private int need_review; //是否需要老师审核
    /**
     * illegal_word_list and legal_word_list are independent lists; nothing here keeps them
     * disjoint or non-null.
     */
    private List<String> illegal_word_list; //不合法评论
    private List<String> legal_word_list; //合法评论
    private String goods_words;
    private String share_url;

    private int join_total_number; //总人数
    private String admin_name;  //管理员名称
    private String good_words_img_url;
    /**
     * width and height are plain ints with no unit or range enforced here; both read 0 when unset,
     * so a caller dividing by either must guard against zero.
     */
    private int width;
    private int height;
    private int max_delay;
    private String challenge_progress;
    private int sign_num;

    public ChatSummary getRoom_summary() {
        return room_summary;
    }

    public String getReward_words() {
        return reward_words;
    }

    public void setReward_words(String reward_words) {
        this.reward_words = reward_words;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(String speaker_name) {
        this.speaker_name = speaker_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction_desc() {
        return action_desc;
    }

    public void setAction_desc(String action_desc) {
        this.action_desc = action_desc;
    }

    public Gift getChest_info() {
        return chest_info;
    }

    public void setChest_info(Gift chest_info) {
        this.chest_info = chest_info;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public Question getVote_issue() {
        return vote_issue;
    }

    public void setVote_issue(Question vote_issue) {
        this.vote_issue = vote_issue;
    }

    public List<ChooseAnswer> getVote_answer() {
        return vote_answer;
    }

    public void setVote_answer(List<ChooseAnswer> vote_answer) {
        this.vote_answer = vote_answer;
    }

    public int getReward_level() {
        return reward_level;
    }

    public void setReward_level(int reward_level) {
        this.reward_level = reward_level;
    }

    public String getWords_url() {
        return words_url;
    }

    public void setWords_url(String words_url) {
        this.words_url = words_url;
    }

    public ChatVote getVote_card() {
        return vote_card;
    }

    public void setVote_card(ChatVote vote_card) {
        this.vote_card = vote_card;
    }

    public String getWelcome_txt() {
        return welcome_txt;
    }

    public void setWelcome_txt(String welcome_txt) {
        this.welcome_txt = welcome_txt;
    }

    public int getLive_channel() {
        return live_channel;
    }

    public void setLive_channel(int live_channel) {
        this.live_channel = live_channel;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public boolean isExcellent() {
        return isExcellent;
    }

    public void setExcellent(boolean excellent) {
        isExcellent = excellent;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<String> getAt_user_ids() {
        return at_user_ids;
    }

    public void setAt_user_ids(List<String> at_user_ids) {
        this.at_user_ids = at_user_ids;
    }

    public boolean isIs_speaker() {
        return is_speaker;
    }

    public void setIs_speaker(boolean is_speaker) {
        this.is_speaker = is_speaker;
    }

    public boolean isIs_assistant() {
        return is_assistant;
    }

    public void setIs_assistant(boolean is_assistant) {
        this.is_assistant = is_assistant;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public int getNeed_review() {
        return need_review;
    }

    public void setNeed_review(int need_review) {
        this.need_review = need_review;
    }

    public List<String> getIllegal_word_list() {
        return illegal_word_list;
    }

    public void setIllegal_word_list(List<String> illegal_word_list) {
        this.illegal_word_list = illegal_word_list;
    }

    public List<String> getLegal_word_list() {
        return legal_word_list;
    }

    public void setLegal_word_list(List<String> legal_word_list) {
        this.legal_word_list = legal_word_list;
    }

    public String getGoods_words() {
        return goods_words;
    }

    public void setGoods_words(String goods_words) {
        this.goods_words = goods_words;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getJoin_total_number() {
        return join_total_number;
    }

    public void setJoin_total_number(int join_total_number) {
        this.join_total_number = join_total_number;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    /**
     * Returns "" when the field is null, so callers need no null check; setting null is still
     * allowed and reads back as "".
     */
    public String getGood_words_img_url() {
        return good_words_img_url == null? "": good_words_img_url;
    }

    public void setGood_words_img_url(String good_words_img_url) {
        this.good_words_img_url = good_words_img_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMax_delay() {
        return max_delay;
    }

    public void setMax_delay(int max_delay) {
        this.max_delay = max_delay;
    }

    /**
     * Same null-to-empty rule as getGood_words_img_url: the field may hold null, but this getter
     * never returns it.
     */
    public String getChallenge_progress() {
        return challenge_progress == null ? "" : challenge_progress;
    }

    public void setChallenge_progress(String challenge_progress) {
        this.challenge_progress = challenge_progress;
    }

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }
}
