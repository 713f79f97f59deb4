/*
 * Lists a course's videos, each row with a title, time, optional tip text, a small coloured dot
 * and a divider image. The row at index curr has its title drawn in a highlight colour. curr
 * starts at -1, so no row is highlighted until setCurr is called and the list is rebound. Each
 * row's layout carries its index as a tag, and one shared click listener reads it back to report
 * the tapped position through OnVideoClicked.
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
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.widget.Dot;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<CourseVideo> list;
    private Context mContext;
    /**
     * A single 10 by 10 pixel size object shared by the dot of every row.
     */
    private LinearLayout.LayoutParams mParams;
    private CallBackListener mListener;
    private OnVideoClicked mOnVideoClicked;

    public void setOnVideoClicked(OnVideoClicked onVideoClicked){
        this.mOnVideoClicked=onVideoClicked;
    }

    public VideoListAdapter(List<CourseVideo> list,Context mContext){
        this.list=list;
        this.mContext=mContext;
        mParams=new LinearLayout.LayoutParams(10,10);
        mListener=new CallBackListener();
    }

    @Override
    public int getItemCount(){
        return list.size();
    }


    /**
     * Only stores the index; the caller must refresh the adapter for the highlight to move.
     */
    public void setCurr(int curr){
        this.curr=curr;
    }

    /**
     * -1 matches no position, so by default every title uses the normal colour.
     */
    private int curr=-1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        MyHolder mHolder=(MyHolder)holder;
        // The tag is rewritten on each bind so a recycled row reports its current index.
        mHolder.layout.setTag(position);
        mHolder.layout.setOnClickListener(mListener);
        mHolder.mDot.setLayoutParams(mParams);
        mHolder.mDot.setLayoutParams(mParams);
        mHolder.mDot.setColor(mContext.getResources().getColor(R.color.c07_themes_color));
        if(position==curr){
            mHolder.textTitle.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));

        }else{
            mHolder.textTitle.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
        }
        mHolder.textTitle.setText(list.get(position).getTitle());
        mHolder.textTime.setText(list.get(position).getTime());
        // With no wording the tip view is GONE, so it takes no space in the row.
        if(list.get(position).getTip_wording()!=null&&!TextUtils.isEmpty(
                list.get(position).getTip_wording())){
            mHolder.textTip.setVisibility(View.VISIBLE);
            mHolder.textTip.setText(list.get(position).getTip_wording());
        }else{
            mHolder.textTip.setVisibility(View.GONE);
        }

        // Only the last row hides its divider image, and INVISIBLE keeps the space it takes.
        if(position==list.size()-1){
            mHolder.image.setVisibility(View.INVISIBLE);
        }else{
            mHolder.image.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_listview_video_list,parent,false));
    }


    private class MyHolder extends RecyclerView.ViewHolder{

        private LinearLayout layout;
        private TextView textTitle;
        private Dot mDot;
        private TextView textTime;
        private TextView textTip;
        private ImageView image;

        public MyHolder(View itemView){
            super(itemView);
            layout=(LinearLayout)itemView.findViewById(R.id.layout_item_video_list);
            textTitle=(TextView)itemView.findViewById(R.id.text_item_video_replay_title);
            mDot=(Dot)itemView.findViewById(R.id.dot_item_video_replay);
            textTime=(TextView)itemView.findViewById(R.id.text_item_video_replay_time);
            textTip=(TextView)itemView.findViewById(R.id.text_item_video_replay_tip);
            image=(ImageView)itemView.findViewById(R.id.image_item_video_replay);
        }
    }


    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v){
            if(mOnVideoClicked!=null){
                // The tag holds the index set in onBindViewHolder.
                mOnVideoClicked.onVideoClicked((int)v.getTag());
            }
        }
    }

    public interface OnVideoClicked{
        void onVideoClicked(int position);
    }
}
