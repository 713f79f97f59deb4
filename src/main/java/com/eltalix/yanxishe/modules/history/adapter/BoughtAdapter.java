/*
 * Binds a list of Bought records to RecyclerView rows that show each record's course cover, title,
 * play count and purchase time from its CourseBase. Every row uses the same holder type. Clicks on
 * any row go through one shared CallBackListener, which reads the position stored in the row
 * layout's tag and passes it to the OnBoughtClicked listener, if one is set.
 */
package com.eltalix.yanxishe.modules.history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.history.entity.Bought;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class BoughtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    public static final int TYPE_COURSE = 0;
    private List<Bought> list;
    private CallBackListener mListener;
    private OnBoughtClicked mOnBoughtClicked;

    public interface OnBoughtClicked{
        void onBoughtClicked(int position);
    }


    /**
     * The list is kept by reference, not copied, so later changes to it show only after the caller
     * notifies the adapter.
     */
    public BoughtAdapter(Context mContext, List<Bought> list) {
        this.mContext = mContext;
        this.list = list;
        mListener = new CallBackListener();
    }

    public void setOnBoughtClicked(OnBoughtClicked onBoughtClicked) {
        mOnBoughtClicked = onBoughtClicked;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every position gets a CourseHolder, which the cast in
        // onBindViewHolder relies on.
        return new CourseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_history_buy, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so both branches reset every view, and a record without course
        // meta becomes a blank row.
        CourseBase mCourseBase = list.get(position).getCourse_meta();
        CourseHolder mHolder = (CourseHolder) holder;
        if (mCourseBase != null) {
            // CallBackListener casts this tag back to int; the else branch removes the listener,
            // so a click never reads a tag left over from another record.
            mHolder.layout.setTag(position);
            mHolder.layout.setOnClickListener(mListener);
            // The white default is set as the background and also passed as the loader's
            // placeholder, so it shows behind the cover while the cover loads.
            mHolder.image.setBackgroundResource(R.mipmap.ic_default_white);
            ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.image, R.mipmap.ic_default_white);
            mHolder.textTitle.setText(mCourseBase.getTitle());
            // Text is set only when the value is non-empty. Otherwise the view is cleared.
            if (mCourseBase.getPlay_stat() != null && !TextUtils.isEmpty(mCourseBase.getPlay_stat()))
                mHolder.textLeft.setText(String.format("%s次播放", mCourseBase.getPlay_stat()));
            else
                mHolder.textLeft.setText("");
            // As with play count, where "120" becomes "120次播放", a non-empty buy time follows the
            // label after two spaces.
            if (mCourseBase.getBuy_time() != null && !TextUtils.isEmpty(mCourseBase.getBuy_time()))
                mHolder.textRight.setText(String.format("已购买  %s", mCourseBase.getBuy_time()));
            else
                mHolder.textRight.setText("");
        } else {
            mHolder.layout.setOnClickListener(null);
            // Clearing the drawable stops a recycled row from still showing the previous record's
            // cover.
            mHolder.image.setImageDrawable(null);
            mHolder.image.setBackgroundResource(R.mipmap.ic_default_white);
            mHolder.textTitle.setText("");
            mHolder.textLeft.setText("");
            mHolder.textRight.setText("");
        }

    }


    private class CourseHolder extends RecyclerView.ViewHolder {

        private TextView textTitle, textLeft, textRight;
        private LinearLayout layout;
        private ImageView image;

        CourseHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_history2);
            image = (ImageView) itemView.findViewById(R.id.image_item_history2);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_history2_title);
            textLeft = (TextView) itemView.findViewById(R.id.text_item_history2_left);
            textRight = (TextView) itemView.findViewById(R.id.text_item_history2_right);
        }
    }

    /**
     * Shared by every row; it tells rows apart only by view id and by the tag set at bind time.
     */
    private class CallBackListener implements View.OnClickListener {
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.layout_item_history2:
                    if (mOnBoughtClicked != null) mOnBoughtClicked.onBoughtClicked((int) view.getTag());
                    break;
            }
        }
    }
}
