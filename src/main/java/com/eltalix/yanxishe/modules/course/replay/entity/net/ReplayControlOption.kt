/*
 * Holds integer switches for a replay screen, each counted as on only when it equals 1. The show
 * methods turn eleven of them into booleans. The subtitle switches, note_relate_max_length and
 * could_add_studying have no reader here and stay raw integers for callers. Every field defaults
 * to 0, so a freshly built instance reports every switch as off. The class is Serializable so
 * instances can go through Java serialization.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import java.io.Serializable

/**
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayControlOption
 */
class ReplayControlOption(var danmu: Int = 0,
                          var course_score: Int = 0,
                          var action_num: Int = 0,
                          var school_ts: Int = 0,
                          var related_course: Int = 0,
                          var comment: Int = 0,
                          var write_appraise: Int = 0,
                          var cache: Int = 0,
                          var collect: Int = 0,
                          var share: Int = 0,
                          var tag_list: Int = 0,
                          var subtitle_local: Int = 0,
                          var subtitle_copy: Int = 0,
                          var subtitle_write_note: Int = 0,
                          var subtitle_look_note: Int = 0,
                          var subtitle_share_note: Int = 0,
                          var subtitle_under_line: Int = 0,

                          var note_relate_max_length: Int = 0,
                          var could_add_studying: Int = 0
) : Serializable {

    /**
     * The check is for exactly 1, so 2 or -1 count as hidden, just like the default 0.
     */
    fun showDanmu(): Boolean {
        return danmu == 1
    }

    fun showCourseScore(): Boolean {
        return course_score == 1
    }

    fun showCourseActionNum(): Boolean {
        return action_num == 1
    }

    /**
     * Reads school_ts with the same exact-1 rule as the other readers.
     */
    fun showCourseSchool_ts(): Boolean {
        return school_ts == 1
    }

    fun showRelatedCourse(): Boolean {
        return related_course == 1
    }

    fun showComment(): Boolean {
        return comment == 1
    }

    fun showWriteAppraise(): Boolean {
        return write_appraise == 1
    }

    /**
     * Reads cache with the same exact-1 rule; 0 or any other value gives false.
     */
    fun showCache(): Boolean {
        return cache == 1
    }

    fun showCollect(): Boolean {
        return collect == 1
    }

    fun showShare(): Boolean {
        return share == 1
    }

    /**
     * This is the last reader. Any value of tag_list other than 1 gives false.
     */
    fun showTagList(): Boolean {
        return tag_list == 1
    }
}
