/*
 * Holds one exercise submission for a week. Ids and the submit flag are kept as strings, the
 * selected option indexes as a list, and the written viewpoint as text that reads back as an empty
 * string when null.
 */
package com.eltalix.yanxishe.modules.training.entity.post;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainingPost implements Serializable {

    String week_id;
    String exercise_id;
    List<Integer> options_index;
    String submit_state;
    String view_point;

    public void setWeek_id(String week_id) {
        this.week_id = week_id;
    }

    /**
     * The int flag is stored in submit_state, so callers set it under this name while the field
     * carries another.
     */
    public void setIs_submit(int is_submit) {
        this.submit_state = String.valueOf(is_submit);
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = String.valueOf(exercise_id);
    }

    public List<Integer> getOptions_index() {
        return options_index;
    }

    public void setOptions_index(List<Integer> list) {
        // The same list object is reused across calls, so a second call replaces the earlier
        // indexes instead of appending to them.
        if (null == options_index) {
            options_index = new ArrayList<>();
        } else {
            options_index.clear();
        }
        options_index.addAll(list);
    }

    public String getView_point() {
        return view_point == null ? "" : view_point;
    }

    public void setView_point(String view_point) {
        this.view_point = view_point;
    }

}
