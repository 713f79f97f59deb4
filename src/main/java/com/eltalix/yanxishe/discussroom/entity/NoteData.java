/*
 * Carries one note returned by the network layer: its text, plus the type and id of what it is
 * attached to.
 */
package com.eltalix.yanxishe.discussroom.entity;

import com.eltalix.connect.bean.BaseNetData;

public class NoteData extends BaseNetData {

    /**
     * content : 笔记内容
     * relation_type : 笔记关联的类型
     * relation_id : 笔记关联的id
     */

    private String content;
    private int relation_type;
    private String relation_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }


    /**
     * Always returns false, reporting that no further page of data follows this record.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
