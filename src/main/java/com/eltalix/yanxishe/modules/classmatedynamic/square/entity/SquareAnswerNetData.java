/*
 * Holds one response for the answer tab: the tags for the tab bar and the answer list. The answer
 * list uses the SquareAnswerData imported from the subjecthall package, because a single-type
 * import shadows the same-named class in this package.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SquareAnswerTag;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerData;

import java.util.List;

public class SquareAnswerNetData extends BaseNetData {
    private List<SquareAnswerTag> tag_list;
    private List<SquareAnswerData> answer_list;

    public List<SquareAnswerTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<SquareAnswerTag> tag_list) {
        this.tag_list = tag_list;
    }

    public List<SquareAnswerData> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<SquareAnswerData> answer_list) {
        this.answer_list = answer_list;
    }

    /**
     * Returns false unconditionally, so this response never signals another page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
