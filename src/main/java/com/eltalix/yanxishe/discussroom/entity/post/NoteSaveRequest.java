/*
 * Request body for saving a note: the note text plus the scene type and scene id it belongs to,
 * all held as strings and serializable.
 */
package com.eltalix.yanxishe.discussroom.entity.post;

import java.io.Serializable;

public class NoteSaveRequest implements Serializable {

    /**
     * content : 内容
     * note_scene_type : 类型
     * note_scene_id : id
     */

    private String content;
    /**
     * The scene type is a String here, while NoteData carries its relation type as an int.
     */
    private String note_scene_type;
    private String note_scene_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNote_scene_type() {
        return note_scene_type;
    }

    public void setNote_scene_type(String note_scene_type) {
        this.note_scene_type = note_scene_type;
    }

    public String getNote_scene_id() {
        return note_scene_id;
    }

    public void setNote_scene_id(String note_scene_id) {
        this.note_scene_id = note_scene_id;
    }
}
