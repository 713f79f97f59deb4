/*
 * Request body for a selection answer, holding the chosen integer content, a correctness flag,
 * node and quiz ids and a semester id. The int setters convert their values to strings before
 * storing them.
 */
package com.eltalix.yanxishe.modules.college.entity.post;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectionSubmitPost implements Serializable {
    List<Integer> content;
    String is_right;
    String node_id;
    String quiz_id;
    String semester_id;

    public String getIs_right() {
        return is_right;
    }

    public String getSemester_id() {
        return semester_id;
    }

    public void setContent(List<Integer> content) {
        // Copies into a fresh list, so later changes to the caller's list do not alter this body.
        // A null argument makes addAll throw NullPointerException.
        this.content = new ArrayList<>();
        this.content.addAll(content);
    }

    public void setIs_right(int is_right) {
        // For example, setIs_right(1) stores "1", and getIs_right returns that string.
        this.is_right = String.valueOf(is_right);
    }

    public void setNode_id(int node_id) {
        this.node_id = String.valueOf(node_id);
    }

    public void setQuiz_id(int quiz_id) {
        this.quiz_id = String.valueOf(quiz_id);
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }
}
