/*
 * Flattens note data from the network into one list of multi-type rows. Each NoteModel holds a
 * single payload: assigning any payload property also sets the row's type code, and getData
 * returns the property that matches a code. The two builders walk courses, video groups and notes
 * in order, putting a header or title row before the rows beneath it. They map relate_type 1 to 4
 * onto the matching payload, then copy the shared note fields onto payloads that extend
 * NoteBaseInfo.
 */
package com.eltalix.yanxishe.modules.note.entity.local

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.note.entity.net.MyCourseNote
import com.eltalix.yanxishe.modules.note.entity.net.MyNoteList

/**
 * One list row. Each setter overwrites type, so only the payload assigned last matches the row's
 * type code; payloads assigned earlier stay stored but no longer match that code.
 */
class NoteModel : AbsBaseMultiItemModel() {

    var notesCourse: NotesCourse? = null
        set(value) {
            type = TYPE_NOTES_COURSE_INFO
            field = value
        }

    var noteStrawberry: NoteStrawberry? = null
        set(value) {
            type = TYPE_NOTES_COURSE_STRAWBERRY
            field = value
        }

    var noteCourseNote: NoteCourseNote? = null
        set(value) {
            type = TYPE_NOTES_COURSE_NOTE
            field = value
        }

    var noteContentScribing: NoteContentScribing? = null
        set(value) {
            type = TYPE_NOTES_CONTENT_SCRIBING
            field = value
        }

    var noteContentReference: NoteContentReference? = null
        set(value) {
            type = TYPE_NOTES_CONTENT_NOTE
            field = value
        }

    var notesTitle: NotesTitle? = null
        set(value) {
            type = TYPE_NOTES_VIDEO_TITLE
            field = value
        }

    var notesEmpty: NotesEmpty? = null
        set(value) {
            type = TYPE_NOTES_EMPTY
            field = value
        }

    /**
     * Dispatches on the code passed in, not on which field is non-null. A code other than the
     * current type can still return a payload that was set earlier, and any unknown code gives
     * null.
     */
    override fun getData(dataType: Int): IBaseMultiItemEntity? {
        return when (dataType) {

            TYPE_NOTES_COURSE_INFO -> {
                notesCourse
            }
            TYPE_NOTES_COURSE_STRAWBERRY -> {
                noteStrawberry
            }
            TYPE_NOTES_COURSE_NOTE -> {
                noteCourseNote
            }
            TYPE_NOTES_CONTENT_SCRIBING -> {
                noteContentScribing
            }
            TYPE_NOTES_CONTENT_NOTE -> {
                noteContentReference
            }
            TYPE_NOTES_VIDEO_TITLE -> {
                notesTitle
            }
            TYPE_NOTES_EMPTY -> {
                notesEmpty
            }
            else -> null
        }
    }

