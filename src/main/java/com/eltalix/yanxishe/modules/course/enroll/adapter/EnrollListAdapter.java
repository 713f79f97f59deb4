/*
 * Shows course pre-enrollment entries in a RecyclerView through BaseQuickAdapter, inflating
 * item_enroll_list rows into EnrollViewHolder. For each item the library calls convert, which
 * casts the holder and lets bindLive fill the status label, title, live info and enroll time. All
 * rows share one CallBackListener. bindLive stores the row position as the row layout's tag, and a
 * click reads that tag back and passes it to the ItemClickCallback given to setItemClickCallback,
 * if one is set.
 */
package com.eltalix.yanxishe.modules.course.enroll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.EnrollLive;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

/**
 * 课程预报名列表Adapter
 */

public class EnrollListAdapter extends BaseQuickAdapter<EnrollLive, BaseViewHolder> {
    private List<EnrollLive> enrollList;
    private Context context;
    private CallBackListener callBackListener;

    /**
     * Looks its views up once in the constructor, so rebinding a recycled row only sets text and
     * backgrounds.
     */
    private class EnrollViewHolder extends BaseViewHolder implements DataBinder {
        private RelativeLayout itemLayout;
        private TextView stateText;
        private TextView titleText;
        private TextView timeText;
        private TextView enrollText;

        EnrollViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void initView() {
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_enroll_list);
            stateText = (TextView) itemView.findViewById(R.id.text_item_enroll_list_state);
            titleText = (TextView) itemView.findViewById(R.id.text_item_enroll_list_title);
            timeText = (TextView) itemView.findViewById(R.id.text_item_enroll_list_time);
            enrollText = (TextView) itemView.findViewById(R.id.text_item_enroll_list_enroll);
        }

        public void bindLive(EnrollLive live) {
            // The tag is rewritten on every bind because recycled rows change position; the click
            // listener unboxes it as the position it reports.
            itemLayout.setTag(getAdapterPosition());
            itemLayout.setOnClickListener(callBackListener);

            // If btn_name is null, the label's text and background are cleared.
            if (live.getBtn_name() != null) {
                // Any label that contains 报名 anywhere in its text gets the orange background;
                // every other non-null label gets the corners_8299e2_30dp background.
                if (live.getBtn_name().contains("报名")) {
                    stateText.setBackgroundResource(R.drawable.corners_orange_30dp);
                } else {
                    stateText.setBackgroundResource(R.drawable.corners_8299e2_30dp);
                }
                stateText.setText(live.getBtn_name());
            } else {
                stateText.setText("");
                stateText.setBackgroundResource(0);
            }

            titleText.setText(live.getCourse_title());
            timeText.setText(live.getLive_info());
            enrollText.setText(live.getOpen_enroll_time());
        }

        @Override
        public void setData(Object data) {
            // Casts without a check, so callers must pass an EnrollLive.
            EnrollLive live = (EnrollLive) data;
            bindLive(live);
        }
    }

    public EnrollListAdapter(Context context, List<EnrollLive> enrollList) {
        super(enrollList);
        this.context = context;
        this.enrollList = enrollList;
        // One listener instance serves all rows and reads itemClickCallback only at click time, so
        // the callback can be set before or after rows are bound.
        callBackListener = new CallBackListener();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnrollViewHolder(LayoutInflater.from(context).inflate(R.layout.item_enroll_list, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, EnrollLive item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, EnrollLive item) {
        // The cast holds because onCreateViewHolder builds every holder as an EnrollViewHolder.
        EnrollViewHolder enrollViewHolder = (EnrollViewHolder) helper;
        enrollViewHolder.bindLive(item);
    }

    public interface ItemClickCallback {
        public void onItemClick(int position);
    }

    private ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    private class CallBackListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // With no callback set, clicks are ignored.
            if(itemClickCallback != null){
                itemClickCallback.onItemClick((int) v.getTag());
            }
        }
    }
}
