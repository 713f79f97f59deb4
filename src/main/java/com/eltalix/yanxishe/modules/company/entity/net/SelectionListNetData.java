/*
 * Holds the question list for one knowledge point, with its title, the id of the next one and a
 * completion flag, exposed as a single non-paged result.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.SelectItemData;

import java.util.List;

public class SelectionListNetData extends BaseNetData {
    private int is_complete;
    private String knowledge_title;
    private int next_knowledge_id;
    private List<SelectItemData> question_list;

    public int getIs_complete() {
        return is_complete;
    }

    /**
     * The accessors named knowledge_name read and write the knowledge_title field.
     */
    public String getKnowledge_name() {
        return knowledge_title;
    }

    public int getNext_knowledge_id() {
        return next_knowledge_id;
    }

    public List<SelectItemData> getQuestion_list() {
        return question_list;
    }

    /**
     * Any non-zero is_complete counts as submitted, so 1 or -1 both give true and only 0 gives
     * false.
     */
    public boolean hasSubmited(){
        return is_complete != 0;
    };

    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public void setKnowledge_name(String knowledge_title) {
        this.knowledge_title = knowledge_title;
    }

    public void setNext_knowledge_id(int next_knowledge_id) {
        this.next_knowledge_id = next_knowledge_id;
    }

    public void setQuestion_list(List<SelectItemData> question_list) {
        this.question_list = question_list;
    }
}
