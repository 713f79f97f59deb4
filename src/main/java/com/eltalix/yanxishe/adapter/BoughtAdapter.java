/*
 * Renders the purchased-items list, where each Bought's buy_type chooses one of four row layouts:
 * course, redeem code, free trial ticket or special live. onBindViewHolder fills the row from the
 * matching meta object of the Bought. A single shared CallBackListener handles taps on course and
 * redeem rows: it reads the row position from the view tag and forwards it to OnBoughtClicked. A
 * redeem code is forwarded only while it is unused; used or expired codes show a toast instead.
 * Ticket and special-live rows have no click handling, and special-live rows get no data bound.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Bought;
import com.eltalix.yanxishe.entity.Conversion;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.List;

/**
 * 已购列表
 */
public class BoughtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match buy_type directly, since getItemViewType returns buy_type unchanged. Any
     * other buy_type makes onCreateViewHolder return null.
     */
    public static final int TYPE_COURSE = 0; // 课程
    public static final int TYPE_VIP = 1; // 兑换码
    public static final int TYPE_TICKET = 2; // 免费试听券
    public static final int TYPE_SPACIAL_LIVE = 3;

    /**
     * The caller's list is kept as given, not copied, so the caller owns changes to it and must
     * notify the adapter.
     */
    private List<Bought> list;
    private Context mContext;
    private CallBackListener mListener;

    public BoughtAdapter(Context context, List<Bought> mList) {
        mContext = context;
        list = mList;
        // One listener instance serves every row. It tells rows apart by the id of the tapped view
        // and the position stored in its tag.
        mListener = new CallBackListener();
    }

    /**
     * May stay null; taps that would be forwarded are then ignored.
     */
    private OnBoughtClicked mOnBoughtClicked;

    public void setOnBoughtClicked(OnBoughtClicked onBoughtClicked) {
        mOnBoughtClicked = onBoughtClicked;
    }

    public interface OnBoughtClicked {
        void onBoughtClicked(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a Bought with buy_type 1 yields view type 1, which onCreateViewHolder turns
        // into a VIPHolder.
        return list.get(position).getBuy_type();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when the view type matches none of the four constants.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_COURSE) {
            holder = new CourseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_history_buy, parent, false));
        } else if (viewType == TYPE_VIP) {
            holder = new VIPHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_history_vip, parent, false));
        } else if (viewType == TYPE_TICKET) {
            holder = new TicketHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_history_ticket, parent, false));
        } else if (viewType == TYPE_SPACIAL_LIVE) {
            holder = new SpacialLiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_history_special_live, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseHolder) { // 课程
            CourseBase mCourseBase = list.get(position).getCourse_meta();
            CourseHolder mHolder = (CourseHolder) holder;
            if (mCourseBase != null) {
                // The position at bind time is stored as an Integer tag; the listener casts it
                // back with (int) to index the list.
                mHolder.layout.setTag(position);
                mHolder.layout.setOnClickListener(mListener);
                // The default image is set as a background and also passed as the loader's
                // placeholder, so the row shows it while the cover loads.
                mHolder.image.setBackgroundResource(R.mipmap.ic_default_white);
                ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.image, R.mipmap.ic_default_white);
                mHolder.textTitle.setText(mCourseBase.getTitle());
                // An empty play stat or buy time clears the text so a recycled row does not show
                // the previous course's values.
                if (mCourseBase.getPlay_stat() != null && !TextUtils.isEmpty(mCourseBase.getPlay_stat())) {
                    mHolder.textLeft.setText(mCourseBase.getPlay_stat());
                } else {
                    mHolder.textLeft.setText("");
                }
                if (mCourseBase.getBuy_time() != null && !TextUtils.isEmpty(mCourseBase.getBuy_time())) {
                    mHolder.textRight.setText("已购买  " + mCourseBase.getBuy_time());
                } else {
                    mHolder.textRight.setText("");
                }
            } else {
                // With no course meta, the listener is removed and every field is blanked, so a
                // reused row neither shows nor acts on an earlier course.
                mHolder.layout.setOnClickListener(null);
                mHolder.image.setImageDrawable(null);
                mHolder.image.setBackgroundResource(R.mipmap.ic_default_white);
                mHolder.textTitle.setText("");
                mHolder.textLeft.setText("");
                mHolder.textRight.setText("");
            }
        } else if (holder instanceof VIPHolder) { // 兑换码
            Conversion mConversion = list.get(position).getRedeem_meta();
            VIPHolder mHolder = (VIPHolder) holder;
            // redeem_state 0 (unused) gets black and theme-coloured text with orange decoration.
            // States 1 and 2 share the grey styling and differ only in the status image. Any other
            // state keeps the styling from the holder's previous bind.
            if (mConversion.getRedeem_state() == 0) { // 未使用
                mHolder.textName.setTextColor(mContext.getResources().getColor(R.color.black));
                mHolder.textCode.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
                mHolder.imageState.setImageResource(R.mipmap.conver_no_use);
                mHolder.imageTop.setBackgroundResource(R.mipmap.serrated_orange);
                mHolder.imageBottom.setBackgroundResource(R.drawable.corners_bottom_orange_4dp);
                mHolder.textUse.setBackgroundResource(R.drawable.stroke_white_corners_4dp_transparent);
            } else if (mConversion.getRedeem_state() == 1) { // 已使用
                mHolder.textName.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
                mHolder.textCode.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
                mHolder.imageState.setImageResource(R.mipmap.conver_used);
                mHolder.imageTop.setBackgroundResource(R.mipmap.serrated_gray);
                mHolder.imageBottom.setBackgroundResource(R.drawable.corners_bottom_b8b8b8_4dp);
                mHolder.textUse.setBackgroundResource(R.drawable.corners_c07_4dp);
            } else if (mConversion.getRedeem_state() == 2) { // 已过期
                mHolder.textName.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
                mHolder.textCode.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
                mHolder.imageState.setImageResource(R.mipmap.conver_can_not_use);
                mHolder.imageTop.setBackgroundResource(R.mipmap.serrated_gray);
                mHolder.imageBottom.setBackgroundResource(R.drawable.corners_bottom_b8b8b8_4dp);
                mHolder.textUse.setBackgroundResource(R.drawable.corners_c07_4dp);
            }
            mHolder.textName.setText(mConversion.getTitle());
            mHolder.textCode.setText(mConversion.getRedeem_code());
            mHolder.textTime.setText(mConversion.getExpire_desc());
            // Tag and listener are set whatever the state; the listener, not the binding, decides
            // what a tap does.
            mHolder.mLayout.setTag(position);
            mHolder.mLayout.setOnClickListener(mListener);
        } else if (holder instanceof TicketHolder) { // 试听券
            // Ticket rows only show a title and a remaining-count description and get no click
            // listener.
            TicketHolder mHolder = (TicketHolder) holder;
            mHolder.textTitle.setText(list.get(position).getTaste_meta().getTitle());
            mHolder.textLeft.setText(list.get(position).getTaste_meta().getSurplus_desc());
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the tap to the GrowingIO agent before handling it.
            VdsAgent.onClick(this, v);
            // layout_item_history is the root of the redeem-code row and layout_item_history2 the
            // root of the course row; taps on other views do nothing.
            switch (v.getId()) {
                case R.id.layout_item_history: // 兑换码
                    // The Conversion is read from the list at tap time, so its current state
                    // decides the outcome, not the state at bind time.
                    Conversion mConversion = list.get((int) v.getTag()).getRedeem_meta();
                    if (mConversion.getRedeem_state() == 0) { // 未使用
                        if (mOnBoughtClicked != null) {
                            mOnBoughtClicked.onBoughtClicked((int) v.getTag());
                        }
                    } else if (mConversion.getRedeem_state() == 1) { // 已使用
                        ToastUtils.toastShort("该兑换码已被使用");
                    } else if (mConversion.getRedeem_state() == 2) {  // 已过期
                        ToastUtils.toastShort("该兑换码已过期");
                    }
                    break;
                // Course taps are forwarded whatever the course data; rows without course meta
                // never get here because their listener was removed.
                case R.id.layout_item_history2: // 课程
                    if (mOnBoughtClicked != null) {
                        mOnBoughtClicked.onBoughtClicked((int) v.getTag());
                    }
                    break;
            }
        }
    }

    /**
     * Has no fields; onBindViewHolder has no branch for it, so the row shows the layout as
     * inflated.
     */
    private class SpacialLiveHolder extends RecyclerView.ViewHolder {

        SpacialLiveHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Caches the redeem-code row's views so binding does not repeat findViewById.
     */
    private class VIPHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLayout;
        private TextView textName;
        private TextView textCode;
        private ImageView imageState;
        private ImageView imageTop;
        private TextView textTime;
        private TextView textUse;
        private ImageView imageBottom;

        VIPHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layout_item_history);
            textName = itemView.findViewById(R.id.text_item_history_name);
            textCode = itemView.findViewById(R.id.text_item_history_code);
            imageState = itemView.findViewById(R.id.image_item_history_state);
            imageTop = itemView.findViewById(R.id.image_item_history_top);
            textTime = itemView.findViewById(R.id.text_item_history_time);
            textUse = itemView.findViewById(R.id.text_item_history_use);
            imageBottom = itemView.findViewById(R.id.image_item_history_bottom);
        }
    }

    /**
     * Caches the course row's views; layout is the clickable root whose id the listener checks.
     */
    private class CourseHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView image;
        private TextView textTitle;
        private TextView textLeft;
        private TextView textRight;

        CourseHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_item_history2);
            image = itemView.findViewById(R.id.image_item_history2);
            textTitle = itemView.findViewById(R.id.text_item_history2_title);
            textLeft = itemView.findViewById(R.id.text_item_history2_left);
            textRight = itemView.findViewById(R.id.text_item_history2_right);
        }
    }

    /**
     * Caches the two text views of the trial ticket row.
     */
    private class TicketHolder extends RecyclerView.ViewHolder {
        private TextView textTitle;
        private TextView textLeft;

        TicketHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.text_item_history_title);
            textLeft = itemView.findViewById(R.id.text_item_history_left);
        }
    }
}