    companion object {
        const val TYPE_NOTES_COURSE_INFO = 9
        const val TYPE_NOTES_VIDEO_TITLE = 10
        /**
         * Codes 1 to 4 equal the relate_type values that the builders and isRelateTypeValid match
         * as bare numbers; the builders never produce 9, 10 or 11 from relate_type.
         */
        const val TYPE_NOTES_COURSE_STRAWBERRY = 1
        const val TYPE_NOTES_COURSE_NOTE = 2
        const val TYPE_NOTES_CONTENT_SCRIBING = 3
        const val TYPE_NOTES_CONTENT_NOTE = 4
        const val TYPE_NOTES_EMPTY = 11

        /**
         * note类型是否合法
         */
        fun isRelateTypeValid(relateType: Int?): Boolean {
            // True only for 1, 2, 3 and 4, the relate types the builders turn into rows; null and
            // every other value give false.
            return when (relateType) {
                2, 3, 4, 1 -> true
                else -> false
            }
        }

        /**
         * 把笔记铺平
         */
        fun buildFromNoteList(list: List<MyNoteList>?): List<NoteModel> {
            // A null list yields an empty result. Unlike buildFromCourseNotes, this path adds no
            // course header, sets no highlightWords and never marks lastOfGroup.
            return ArrayList<NoteModel>().apply {
                list?.forEach { videoNoteGroup -> // 只渲染视频标题 和 云笔记API notes
                    if (videoNoteGroup.video_title.isNullOrEmpty().not()) {
                        add(NoteModel().apply {
                            notesTitle = NotesTitle(videoNoteGroup.video_title)
                        })
                    }
                    videoNoteGroup.note_list?.forEach { noteInfo ->
                        noteInfo.run {
                            // Example: relate_type 4 with content "a" and relate_content "b"
                            // yields a row whose NoteContentReference has note "a" and
                            // referenceContent "b". Any relate_type outside 1 to 4 gives null, and
                            // that note is dropped.
                            val model = when (relate_type) {
                                1 -> NoteModel().apply {
                                    noteStrawberry = NoteStrawberry(
                                        note = content, strawberryId = null, strawberryTitle = relate_content
                                    )
                                }
                                2 -> NoteModel().apply {
                                    noteCourseNote = NoteCourseNote(
                                        content
                                    )
                                }
                                3 -> NoteModel().apply {
                                    noteContentScribing = NoteContentScribing(
                                        content
                                    )
                                }
                                4 -> NoteModel().apply {
                                    noteContentReference = NoteContentReference(
                                        note = content, referenceContent = relate_content
                                    )
                                }
                                else -> null
                            }
                            if (model != null) {
                                // Reads the payload back through the row's item type, so the
                                // shared fields are copied in one place for all four kinds; a
                                // payload that does not extend NoteBaseInfo receives none of them.
                                model.getData(model.itemType).let {
                                    if (it is NoteBaseInfo) {
                                        it.noteId = noteInfo.note_id
                                        it.jumpUrl = noteInfo.jump_url
                                        it.iconUrl = noteInfo.icon
                                        it.videoId = noteInfo.video_id
                                        it.courseId = noteInfo.course_id
                                        it.start_time = noteInfo.start_time
                                    }
                                }
                                add(model)
                            }
                        }
                    }
                }
            }
        }

        fun buildFromCourseNotes(
            list: List<MyCourseNote>?,
            highlightWords: String?
        ): List<NoteModel> {
            val models = ArrayList<NoteModel>()
            // A null or empty list returns the empty list at once.
            if (list == null || list.isEmpty()) {
                return models
            }
            list.forEach { noteInfo ->

                // add course info
                noteInfo.course_info?.let { courseInfo ->
                    models.add(NoteModel().apply {
                        notesCourse = NotesCourse(
                            noteCountInfo = noteInfo.note_num,
                            courseInfo = courseInfo,
                            highlightWords = highlightWords
                        )
                    })
                }

                var videoGroups = noteInfo.note_groups
                videoGroups?.forEach { videoGroup ->

                    // add video title
                    if (videoGroup.video_title.isNullOrEmpty().not()) {
                        models.add(NoteModel().apply {
                            notesTitle = NotesTitle(videoGroup.video_title)
                        })
                    }

                    val notes = videoGroup.note_list
                    notes?.forEach { subNoteInfo ->
                        subNoteInfo.run {
                            val model = when (relate_type) {
                                1 -> NoteModel().apply {
                                    noteStrawberry = NoteStrawberry(
                                        note = content, strawberryId = null, strawberryTitle = relate_content
                                    )
                                }
                                2 -> NoteModel().apply {
                                    noteCourseNote = NoteCourseNote(
                                        content
                                    )
                                }
                                3 -> NoteModel().apply {
                                    noteContentScribing = NoteContentScribing(
                                        content
                                    )
                                }
                                4 -> NoteModel().apply {
                                    noteContentReference = NoteContentReference(
                                        note = content, referenceContent = relate_content
                                    )
                                }
                                else -> null
                            }
                            if (model != null) {
                                model.getData(model.itemType).let {
                                    if (it is NoteBaseInfo) {
                                        // The same highlightWords string reaches the course header
                                        // and every note payload.
                                        it.highlightWords = highlightWords
                                        it.noteId = subNoteInfo.note_id
                                        it.jumpUrl = subNoteInfo.jump_url
                                        it.iconUrl = subNoteInfo.icon
                                        it.videoId = subNoteInfo.video_id
                                        it.courseId = subNoteInfo.course_id
                                        it.start_time = subNoteInfo.start_time
                                    }
                                }
                                models.add(model)
                            }
                        }
                    }
                }
                // 在group叶子结束，标记结束
                if (models.isNotEmpty()) {
                    models[models.size - 1].getData(models[models.size - 1].itemType)
                        .let {
                            if (it is NoteBaseInfo) {
                                it.lastOfGroup = true
                            }
                        }
                }
            }
            return models
        }
    }
}
