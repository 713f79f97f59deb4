/*
 * Shows the comment list for an FM audio item, with a content header, and lets the user write
 * comments and replies through one reusable edit dialog. Content comes from a FmContentViewModel
 * held by a shared store owner; each new bean resets the comment view and loads page 1 for that
 * item. One inner CallBackListener serves as the comment view's callback, the dialog's callback
 * and the empty layout's click listener. It sends comment counts and scroll requests to the host
 * context when that context implements FmContentCallback. bindData and bindListener use the views
 * found in initView and the listener built in initData, so those must run first.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.paging.LoadStatus;
import com.eltalix.template.paging.LoadStatusLiveData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.FmContentViewModel;
import com.eltalix.yanxishe.modules.course.audio.widget.FmContentHeader;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;

import discuss.comment.DiscussCallbackAdapter;

public class FmContentWithCommentFragment extends AbsBaseFragment {
    /**
     * Set only when the attached context implements FmContentCallback; otherwise it stays null and
     * count and scroll notices are dropped.
     */
    private FmContentCallback commentCallback;
    private CallBackListener callBackListener;
    private CommentView commentView;
    private FmContentViewModel viewModel;
    private CommentEditDialog commentDialog;
    private ViewGroup emptyLayout;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fmcontent_with_comment, container, false);
    }

    @Override
    protected void initView(View rootView) {
        commentView = rootView.findViewById(R.id.comment_view);
        commentView.setSwipeRefreshEnabled(false);
        emptyLayout = rootView.findViewById(R.id.layout_empty);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FmContentCallback) {
            commentCallback = (FmContentCallback) context;
        }
    }

    // type: 1 评论, 2 回复
    private void showCommentDialog(int type, String content) {
        // The dialog is built lazily and its destroy listener clears the field, so a destroyed
        // dialog is never shown again and the next open builds a fresh one.
        if (commentDialog == null) {
            commentDialog = new CommentEditDialog();
            commentDialog.setCallback(callBackListener);
            commentDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    commentDialog = null;
                }
            });
        }
        // setTarget runs on every show, so a reused dialog can switch between a comment (1, empty
        // content) and a reply (2, comment id).
        commentDialog.setTarget(type, content);
        commentDialog.show(mFragmentManager, "CommentEditDialog");
    }

    @Override
    protected void initData() {
        callBackListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // The ViewModel is scoped to the shared store owner rather than this fragment, so it lives
        // as long as that owner and is shared with anything else using it.
        viewModel = new ViewModelProvider(FmContentViewModel.sharedStoreOwner)
                .get(FmContentViewModel.class);

        viewModel.getBeanLiveData().observe(FmContentWithCommentFragment.this, new Observer<FmExtendBean>() {
            @Override
            public void onChanged(FmExtendBean bean) {
                // Each new bean hides the empty state and clears the old comments before
                // rebinding, so items from the previous audio never mix with the new ones.
                emptyLayout.setVisibility(View.GONE);
                commentView.cleanCommentData();
                if (!bean.isEmpty()) {
                    FmContentHeader contentHeader = new FmContentHeader(mContext);
                    commentView.setHeaderView(contentHeader);
                    contentHeader.bindData(bean);
                } else {
                    // Clears any header left from a previous bean when the new one is empty.
                    commentView.setHeaderView(null);
                }
                commentView.initPageData(CommentPageType.FM_AUDIO,
                        bean.getCourseId(), bean.getVideoId(), 1);
                commentView.setSwipeRefreshEnabled(false);
                commentView.refresh();
                // An open dialog belongs to the previous content, so it is dismissed; cached
                // drafts are then dropped as well.
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
                commentView.cleanAllCommentCache();
            }
        });

        viewModel.getLoadStatusLiveData().observeWithStatus(this, new LoadStatusLiveData.StatusObserver(new LoadStatusLiveData.StatusListener() {
            @Override
            public void onPending(int requestType, LoadStatus loadStatus) {
                // Request type 102 shows the empty layout, whose click reloads through the
                // ViewModel; any other pending status hides it.
                if (requestType == 102) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    protected void bindListener() {
        commentView.setICommentView(callBackListener);
        emptyLayout.setOnClickListener(callBackListener);
    }

    public interface FmContentCallback {
        void onCommentInit(int total);

        void onScrollToComment();
    }

    public void scrollToComments() {
        RecyclerView recyclerView = commentView.getRecyclerView();
        if (recyclerView != null) {
            // The cast assumes the list uses a LinearLayoutManager; adapter position 1 is scrolled
            // to the top with no offset.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(1, 0);
            }
        }
    }

    public void showNewCommentDialog() {
        showCommentDialog(1, "");
    }

    /**
     * One object answers the comment view, the edit dialog and the empty layout, so all three
     * share this fragment's dialog and host-callback state.
     */
    private class CallBackListener extends DiscussCallbackAdapter implements CommentEditDialog.EditDialogCallback, View.OnClickListener {

        @Override
        public void onCommentPraise(String commentId) {
            super.onCommentPraise(commentId);
            // A praise on a comment opens the reply dialog aimed at that comment id.
            showCommentDialog(2, commentId);
        }

        @Override
        public void onCommentFeedback(int result, float usefulNum, int totalComment) {
            super.onCommentFeedback(result, usefulNum, totalComment);
            if (commentCallback != null) {
                // Passes the total from the feedback result on to the host.
                commentCallback.onCommentInit(totalComment);
            }
        }

        @Override
        public void onFinalChangeText(int type, String id, String text) {

        }

        @Override
        public String getEditCache(int type, String id) {
            if (commentView != null) {
                // Drafts come from the comment view: one cache per id for replies (2), a single
                // cache for comments (1); any other type, or no view, gives an empty string.
                if (type == 2) {
                    return commentView.getReplyCache(id);
                } else if (type == 1) {
                    return commentView.getCommentCache();
                }
            }
            return "";
        }

        @Override
        public String getEditHint(int type) {
            String hint = "写评论...";
            // Comments use the fixed hint; replies take theirs from the comment view, which must
            // be set by this point.
            if (type == 2) {
                hint = commentView.getReplyHint();
            }
            return hint;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_empty && viewModel != null) {
                viewModel.reload();
            }
        }

        @Override
        public void onCommentDelete(String id, String message) {
            super.onCommentDelete(id, message);
            if (commentCallback != null) {
                // After a delete the total is read back from the comment view.
                commentCallback.onCommentInit(commentView.getTotalCommentNum());
            }
        }

        @Override
        public void onNewComment(CommentEvent commentEvent) {
            super.onNewComment(commentEvent);
            // Closes the dialog, reports the new total, then asks the host to scroll to the
            // comments; both host calls are skipped when the host does not implement
            // FmContentCallback.
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
            if (commentCallback != null) {
                commentCallback.onCommentInit(commentView.getTotalCommentNum());
            }

            if (commentCallback != null) {
                commentCallback.onScrollToComment();
            }
        }

        @Override
        public void onNewReply(String commentId, String replyToId, Reply reply) {
            super.onNewReply(commentId, replyToId, reply);
            // A reply only closes the dialog; no count or scroll request goes to the host.
            if (commentDialog != null) {
                commentDialog.dismiss();
            }

        }

        @Override
        public void onSaveInputCache(int type, String id, String text) {
            // Drafts are saved by type so getEditCache can return them when the dialog reopens;
            // types other than 1 and 2 are ignored.
            if (type == 1) {
                if (commentView != null) {
                    commentView.updateCommentCache(text);
                }
            } else if (type == 2) {
                if (commentView != null) {
                    commentView.updateReplyCache(id, text);
                }
            }
        }

        @Override
        public void onSendContent(int type, String content) {
            // Sends by type: 2 goes out as a reply, 1 as a comment, and nothing is sent without a
            // comment view.
            if (type == 2) {
                if (commentView != null) {
                    commentView.sendReply(content);
                }
            } else if (type == 1) {
                if (commentView != null) {
                    commentView.sendComment(content);
                }
            }
        }
    }
}
