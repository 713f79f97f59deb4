package com.eltalix.yanxishe.modules.paper.bean;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * The paper list (api.getPaperList): a header line and one entry a degree paper.
 */
public class PaperBean extends BaseNetData {
    private String head_title;
    private List<PapersBean> papers;

    public String getHead_title() {
        return head_title;
    }

    public List<PapersBean> getPapers() {
        return papers;
    }

    /**
     * One degree paper: its type (1 bachelor, 2 master, 3 doctor), whether it is locked and why,
     * and its state with the text shown for it.
     */
    public static class PapersBean {
        private int paper_type;
        private int locked;
        private String lock_reason;
        private String state;
        private String state_desc;

        public int getPaper_type() {
            return paper_type;
        }

        public int getLocked() {
            return locked;
        }

        public String getLock_reason() {
            return lock_reason;
        }

        public String getState() {
            return state;
        }

        public String getState_desc() {
            return state_desc;
        }
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
