/*
 * Holds one child row of the camp chapter list for the BaseRecyclerViewAdapterHelper multi-type
 * adapter: getItemType fixes its view type at 2, against 1 for CampParentItem, and each
 * CampParentItem carries these rows in its module_list. The fields have no @SerializedName, so
 * Gson fills them from JSON keys spelled exactly like the field names, and renaming a field
 * changes which key is read.
 */
package com.eltalix.yanxishe.modules.camp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * <pre>
 *     Description:章节子项
 * </pre>
 */

public class CampChildItem implements MultiItemEntity, Serializable {
    /**
     * Returned by every instance from getItemType; it must differ from
     * CampParentItem.TYPE_LEVEL_PARENT (1), or the adapter cannot tell parent and child rows
     * apart.
     */
    public final static int TYPE_LEVEL_CHILD = 2;
    private String module_id;
    private int module_type;
    private String module_title;
    private String module_tips;
    /**
     * The state and is_ flags are plain ints, left at 0 when the JSON omits them; no getter here
     * turns them into booleans.
     */
    private int module_state;
    private int jump_exercise_id;
    private int is_teacher_view;
    private int is_excellent;
    private int is_lastopen_module;

    @Override
    public int getItemType() {
        return TYPE_LEVEL_CHILD;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public int getModule_type() {
        return module_type;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
    }

    public String getModule_title() {
        return module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getModule_tips() {
        return module_tips;
    }

    public void setModule_tips(String module_tips) {
        this.module_tips = module_tips;
    }

    public int getModule_state() {
        return module_state;
    }

    public void setModule_state(int module_state) {
        this.module_state = module_state;
    }

    public int getJump_exercise_id() {
        return jump_exercise_id;
    }

    public void setJump_exercise_id(int jump_exercise_id) {
        this.jump_exercise_id = jump_exercise_id;
    }

    public int getIs_teacher_view() {
        return is_teacher_view;
    }

    public void setIs_teacher_view(int is_teacher_view) {
        this.is_teacher_view = is_teacher_view;
    }

    public int getIs_excellent() {
        return is_excellent;
    }

    public void setIs_excellent(final int is_excellent) {
        this.is_excellent = is_excellent;
    }

    public int getIs_lastopen_module() {
        return is_lastopen_module;
    }

    public void setIs_lastopen_module(int is_lastopen_module) {
        this.is_lastopen_module = is_lastopen_module;
    }
}
