/*
 * Fills the rows of an enrollment history list from CourseSign records and reports row taps as
 * positions. onCreateViewHolder inflates item_listview_history_enroll into a private holder,
 * convert hands each record to that holder's setData, and setData writes the cover, title, label
 * and enrollment time into the row. setData also stores the row's adapter position as the tag of
 * the row layout. One click listener, shared by all rows, reads that tag back and passes it to the
 * ItemClickCallback given to setItemClickCallback, and rows can only be inflated once the public
 * constructor has stored a Context.
 */
package com.eltalix.yanxishe.modules.course.enroll.adapter;

import app.permission.ImageLoader2;
import callback.DataCallback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseSign;

import java.util.List;

public class EnrollHistoryAdapter extends BaseQuickAdapter<CourseSign, BaseViewHolder> {

    private Context context;
    private CallBackListener callBackListener;

    /**
     * Stores no Context and no listener; onCreateViewHolder inflates from the Context that only
     * the public constructor sets.
     */
    protected EnrollHistoryAdapter() {
        super(0);
    }

    public EnrollHistoryAdapter(Context context, List<CourseSign> data) {
        // The layout id passed up is not used for inflation here, because onCreateViewHolder below
        // inflates the row layout itself.
        super(0, data);
        this.context = context;
        // A single listener instance serves every row and tells rows apart only by the position
        // tag each bound row carries.
        callBackListener = new CallBackListener();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets an EnrollHistoryViewHolder, which is what lets convert cast its
        // holder without a check.
        return new EnrollHistoryViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_listview_history_enroll, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSign data) {
        ((EnrollHistoryViewHolder) helper).setData(data);
    }

    /**
     * Looks up its views once, in the constructor, so that each call to setData only writes to
     * them.
     */
    private class EnrollHistoryViewHolder extends BaseViewHolder implements DataCallback<CourseSign> {

        private LinearLayout itemLayout;
        private ImageView coverView;
        private TextView titleView;
        private TextView leftView;
        private TextView rightView;

        public EnrollHistoryViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(CourseSign data) {

            // Without course meta there is no cover or title, so the row is cleared.
            if (data == null || data.getCourse_meta() == null) {
                // Tag and listener are dropped together, so a recycled row that earlier showed a
                // record cannot report that record's position when tapped.
                itemLayout.setTag(null);
                itemLayout.setOnClickListener(null);
                coverView.setImageResource(R.mipmap.ic_default_white);
                titleView.setText("");
                leftView.setText("");
                rightView.setText("");
                return;
            }

            // The position is captured when the row is bound, and that stored value is what a
            // later tap reports.
            itemLayout.setTag(getAdapterPosition());
            itemLayout.setOnClickListener(callBackListener);

            // The default image is set as background and also passed to the loader as its
            // placeholder, so the cover area is not blank before the loader fills it.
            coverView.setBackgroundResource(R.mipmap.ic_default_white);
            ImageLoader2.loadImage(context, data.getCourse_meta().getCover_image(), coverView, R.mipmap.ic_default_white);
            titleView.setText(data.getCourse_meta().getTitle());
            // An empty label or time clears its view.
            if (data.getLabel_display() != null && !TextUtils.isEmpty(data.getLabel_display())) {
                leftView.setText(data.getLabel_display());
            } else {
                leftView.setText("");
            }

            if (data.getEnroll_time() != null && !TextUtils.isEmpty(data.getEnroll_time())) {
                rightView.setText(data.getEnroll_time());
            } else {
                rightView.setText("");
            }
        }

        public void initView() {
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_history1);
            coverView = (ImageView) itemView.findViewById(R.id.image_item_history1);
            titleView = (TextView) itemView.findViewById(R.id.text_item_history1_title);
            leftView = (TextView) itemView.findViewById(R.id.text_item_history1_left);
            rightView = (TextView) itemView.findViewById(R.id.text_item_history1_right);
        }
    }

    public interface ItemClickCallback {
        public void onItemClick(int position);
    }

    /**
     * Null until setItemClickCallback is called; taps before that do nothing.
     */
    private ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (itemClickCallback != null) {
                // The tag is an Integer here, because setData sets this listener only right after
                // setting a position tag and clears both together.
                itemClickCallback.onItemClick((int) v.getTag());
            }
        }
    }
}
