package com.eltalix.yanxishe.entity;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.classs.entity.net.ClassNoticeNet;

/**
 * The older notice-list answer as the older class page reads it whole: the error fields and, under
 * data, one page of the class's notices with the class title.
 */
public class ClassDetailBean extends BaseContent {
    private ClassNoticeNet data;

    public ClassNoticeNet getData() {
        return data;
    }
}
