/*
 * Lists course comments in a RecyclerView and handles three kinds of tap per row: opening the
 * comment, sharing it and praising it. onBindViewHolder fills each row from a CourseCommentDetail
 * and tags the row, share and praise views with the position. One CallBackListener serves all
 * three views and tells them apart by view id. A praise changes the entry in the shared list at
 * once, rebinds the list and then posts the praise request, with the same listener object acting
 * as the request's callback.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.post.PraiseCourseComment;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

import java.util.List;

public class CourseCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseCommentDetail> list;
    private CallBackListener mListener;
    /**
     * Optional; row taps are ignored while it is null.
     */
    private OnCommentClicked mOnCommentClicked;
    /**
     * Optional; share taps are ignored while it is null.
     */
    private OnShare mOnShare;

    public void setOnShare(OnShare mOnShare) {
        this.mOnShare = mOnShare;
    }

    public void setOnCommentClicked(OnCommentClicked onCommentClicked) {
        mOnCommentClicked = onCommentClicked;
    }

    /**
     * The list is kept by reference, and it is also changed in place when a comment is praised.
     */
    public CourseCommentAdapter(List<CourseCommentDetail> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_course_comment, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseCommentDetail mEntity = list.get(position);
        MyHolder mHolder = (MyHolder) holder;
        // The row, share and praise views all get the position as their tag and share one
        // listener; onClick chooses the action by view id.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);
        //头像
        mHolder.imageAvatar.setBackgroundResource(R.drawable.ic_avatar_light);
        // The avatar background is reset first. A non-empty image address is then loaded, with
        // default_list_small passed along; otherwise the fixed avatar drawable is shown.
        if (mEntity.getAuthor_head_image() != null && !TextUtils.isEmpty(mEntity.getAuthor_head_image())) {
            ImageLoaderUtils.loadImage(mContext, mEntity.getAuthor_head_image(), mHolder.imageAvatar, R.drawable.default_list_small);
        } else {
            mHolder.imageAvatar.setImageResource(R.drawable.ic_avatar_light);
        }

        //名字
        if (mEntity.getAuthor_name() != null && !TextUtils.isEmpty(mEntity.getAuthor_name())) {
            mHolder.textName.setText(mEntity.getAuthor_name());
        } else {
            // Empty text is set explicitly so a recycled row never shows the previous author's
            // name.
            mHolder.textName.setText("");
        }
        //分享圈圈
        mHolder.layoutShare.setTag(position);
        mHolder.layoutShare.setOnClickListener(mListener);

        //内容
        mHolder.textContent.setText(mEntity.getContent());

        //时间
        mHolder.textTime.setText(mEntity.getTime());

        //回复数量
        if (mEntity.getReply_num() != null && !TextUtils.isEmpty(mEntity.getReply_num())) {
            mHolder.textReply.setText(mEntity.getReply_num());
        } else {
            // A null or empty reply count is shown as 0, and the praise count below follows the
            // same rule.
            mHolder.textReply.setText("0");
        }
        //点赞
        mHolder.layoutPraise.setTag(position);
        mHolder.layoutPraise.setOnClickListener(mListener);
        // Only 0 and 1 are handled; any other value leaves the icon and text color the recycled
        // view already had.
        if (mEntity.getIs_praise() == 0) {
            mHolder.imagePraise.setBackgroundResource(R.drawable.art_praise_not);
            mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
        } else if (mEntity.getIs_praise() == 1) {
            mHolder.imagePraise.setBackgroundResource(R.drawable.art_praise);
            mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
        }
        if (mEntity.getPraise_num() != null && !TextUtils.isEmpty(mEntity.getPraise_num())) {
            mHolder.textPraise.setText(mEntity.getPraise_num());
        } else {
            mHolder.textPraise.setText("0");
        }
        //每行之间的分隔线
        if (position == list.size() - 1) {
            // The last row hides its divider with INVISIBLE, which keeps its space in the layout;
            // with 5 comments, only position 4 hides it.
            mHolder.imageDivider.setVisibility(View.INVISIBLE);
        } else {
            mHolder.imageDivider.setVisibility(View.VISIBLE);
        }

        // The triangle is hidden in every row.
        mHolder.imageTriangle.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Extends SimpleRequestListener so it can be handed to RequestFactory as the callback of the
     * praise request.
     */
    private class CallBackListener extends SimpleRequestListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_course_comment_main:
                    if (mOnCommentClicked != null) {
                        mOnCommentClicked.onCommentClicked((int) v.getTag());
                    }
                    break;
                case R.id.layout_item_course_comment_share:
                    if (mOnShare != null) {
                        // The whole CourseCommentDetail at the tagged position is handed over, not
                        // just the index.
                        mOnShare.onShare(list.get((int) v.getTag()));
                    }
                    break;
                case R.id.layout_item_course_comment_praise:
                    // Only an unpraised comment reacts, so tapping an already praised one does
                    // nothing and a comment can't be praised twice from here.
                    if (list.get((int) v.getTag()).getIs_praise() == 0) {
                        // A non-empty user id from EltaLixSP counts as logged in; otherwise a
                        // toast asks the user to log in and nothing changes.
                        if (!TextUtils.isEmpty(EltaLixSP.getInstance().getUserid(mContext))) {
                            // The state is updated locally before the request is sent, so the icon
                            // switches at once.
                            list.get((int) v.getTag()).setIs_praise(1);
                            try {
                                // A count of "7" becomes "8". If the text is null or not a number,
                                // parseInt throws and the count stays as it was, while is_praise
                                // has still become 1.
                                int count = Integer.parseInt(list.get((int) v.getTag()).getPraise_num());
                                list.get((int) v.getTag()).setPraise_num(String.valueOf(count + 1));
                            }catch (Exception e){

                            }
                            // Rebinds every row so the new icon, color and count appear.
                            notifyDataSetChanged();
                            PraiseCourseComment mPraiseCourseComment = new PraiseCourseComment();
                            // The request object passes through HttpUtils.addToPost before its
                            // user id and comment id are set.
                            HttpUtils.addToPost(mPraiseCourseComment, mContext);
                            mPraiseCourseComment.setUser_id(EltaLixSP.getInstance().getUserid(mContext));
                            mPraiseCourseComment.setComment_id(list.get((int) v.getTag()).getComment_id());
                            // This listener is given as the callback for the request's result.
                            RequestFactory.getInstance().postPraiseComment(this, mPraiseCourseComment, 1);
                        } else {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        }

                    }

                    break;
            }
        }
    }

    /**
     * Receives the adapter position of a tapped comment row.
     */
    public interface OnCommentClicked {
        void onCommentClicked(int pos);
    }

    /**
     * Receives the comment entry whose share area was tapped.
     */
    public interface OnShare {
        void onShare(CourseCommentDetail comment);
    }

    /**
     * Looks up each row view once by id; the casts need the layout to use RelativeLayout,
     * LinearLayout and RoundImageView for those ids.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mLayout, layoutShare;
        private RoundImageView imageAvatar;
        private TextView textName, textContent, textReply, textTime;
        private LinearLayout layoutPraise;
        private ImageView imagePraise;
        private TextView textPraise;
        private ImageView imageDivider, imageTriangle;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_course_comment_main);
            imageAvatar = (RoundImageView) itemView.findViewById(R.id.image_item_course_comment_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_item_course_comment_name);
            layoutShare = (RelativeLayout) itemView.findViewById(R.id.layout_item_course_comment_share);
            textContent = (TextView) itemView.findViewById(R.id.text_item_course_comment_content);
            textTime = (TextView) itemView.findViewById(R.id.text_item_course_comment_time);
            textReply = (TextView) itemView.findViewById(R.id.text_item_course_comment_reply);
            layoutPraise = (LinearLayout) itemView.findViewById(R.id.layout_item_course_comment_praise);
            imagePraise = (ImageView) itemView.findViewById(R.id.image_item_course_comment_praise);
            textPraise = (TextView) itemView.findViewById(R.id.text_item_course_comment_praise);
            imageDivider = (ImageView) itemView.findViewById(R.id.image_item_course_comment_divider);
            imageTriangle = (ImageView) itemView.findViewById(R.id.image_item_course_comment_triangle);
        }
    }
}
