/*
 * Shows one comment with its paged replies, plus a bottom bar for reply, praise and delete.
 * initData reads the comment id, the type and an optional reply id to scroll to from the launch
 * extras, and bindData then loads page 0: CommentDetailCallback fills the header and the reply
 * list, and later pages requested by the adapter's load-more go through CommentLoadCallback and
 * are appended. The type picks one of three CommentApi endpoint families for every request, and a
 * value other than 1, 2 or 3 sends nothing. Clicks, load-more, dialog choices and reply-row
 * actions all arrive at one CallBackListener, and an RxBus subscriber keeps replyList in step with
 * replies created or deleted elsewhere.
 */
package com.eltalix.yanxishe.modules.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.common.ResourceUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.modules.comment.adapter.ReplyAdapter;
import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyOperation;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.template.widget.BackButton;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：评论回复
 *
 */

public class CommentDetailActivity extends AbsBaseActivity{

    /**
     * Selects the callback that loadData uses: refresh replaces the header and the list through
     * CommentDetailCallback, and load appends a further page through CommentLoadCallback.
     */
    public  final static int ACTION_REFRESH = 1;
    public  final static int ACTION_LOAD = 2;

    private RecyclerView recyclerView;
    private BackButton backButton;

    private TextView deleteText;//删除
    private TextView replyText;//回复
    private TextView praiseText;//赞
    private ImageView praiseImage;//赞
    private TextView panelText;//面板
    private LinearLayout bottomLayout;//底部信息

    private LinearLayoutManager layoutManager;

    /**
     * Zero-based page last requested. onLoadMoreRequested raises it before the request, and
     * CommentLoadCallback lowers it again after a failure or an empty page, so the next load-more
     * asks for the same page.
     */
    private int pageIndex = 0;//页码
    private List<Reply> replyList;//评论回复列表
    private CommentDetail commentDetail;
    private ReplyAdapter replyAdapter;
    private CommentDetailHeader header;
    private CallBackListener callBackListener;//交互
    private CommentDetailCallback detailCallback;//评论详情回调
    private CommentLoadCallback replyCallback;//评论回复回调
    private EmptyCallback emptyCallback;//空回调

    private CommentApi commentApi;

    /**
     * Stops onLoadMoreRequested from sending a second page request while one is pending; both
     * outcomes of CommentLoadCallback clear it.
     */
    private boolean loadingMore = false;//是否正在加载更多
    /**
     * Created on the first delete tap and reused after that; onDestroy dismisses it and drops the
     * reference.
     */
    private ChoiceDialog confirmDialog;//确认框

    private String commentId;//评论ID
    /**
     * Expected to be 1, 2 or 3. It chooses the endpoints in loadData, praise, comment delete and
     * reply delete, and is passed on to SubmitActivity; delete is never shown for type 1.
     */
    private int commentType;//评论类型
    /**
     * When non-empty, the first page of replies is scrolled to the reply with this id.
     */
    private String scrollToReplyId;//定位的回复ID

