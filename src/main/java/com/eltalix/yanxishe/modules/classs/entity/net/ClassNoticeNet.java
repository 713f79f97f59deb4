package com.eltalix.yanxishe.modules.classs.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.classs.entity.ClassNotice;

import java.util.List;

/**
 * One page of a class's notices, with the class title shown on top.
 */
public class ClassNoticeNet extends BaseNetData {
    private String top;
    private List<ClassNotice> notice_list;

    public String getTop() {
        return top;
    }

    public List<ClassNotice> getNotice_list() {
        return notice_list;
    }

    /**
     * The list pages by page_no; an empty page ends it.
     */
    @Override
    public boolean hasMoreData() {
        return notice_list != null && !notice_list.isEmpty();
    }
}
