/*
 * Binds a feed of class notices, picking a row layout from each notice's item type and filling the
 * shared header (avatar, name, time, delete and comment buttons, nested comment list) before the
 * type-specific body. Clickable views, comment rows and the links inside text notices are wired to
 * CallBackListener objects. These carry the notice position, the comment position or a link URL,
 * and forward clicks to the OnViewClickListener given to setListener. Text links also open a web
 * page through the router, and article shares open the article page themselves. Until setListener
 * is called, those pages still open but nothing is reported.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassDetailActivity;
import com.eltalix.yanxishe.modules.classs.entity.ClassNotice;
import com.eltalix.yanxishe.modules.classs.entity.ClassNoticeComment;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.TipHelper;

import java.util.List;

public class ClassMultipleItemAdapter extends BaseMultiItemQuickAdapter<ClassNotice, BaseViewHolder> {

    /**
     * Used for image loading and routing, and cast to ClassDetailActivity when a text link is
     * tapped, so links only work when the adapter is built with that activity.
     */
    private Context mContext;
    /**
     * Replaced by a new manager each time a notice with comments is bound; only the most recent
     * one is kept here.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private OnViewClickListener listener;

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Types 3 and 4 share one layout. Type 5 has a layout but no case in convert, so only the
     * common header is filled for it.
     */
    public ClassMultipleItemAdapter(List<ClassNotice> data, Context context) {
        super(data);
        mContext = context;
        addItemType(1, R.layout.item_class_type1);
        addItemType(2, R.layout.item_class_type2);
        addItemType(3, R.layout.item_class_type3);
        addItemType(4, R.layout.item_class_type3);
        addItemType(5, R.layout.item_class_type4);
        addItemType(6, R.layout.item_class_type5);
    }

    /**
     * Positions handed to listeners are read from the holder at bind time and stored in the
     * listener, so they stay as bound until the row is bound again.
     */
    @Override
    protected void convert(BaseViewHolder holder, final ClassNotice bean) {
        //头像
        ImageView view = holder.getView(R.id.iv_avatar);
        ImageLoaderUtils.loadImage(mContext, bean.getHead_img(), view, R.mipmap.ic_avatar_dark);
        //用户名称
        holder.setText(R.id.tv_manager, bean.getName());
        //时间
        holder.setText(R.id.tv_time, bean.getCreate_time());
        //删除
        holder.getView(R.id.tv_delete).setOnClickListener(new CallBackListener(holder.getAdapterPosition()));
        // "yes".equals keeps a null can_del from throwing; any value other than exactly "yes"
        // hides the button.
        holder.setVisible(R.id.tv_delete, "yes".equals(bean.getCan_del()));
        //添加评论
        holder.getView(R.id.iv_comment).setOnClickListener(new CallBackListener(holder.getAdapterPosition()));
        //评论是否显示
        if (bean.getComment_list() != null && bean.getComment_list().size() > 0) {
            // The nested list gets a fresh adapter on every bind, so a recycled row always shows
            // the current notice's comments.
            RecyclerView rvComment = holder.getView(R.id.rv_comment);
            rvComment.setFocusableInTouchMode(false);
            setCommentAdapter(rvComment, bean.getComment_list(), holder.getAdapterPosition());
            holder.setVisible(R.id.rv_comment, true);
        } else {
            // Hiding it here matters because holders are recycled and could otherwise still show a
            // previous notice's comments.
            holder.setVisible(R.id.rv_comment, false);
        }
        //不同类型item视图展示不同内容
        switch (holder.getItemViewType()) {
            case 1://文本
                TextView tvCount = holder.getView(R.id.tv_count);
                // notice_info must be non-null for types 1 to 4. The content is set first because
                // sPanText reads the text back from the view.
                tvCount.setText(bean.getNotice_info().getContent());
                // Must run after setText, since it rewrites whatever text the view holds at that
                // moment.
                sPanText(tvCount);
                break;
            case 2://图片
                ImageView countImage = holder.getView(R.id.iv_count);
                ImageLoaderUtils.loadImage(mContext, bean.getNotice_info().getUrl(), countImage, R.mipmap.ic_default_class);
                // The image tap reports (view, position, 0); CallBackListener has no page of its
                // own for this view, so only OnViewClickListener sees it.
                countImage.setOnClickListener(new CallBackListener(holder.getAdapterPosition()));
                break;
            case 3://分享直播
                ImageView shareArt = holder.getView(R.id.iv_share_img);
                ImageLoaderUtils.loadImage(mContext, bean.getNotice_info().getHead_image(), shareArt, R.mipmap.ic_launcher);
                holder.setText(R.id.tv_share_count, bean.getNotice_info().getTitle());
                //直播视图加点击
                View videoView = holder.getView(R.id.ll_count);
                // For type 3 the tap goes through CallBackListener and is reported to
                // OnViewClickListener with child 0.
                videoView.setOnClickListener(new CallBackListener(holder.getAdapterPosition()));
                break;
            case 4://分享文章
                ImageView shareCourse = holder.getView(R.id.iv_share_img);
                ImageLoaderUtils.loadImage(mContext, bean.getNotice_info().getHead_image(), shareCourse, R.mipmap.ic_launcher);
                holder.setText(R.id.tv_share_count, bean.getNotice_info().getTitle());
                //文章视图加点击
                View artView = holder.getView(R.id.ll_count);
                // Unlike the other taps, this one opens the article page itself, passing
                // article_id under the key "id", and never calls OnViewClickListener.
                artView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String article_id = bean.getNotice_info().getArticle_id();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", article_id);
                        RouterGo builder = new RouterGo.Builder(mContext, Protocol.ARTICLE_DETAIL).bundle(bundle).build();
                        HDRouter.getIntance().openUrl(builder);
                    }
                });
                break;
            case 6:
                String s = "王小明成功预约了'新技术与趋势'";
                TipHelper builder = TipHelper.from(s).append("学习计划").setClickSpan(new CallBackListener(holder.getAdapterPosition()));
                builder.create();
                break;
            default:
                break;
        }
    }

    /**
     * 评论列表
     */
    private void setCommentAdapter(RecyclerView rvComment, List<ClassNoticeComment> list, final int position) {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvComment.setLayoutManager(mLinearLayoutManager);
        // The comment adapter is given the notice's list as is, laid out vertically by the new
        // manager.
        rvComment.setAdapter(new BaseQuickAdapter<ClassNoticeComment, BaseViewHolder>(R.layout.item_class_comment, list) {
            @Override
            protected void convert(BaseViewHolder holder, ClassNoticeComment commentListBean) {
                holder.setText(R.id.tv_comm_user, commentListBean.getName() + ":");
                holder.setText(R.id.tv_comm_count, commentListBean.getContent());
                // One listener object per comment row serves both click and long click, carrying
                // the notice position and the comment's own position; tapping the second comment
                // of the notice at position 3 reports (row, 3, 1).
                holder.getConvertView().setOnClickListener(new CallBackListener(position, holder.getAdapterPosition()));
                holder.getConvertView().setOnLongClickListener(new CallBackListener(position, holder.getAdapterPosition()));
            }
        });
    }

    /**
     * 文本中链接的点击事件处理
     */
    private void sPanText(TextView tv) {
        CharSequence text = tv.getText();
        // Only acts on text that is already a Spannable, such as one holding URLSpans; empty or
        // plain text is left untouched.
        if (text.length() > 0 && text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy is stripped of every span, so the original URLSpans stop handling taps.
            // Each is replaced by a CallBackListener over the same range, so a URLSpan over
            // characters 4 to 20 becomes a CallBackListener over 4 to 20 holding that URL.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//应该清除掉已有的Span，重新遍历添加
            for (URLSpan urlSpan : urls) {
                String url = urlSpan.getURL();
                CallBackListener callBackListener = new CallBackListener(url);
                style.setSpan(callBackListener, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // LinkMovementMethod is what delivers taps to the ClickableSpans. setMovementMethod
            // also makes the view clickable, so setClickable(false) has to follow it.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(style);
            tv.setClickable(false);
        }
    }


    /**
     * One class fills three roles: a span inside text notices (url set), a listener for single
     * views (parentPosition set) and a listener for comment rows (both positions set). Fields the
     * chosen constructor leaves out stay 0 or null, so a single-view click reports child 0, the
     * same number as the first comment.
     */
    class CallBackListener extends ClickableSpan implements View.OnClickListener, View.OnLongClickListener {
        private int parentPosition;
        private int childPosition;
        private String url;

        public CallBackListener(String url) {
            this.url = url;
        }

        public CallBackListener(int position) {
            this.parentPosition = position;
        }

        public CallBackListener(int parentPosition, int childPosition) {
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
        }

        @Override        //设置文字的颜色使用超链接默认下划线，去掉下滑线
        public void updateDrawState(TextPaint ds) {
            // super applies the paint's link colour and underline; only the underline is then
            // turned off.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Every click is reported before the id-based handling, including link taps, for which
            // both positions are 0.
            if (listener != null) {
                listener.onItemViewClick(view, parentPosition, childPosition);
            }
            // A span click receives the TextView holding it, whose id is tv_count, so only link
            // taps in text notices reach this case.
            switch (view.getId()) {
                case R.id.tv_count://文本
                    //避免重复打开页面
                    if (!((ClassDetailActivity) mContext).isOpenOther) {
                        ((ClassDetailActivity) mContext).isOpenOther = true;
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", url);
                        RouterGo builder = new RouterGo.Builder().context(mContext).uri(Protocol.WEB_DEFAULT).bundle(mBundle).build();
                        HDRouter.getIntance().openUrl(builder);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemViewLongClick(v, parentPosition, childPosition);
            }
            // Returning true reports the long press as handled, so no click follows it.
            return true;
        }
    }

    /**
     * 点击事件接口回调
     */
    public interface OnViewClickListener {
        /**
         * position is the notice index; clickChild is the comment index for comment rows and 0 for
         * every other view.
         */
        void onItemViewClick(View v, int position, int clickChild);

        void onItemViewLongClick(View v, int position, int longClickChild);
    }

}
