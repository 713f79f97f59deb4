/*
 * Q&A stage message that is either a score question (mode 1) or a select question (mode 2).
 * Besides the mode it carries a title, subtitle, score and selection limits, and its own
 * rated_user_type and rated_user_list, distinct from the base class's rate_user_type and
 * rate_user_list. It has getters and setters for both lists. test1 and test2 build sample
 * instances of each mode.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.ArrayList;
import java.util.List;

public class QaProcessEventMessage extends BaseProcessEventMessage {


    /**
     * Named values for mode: 1 is a score question and 2 is a select question.
     */
    public final static int QA_TYPE_SCORE = 1;
    public final static int QA_TYPE_SELECT = 2;

    /**
     * 1 => 评分题  2 => 选择题
     */
    int mode;

    String title;
    String sub_title;

    /**
     * 评分题上限
     */
    int score_max;
    /**
     * 选择题选择数量上限
     */
    int select_max;
    /**
     * Separate from the inherited rate_user_type; no logic in this class reads it.
     */
    int rated_user_type;

    List<String> rated_user_list;

    /**
     * Sample score question with one rated user, titles set and score_max left at 0.
     */
    public static QaProcessEventMessage test1() {
        QaProcessEventMessage message = new QaProcessEventMessage();

        message.setMode(1);
        List<String> user = new ArrayList<>();
        user.add("e00e140d84aec3e54d5a2e3c0b96dca3");
        message.setRated_user_list(user);
        message.setTitle("我是大标题");
        message.setSub_title("我是小标题");
        return message;
    }

    /**
     * Sample select question with one rated user, titles set and at most 3 choices.
     */
    public static QaProcessEventMessage test2() {
        QaProcessEventMessage message = new QaProcessEventMessage();
        message.setMode(2);
        List<String> user = new ArrayList<>();
        user.add("e00e140d84aec3e54d5a2e3c0b96dca3");
        message.setRated_user_list(user);
        message.setTitle("我是大标题");
        message.setSub_title("我是小标题");
        message.setSelect_max(3);
        return message;
    }

    @Override
    protected String getBizLogInfo() {
        // Any mode other than 1, including the default 0, is logged as a select question.
        return 1 == mode ? "评分题" : "选择题";
    }

    public int getMode() {
        return mode;
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_QA_PROCESS;
    }

    /**
     * Returns the inherited rate_user_list, not this class's rated_user_list.
     */
    public List<String> getRate_user_list() {
        return rate_user_list;
    }

    public List<String> getRated_user_list() {
        return rated_user_list;
    }

    public int getRated_user_type() {
        return rated_user_type;
    }

    public int getScore_max() {
        return score_max;
    }

    public int getSelect_max() {
        return select_max;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 1 => 评分题  2 => 选择题
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Writes the inherited rate_user_list, which the base isUserNeedShowing reads when
     * rate_user_type is 1.
     */
    public void setRate_user_list(List<String> rate_user_list) {
        this.rate_user_list = rate_user_list;
    }

    public void setRated_user_list(List<String> rated_user_list) {
        this.rated_user_list = rated_user_list;
    }

    public void setRated_user_type(int rated_user_type) {
        this.rated_user_type = rated_user_type;
    }

    public void setScore_max(int score_max) {
        this.score_max = score_max;
    }

    public void setSelect_max(int select_max) {
        this.select_max = select_max;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
