/*
 * Request body for creating or editing a note, together with factory methods and a sender. The
 * four create* methods differ only in the extra fields they set. Replay posts carry a video ID and
 * live posts do not. New replay notes carry a progress time, new live notes carry a creation
 * timestamp, and updates carry the note ID. Every factory returns null for empty content, and
 * publishNote ignores a null post, so empty content sends no request.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.modules.course.notes.api.NotesRequestApi;
import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

/**
 * class notes：发布笔记
 */
public class PublishNotePost extends BasePost {
    /**
     * 私有
     */
    public static final int PRIVATE_NOTE = 1;

    /**
     * 公开
     */
    public static final int PUBLIC_NOTE = 0;
    /**
     * 课程ID
     */
    private String course_id;

    /**
     * 笔记标题
     */
    private String title;

    /**
     * 笔记内容
     */
    private String content;
    /**
     * 是否是私有笔记
     * 1表示发布私有笔记 0表示发布公开笔记
     */
    private String is_private;

    /**
     * Left null unless a factory or setter fills them; their getters then return "".
     */
    private String create_timestamp;
    private String video_id;
    private String progress_time;
    private String note_id;

    /**
     * Leaves every field null, so every getter returns "".
     */
    public PublishNotePost() {
    }

    /**
     * is_private is taken as a string; the factories pass "1" or "0".
     */
    public PublishNotePost(String course_id, String title, String content, String is_private) {
        this.course_id = course_id;
        this.title = title;
        this.content = content;
        this.is_private = is_private;
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_private() {
        return is_private == null ? "" : is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getCreate_timestamp() {
        return create_timestamp == null ? "" : create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public String getVideo_id() {
        return video_id == null ? "" : video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getProgress_time() {
        return progress_time == null ? "" : progress_time;
    }

    public void setProgress_time(String progress_time) {
        this.progress_time = progress_time;
    }

    public String getNote_id() {
        return note_id == null ? "" : note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    /**
     * The anonymous flag maps to PRIVATE_NOTE. Example: anonymous true with progressTime 95 gives
     * is_private "1", the given video_id and progress_time "95", while create_timestamp and
     * note_id stay null.
     */
    public static PublishNotePost createReplayPublishNotePost(String courseId, String videoId,
                                                              String title, String content, boolean anonymous, long progressTime) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        PublishNotePost publishNotePost = new PublishNotePost(courseId, title, content, String.valueOf(anonymous ? PRIVATE_NOTE : PUBLIC_NOTE));
        publishNotePost.setVideo_id(videoId);
        publishNotePost.setProgress_time(String.valueOf(progressTime));
        return publishNotePost;
    }

    /**
     * Sets no video ID; the moment is recorded as a timestamp string instead of a progress time.
     */
    public static PublishNotePost createLivePublishNotePost(String courseId,
                                                            String title, String content, boolean anonymous, long currentTimeStamp) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        PublishNotePost publishNotePost = new PublishNotePost(courseId, title, content, String.valueOf(anonymous ? PRIVATE_NOTE : PUBLIC_NOTE));
        publishNotePost.setCreate_timestamp(String.valueOf(currentTimeStamp));
        return publishNotePost;
    }

    /**
     * An edit of a replay note: the same fields as a new replay note, but with note_id in place of
     * progress_time.
     */
    public static PublishNotePost createReplayUpdateNotePost(String courseId, String videoId,
                                                             String title, String content, boolean anonymous, String noteId) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        PublishNotePost publishNotePost = new PublishNotePost(courseId, title, content, String.valueOf(anonymous ? PRIVATE_NOTE : PUBLIC_NOTE));
        publishNotePost.setVideo_id(videoId);
        publishNotePost.setNote_id(noteId);
        return publishNotePost;
    }

    /**
     * An edit of a live note: beyond the base fields it sets only note_id, with no video ID and no
     * timestamp.
     */
    public static PublishNotePost createLiveUpdateNotePost(String courseId,
                                                           String title, String content, boolean anonymous, String noteId) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        PublishNotePost publishNotePost = new PublishNotePost(courseId, title, content, String.valueOf(anonymous ? PRIVATE_NOTE : PUBLIC_NOTE));
        publishNotePost.setNote_id(noteId);
        return publishNotePost;
    }

    /**
     * A null post returns without any request. Success shows a toast; failure shows a toast as
     * well.
     */
    public static void publishNote(PublishNotePost publishNotePost) {
        if (publishNotePost == null) {
            return;
        }
        // Sends the post through NotesRequestApi.writeNote, using a service built by
        // ServiceFactory. The returned note_id is not read here; either outcome only shows a
        // toast.
        RequestExecutor.execute(ServiceFactory.getInstance().create(NotesRequestApi.class).writeNote(publishNotePost), new BaseCallback<WriteNoteResult>() {
            @Override
            public void onSuccess(int tag, WriteNoteResult result) {
                ToastUtil.show("加入成功");
            }

            @Override
            public void onFailure(int tag, Throwable e) {
                ToastUtil.show("加入失败");
            }
        }, true);
    }

    /**
     * Always posts as private with an empty title. Empty content makes the factory return null,
     * and publishNote then sends nothing.
     */
    public static void publishLiveNote(String courseId, String content,long currentTimeStamp) {
        PublishNotePost publishNotePost = createLivePublishNotePost(courseId, "", content, true, currentTimeStamp);
        publishNote(publishNotePost);
    }
}
