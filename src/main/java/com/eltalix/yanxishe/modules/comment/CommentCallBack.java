/*
 * Routes clicks from comment list items, and direct calls from list rows, to one CommentListener
 * that the host sets with setCommentListener. onClick picks the listener callback from the clicked
 * view's id and reads the payload from the view's tag: a String user id for the avatar, and a
 * CommentDetail for reply and comment taps. Every path does nothing while no listener is set. Each
 * onClick builds a join point from the static clickPointcut, and a finally block hands it to the
 * click-tracking aspect after the switch runs, even when the listener throws.
 */
package com.eltalix.yanxishe.modules.comment;

import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能：评论CallBack
 *
 */

public class CommentCallBack implements View.OnClickListener, IBaseMultiCallBack {
    /**
     * Null until setCommentListener is called, and every dispatch checks it first, so events that
     * arrive before then are dropped.
     */
    private CommentListener mCommentListener;//点击事件回调

    public void setCommentListener(CommentListener mCommentListener) {
        this.mCommentListener = mCommentListener;
    }

    public void praise(String commentId) {
        if(mCommentListener != null){
            mCommentListener.onPraise(commentId);
        }
    }

    public void newReplyToOtherReply(Reply reply) {
        if(mCommentListener != null){
            mCommentListener.onReplyToReply(reply);
        }
    }

    public void deleteReply(Reply reply) {
        if(mCommentListener != null){
            mCommentListener.onDeleteReply(reply);
        }
    }

    /**
     * Reaches the same listener callback as the avatar case in onClick, but takes the id as an
     * argument instead of reading it from a view tag.
     */
    public void toUserCenter(String id) {
        if(mCommentListener != null){
            mCommentListener.onAvatarClick(id);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Built before the switch so the finally block can pass it to the tracking aspect
            // whichever branch runs.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            try {
                switch (v.getId()){
                    case R.id.layout_item_comment_avatar://头像
                        if(mCommentListener != null){
                            // The avatar view must carry a String tag; with any other tag, or
                            // none, the click does nothing.
                            if(v.getTag() != null && v.getTag() instanceof String){
                                String id = (String) v.getTag();
                                mCommentListener.onAvatarClick(id);
                            }
                        }
                        break;
                    case R.id.text_item_comment_reply_count://评论回复查看
                    case R.id.image_item_comment_reply://评论回复
                        if(mCommentListener != null){
                            // The tag is cast without a type check, so these views must be tagged
                            // with a CommentDetail; a null tag is passed on as null.
                            mCommentListener.onReplyClick((CommentDetail) v.getTag());
                        }
                        break;
                    case R.id.text_item_comment_bottom://评论详情回复
                        if(mCommentListener != null){
                            // The second argument is 1 for a tap on the bottom reply text, while a
                            // tap on the content text passes 0.
                            mCommentListener.onCommentClick((CommentDetail) v.getTag(),1);
                        }
                        break;
                    case R.id.text_item_comment_content://评论详情
                        if(mCommentListener != null){
                            mCommentListener.onCommentClick((CommentDetail) v.getTag(),0);
                        }
                        break;
                    case R.id.text_item_course_evaluate_title_comment:
                    case R.id.text_item_replay_submit_content://提交
                        if(mCommentListener != null){
                            mCommentListener.onReplySubmit();
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                //点击埋点
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever the listener or the aspect threw, checked or not, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    //不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public interface CommentListener{
        void onReplySubmit();//评论提交
        void onAvatarClick(String id);//头像点击
        void onReplyClick(CommentDetail detail);//回复
        void onCommentClick(CommentDetail detail, int replyCount);//评论点击
        void onReplyToReply(Reply reply);//回复创建
        void onPraise(String commentId);//评论点赞
        void onDeleteReply(Reply reply);//删除回复
    }

    /**
     * Set once by the static initializer before any instance exists, and shared by the join points
     * of all instances.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    //点击埋点的切点信息
    private static void initPointcut() {
        Factory factory = new Factory("CommentCallBack.java", CommentCallBack.class);
        // Builds the static signature of onClick(View) that each click join point is created from.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.eltalix.yanxishe.modules.comment.CommentCallBack", "android.view.View", "v", "", "void"), 67);
    }
}
