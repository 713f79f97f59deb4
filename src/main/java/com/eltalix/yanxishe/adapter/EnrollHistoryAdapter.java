/*
 * Lists a user's course enrollment history and reports row taps by position; each CourseSign row
 * shows a cover image, title, label and enrollment time. onBindViewHolder stores the position in
 * the row layout's tag and attaches one shared CallBackListener. That listener reads the tag back
 * and passes it to the OnItemClicked callback if one is set. Because the listener checks for the
 * callback on each click rather than at bind time, the callback can be set at any point.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseSign;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class EnrollHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseSign> list;
    private OnItemClicked mOnItemClicked;
    private CallBackListener mListener;

    /**
     * May be called before or after rows are bound, since CallBackListener reads this field on
     * every click.
     */
    public void setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
    }


    public EnrollHistoryAdapter(Context context, List<CourseSign> list) {
        mContext = context;
        this.list = list;
        mListener = new CallBackListener();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder cast below holds because onCreateViewHolder only ever creates MyHolder.
        CourseSign mCourseSign = list.get(position);
        MyHolder mHolder = (MyHolder) holder;
        // A null entry, or one without course_meta, clears the row and returns. That row
        // gets no tag and no click listener.
        if (mCourseSign == null || mCourseSign.getCourse_meta() == null) {
            mHolder.layout.setTag(null);
            mHolder.layout.setOnClickListener(null);
            mHolder.image.setImageResource(R.mipmap.ic_default_white);
            mHolder.textTitle.setText("");
            mHolder.textLeft.setText("");
            mHolder.textRight.setText("");
            return;
        }
        // The tag is the adapter position, boxed as an Integer, which CallBackListener unboxes on
        // click.
        mHolder.layout.setTag(position);
        mHolder.layout.setOnClickListener(mListener);
        // Unlike the empty-entry path, which sets the image resource, this path sets the default
        // as the background and also passes it to ImageLoaderUtils as the fallback.
        mHolder.image.setBackgroundResource(R.mipmap.ic_default_white);
        ImageLoaderUtils.loadImage(mContext, mCourseSign.getCourse_meta().getCover_image(),
                mHolder.image, R.mipmap.ic_default_white);
        mHolder.textTitle.setText(mCourseSign.getCourse_meta().getTitle());
        // The label and the time are written when non-empty and cleared otherwise.
        if (mCourseSign.getLabel_display() != null && !TextUtils.isEmpty(mCourseSign.getLabel_display())) {
            mHolder.textLeft.setText(mCourseSign.getLabel_display());
        } else {
            mHolder.textLeft.setText("");
        }
        if (mCourseSign.getEnroll_time() != null && !TextUtils.isEmpty(mCourseSign.getEnroll_time())) {
            mHolder.textRight.setText(mCourseSign.getEnroll_time());
        } else {
            mHolder.textRight.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_history_enroll, parent, false));
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView image;
        private TextView textTitle;
        private TextView textLeft;
        private TextView textRight;

        public MyHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_history1);
            image = (ImageView) itemView.findViewById(R.id.image_item_history1);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_history1_title);
            textLeft = (TextView) itemView.findViewById(R.id.text_item_history1_left);
            textRight = (TextView) itemView.findViewById(R.id.text_item_history1_right);
        }
    }

    /**
     * One instance serves all rows. Empty entries get a null listener, so any click that reaches
     * here comes from a row tagged with a position.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked((Integer) view.getTag());
            }
        }

    }

    /**
     * Receives the adapter position of the tapped row, as recorded at bind time.
     */
    public interface OnItemClicked {
        void onItemClicked(int pos);
    }
}
