/*
 * Binds a list of class notices in a RecyclerView and routes taps back to a host listener. The
 * notice's view type, registered in the constructor, picks the layout. bindNotice then fills the
 * shared header and the type-specific body, and can nest a list of comments under a notice. Every
 * clickable piece, including links inside the text, gets a CallBackListener carrying the notice
 * position and, for comments, the comment position. Each click first reaches the optional
 * ItemChildListener. A tap on a text link then opens the web page route.
 */
package com.eltalix.yanxishe.modules.classs.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.eltalix.astonmartin.TipHelper;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.classs.entity.ClassNotice;
import com.eltalix.yanxishe.modules.classs.entity.ClassNoticeComment;

import course.nav.ArticleNavigator;

import java.util.List;

public class ClassMultipleItemAdapter extends BaseMultiItemQuickAdapter<ClassNotice, BaseViewHolder> {

    private String sourceTag;
    private LinearLayoutManager layoutManager;
    private Context context;

    /**
     * The base adapter calls this for every row it binds; all the work is delegated to bindNotice.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassNotice item) {
        bindNotice(helper, item);
    }

    /**
     * Optional host callback; while it is null, clicks and long presses skip the report but link
     * taps still navigate.
     */
    private ItemChildListener listener;

    public void setListener(ItemChildListener listener) {
        this.listener = listener;
    }

    /**
     * Each view type maps to a layout; types 3 and 4 share the same layout and only differ in what
     * tapping the card does.
     */
    public ClassMultipleItemAdapter(List<ClassNotice> data, Context context, String sourceTag) {
        super(data);
        this.context = context;
        this.sourceTag = sourceTag;
        addItemType(1, R.layout.item_class_type1);
        addItemType(2, R.layout.item_class_type2);
        addItemType(3, R.layout.item_class_type3);
        addItemType(4, R.layout.item_class_type3);
        addItemType(5, R.layout.item_class_type4);
        addItemType(6, R.layout.item_class_type5);
    }

