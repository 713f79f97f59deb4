/*
 * Carries one chat message together with the many optional payloads that can come with it, such as
 * votes, popups, reward and bespeak data, discussion-group events and word lists. Almost every
 * member is a plain getter and setter pair with no checks, so each field stays null, 0 or false
 * until something sets it. The user, content, timestamp and reply accessors read and write fields
 * inherited from MessageShowUserText, and getMsgProtocolType reports one fixed protocol. Only
 * getData does real work: it lazily turns data_compress into a cached MsgData. getNet_desc and
 * getChallenge_progress return an empty string in place of null.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.yanxishe.entity.LiveThumb;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.modules.course.live.entity.ChatMore;
import com.eltalix.yanxishe.modules.course.live.entity.net.CampAction;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.AddDiscussGroupMsg;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.CloseDiscussGroupMsg;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.RoleChange;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserText;
import com.eltalix.yanxishe.tools.GzipUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.GsonHolder;

public class Chat extends MessageShowUserText {
    /**
     * Kept as the raw string. Nothing in this class parses it or compares it with a version, so
     * any such check happens in callers.
     */
    private String ignore_below_version;
    private String welcome_txt;
    private List<ChooseAnswer> vote_answer;
    private long note_id;
    private String admin_name;
    private String name;
    /**
     * Like the other List fields, this is null until set. Its getter returns the stored list
     * itself, so changes a caller makes to that list show up in this Chat.
     */
    private List<ChatImageLabel> activity_tag_list;
    /**
     * A raw int switch with no boolean helper. It is 0 when unset, and callers decide which values
     * count as on.
     */
    private int activity_tag_switch;
    private int is_open;
    private int max_delay;
    /**
     * Only the raw int is exposed here. ChatCheckInfo, by contrast, turns a field of the same name
     * into a boolean with need_review == 1.
     */
    private int need_review;
    private String interact_id;
    private int user_type;
    private Question vote_issue;
    /**
     * vote_issue, vote_card, vote_answer and vote_num are independent fields. No code here keeps
     * vote_num in step with the size of vote_answer.
     */
    private ChatVote vote_card;
    private int vote_num;

    private String jump_url;

    private String page_url;

    /**
     * A primitive boolean, so it stays false unless setNotClickable(true) runs. A freshly built
     * Chat therefore counts as clickable.
     */
    private boolean isNotClickable;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getIgnore_below_version() {
        return ignore_below_version;
    }

    public void setIgnore_below_version(String ignore_below_version) {
        this.ignore_below_version = ignore_below_version;
    }

    public void setVote_issue(Question vote_issue) {
        this.vote_issue = vote_issue;
    }

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    public Question getVote_issue() {
        return vote_issue;
    }

    public void setVote_card(ChatVote vote_card) {
        this.vote_card = vote_card;
    }

    public ChatVote getVote_card() {
        return vote_card;
    }

    public boolean isNotClickable() {
        return isNotClickable;
    }

    public void setNotClickable(boolean notClickable) {
        isNotClickable = notClickable;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    /**
     * This override and the ones after it, through setText_color, use fields declared in the
     * MessageShowUserText hierarchy rather than in Chat. Values set through the superclass type
     * are therefore the same ones seen here.
     */
    @Override
    public String getUser_name() {
        return user_name;
    }

    @Override
    public String getSender_id() {
        return sender_id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime_stamp() {
        return time_stamp;
    }

    @Override
    public String getUser_id() {
        return user_id;
    }

    @Override
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    @Override
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the stored list reference, or null when none was set. No copy is made.
     */
    @Override
    public List<String> getAt_user_ids() {
        return at_user_ids;
    }

    @Override
    public void setAt_user_ids(List<String> at_user_ids) {
        this.at_user_ids = at_user_ids;
    }

    @Override
    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    @Override
    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    @Override
    public String getText_color() {
        return text_color;
    }

    @Override
    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getWelcome_txt() {
        return welcome_txt;
    }

    public void setWelcome_txt(String welcome_txt) {
        this.welcome_txt = welcome_txt;
    }

    public List<ChooseAnswer> getVote_answer() {
        return vote_answer;
    }

    public void setVote_answer(List<ChooseAnswer> vote_answer) {
        this.vote_answer = vote_answer;
    }

    public long getNote_id() {
        return note_id;
    }

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    /**
     * Like the other overrides, this is backed by an inherited field rather than one declared in
     * Chat.
     */
    @Override
    public String getReply_content() {
        return reply_content;
    }

    @Override
    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    /** 首次读取时将 data_compress (Base64 + 压缩的 JSON) 解析为 data */
    public MsgData getData() {
        // Decodes only when no MsgData is cached and data_compress is neither null nor empty. Once
        // data is non-null, later setData_compress calls are not reflected until setData(null)
        // clears the cache.
        if (data == null && !TextUtils.isEmpty(data_compress)) {
            try {
                // Order matters. The string is first Base64-decoded with Base64.DEFAULT into
                // bytes, and GzipUtils.decompress then turns those bytes back into JSON text.
                String dataStr = GzipUtils.decompress(Base64.decode(data_compress, Base64.DEFAULT));
                // The shared Gson from GsonHolder parses the text into MsgData. The result is kept
                // in data, so later calls skip the whole decode.
                data = GsonHolder.getGson().fromJson(dataStr, MsgData.class);
            } catch (Exception e) {
                // Any failure, such as bad Base64, a decompression error or malformed JSON, is
                // only printed. data stays null, this call returns null, and the next call tries
                // the whole decode again.
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * A non-null value makes getData return it without looking at data_compress. Passing null
     * re-enables lazy decoding on the next getData call.
     */
    public void setData(MsgData data) {
        this.data = data;
    }

    /**
     * A long that stays 0 until set. Nothing in this class stamps it automatically.
     */
    public long getReceived_time() {
        return received_time;
    }

    public void setReceived_time(long received_time) {
        this.received_time = received_time;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChatImageLabel> getActivity_tag_list() {
        return activity_tag_list;
    }

    public void setActivity_tag_list(List<ChatImageLabel> activity_tag_list) {
        this.activity_tag_list = activity_tag_list;
    }

    public int getActivity_tag_switch() {
        return activity_tag_switch;
    }

    public void setActivity_tag_switch(int activity_tag_switch) {
        this.activity_tag_switch = activity_tag_switch;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    /**
     * Returns the same constant whatever the fields hold, sub_type included. Telling kinds of Chat
     * apart is therefore left to the other fields.
     */
    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_USER_TEXT;
    }

    public float getCourse_score() {
        return course_score;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourse_live_type() {
        return course_live_type;
    }

    public void setCourse_live_type(int course_live_type) {
        this.course_live_type = course_live_type;
    }

    /**
     * The payload that getData decodes from data_compress. It mixes private fields behind
     * accessors with public fields that callers read directly, and every field is null or 0 unless
     * the decoded JSON filled it.
     */
    public static class MsgData implements Serializable {
        private int courseware_type;
        private CloseDiscussGroupMsg discuss_close_data;
        private AddDiscussGroupMsg discuss_open_data;
        /**
         * Has the same type as discuss_open_data but is public, so it is read directly rather than
         * through an accessor.
         */
        public AddDiscussGroupMsg wait_popup_data;
        private InConnMikeListNetData in_conn_mike_obj;
        public List<JoinUserInfo> user_join_list;
        public List<JoinUserInfo> spark_join_List;
        /**
         * Declared as ArrayList rather than List, so any value assigned to it must be an
         * ArrayList.
         */
        public ArrayList<ShareContentRichText> content_list;
        public long close_countdown;
        public int current_discuss_open_is;
        private RoleChange role_change;
        public CommonCardData common_card_data;
        public String title;
        public String page_url;
        @Nullable
        public String other_share_params;
        public String toast_msg;

        @Nullable
        public String content_no;

        public int getCourseware_type() {
            return courseware_type;
        }

        public void setCourseware_type(int courseware_type) {
            this.courseware_type = courseware_type;
        }

        public CloseDiscussGroupMsg getDiscuss_close_data() {
            return discuss_close_data;
        }

        public void setDiscuss_close_data(CloseDiscussGroupMsg discuss_close_data) {
            this.discuss_close_data = discuss_close_data;
        }

        public AddDiscussGroupMsg getDiscuss_open_data() {
            return discuss_open_data;
        }

        public void setDiscuss_open_data(AddDiscussGroupMsg discuss_open_data) {
            this.discuss_open_data = discuss_open_data;
        }

        public InConnMikeListNetData getIn_conn_mike_obj() {
            return in_conn_mike_obj;
        }

        public void setIn_conn_mike_obj(InConnMikeListNetData in_conn_mike_obj) {
            this.in_conn_mike_obj = in_conn_mike_obj;
        }

        public RoleChange getRole_change() {
            return role_change;
        }

        public void setRole_change(RoleChange role_change) {
            this.role_change = role_change;
        }
    }

    /**
     * One entry of user_join_list or spark_join_List. The id, content and name are strings, the
     * labels are a list, and user_level is an int that is 0 when absent.
     */
    public static class JoinUserInfo implements Serializable{
        private String user_id;
        private String content;
        private String name;
        private List<Label> user_title_list;

        private int user_level;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Label> getUser_title_list() {
            return user_title_list;
        }

        public void setUser_title_list(List<Label> user_title_list) {
            this.user_title_list = user_title_list;
        }

        public int getUser_level() {
            return user_level;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    private String button_name;
    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    /**
     * Turns a null net_desc into an empty string, so callers of the getter never see null. An
     * empty value that was set explicitly is returned as is.
     */
    public String getNet_desc() {
        return net_desc == null ? "" : net_desc;
    }

    public void setNet_desc(String net_desc) {
        this.net_desc = net_desc;
    }

    /**
     * May hold null. Only getNet_desc substitutes an empty string, so code that touches the field
     * directly must still check.
     */
    private String net_desc;
    private ChatImageLabel chat_icon;
    public ChatImageLabel getChat_icon() {
        return chat_icon;
    }
    public void setChat_icon(ChatImageLabel chat_icon) {
        this.chat_icon = chat_icon;
    }

    private BottomCardData bottom_card_data;
    public BottomCardData getBottom_card_data() {
        return bottom_card_data;
    }
    public void setBottom_card_data(BottomCardData bottom_card_data) {
        this.bottom_card_data = bottom_card_data;
    }

    /**
     * Wraps a single course_id string, which is null when absent.
     */
    public static class BottomCardData implements Serializable {
        private String course_id;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }
    }

    /**
     * The values are boxed Integers. A get on a missing key returns null, and unboxing that into
     * an int throws NullPointerException, so callers should check before converting.
     */
    private Map<String, Integer> user_volumeinfo_map;
    /**
     * The source for getData's lazy decode. Replacing it after data has been decoded has no effect
     * on what getData returns.
     */
    private String data_compress;
    private int course_live_type;
    private int sub_type;
    private float course_score;
    private String title;
    private String words_url;
    /**
     * height and width are plain ints, 0 when unset. Nothing here checks that they are positive or
     * keeps them in any ratio.
     */
    private int height;
    private int width;

    public String getWords_url() {
        return words_url;
    }

    public void setWords_url(String words_url) {
        this.words_url = words_url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getData_compress() {
        return data_compress;
    }

    public void setData_compress(String data_compress) {
        this.data_compress = data_compress;
    }

    public String getInteract_id() {
        return interact_id;
    }

    public void setInteract_id(String interact_id) {
        this.interact_id = interact_id;
    }

    public Map<String, Integer> getUser_volumeinfo_map() {
        return user_volumeinfo_map;
    }

    public void setUser_volumeinfo_map(Map<String, Integer> user_volumeinfo_map) {
        this.user_volumeinfo_map = user_volumeinfo_map;
    }

    /**
     * Cache for the decoded payload. It is either set directly by setData or filled on demand by
     * getData from data_compress.
     */
    private MsgData data;

    private long received_time;
    private String goods_words;
    private String btn_url;
    private String btn_text;
    /**
     * Kept as a string. No color parsing happens here, so a malformed value passes through
     * unchanged.
     */
    private String btn_bg_color;

    public String getGoods_words() {
        return goods_words;
    }

    public void setGoods_words(String goods_words) {
        this.goods_words = goods_words;
    }

    public String getBtn_url() {
        return btn_url;
    }

    public void setBtn_url(String btn_url) {
        this.btn_url = btn_url;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getBtn_bg_color() {
        return btn_bg_color;
    }

    public void setBtn_bg_color(String btn_bg_color) {
        this.btn_bg_color = btn_bg_color;
    }

    /**
     * A raw int with no boolean helper; 0 when unset.
     */
    public int getIs_nps_vote() {
        return is_nps_vote;
    }

    public void setIs_nps_vote(int is_nps_vote) {
        this.is_nps_vote = is_nps_vote;
    }

    /**
     * 是NPS投票
     */
    private int is_nps_vote;

    /**
     * 问答相关
     */
    private String question_id;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    /**
     * 奖励相关
     */
    public int is_course_reward;
    /**
     * These reward fields are public and are read or written directly, without accessors.
     * reward_data and animation_data share the RewardMsgData type but are separate fields, and
     * each may be null.
     */
    public int is_collect;
    public RewardMsgData reward_data;
    public RewardMsgData animation_data;
    public RewardSwitchData reward_toggle_data;

    /**
     * These are plain ints and default to 0, so page_no and default_index are 0 when unset.
     * Nothing here checks default_index against the size of any list.
     */
    private int default_index;
    private int page_no;
    private List<String> user_ids;
    private int action_type;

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

    public List<String> getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(List<String> user_ids) {
        this.user_ids = user_ids;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    private BespeakPopInfo bespeak_pop;
    /**
     * An int switch with no helper, 0 when unset.
     */
    private int httpdns_switch;

    public BespeakPopInfo getBespeak_pop() {
        return bespeak_pop;
    }

    public void setBespeak_pop(BespeakPopInfo bespeak_pop) {
        this.bespeak_pop = bespeak_pop;
    }

    public int getHttpdns_switch() {
        return httpdns_switch;
    }

    public void setHttpdns_switch(int httpdns_switch) {
        this.httpdns_switch = httpdns_switch;
    }

    public ChatMore getContent_more() {
        return content_more;
    }

    public void setContent_more(ChatMore content_more) {
        this.content_more = content_more;
    }

    private ChatMore content_more;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getMax_delay() {
        return max_delay;
    }

    public void setMax_delay(int max_delay) {
        this.max_delay = max_delay;
    }

    public int getNeed_review() {
        return need_review;
    }

    public void setNeed_review(int need_review) {
        this.need_review = need_review;
    }

    public CampAction getInteract_config() {
        return interact_config;
    }

    public void setInteract_config(CampAction interact_config) {
        this.interact_config = interact_config;
    }

    private CampAction interact_config;

    public LivePayHorizontal getHorizon() {
        return horizon;
    }

    public void setHorizon(LivePayHorizontal horizon) {
        this.horizon = horizon;
    }

    private LivePayHorizontal horizon;

    public List<LivePay> getEntries() {
        return entries;
    }

    public void setEntries(List<LivePay> entries) {
        this.entries = entries;
    }

    /**
     * Turns a null challenge_progress into an empty string. The raw field itself can still be
     * null.
     */
    public String getChallenge_progress() {
        return challenge_progress == null ? "" : challenge_progress;
    }

    public void setChallenge_progress(String challenge_progress) {
        this.challenge_progress = challenge_progress;
    }

    private String challenge_progress;

    private List<LivePay> entries;

    /**
     * Same pair of word lists as in ChatCheckInfo, but no review boolean is derived beside them
     * here. Both lists may be null.
     */
    private List<String> illegal_word_list;
    private List<String> legal_word_list;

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

    public LivePaySpecUser getSpec_user() {
        return spec_user;
    }

    public void setSpec_user(LivePaySpecUser spec_user) {
        this.spec_user = spec_user;
    }

    private LivePaySpecUser spec_user;

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    private int sign_num;

    public LiveThumb getThumb_up_data() {
        return thumb_up_data;
    }

    public void setThumb_up_data(LiveThumb thumb_up_data) {
        this.thumb_up_data = thumb_up_data;
    }

    private LiveThumb thumb_up_data;

    public ExerciseInfo getExercise_info() {
        return exercise_info;
    }

    public void setExercise_info(ExerciseInfo exercise_info) {
        this.exercise_info = exercise_info;
    }

    private ExerciseInfo exercise_info;

    public ColearingObj getColearing_obj() {
        return colearing_obj;
    }

    public void setColearing_obj(ColearingObj colearing_obj) {
        this.colearing_obj = colearing_obj;
    }

    private ColearingObj colearing_obj;

    /**
     * Holds an int delay_call_time_ms, which is 0 when absent, together with a pop_id string.
     * Nothing here schedules or validates the delay.
     */
    public static class ColearingObj implements Serializable {
        private int delay_call_time_ms;

        public int getDelay_call_time_ms() {
            return delay_call_time_ms;
        }

        public void setDelay_call_time_ms(int delay_call_time_ms) {
            this.delay_call_time_ms = delay_call_time_ms;
        }

        public String getPop_id() {
            return pop_id;
        }

        public void setPop_id(String pop_id) {
            this.pop_id = pop_id;
        }

        private String pop_id;
    }

    /**
     * Both are stored as raw strings. Nothing here checks their format or whether they are empty.
     */
    private String vote_result_url;
    private String vote_share_url;

    public String getVote_result_url() {
        return vote_result_url;
    }

    public void setVote_result_url(String vote_result_url) {
        this.vote_result_url = vote_result_url;
    }

    public String getVote_share_url() {
        return vote_share_url;
    }

    public void setVote_share_url(String vote_share_url) {
        this.vote_share_url = vote_share_url;
    }

    public CommonParam getCommon_live_pop() {
        return common_live_pop;
    }

    public void setCommon_live_pop(CommonParam common_live_pop) {
        this.common_live_pop = common_live_pop;
    }

    private CommonParam common_live_pop;

    public String getAction_desc() {
        return action_desc;
    }

    public void setAction_desc(String action_desc) {
        this.action_desc = action_desc;
    }

    private String action_desc;

    public int getReward_level() {
        return reward_level;
    }

    public void setReward_level(int reward_level) {
        this.reward_level = reward_level;
    }

    private int reward_level;

    private String reward_words;

    public String getReward_words() {
        return reward_words;
    }

    public void setReward_words(String reward_words) {
        this.reward_words = reward_words;
    }

    /**
     * A small popup parameter set made of an image URL, a page URL and a float img_ratio.
     * img_ratio is 0.0f when absent and nothing keeps it positive, so callers that scale by it
     * must handle 0.
     */
    public static class CommonParam implements Serializable {
        private String img_url;
        private String page_url;
        private float img_ratio;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public float getImg_ratio() {
            return img_ratio;
        }

        public void setImg_ratio(float img_ratio) {
            this.img_ratio = img_ratio;
        }
    }

    public static class BespeakPopInfo implements Serializable {
        private String page_url;
        private String bespeak_course_id;
        /**
         * An int that is 0 when unset. This class never decrements or updates it, so any countdown
         * runs in callers.
         */
        private int count_down;
        private String title;
        private String cover_image;
        private String teacher_desc;
        private String multi_titles;
        private int share_type;
        /**
         * Kept as a string; it is not parsed into a date or time here.
         */
        private String school_time;

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public String getBespeak_course_id() {
            return bespeak_course_id;
        }

        public void setBespeak_course_id(String bespeak_course_id) {
            this.bespeak_course_id = bespeak_course_id;
        }

        public int getCount_down() {
            return count_down;
        }

        public void setCount_down(int count_down) {
            this.count_down = count_down;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public String getMulti_titles() {
            return multi_titles;
        }

        public void setMulti_titles(String multi_titles) {
            this.multi_titles = multi_titles;
        }

        public int getShare_type() {
            return share_type;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public String getSchool_time() {
            return school_time;
        }

        public void setSchool_time(String school_time) {
            this.school_time = school_time;
        }
    }

}
