/*
 * Binds ClassDetail items into class rows showing the monitor's avatar, class name, intro, monitor
 * name, seat count and a join button styled by whether the class is full. Each bind stores the row
 * position as a tag on the row and on the join button and attaches the shared CallBackListener.
 * That listener reads the tag back and hands the matching item to OnShowClass for a row tap or to
 * OnJoinClass for a join tap. Both callbacks are optional and set after construction. The list is
 * held by reference, so the caller's changes appear after a notify.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.ClassDetail;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClassDetail> list;
    private OnJoinClass mOnJoinClass;
    public void setOnJoinClass(OnJoinClass onJoinClass){
        this.mOnJoinClass = onJoinClass;
    }

    /**
     * One listener instance serves every row. It tells the row from the button by view id and
     * finds the item through the position tag.
     */
    private CallBackListener mListener;

    private OnShowClass mOnShowClass;
    public void setOnShowClass(OnShowClass onShowClass){
        this.mOnShowClass = onShowClass;
    }

    public ClassListAdapter(List<ClassDetail> list, Context context){
        this.list = list;
        this.mContext = context;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_class_main, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        ClassDetail mClassDetail = list.get(position);
        // Tags are rewritten on every bind, so a recycled view always points at the position it
        // currently shows.
        mHolder.layout.setTag(position);
        mHolder.layout.setOnClickListener(mListener);
        mHolder.textAdd.setTag(position);
        mHolder.textAdd.setOnClickListener(mListener);

        // Requires getMonitor_info() to be non-null. A null or empty head image falls back to the
        // default avatar instead of a network load.
        if (mClassDetail.getMonitor_info().getHead_image() != null && !TextUtils.isEmpty(mClassDetail.getMonitor_info().getHead_image())){
            ImageLoaderUtils.loadImage(mContext, mClassDetail.getMonitor_info().getHead_image(), mHolder.image, R.drawable.default_avatar);
        } else {
            mHolder.image.setImageResource(R.drawable.default_avatar);
        }
        mHolder.textName.setText(mClassDetail.getClassroom_meta().getClassroom_name());
        mHolder.textInfo.setText(mClassDetail.getClassroom_meta().getClassroom_intro());
        mHolder.textMonitor.setText("班长:"+mClassDetail.getMonitor_info().getName() );
        // For 12 of 30 seats the text reads "12/30人" and the button turns orange; at 30 of 30 it
        // turns grey.
        mHolder.textCount.setText(mClassDetail.getClassroom_meta().getMate_number() + "/" + mClassDetail.getClassroom_meta().getClassroom_quota()+ "人");
        // When the mate count is above the quota neither branch runs, so the button keeps the
        // style a recycled view last had.
        if (mClassDetail.getClassroom_meta().getMate_number() == mClassDetail.getClassroom_meta().getClassroom_quota()){
            mHolder.textAdd.setBackgroundResource(R.drawable.corners_grey_30dp);
            mHolder.textAdd.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
        } else if (mClassDetail.getClassroom_meta().getMate_number() < mClassDetail.getClassroom_meta().getClassroom_quota()){
            mHolder.textAdd.setBackgroundResource(R.drawable.corners_orange_30dp);
            mHolder.textAdd.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layout;
        private RoundImageView image;
        private TextView textName, textMonitor, textCount, textInfo, textAdd;

        public MyHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_item_class_main);
            image = (RoundImageView) itemView.findViewById(R.id.image_item_class_main_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_item_class_main_name);
            textMonitor = (TextView) itemView.findViewById(R.id.text_item_class_main_monitor);
            textCount = (TextView) itemView.findViewById(R.id.text_item_class_main_count);
            textInfo = (TextView) itemView.findViewById(R.id.text_item_class_main_info);
            textAdd = (TextView) itemView.findViewById(R.id.text_item_class_main_add);
        }
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout_item_class_main:
                    if (mOnShowClass != null){
                        // The tag holds an Integer position, cast back to int to index the list.
                        mOnShowClass.onShowClass(list.get((int)v.getTag()));
                    }
                    break;
                case R.id.text_item_class_main_add:
                    if (mOnJoinClass != null){
                        mOnJoinClass.onJoinClass(list.get((int)v.getTag()));
                    }
                    break;
            }
        }
    }

    public interface OnJoinClass{
        void onJoinClass(ClassDetail mClassDetail);
    }

    public interface OnShowClass{
        void onShowClass(ClassDetail mClassDetail);
    }
}
