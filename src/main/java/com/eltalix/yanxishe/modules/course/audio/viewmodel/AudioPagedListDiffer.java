/*
 * Provides a paged-list differ for CourseVideo rows and the item callback that decides whether two
 * rows are the same video and whether that video's content is unchanged.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.eltalix.yanxishe.entity.CourseVideo;

public class AudioPagedListDiffer extends FixAsyncPagedListDiffer<CourseVideo> {

    public static final DiffUtil.ItemCallback<CourseVideo> diffCallback = new DiffUtil.ItemCallback<CourseVideo>() {
        @Override
        public boolean areItemsTheSame(@NonNull CourseVideo oldItem, @NonNull CourseVideo newItem) {
            // Rows count as the same item when their video ids match. TextUtils.equals also treats
            // two null ids as equal.
            return TextUtils.equals(oldItem.getVideo_id(), newItem.getVideo_id());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CourseVideo oldItem, @NonNull CourseVideo newItem) {
            // Content comparison is left to CourseVideo.isEquals.
            return oldItem != null && oldItem.isEquals(newItem);
        }
    };
}
