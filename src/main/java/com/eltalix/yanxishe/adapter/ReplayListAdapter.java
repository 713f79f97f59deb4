/*
 * Shows the videos of a course as numbered rows, highlights the row at the selected index held in
 * the position field, and lets a click move that selection. The type field picks the mode: in
 * TYPE_NORMAL a click selects the row, refreshes every row and reports the index through
 * OnVideoClicked; in TYPE_PRE only the first row carries the preview label and clicks on other
 * rows show a play limit toast. setPosition moves the selection from outside and refreshes the
 * list.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.List;

public class ReplayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<CourseVideo> list;
    /**
     * Index of the highlighted row; onBindViewHolder's parameter of the same name shadows it, so
     * the comparison there uses this.position.
     */
    private int position;
    private int type;
    public static final int TYPE_PRE = 1;
    public static final int TYPE_NORMAL = 2;
    private CallBackListener mListener;
    private OnVideoClicked mOnVideoClicked;

    public void setOnVideoClicked(OnVideoClicked mOnVideoClicked) {
        this.mOnVideoClicked = mOnVideoClicked;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }


    public ReplayListAdapter(List<CourseVideo> list, Context context, int position, int type) {
        this.list = list;
        mContext = context;
        this.position = position;
        this.type = type;
        mListener = new CallBackListener();
    }

    /**
     * Click handling reads type at click time, but the preview label on rows already bound changes
     * only when they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_replay_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;

        CourseVideo mCourseVideo = list.get(position);

        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);

        if (position == 0) {
            mHolder.imageDivider.setVisibility(View.VISIBLE);
        } else {
            mHolder.imageDivider.setVisibility(View.GONE);
        }

        // Numbers are one-based and padded to two digits: row 0 becomes "01.Title", row 11 becomes
        // "12.Title", and row 99 becomes "100.Title" with no padding.
        String num = String.valueOf(position + 1);

        if (num.length() == 1) {
            num = "0" + num;
        }

        num = num + "." + mCourseVideo.getTitle();

        mHolder.textTitle.setText(num);

        mHolder.textTime.setText(mCourseVideo.getTime());

        if (type == TYPE_PRE && position == 0) {
            mHolder.textPre.setVisibility(View.VISIBLE);
        } else {
            mHolder.textPre.setVisibility(View.GONE);
        }

        // The selected row's title uses c18_themes_color and every other row c04_themes_color;
        // since rows are recycled, both branches must set the color.
        if (this.position == position) {
            mHolder.textTitle.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
        } else {
            mHolder.textTitle.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imageDivider;
        private RelativeLayout mLayout;
        private TextView textTitle;
        private TextView textTime;
        private TextView textPre;

        public MyHolder(View itemView) {
            super(itemView);

            imageDivider = (ImageView) itemView.findViewById(R.id.image_item_replay_list_divider);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_replay_list);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_replay_list_title);
            textTime = (TextView) itemView.findViewById(R.id.text_item_replay_list_time);
            textPre = (TextView) itemView.findViewById(R.id.text_item_replay_list_pre);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // In normal mode the selection is taken from the tag set at bind time and the whole
            // list is rebound so the old highlight is cleared.
            if (type == TYPE_NORMAL) {
                position = (int)view.getTag();
                notifyDataSetChanged();

                if (mOnVideoClicked != null) {
                    mOnVideoClicked.onVideoClicked(position);
                }
            } else if (type == TYPE_PRE) {
                // In preview mode a click on the first row does nothing here, and only TYPE_NORMAL
                // ever fires the callback.
                if ((int)view.getTag() != 0) {
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.play_limit));
                }
            }
        }
    }

    public interface OnVideoClicked {
        void onVideoClicked(int position);
    }
}
