/*
 * Lists topic articles as rows showing a date, a cover image and a title, and reports which row
 * was tapped. Each bind tags the row layout with its position and attaches one shared
 * CallBackListener; on a click the listener checks the view's id and passes the tagged position to
 * OnArtClicked when one is set.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class StudyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Art> list;
    private Context mContext;
    private CallBackListener mListener;
    private OnArtClicked mOnArtClicked;

    public void setOnArtClicked(OnArtClicked mOnArtClicked) {
        this.mOnArtClicked = mOnArtClicked;
    }

    public StudyTopicAdapter(Context context, List<Art> list) {
        mContext = context;
        this.list = list;

        // A single listener serves all rows since the position travels in each layout's tag.
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;

        Art mArt = list.get(position);

        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);

        // textTitle receives the creation date, while mTextView below receives the article title.
        mHolder.textTitle.setText(mArt.getCreate_date());

        // The cover url, the target view and the default white mipmap are handed together to
        // ImageLoaderUtils.loadImage.
        ImageLoaderUtils.loadImage(mContext, mArt.getCover_img(), mHolder.mImageView, R.mipmap.ic_default_white);

        mHolder.mTextView.setText(mArt.getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayout;
        private TextView textTitle;
        private ImageView mImageView;
        private TextView mTextView;

        public MyHolder(View itemView) {
            super(itemView);

            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_study_video);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_study_topic_title);
            mImageView = (ImageView) itemView.findViewById(R.id.image_item_study_topic);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_study_topic);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Only clicks from the view with id layout_item_study_video, the row layout found in
            // MyHolder, are forwarded; the tag cast to int is the position stored at bind time.
            switch (view.getId()) {
                case R.id.layout_item_study_video:
                    // Without a registered OnArtClicked the click is dropped.
                    if (mOnArtClicked != null) {
                        mOnArtClicked.onArtClicked((int)view.getTag());
                    }
                    break;
            }
        }
    }

    public interface OnArtClicked {
        void onArtClicked(int position);
    }
}
