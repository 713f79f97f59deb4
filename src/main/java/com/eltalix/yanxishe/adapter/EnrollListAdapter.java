/*
 * Shows a list of enrollable live courses, one row per EnrollLive, and reports row taps by
 * position. onBindViewHolder fills each row from the list and tags the row's layout with its
 * position. The one shared CallBackListener reads that tag back on click and forwards it to
 * whatever OnEnrollClicked was set. The list passed to the constructor is kept as is and read on
 * every bind and count.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.EnrollLive;

import java.util.List;

public class EnrollListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<EnrollLive> list;
    /**
     * One listener instance serves every row and tells rows apart only by the position tag set
     * during binding.
     */
    private CallBackListener mListener;
    /**
     * May stay null, in which case row taps are ignored.
     */
    private OnEnrollClicked mOnEnrollClicked;

    public void setOnEnrollClicked(OnEnrollClicked onEnrollClicked) {
        mOnEnrollClicked = onEnrollClicked;
    }

    public EnrollListAdapter(Context context, List<EnrollLive> list) {
        mContext = context;
        this.list = list;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_enroll_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        EnrollLive mEnrollLive = list.get(position);
        // The tag must be set on every bind because holders are reused for other positions, and a
        // stale tag would report the wrong row.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);


        // When the button name is null, the state label's text and background are cleared.
        if (mEnrollLive.getBtn_name() != null) {
            // 报名 is checked before 预约, so a label containing both gets the orange background. A
            // label containing neither has its background cleared.
            if (mEnrollLive.getBtn_name().contains("报名")) {
                mHolder.textState.setBackgroundResource(R.drawable.corners_orange_30dp);
            } else if (mEnrollLive.getBtn_name().contains("预约")) {
                mHolder.textState.setBackgroundResource(R.drawable.corners_8299e2_30dp);
            } else {
                // Resource id 0 removes the background, so a recycled row does not keep the colour
                // from an earlier label.
                mHolder.textState.setBackgroundResource(0);
            }

            mHolder.textState.setText(mEnrollLive.getBtn_name());
        } else {
            mHolder.textState.setText("");
            mHolder.textState.setBackgroundResource(0);
        }

        mHolder.textTitle.setText(mEnrollLive.getCourse_title());
        mHolder.textTime.setText(mEnrollLive.getLive_info());
        mHolder.textEnroll.setText(mEnrollLive.getOpen_enroll_time());
    }

    @Override
    public int getItemCount() {
        // Returns one row per list entry, so an empty list shows no rows.
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLayout;
        private TextView textState;
        private TextView textTitle;
        private TextView textTime;
        private TextView textEnroll;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_enroll_list);
            textState = (TextView) itemView.findViewById(R.id.text_item_enroll_list_state);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_enroll_list_title);
            textTime = (TextView) itemView.findViewById(R.id.text_item_enroll_list_time);
            textEnroll = (TextView) itemView.findViewById(R.id.text_item_enroll_list_enroll);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnEnrollClicked != null) {
                // The tag is the adapter position boxed as an Integer in onBindViewHolder, so the
                // cast unboxes it back to the row index.
                mOnEnrollClicked.onEnrollClicked((int) v.getTag());
            }
        }
    }

    public interface OnEnrollClicked {
        /**
         * position is the index into the list given to the adapter's constructor.
         */
        void onEnrollClicked(int position);
    }
}
