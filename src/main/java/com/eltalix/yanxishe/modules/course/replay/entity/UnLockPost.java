/*
 * Builds the request body that carries the exercise id for an unlock call. createUnLockPost
 * creates it only when an id is present.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class UnLockPost extends BasePost {

    private String exercise_id;


    public String getExercise_id() {
        // A null id reads as an empty string.
        return exercise_id ==null?"": exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }


    /**
     * Returns null when exercise_id is null or empty, so callers must check the result before
     * sending it. Otherwise it returns a new post holding that id.
     */
    public static UnLockPost createUnLockPost(String exercise_id) {
        UnLockPost unLockPost=null;
        if(!TextUtils.isEmpty(exercise_id)) {
            unLockPost = new UnLockPost();
            unLockPost.setExercise_id(exercise_id);
        }
        return unLockPost;
    }
}
