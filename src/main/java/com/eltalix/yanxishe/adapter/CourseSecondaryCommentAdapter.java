/*
 * Shows one course comment and its replies in a single RecyclerView list. Position 0 is the parent
 * comment held in mCourseCommentDetail, and every later position maps to list index position-1.
 * Both view holders and the network callbacks share one CallBackListener, which routes clicks by
 * view id. Tapping the parent comment body reports it through OnCommentClicked. Tapping a praise
 * area that is not yet praised, while a user id is stored, marks the entry praised, raises its
 * count, redraws the whole list and then posts the praise request; only the parent comment's
 * praise is also reported through OnPraise.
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
import com.eltalix.yanxishe.entity.CourseSecondaryCommentDetail;
import com.eltalix.yanxishe.entity.post.PraiseCourseComment;
import com.eltalix.yanxishe.entity.post.PraiseCourseSecondaryComment;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

import java.util.List;
import java.util.Map;

public class CourseSecondaryCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type for the single header row at position 0, which shows the parent comment; the same
     * value is passed as commentType to OnCommentClicked.
     */
    public static final int TYPE_COMMENT = 0;
    /**
     * View type for every reply row, that is positions 1 through list.size().
     */
    public static final int TYPE_SECONDARY = 1;

    private Context mContext;
    private CallBackListener mListener;
    private OnCommentClicked mOnCommentClicked;

    /**
     * Replies shown below the header; row position p reads index p-1, and praise clicks change
     * these entries in place.
     */
    private List<CourseSecondaryCommentDetail> list;
    /**
     * Parent comment for the header row; a praise click changes its praise flag and count in
     * place, and this same object is handed to OnPraise.
     */
    private CourseCommentDetail mCourseCommentDetail;

    public void setOnCommentClicked(OnCommentClicked onCommentClicked){
        this.mOnCommentClicked=onCommentClicked;
    }

    private OnPraise mOnPraise;

    public void setOnPraise(OnPraise mOnPraise){
        this.mOnPraise=mOnPraise;
    }

    /**
     * mListener is created here because the header holder's constructor and the reply binding both
     * register it, so it must exist before the first row is inflated.
     */
    public CourseSecondaryCommentAdapter(List<CourseSecondaryCommentDetail> list,
                                         CourseCommentDetail mCourseCommentDetail, Context mContext){
        this.list=list;
        this.mCourseCommentDetail=mCourseCommentDetail;
        this.mContext=mContext;
        mListener=new CallBackListener();
    }


    @Override
    public int getItemViewType(int position){
        // Only the first row is the header; with three replies, positions 1 to 3 are reply rows
        // for list indices 0 to 2.
        return position==0?TYPE_COMMENT:TYPE_SECONDARY;
    }


    @Override
    public int getItemCount(){
        // One extra row for the header, so with no replies the count is 1 and the parent comment
        // still shows.
        return list.size()+1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof Comment){
            Comment mHolder=(Comment)holder;

            // The default avatar goes in as background on every bind; a null or empty URL also
            // sets it as the image, otherwise ImageLoaderUtils loads the URL with that drawable as
            // placeholder.
            mHolder.imageAvatar.setBackgroundResource(R.drawable.ic_avatar_light);
            if(mCourseCommentDetail.getAuthor_head_image()==null||
                    TextUtils.isEmpty(mCourseCommentDetail.getAuthor_head_image())){
                mHolder.imageAvatar.setImageResource(R.drawable.ic_avatar_light);
            }else{
                ImageLoaderUtils.loadImage(mContext,
                        mCourseCommentDetail.getAuthor_head_image(),
                        mHolder.imageAvatar,
                        R.drawable.ic_avatar_light);
            }

            if(mCourseCommentDetail.getAuthor_name()==null||
                    TextUtils.isEmpty(mCourseCommentDetail.getAuthor_name())){
                mHolder.textName.setText("");
            }else{
                mHolder.textName.setText(mCourseCommentDetail.getAuthor_name());
            }

            mHolder.textContent.setText(mCourseCommentDetail.getContent());
            mHolder.textTime.setText(mCourseCommentDetail.getTime());

            // A missing reply count shows as 0 rather than as empty text.
            if(mCourseCommentDetail.getReply_num()==null||
                    TextUtils.isEmpty(mCourseCommentDetail.getReply_num())){
                mHolder.textReply.setText("0");
            }else{
                mHolder.textReply.setText(mCourseCommentDetail.getReply_num());
            }

            // is_praise 0 means not yet praised and 1 means praised; the value picks both the icon
            // and the count colour.
            if(mCourseCommentDetail.getIs_praise()==0){
                mHolder.imagePraise.setBackgroundResource(R.drawable.art_praise_not);
                mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
            }else if(mCourseCommentDetail.getIs_praise()==1){
                mHolder.imagePraise.setBackgroundResource(R.drawable.art_praise);
                mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
            }

            if(mCourseCommentDetail.getPraise_num()==null||
                    TextUtils.isEmpty(mCourseCommentDetail.getPraise_num())){
                mHolder.textPraise.setText("0");
            }else{
                mHolder.textPraise.setText(mCourseCommentDetail.getPraise_num());
            }

            // The triangle under the header is shown only when at least one reply exists.
            if(list.size()==0){
                mHolder.imageTriangle.setVisibility(View.INVISIBLE);
            }else{
                mHolder.imageTriangle.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof SecondaryComment){
            SecondaryComment mHolder=(SecondaryComment)holder;
            // Reply rows are shifted by the header row: position 1 reads list index 0.
            CourseSecondaryCommentDetail mCourseSecondaryCommentDetail=list.get(position-1);

            mHolder.imageAvatar.setBackgroundResource(R.drawable.ic_avatar_light);
            if(mCourseSecondaryCommentDetail.getAuthor_head_image()==null||
                    TextUtils.isEmpty(mCourseSecondaryCommentDetail.getAuthor_head_image())){
                mHolder.imageAvatar.setImageResource(R.drawable.ic_avatar_light);
            }else{
                ImageLoaderUtils.loadImage(mContext,
                        mCourseSecondaryCommentDetail.getAuthor_head_image(),
                        mHolder.imageAvatar,
                        R.drawable.ic_avatar_light);
            }

            if(mCourseSecondaryCommentDetail.getAuthor_name()==null||
                    TextUtils.isEmpty(mCourseSecondaryCommentDetail.getAuthor_name())){
                // Blank text is set explicitly so a recycled reply row does not keep another
                // author's name.
                mHolder.textName.setText("");
            }else{
                mHolder.textName.setText(mCourseSecondaryCommentDetail.getAuthor_name());
            }

            mHolder.textContent.setText(mCourseSecondaryCommentDetail.getContent());
            mHolder.textTime.setText(mCourseSecondaryCommentDetail.getTime());

            if(mCourseSecondaryCommentDetail.getIs_praise()==0){
                mHolder.imagePraise.setBackgroundResource(R.drawable.art_praise_not);
                mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
            }else if(mCourseSecondaryCommentDetail.getIs_praise()==1){
                mHolder.imagePraise.setBackgroundResource(R.drawable.art_praise);
                mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
            }
            // The tag stores the list index, not the adapter position, and is rewritten on each
            // bind so it still matches after the list is redrawn; onClick reads it back to find
            // the entry.
            mHolder.layoutPraise.setTag(position-1);
            mHolder.layoutPraise.setOnClickListener(mListener);

            if(mCourseSecondaryCommentDetail.getPraise_num()==null||
                    TextUtils.isEmpty(mCourseSecondaryCommentDetail.getPraise_num())){
                mHolder.textPraise.setText("0");
            }else{
                mHolder.textPraise.setText(mCourseSecondaryCommentDetail.getPraise_num());
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder=null;
        if(viewType==TYPE_COMMENT){
            holder =new Comment(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_listview_course_comment,parent,false));
        }else if(viewType==TYPE_SECONDARY){
            holder=new SecondaryComment(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_listview_course_secondary_comment,parent,false));
        }
        return holder;
    }


    /**
     * Header holder; it registers its body and praise areas with the shared listener once, when
     * created, and hides the share area and divider, which binding never shows again.
     */
    private class Comment extends RecyclerView.ViewHolder{

        private RelativeLayout layoutMain;
        private RoundImageView imageAvatar;
        private TextView textName;
        private RelativeLayout layoutShare;
        private TextView textContent;
        private TextView textTime;
        private TextView textReply;
        private LinearLayout layoutPraise;
        private ImageView imagePraise;
        private TextView textPraise;
        private ImageView imageDivider;
        private ImageView imageTriangle;

        public Comment(View itemView){
            super(itemView);
            layoutMain=(RelativeLayout)itemView.findViewById(R.id.layout_item_course_comment_main);
            layoutMain.setOnClickListener(mListener);
            imageAvatar=(RoundImageView) itemView.findViewById(R.id.image_item_course_comment_avatar);
            textName=(TextView)itemView.findViewById(R.id.text_item_course_comment_name);
            layoutShare=(RelativeLayout) itemView.findViewById(R.id.layout_item_course_comment_share);
            layoutShare.setVisibility(View.GONE);
            textContent=(TextView)itemView.findViewById(R.id.text_item_course_comment_content);
            textTime=(TextView)itemView.findViewById(R.id.text_item_course_comment_time);
            textReply=(TextView)itemView.findViewById(R.id.text_item_course_comment_reply);
            layoutPraise=(LinearLayout)itemView.findViewById(R.id.layout_item_course_comment_praise);
            layoutPraise.setOnClickListener(mListener);
            imagePraise=(ImageView)itemView.findViewById(R.id.image_item_course_comment_praise);
            textPraise=(TextView)itemView.findViewById(R.id.text_item_course_comment_praise);
            imageDivider=(ImageView)itemView.findViewById(R.id.image_item_course_comment_divider);
            imageDivider.setVisibility(View.INVISIBLE);
            imageTriangle=(ImageView)itemView.findViewById(R.id.image_item_course_comment_triangle);
        }
    }


    /**
     * Reply holder; the click listener and index tag for its praise area are set during binding
     * rather than here.
     */
    private class SecondaryComment extends RecyclerView.ViewHolder{

        private ImageView imageAvatar;
        private TextView textName;
        private TextView textContent;
        private TextView textTime;
        private LinearLayout layoutPraise;
        private ImageView imagePraise;
        private TextView textPraise;

        public SecondaryComment(View itemView){
            super(itemView);
            imageAvatar=(ImageView)itemView.findViewById(R.id.image_item_course_secondary_comment_avatar);
            textName=(TextView)itemView.findViewById(R.id.text_item_course_secondary_comment_name);
            textContent=(TextView)itemView.findViewById(R.id.text_item_course_secondary_comment_content);
            textTime=(TextView)itemView.findViewById(R.id.text_item_course_secondary_comment_time);
            layoutPraise=(LinearLayout)itemView.findViewById(R.id.layout_item_course_secondary_comment_praise);
            imagePraise=(ImageView)itemView.findViewById(R.id.image_item_course_secondary_comment_praise);
            textPraise=(TextView)itemView.findViewById(R.id.text_item_course_secondary_comment_praise);
        }
    }


    /**
     * One instance serves as the click handler for both row types and as the RequestListener for
     * the praise requests it sends.
     */
    private class CallBackListener implements View.OnClickListener,RequestListener{

        @Override
        public void onClick(View v){
            switch(v.getId()){
                case R.id.layout_item_course_comment_main:
                    if(mOnCommentClicked!=null){
                        // Header body clicks always report TYPE_COMMENT with position 0.
                        mOnCommentClicked.onCommentClicked(TYPE_COMMENT,0);
                    }
                    break;
                case R.id.layout_item_course_comment_praise:
                    // Only an unpraised comment reacts; clicking one that is already praised does
                    // nothing, so praise cannot be withdrawn here.
                    if(mCourseCommentDetail.getIs_praise()==0){
                        // A stored non-empty user id counts as logged in; without one the user
                        // gets a login prompt and nothing changes.
                        if(!TextUtils.isEmpty(EltaLixSP.getInstance().getUserid(mContext))){
                            // Local state changes before the request is sent, so the row updates
                            // at once whatever the server answers.
                            mCourseCommentDetail.setIs_praise(1);
                            try{
                                // The count is stored as a string: "12" becomes "13"; if it is
                                // null or not a number, the parse throws, the count stays
                                // unchanged, but the praised flag is already set.
                                int count=Integer.parseInt(mCourseCommentDetail.getPraise_num());
                                mCourseCommentDetail.setPraise_num(String.valueOf(count+1));
                            }catch(Exception e){
                            }
                            if(mOnPraise!=null){
                                mOnPraise.onPraise(mCourseCommentDetail);
                            }
                            // Redraws every row so the header picks up the new icon, colour and
                            // count.
                            notifyDataSetChanged();

                            PraiseCourseComment mPraiseCourseComment=new PraiseCourseComment();
                            HttpUtils.addToPost(mPraiseCourseComment,mContext);
                            mPraiseCourseComment.setUser_id(EltaLixSP.getInstance().getUserid(mContext));
                            mPraiseCourseComment.setComment_id(mCourseCommentDetail.getComment_id());
                            // Action id 1 tags this as a praise of the parent comment; the
                            // callbacks below only log, so a failed request leaves the local
                            // praise in place.
                            RequestFactory.getInstance().postPraiseComment(this,mPraiseCourseComment,
                                    1);
                        }else{
                            Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.layout_item_course_secondary_comment_praise:
                    // The tag set in onBindViewHolder is the reply's list index, already shifted
                    // past the header.
                    int position=(int)v.getTag();
                    CourseSecondaryCommentDetail mEntity=list.get(position);
                    if(mEntity.getIs_praise()==0){
                        if(!TextUtils.isEmpty(EltaLixSP.getInstance().getUserid(mContext))){
                            mEntity.setIs_praise(1);
                            try{
                                int count=Integer.parseInt(mEntity.getPraise_num());
                                mEntity.setPraise_num(String.valueOf(count+1));
                            }catch(Exception e){
                            }
                            // Unlike the header case, no OnPraise callback runs for a reply; only
                            // the list is redrawn.
                            notifyDataSetChanged();

                            PraiseCourseSecondaryComment mComment=new PraiseCourseSecondaryComment();
                            HttpUtils.addToPost(mComment,mContext);
                            mComment.setUser_id(EltaLixSP.getInstance().getUserid(mContext));
                            mComment.setReply_id(mEntity.getReply_id());
                            // Action id 2 tags this as a reply praise; mListener is this same
                            // instance, since the adapter creates only one listener.
                            RequestFactory.getInstance().postPraiseComment(mListener,mComment,
                                    2);
                        }else{
                            Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }


        @Override
        public void onRequest(){
        }

        /**
         * Both outcomes are only logged; no praise state is rolled back or refreshed.
         */
        @Override
        public void onSuccess(String response,Map<String,String> headers,String url,int actionId){
            LogUtils.myLog("onSuccess");
        }

        @Override
        public void onError(String errorMsg,String url,int actionId){
            LogUtils.myLog("onError");
        }
    }

    public interface OnCommentClicked{
        /**
         * This adapter calls it only for the header, always with TYPE_COMMENT and position 0.
         */
        void onCommentClicked(int commentType,int position);
    }

    public interface OnPraise{
        /**
         * Receives the parent comment after its praise flag and count were changed locally and
         * before the praise request is sent.
         */
        void onPraise(CourseCommentDetail mCourseCommentDetail);
    }
}
