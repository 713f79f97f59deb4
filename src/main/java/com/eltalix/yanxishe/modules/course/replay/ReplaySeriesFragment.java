/*
 * Shows a series replay's header and comment list. updateVideo binds the chosen video into the
 * ReplaySeriesHeader, points the CommentView at that video's series comments, and fetches the
 * video's detail for the header. One reply dialog is created lazily and reused until it is
 * destroyed. Its callbacks read and store per-comment reply drafts in the CommentView and send
 * replies through it, and a new-reply event from the bus dismisses it. The course detail, from the
 * constructor or setCourseDetail, fills the header, which is attached to the comment list only
 * once that detail exists.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.event.RxBus;
import app.discuss.CommentEventReceiver;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.liveroom.listener.ReplayActionCallBack;

import callback.HttpCallback;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.SeriesVideoDetailModel;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplaySeriesHeader;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;
import com.eltalix.yanxishe.tools.ReflectUtils;

import course.net.CourseApi;

import discuss.comment.CommentListenerAdapter;
import discuss.comment.DiscussCallbackAdapter;

import io.reactivex.Flowable;

@SuppressLint("ValidFragment")
public class ReplaySeriesFragment extends AbsBaseFragment {
    private ReplaySeriesHeader header;
    private CommentView commentView;
    /**
     * One object serves both as the CommentView callback and as the reply dialog callback.
     */
    private CommentEditListener editListener;
    /**
     * Null until the first reply. The destroy listener sets it back to null, so the next reply
     * builds a fresh dialog.
     */
    private CommentEditDialog editDialog;

    private CourseDetail courseDetail;
    /**
     * Kept so that a listener set before bindData is still applied to the header.
     */
    private ReplayActionCallBack bottomMenuListener;

    public ReplaySeriesFragment() {
    }

    public ReplaySeriesFragment(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    @Override
    protected void initData() {
        editListener = new CommentEditListener();
        header = new ReplaySeriesHeader(mContext);
        // The header is built here, ahead of the view, so updateVideo and setOnBottomMenuListener
        // can use it. Comment events are bound to the host context.
        RxBus.getInstance().observeEvents(CommentEvent.class).subscribe(new CommentEventReceiver(new ReplyEventListener()).bindComponent(mContext));
    }

    @Override
    protected void initView(View rootView) {
        commentView = rootView.findViewById(R.id.comment_replay);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_series, null, false);
    }

    /**
     * Requests one video's detail, bound to this fragment's lifecycle, and the result goes to the
     * header.
     */
    private void requestVideoDetail(CourseVideo video) {
        CourseApi api = HttpRestManager.getInstance().createService(CourseApi.class);
        Flowable<HttpResult<SeriesVideoDetailModel>> flowable = api.fetchSeriesVideoDetail(video.getCourse_id(), video.getVideo_id());
        HttpResultMerger.subscribe(flowable, new VideoDetailCallback().bindLifeCycle(this));
    }

    private class VideoDetailCallback extends HttpCallback<SeriesVideoDetailModel> {
        @Override
        public void onSuccess(int requestId, SeriesVideoDetailModel model) {
            if (header != null) {
                header.setVideoDetail(model);
            }
        }

        @Override
        public void onFail(int requestId, Throwable err) {
            // On failure the header receives null instead of keeping the earlier model.
            if (header != null) {
                header.setVideoDetail(null);
            }
        }
    }

    private void updateHeader() {
        // Does nothing while courseDetail is null, so the header joins the comment list only after
        // the details exist.
        if (courseDetail != null) {
            header.setCourseDetail(courseDetail);
            header.updatePurchaseState();
            commentView.setHeaderView(header);
        }
    }

    /**
     * Type 2 is the only type this class's callbacks act on, and the content passed is a comment
     * id. The dialog is reused, and its target is reset before each show.
     */
    private void showReplyDialog(int type, String content) {
        if (editDialog == null) {
            editDialog = new CommentEditDialog();
            editDialog.setCallback(editListener);
            editDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    editDialog = null;
                }
            });
        }
        editDialog.setTarget(type, content);
        editDialog.show(mFragmentManager, "CommentEditDialog");
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        updateHeader();
    }

    @Override
    protected void bindData() {
        // This re-applies the listener in case setOnBottomMenuListener ran before the view
        // existed.
        updateHeader();
        if (bottomMenuListener != null) {
            header.setOnBottomMenuListener(bottomMenuListener);
        }
    }

    @Override
    protected void bindListener() {
        commentView.setICommentView(editListener);
    }

    public void setOnBottomMenuListener(ReplayActionCallBack bottomMenuListener) {
        // This can be called at any time. The listener is stored and also applied to the header
        // once it exists.
        this.bottomMenuListener = bottomMenuListener;
        if (header != null) {
            header.setOnBottomMenuListener(bottomMenuListener);
        }
    }

    private class ReplyEventListener extends CommentListenerAdapter {
        @Override
        public void onNewReply(String commentId, String replyId, Reply reply) {
            // After the adapter's default handling, the open reply dialog is closed.
            super.onNewReply(commentId, replyId, reply);
            if (editDialog != null) {
                editDialog.dismiss();
            }
        }
    }

    private class CommentEditListener extends DiscussCallbackAdapter implements CommentEditDialog.EditDialogCallback {

        @Override
        public void onCommentPraise(String commentId) {
            // After the default handling, opens the reply dialog aimed at that comment id.
            super.onCommentPraise(commentId);
            showReplyDialog(2, commentId);
        }

        @Override
        public String getEditCache(int type, String dataId) {
            // Drafts are stored by comment id in the CommentView. Other types, or a missing view,
            // give an empty string.
            if ((commentView != null) && (type == 2)) {
                return commentView.getReplyCache(dataId);
            }
            return "";
        }

        @Override
        public String getEditHint(int type) {
            if (type == 2) {
                return commentView.getReplyHint();
            }
            return "";
        }

        @Override
        public void onSaveInputCache(int type, String dataId, String content) {
            // Saves the draft for that comment so reopening the dialog can restore it through
            // getEditCache.
            if ((type == 2) && (commentView != null)) {
                commentView.updateReplyCache(dataId, content);
            }
        }

        @Override
        public void onSendContent(int type, String content) {
            if ((type == 2) && (commentView != null)) {
                commentView.sendReply(content);
            }
        }

        @Override
        public void onFinalChangeText(int type, String dataId, String content) {

        }
    }

    /**
     * The video must not be null. Comments reload from page 1 for this video only when the course
     * meta exists, but the detail request is always made.
     */
    public void updateVideo(CourseVideo video, int pos) {
        if (header != null) {
            header.bindVideo(video, pos);
        }
        if (commentView != null && courseDetail != null && courseDetail.getCourse_meta() != null) {
            commentView.initPageData(CommentPageType.SERIES, courseDetail.getCourse_meta().getCourse_id(), video.getVideo_id(), 1);
            commentView.refresh();
        }
        requestVideoDetail(video);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Acts only when both the comment view and its RecyclerView exist.
        if (commentView != null && commentView.getRecyclerView() != null) {
            RecyclerView recyclerView = commentView.getRecyclerView();
            recyclerView.setNestedScrollingEnabled(enabled);
            // 禁用嵌套滑动时，通过反射将 RecyclerView 的 mScrollOffset 清零
            if (!enabled) {
                try {
                    int[] offset = (int[]) ReflectUtils.reflect(recyclerView).field("mScrollOffset").get();
                    if (offset != null) {
                        offset[0] = 0;
                        offset[1] = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