    /**
     * Show type 2 renders a reduced card: text body only, with time, delete, comment icon and
     * comment list hidden.
     */
    protected void bindNotice(BaseViewHolder helper, ClassNotice item) {
        if (item.getShow_type() == 2) {
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ImageLoader.loadImage(context, item.getHead_img(), ivAvatar, R.mipmap.ic_avatar_dark);
            helper.setText(R.id.tv_manager, item.getName());
            helper.setText(R.id.tv_time, item.getCreate_time());
            // BaseViewHolder.setGone(id, false) makes the view GONE, and true makes it VISIBLE.
            helper.setGone(R.id.tv_time, false);
            helper.setGone(R.id.tv_delete, false);
            helper.setGone(R.id.rv_comment, false);
            TextView tvCount = helper.getView(R.id.tv_count);
            tvCount.setText(item.getNotice_info().getContent());
            makeUrlsClickable(tvCount);
            helper.setGone(R.id.iv_comment, false);
        } else {
            helper.setGone(R.id.iv_comment, true);
            helper.setGone(R.id.tv_time, true);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ImageLoader.loadImage(context, item.getHead_img(), ivAvatar, R.mipmap.ic_avatar_dark);
            helper.setText(R.id.tv_manager, item.getName());
            helper.setText(R.id.tv_time, item.getCreate_time());
            // Positions are captured now, at bind time, so the listener reports the row index the
            // notice had when it was last bound.
            helper.getView(R.id.tv_delete).setOnClickListener(new CallBackListener(helper.getAdapterPosition()));
            // The delete button is shown only when can_del passes RichTextUtils.isTrue.
            helper.setGone(R.id.tv_delete, RichTextUtils.isTrue(item.getCan_del()));
            helper.getView(R.id.iv_comment).setOnClickListener(new CallBackListener(helper.getAdapterPosition()));
            // A null or empty comment list hides the nested list instead of leaving a stale
            // adapter on screen.
            if (item.getComment_list() != null && item.getComment_list().size() > 0) {
                RecyclerView rvComment = helper.getView(R.id.rv_comment);
                rvComment.setFocusableInTouchMode(false);
                setupCommentList(rvComment, item.getComment_list(), helper.getAdapterPosition());
                helper.setGone(R.id.rv_comment, true);
            } else {
                helper.setGone(R.id.rv_comment, false);
            }
            // Type 5 has no case here, so such rows show only the shared header and comment area.
            switch (helper.getItemViewType()) {
                case 1:
                    TextView tvCount = helper.getView(R.id.tv_count);
                    tvCount.setText(item.getNotice_info().getContent());
                    makeUrlsClickable(tvCount);
                    break;
                case 2:
                    ImageView ivCount = helper.getView(R.id.iv_count);
                    ImageLoader.displayImage(context, item.getNotice_info().getUrl(), ivCount);
                    // Image taps report the notice position with comment position 0.
                    ivCount.setOnClickListener(new CallBackListener(helper.getAdapterPosition()));
                    break;
                case 3:
                    ImageView ivShareImg = helper.getView(R.id.iv_share_img);
                    ImageLoader.loadImage(context, item.getNotice_info().getHead_image(), ivShareImg, R.mipmap.ic_default_white);
                    helper.setText(R.id.tv_share_count, item.getNotice_info().getTitle());
                    helper.getView(R.id.ll_count).setOnClickListener(new CallBackListener(helper.getAdapterPosition()));
                    break;
                case 4:
                    ImageView ivShareArticle = helper.getView(R.id.iv_share_img);
                    ImageLoader.loadImage(context, item.getNotice_info().getHead_image(), ivShareArticle, R.mipmap.ic_default_white);
                    helper.setText(R.id.tv_share_count, item.getNotice_info().getTitle());
                    // Type 4 opens the shared article directly instead of reporting through the
                    // listener.
                    helper.getView(R.id.ll_count).setOnClickListener(v -> {
                        String article_id = item.getNotice_info().getArticle_id();
                        ArticleNavigator.open(context, article_id, null, null, "community_yxs_class_detail_page");
                    });
                    break;
                case 6:
                    TipHelper.from("张三成功预约了'新技术与趋势'").append("学习计划").setClickSpan(new CallBackListener(helper.getAdapterPosition())).create();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on every bind of a notice with comments, building a fresh layout manager and adapter
     * for that row; the layoutManager field only keeps the most recent one.
     */
    private void setupCommentList(RecyclerView rvComment, List<ClassNoticeComment> list, int mParentPosition) {
        layoutManager = new LinearLayoutManager(context);
        rvComment.setLayoutManager(layoutManager);
        BaseQuickAdapter adapter = new BaseQuickAdapter<ClassNoticeComment, BaseViewHolder>(R.layout.item_class_comment, list) {
            @Override
            protected void convert(BaseViewHolder helper, ClassNoticeComment item) {
                bindComment(helper, item);
            }

            protected void bindComment(BaseViewHolder helper, ClassNoticeComment item) {
                helper.setText(R.id.tv_comm_user, item.getName() + ":");
                helper.setText(R.id.tv_comm_count, item.getContent());
                // Both handlers carry the parent notice position and this comment's position, so
                // the host can tell which comment in which notice was tapped or long-pressed.
                helper.getConvertView().setOnClickListener(new CallBackListener(mParentPosition, helper.getAdapterPosition()));
                helper.getConvertView().setOnLongClickListener(new CallBackListener(mParentPosition, helper.getAdapterPosition()));
            }
        };
        rvComment.setAdapter(adapter);
    }

    /**
     * Swaps every URLSpan in the text for a CallBackListener holding that URL, so link taps go
     * through onClick below instead of the default link handling. Plain, non-Spannable or empty
     * text is left untouched.
     */
    private void makeUrlsClickable(TextView textView) {
        CharSequence text = textView.getText();
        if ((text.length() > 0) && (text instanceof Spannable)) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy keeps the characters but loses all spans, so only the new click spans
            // remain on the text.
            style.clearSpans();

            for (URLSpan url : urls) {
                CallBackListener click = new CallBackListener(url.getURL());
                int start = sp.getSpanStart(url);
                int endnum = sp.getSpanEnd(url);
                // Start and end come from the original text, which has the same characters as the
                // copy, so the offsets line up.
                style.setSpan(click, start, endnum,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(style);
            // setMovementMethod marks the TextView clickable. This resets that flag while
            // LinkMovementMethod still handles touches on the spans.
            textView.setClickable(false);
        }
    }

    /**
     * Serves three roles with one class: a link span in text, a view click listener and a
     * long-click listener. Fields a constructor does not set keep their defaults, null URL and 0
     * positions.
     */
    class CallBackListener extends ClickableSpan implements View.OnClickListener, View.OnLongClickListener {

        private String url;
        private int parentPosition;
        private int position;

        public CallBackListener(String utl) {
            this.url = utl;
        }

        public CallBackListener(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        public CallBackListener(int parentPosition, int position) {
            this.parentPosition = parentPosition;
            this.position = position;
        }

        /**
         * 更新UI
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //去掉下划线
            ds.setUnderlineText(false);
        }

        /**
         * The listener is told first, whatever was tapped. Only a tap whose view is tv_count goes
         * on to open the web page with this span's URL.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemChildClick(v, parentPosition, position);
            }
            switch (v.getId()) {
                case R.id.tv_count:
                    // Here the context must be a ClassDetailActivity. Once its isOpenOther flag is
                    // set, further link taps return before building a second route request.
                    if (((ClassDetailActivity) context).isOpenOther) {
                        return;
                    }
                    ((ClassDetailActivity) context).isOpenOther = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    RouteRequest request = new RouteRequest.RouteRequestBuilder()
                            .context(context)
                            .route(RouteConstants.WEB_PAGE)
                            .extras(bundle)
                            .build();
                    Router.getInstance().navigate(request);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemChildLongClick(v, parentPosition, position);
            }
            // Returning true reports the long press as handled.
            return true;
        }
    }


    /**
     * mParentPosition is the notice row. mPosition is the comment row for comment clicks and 0 for
     * all other clicks.
     */
    public interface ItemChildListener {
        void onItemChildClick(View view, int mParentPosition, int mPosition);

        void onItemChildLongClick(View view, int mParentPosition, int mPosition);
    }
}
