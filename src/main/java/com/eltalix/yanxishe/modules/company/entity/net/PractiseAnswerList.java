/*
 * Holds a page of practice answers with an answer count and a bottom link block, built on
 * AbsBaseMultiNetData rather than BaseNetData and reporting emptiness through isListNotEmpty.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;

import java.io.Serializable;
import java.util.List;

public class PractiseAnswerList extends AbsBaseMultiNetData {

    /**
     * A separate count field, not derived from answers, so it can differ from answers.size().
     */
    private int answer_num;
    private List<PractiseAnswer> answers;
    private BottomInfo bottom;

    public int getAnswer_num() {
        return answer_num;
    }

    public List<PractiseAnswer> getAnswers() {
        return answers;
    }

    public BottomInfo getBottom() {
        return bottom;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public void setAnswers(List<PractiseAnswer> answers) {
        this.answers = answers;
    }

    public void setBottom(BottomInfo bottom) {
        this.bottom = bottom;
    }

    public static class BottomInfo  implements Serializable {
        private String page_url;
        private String title;

        public String getPage_url() {
            return page_url;
        }

        public String getTitle() {
            return title;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * True only when answers is non-null and holds at least one item; both a null and an empty
     * list give false.
     */
    @Override
    public boolean isListNotEmpty() {
        return answers != null && answers.size() > 0;
    }
}
