/*
 * Holds one chat message as a plain mutable bean. Each field has a getter and a setter, and
 * nothing checks, converts or links one field to another. The only logic is in two getters that
 * turn null into an empty string. It implements Serializable, so Java serialization of a Chat
 * works only if every non-null object field (Gift, Question, ChatVote, ExerciseInfo, ChooseAnswer
 * and the lists) is serializable too.
 */
package com.eltalix.yanxishe.modules.chatold.entity;

import com.eltalix.yanxishe.entity.ChatVote;
import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.yanxishe.entity.Gift;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are independent, so setting one never clears or changes another. A message that uses
 * only a few fields leaves the rest at null, 0 or 0L.
 */
public class Chat implements Serializable {

    private String content;// 聊天内容
    /**
     * The type is a bare int with no constants or checks here, so any value is accepted. A Chat
     * whose type was never set reads as 0, which looks the same as an explicit 0.
     */
    private int type;//消息类型
    private String name;//直播名称
    private String action_desc;// 宝箱消息内容
    private String question_id;//答疑ID
    private Gift chest_info;//宝箱信息
    /**
     * Both timestamps are 0 until set, and this class gives them no unit, so callers comparing
     * received_time with send_time must agree on one.
     */
    private long received_time;//获取聊天内容时间
    private long send_time;//发送时间
    private String user_name;// 用户名
    private String speaker_name;// 老师名
    private String welcome_txt;// 老师欢迎词
    private int default_index;
    private String goods_words;
    private String admin_name;// 运营人员的名字
    private String share_url;// 分享海报链接
    private String words_url;
    /**
     * The setter stores this list by reference and the getter returns that same reference, so
     * changes made by a caller show up in this Chat.
     */
    private List<String> at_user_ids;// 记录内容中@的人
    private int is_nps_vote;// 记录是否触发了nps调研
    private int default_play;
    private String user_id;// id
    private int page_no;
    /**
     * The ChatVote here is the one imported from com.eltalix.yanxishe.entity. A single-type import
     * takes precedence over the same-named class in this package, so this field does not hold the
     * chatold ChatVote.
     */
    private ChatVote vote_card;// 投票卡片
    /**
     * This is one of the two fields whose getter never returns null.
     */
    private String good_words_img_url;
    private Question vote_issue;//小测的问题
    private List<ChooseAnswer> vote_answer;//小测结果投票列表
    /**
     * These two lists and need_review carry the same names and types as the fields of
     * ChatCheckInfo. Nothing in this class copies between the two, so any syncing must be done by
     * the caller.
     */
    private List<String> illegal_word_list; //违禁字列表
    private List<String> legal_word_list; //正常词列表
    private int width; //宽
    private int height; //高
    private int max_delay; //最大延迟
    private int join_total_number;
    private int reward_level;// 打赏等级
    /**
     * Kept as an int rather than a boolean, so it defaults to 0 when unset. This class gives no
     * other value a meaning.
     */
    private int need_review;// 是否需要审核
    private int sign_num;//签到课程数
    private String reward_words;//打赏消息中的文字
    /**
     * Its getter substitutes an empty string for null, like good_words_img_url.
     */
    private String challenge_progress;// 挑战进度
    private ExerciseInfo exercise_info;//小测信息
    private String vote_share_url;//小测海报链接
    private String vote_result_url;//小测解析链接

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

    public long getReceived_time() {
        return received_time;
    }

    public void setReceived_time(long received_time) {
        this.received_time = received_time;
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

    /**
     * Returns the stored list itself, which may be null, and not a copy.
     */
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

    public int getDefault_index() {
        return default_index;
    }

    public void setDefault_index(int default_index) {
        this.default_index = default_index;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * May return null when the message mentions no one, because the field is only filled through
     * the setter.
     */
    public List<String> getAt_user_ids() {
        return at_user_ids;
    }

    public void setAt_user_ids(List<String> at_user_ids) {
        this.at_user_ids = at_user_ids;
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
     * Callers get "" instead of null, so they can call string methods without a null check. For
     * example, an unset field returns "", while "a.png" comes back unchanged. The stored field
     * still holds null.
     */
    public String getGood_words_img_url() {
        return good_words_img_url==null?"":good_words_img_url;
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
     * Uses the same null-to-empty rule as getGood_words_img_url. Every other String getter in this
     * class can still return null.
     */
    public String getChallenge_progress() {
        return challenge_progress==null?"":challenge_progress;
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

    public ExerciseInfo getExercise_info() {
        return exercise_info;
    }

    public void setExercise_info(ExerciseInfo exercise_info) {
        this.exercise_info = exercise_info;
    }

    public String getVote_share_url() {
        return vote_share_url;
    }

    public void setVote_share_url(String vote_share_url) {
        this.vote_share_url = vote_share_url;
    }

    public String getVote_result_url() {
        return vote_result_url;
    }

    public void setVote_result_url(String vote_result_url) {
        this.vote_result_url = vote_result_url;
    }

    /**
     * Returns the raw int. A message built without calling setIs_nps_vote reads 0.
     */
    public int getIs_nps_vote() {
        return is_nps_vote;
    }

    public void setIs_nps_vote(int is_nps_vote) {
        this.is_nps_vote = is_nps_vote;
    }

    public int getDefault_play() {
        return default_play;
    }

    public void setDefault_play(int default_play) {
        this.default_play = default_play;
    }
}