    @Override
    protected void setContentView() {
        setContentView(R.layout.comment_activity_detail);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_comment_detail);
        backButton = findViewById(R.id.back_comment_detail);
        deleteText = findViewById(R.id.text_comment_detail_delete);
        replyText = findViewById(R.id.text_comment_detail_reply);
        praiseText = findViewById(R.id.text_comment_detail_praise);
        praiseImage = findViewById(R.id.image_comment_detail);
        panelText = findViewById(R.id.text_comment_detail_pannel);
        bottomLayout = findViewById(R.id.layout_comment_detail_bottom);
    }

    @Override
    protected void initData() {
        //获取详情传参
        commentId = getIntent().getExtras().getString("id");
        commentType = getIntent().getExtras().getInt("type");
        scrollToReplyId = getIntent().getExtras().getString("positionId");
        layoutManager = new LinearLayoutManager(mContext);
        callBackListener = new CallBackListener();
        detailCallback = new CommentDetailCallback();
        replyCallback = new CommentLoadCallback();
        emptyCallback = new EmptyCallback();

        //获取评论相关接口
        commentApi = ServiceFactory.getInstance().create(CommentApi.class);
        // replyList is the adapter's backing list, so the callbacks and the event subscriber
        // change it in place and then notify the adapter at positions shifted by the header count.
        replyList = new ArrayList<>();
        replyAdapter = new ReplyAdapter(R.layout.comment_item_reply,replyList,mContext);
        // The header is created here but added to the adapter only in renderDetail, after the
        // detail has loaded.
        header = new CommentDetailHeader(mContext);

        //监听评论回复事件
        RxBus.getInstance()
                .toObservable( CommentEvent.class)
                .subscribe(new CommentEventSubscriber().bind(this));
    }

    @Override
    protected void bindData() {
        backButton.setup();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(replyAdapter);

        //获取评论详情
        loadData(ACTION_REFRESH);

    }

    @Override
    protected void bindListener() {
        // Load-more requests reach onLoadMoreRequested, which raises pageIndex before it loads.
        replyAdapter.setOnLoadMoreListener(callBackListener,recyclerView);//加载更多
        replyAdapter.setListener(callBackListener);//评论回复点击事件
        backButton.setOnClickListener(callBackListener);//返回
        deleteText.setOnClickListener(callBackListener);//删除
        praiseImage.setOnClickListener(callBackListener);//点赞
        praiseText.setOnClickListener(callBackListener);//点赞
        replyText.setOnClickListener(callBackListener);//回复
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that may still be showing so it does not stay attached to the
        // destroyed activity.
        if(confirmDialog != null){
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 获取评论信息
     */
    private void loadData(int action){
        // Type 1 uses getArtComment, type 2 getCourseComment and type 3 getComment. The same
        // endpoint serves the first page and later pages; only the callback differs.
        switch (commentType){
            case 1:
                if(action == ACTION_REFRESH){
                    RequestExecutor.execute(commentApi.getArtComment(commentId,pageIndex),detailCallback.bind(this),-1,false,false);
                }else if(action == ACTION_LOAD){
                    RequestExecutor.execute(commentApi.getArtComment(commentId,pageIndex),replyCallback.bind(this));
                }
                break;
            case 2:
                if(action == ACTION_REFRESH){
                    RequestExecutor.execute(commentApi.getCourseComment(commentId,pageIndex),detailCallback.bind(this),-1,false,false);
                }else if(action == ACTION_LOAD){
                    RequestExecutor.execute(commentApi.getCourseComment(commentId,pageIndex),replyCallback.bind(this));
                }
                break;
            case 3:
                if(action == ACTION_REFRESH){
                    RequestExecutor.execute(commentApi.getComment(commentId,pageIndex),detailCallback.bind(this),-1,false,false);
                }else if(action == ACTION_LOAD){
                    RequestExecutor.execute(commentApi.getComment(commentId,pageIndex),replyCallback.bind(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 渲染详情
     */
    private void renderDetail(){
        // Does nothing when the response had no comment_info.
        if(commentDetail != null){
            //评论头部信息
            header.setCommentDetail(commentDetail);
            header.showCommentDetail();
            // Adds the header every time it runs; the only refresh request is the one bindData
            // sends, so it is added once.
            replyAdapter.addHeaderView(header);

            // The praise colours follow is_self_like: 1 shows the liked state and 0 the unliked
            // state, while any other value leaves the bar's defaults.
            if(commentDetail.getIs_self_like() == 1){
                praiseText.setTextColor(getResources().getColor(R.color.c18_themes_color));
                praiseImage.setImageResource(R.mipmap.note_praise);
            }else if(commentDetail.getIs_self_like() == 0){
                praiseText.setTextColor(getResources().getColor(R.color.c07_themes_color));
                praiseImage.setImageResource(R.mipmap.note_praise_no);
            }

            bottomLayout.setVisibility(View.VISIBLE);

            // Delete appears only when the server reports can_del as 1 and the comment is not of
            // type 1.
            if(commentDetail.getCan_del() == 1){//是否可删除
                if(commentType != 1){
                    deleteText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 评论详情回调
     */
    private class CommentDetailCallback extends BaseCallback<Comment>{

        @Override
        public void onSuccess(int iCode, Comment comment) {
            // Stored before renderDetail runs, because renderDetail reads this field.
            commentDetail = comment.getComment_info();
            //渲染父评论信息
            CommentDetailActivity.this.renderDetail();

            //渲染回复列表
            if(comment.getReply_list() != null
                    && comment.getReply_list().size() > 0
                    && replyList != null){
                // Replaces the list rather than appending to it, since this is page 0. A missing
                // or empty reply_list leaves the previous list as it was.
                replyList.clear();
                replyList.addAll(comment.getReply_list());
                if(replyAdapter != null){
                    replyAdapter.setNewData(replyList);
                }
                //不为空则定位至该回复
                if(!TextUtils.isEmpty(scrollToReplyId)){
                    // The header rows shift every reply: with one header, the reply at list index
                    // 2 is adapter row 3. The loop scrolls to every match, so if an id repeats,
                    // the last match wins.
                    for(int i = 0; i < replyList.size(); i++){
                        if(TextUtils.equals(replyList.get(i).getReply_id(),scrollToReplyId)){
                            recyclerView.scrollToPosition(i + replyAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(int iCode, Throwable e) {
            // Only an ApiException with error code -1 swaps the list for the panel text; any other
            // failure leaves the screen unchanged.
            if(e instanceof ApiException
                    && ((ApiException) e).getErrorCode() == -1){
                panelText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 评论回复回调
     */
    private class CommentLoadCallback extends BaseCallback<Comment>{

        @Override
        public void onSuccess(int iCode, Comment comment) {
            // Cleared first, so a new load-more can start whatever this page contained.
            loadingMore = false;
            if(comment.getReply_list() != null && comment.getReply_list().size() > 0){
                if(replyList != null){
                    // The inserted range begins after the existing replies and the header: with 10
                    // replies and one header, 5 new replies fill adapter rows 11 to 15.
                    int start = replyList.size();
                    replyList.addAll(comment.getReply_list());
                    if(replyAdapter != null){
                        replyAdapter.notifyItemRangeInserted(start + replyAdapter.getHeaderLayoutCount(), comment.getReply_list().size());
                        replyAdapter.loadMoreComplete();
                    }
                }
            }else{
                if(replyAdapter != null){
                    // An empty page ends load-more, and pageIndex steps back to the last page that
                    // had replies.
                    replyAdapter.loadMoreEnd(true);
                }
                if(pageIndex > 0){
                    pageIndex -= 1;
                    // The toast shows only if the page stepped back to is still above 0. For
                    // example, an empty page 3 returns to page 2 and shows the toast, while an
                    // empty page 1 returns to page 0 without it.
                    if(pageIndex > 0){
                        ToastUtil.show(ResourceUtils.getString(R.string.error_no_comment));
                    }
                }
            }
        }

        @Override
        public void onFail(int iCode, Throwable e) {
            // Marks the load as failed and steps pageIndex back, so the next load-more requests
            // the same page again.
            replyAdapter.loadMoreFail();
            if(pageIndex > 0){
                pageIndex -= 1;
            }
            loadingMore = false;
        }
    }

    /**
     * One receiver for view clicks, the end of the praise animation, adapter load-more, the delete
     * confirmation dialog and reply-row actions, so the activity wires the same instance
     * everywhere.
     */
    private class CallBackListener extends AnimatorListenerAdapter
            implements View.OnClickListener,
            BaseQuickAdapter.RequestLoadMoreListener,
            ChoiceDialog.ChoiceListener,
            ReplyAdapter.ReplyActionListener{

        @Override
        public void onClick(View v) {
            try {
                // Built before the switch so the finally block can give it to the tracking aspect
                // even when a branch throws.
                JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
                try {
                    switch (v.getId()) {
                        case R.id.back_comment_detail:
                            finish();
                            break;
                        case R.id.text_comment_detail_delete:
                            // Built once; its two choices come back to onLeftChoice and
                            // onRightChoice on this same listener.
                            if(confirmDialog == null){
                                confirmDialog = new ChoiceDialog(mContext);
                                confirmDialog.setContent(getResources().getString(R.string.comment_delete));
                                confirmDialog.setPositiveText(getResources().getString(R.string.sure));
                                confirmDialog.setNegativeText(getResources().getString(R.string.cancel));
                                confirmDialog.setListener(callBackListener);
                            }
                            confirmDialog.show();
                            break;
                        case R.id.text_comment_detail_reply:
                            EventTracker.trackCommentDetailReply();
                            if(commentDetail != null){
                                Bundle bundle = new Bundle();
                                // Replying to the comment sends type 3 with the whole
                                // CommentDetail, while replying to a reply sends type 6 with the
                                // Reply.
                                bundle.putInt("type",3);
                                bundle.putString("title",mContext.getResources().getString(R.string.reply));
                                // Passes commentType on unchanged for 1 to 3 and leaves it out for
                                // any other value.
                                switch (commentType){
                                    case 1:
                                        bundle.putInt("commentType",1);
                                        break;
                                    case 2:
                                        bundle.putInt("commentType",2);
                                        break;
                                    case 3:
                                        bundle.putInt("commentType",3);
                                        break;
                                    default:
                                        break;
                                }
                                bundle.putSerializable("comment",commentDetail);
                                startNewActivity(SubmitActivity.class,bundle);
                            }
                            break;
                        case R.id.text_comment_detail_praise://点赞
                        case R.id.image_comment_detail://点赞
                            // Acts only when the comment is not yet liked, so a second tap does
                            // nothing. The like state and count change locally before the request
                            // is sent, and EmptyCallback ignores the result.
                            if(commentDetail != null && commentDetail.getIs_self_like() == 0){
                                commentDetail.setIs_self_like(1);
                                commentDetail.setLike_num(commentDetail.getLike_num() + 1);
                                praiseText.setTextColor(getResources().getColor(R.color.c18_themes_color));
                                //动画效果
                                CommentHelper.animatePraise(praiseImage,callBackListener);
                                //网络请求
                                CommentOperation post = new CommentOperation();
                                post.setComment_id(commentDetail.getComment_id());
                                post.setCancel("0");
                                switch (commentType){
                                    case 1:
                                        RequestExecutor.execute(commentApi.praiseArtComment(post),
                                                emptyCallback.bind(CommentDetailActivity.this),false);
                                        break;
                                    case 2:
                                        RequestExecutor.execute(commentApi.praiseCourseComment(post),
                                                emptyCallback.bind(CommentDetailActivity.this),false);
                                        break;
                                    case 3:
                                        RequestExecutor.execute(commentApi.praiseComment(post),
                                                emptyCallback.bind(CommentDetailActivity.this),false);
                                        break;
                                    default:
                                        break;
                                }
                                //广播点赞状态改变
                                CommentEvent event = new CommentEvent();
                                // Behavior 5 announces the praise to other RxBus subscribers; this
                                // activity's own subscriber handles only 3 and 4.
                                event.setBehavior(5);
                                event.setCommentId(commentDetail.getComment_id());
                                RxBus.getInstance().post(event);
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
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Restores praiseImage to normal scale when an animation that was given this listener
            // ends.
            praiseImage.setScaleX(1);
            praiseImage.setScaleY(1);
        }

        @Override
        public void onLoadMoreRequested() {
            // Does nothing while a page is loading; otherwise it moves to the next page and loads
            // it with the append callback.
            if(!loadingMore){
                pageIndex += 1;
                loadData(ACTION_LOAD);
                loadingMore = true;
            }
        }

        @Override
        public void onReplyClick(Reply reply) {
            EventTracker.trackReplyToReply();
            Bundle bundle = new Bundle();
            bundle.putInt("type",6);
            // The title is the reply label followed by the author's name.
            bundle.putString("title",mContext.getResources().getString(R.string.reply)+reply.getAuthor_name());
            bundle.putSerializable("reply",reply);
            switch (commentType){
                case 1:
                    bundle.putInt("commentType",1);
                    break;
                case 2:
                    bundle.putInt("commentType",2);
                    break;
                case 3:
                    bundle.putInt("commentType",3);
                    break;
                default:
                    break;
            }
            CommentDetailActivity.this.startNewActivity(SubmitActivity.class, bundle);
        }

        @Override
        public void onUserClick(String id) {
            // A null or empty id does nothing; otherwise the id is sent to the user center route
            // under the key user_id.
            if (TextUtils.isEmpty(id)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("user_id",id);
            RouteRequest request = new RouteRequest
                    .RouteRequestBuilder()
                    .context(mContext)
                    .route(RouteConstants.USER_CENTER)
                    .bundle(bundle)
                    .build();
            Router.getInstance().navigate(request);
        }

        @Override
        public void onLeftChoice(int i) {}

        @Override
        public void onRightChoice(int i) {
            //删除评论
            if(commentDetail != null){
                // Sends the delete to the type's endpoint, then broadcasts behavior 2 and closes
                // the screen at once, without waiting for the request to finish.
                EventTracker.trackCommentDelete();
                CommentOperation delete = new CommentOperation();
                delete.setComment_id(commentDetail.getComment_id());

                switch (commentType){
                    case 1:
                        RequestExecutor.execute(commentApi.deleteArtComment(delete),emptyCallback.bind(CommentDetailActivity.this),false);
                        break;
                    case 2:
                        RequestExecutor.execute(commentApi.deleteCourseComment(delete),emptyCallback.bind(CommentDetailActivity.this),false);
                        break;
                    case 3:
                        RequestExecutor.execute(commentApi.deleteComment(delete),emptyCallback.bind(CommentDetailActivity.this),false);
                        break;
                    default:
                        break;
                }
                //广播评论删除
                CommentEvent event = new CommentEvent();
                event.setBehavior(2);
                event.setCommentId(commentDetail.getComment_id());
                RxBus.getInstance().post(event);
                finish();
            }
        }

        /**
         * Sends only the delete request and does not touch replyList; rows leave the list only
         * through the behavior 4 branch of CommentEventSubscriber.
         */
        @Override
        public void onReplyDelete(Reply reply) {
            //删除评论回复
            ReplyOperation delete = new ReplyOperation();
            delete.setReply_id(reply.getReply_id());

            switch (commentType){
                case 1:
                    RequestExecutor.execute(commentApi.deleteArtReply(delete),emptyCallback.bind(CommentDetailActivity.this),false);
                    break;
                case 2:
                    RequestExecutor.execute(commentApi.deleteCourseReply(delete),emptyCallback.bind(CommentDetailActivity.this),false);
                    break;
                case 3:
                    RequestExecutor.execute(commentApi.deleteReply(delete),emptyCallback.bind(CommentDetailActivity.this),false);
                    break;
                default:
                    break;
            }
        }

        //不声明受检异常而原样抛出
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased at run time, so the caught Throwable is rethrown unchanged and
            // unwrapped, even if it is a checked exception.
            throw (T) thrown;
        }

        /**
         * Built once in the static initializer for CallBackListener.onClick, and shared by the
         * join point of every click.
         */
        private static JoinPoint.StaticPart clickPointcut = null;

        static {
            initPointcut();
        }

        //点击埋点的切点信息
        private static void initPointcut() {
            Factory factory = new Factory("CommentDetailActivity.java", CallBackListener.class);
            clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.eltalix.yanxishe.modules.comment.CommentDetailActivity$CallBackListener", "android.view.View", "v", "", "void"), 310);
        }
    }

    /**
     * Discards both outcomes; the praise and delete requests that use it have no result the screen
     * reads.
     */
    private class EmptyCallback extends BaseCallback<EmptNetData> {

        @Override
        public void onSuccess(int iCode, EmptNetData data) {

        }

        @Override
        public void onFail(int iCode, Throwable e) {

        }
    }

    /**
     * 评论回复事件监听
     */
    private class CommentEventSubscriber extends EventSubscriber<CommentEvent>{

        @Override
        public void onEvent(CommentEvent event) {
            if(event != null){
                // Behavior 3 appends a new reply only when its comment_id matches the comment on
                // screen; replies to other comments are ignored.
                if(event.getBehavior() == 3){//评论回复创建
                    if(event.getReply() != null && replyList != null){
                        if(commentDetail != null && TextUtils.equals(event.getReply().getComment_id(),commentDetail.getComment_id())){
                            replyList.add(event.getReply());
                            if(replyAdapter != null){
                                // The new row is the last list item shifted by the header count:
                                // with one header and 6 replies, it is inserted at row 6.
                                replyAdapter.notifyItemInserted(replyList.size() - 1 + replyAdapter.getHeaderLayoutCount());
                            }
                        }
                    }
                }else if(event.getBehavior() == 4){//评论回复删除
                    if(event.getReply() != null && replyList != null && replyList.size() > 0){
                        for(int i = 0;i < replyList.size(); i++){
                            // Matches by reply_id and removes the row at list index i, which is
                            // adapter position i plus the header count.
                            if(TextUtils.equals(event.getReply().getReply_id(),replyList.get(i).getReply_id())){
                                replyList.remove(i);
                                if(replyAdapter != null){
                                    replyAdapter.notifyItemRemoved(i + replyAdapter.getHeaderLayoutCount());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
