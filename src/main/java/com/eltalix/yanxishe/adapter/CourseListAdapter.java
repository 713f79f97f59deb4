/*
 * Shows a list of CourseBase entries as card rows, each with a cover, play count, price, teacher,
 * title, time, and either a VIP icon or a state label. Every row is built from one layout. A
 * single listener sends taps on the card to OnCourseClicked with the row index taken from the
 * card's tag. The VIP and state-label rules match those of AudioListAdapter, except that the time
 * shown comes from getTime.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CourseBase> list;

    private Context mContext;

    /**
     * This adapter does not override getItemViewType, so every row gets the default view type;
     * these constants are not read anywhere in this class.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_AUDIO = 1;

    private OnCourseClicked mOnCourseClicked;

    private CallBackListener mListener;

    public void setOnCourseClicked(OnCourseClicked onCourseClicked) {
        this.mOnCourseClicked = onCourseClicked;
    }

    public CourseListAdapter(List<CourseBase> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mListener = new CallBackListener();
    }

    /**
     * The id is the row index, so an item's id follows its position rather than its content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is not checked; every row inflates the same course layout.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_course_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CourseBase mCourseBase = list.get(position);
        // onCreateViewHolder only creates MyHolder, so this check passes for every row this
        // adapter creates.
        if (viewHolder instanceof MyHolder) {
            MyHolder mHolder = (MyHolder) viewHolder;
            // The row index is stored on the card each time because holders are recycled, and
            // CallBackListener reads it back.
            mHolder.mCardView.setTag(position);
            mHolder.mCardView.setOnClickListener(mListener);

            ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.imageMain, R.mipmap.ic_default_white);

            mHolder.textCount.setText(mCourseBase.getPlay_stat());

            mHolder.textPrice.setText(mCourseBase.getPrice());

            mHolder.textTeacher.setText(mCourseBase.getTeacher_name());

            mHolder.textName.setText(mCourseBase.getTitle());

            mHolder.textLong.setText(mCourseBase.getTime());

            // Member-limited rows show the VIP icon and make the state label INVISIBLE, so it
            // keeps its space in the card.
            if ((mCourseBase.getIs_member_time_limit() != null && mCourseBase.getIs_member_time_limit().equals("yes"))) {
                mHolder.imageVip.setVisibility(View.VISIBLE);
                mHolder.textState.setVisibility(View.INVISIBLE);
            } else {
                mHolder.imageVip.setVisibility(View.GONE);
                // Only the first state_display entry is used; a null list, an empty list or an
                // empty first string hides the label.
                if (mCourseBase.getState_display() == null || mCourseBase.getState_display().size() == 0
                        || TextUtils.isEmpty(mCourseBase.getState_display().get(0))) {
                    mHolder.textState.setVisibility(View.INVISIBLE);
                } else {
                    mHolder.textState.setVisibility(View.VISIBLE);
                    mHolder.textState.setText(mCourseBase.getState_display().get(0));
                    // Known state_control values each pick a background drawable, and any other
                    // value falls to transparent; it is set on every bind so recycled cards do not
                    // keep a stale background.
                    switch (mCourseBase.getState_control()) {
                        case 1:
                            mHolder.textState.setBackgroundResource(R.drawable.course_state_control_alpha_1_30dp);
                            break;
                        case 2:
                            mHolder.textState.setBackgroundResource(R.drawable.course_state_control_alpha_2_30dp);
                            break;
                        case 4:
                            mHolder.textState.setBackgroundResource(R.drawable.course_state_control_alpha_4_30dp);
                            break;
                        case 5:
                            mHolder.textState.setBackgroundResource(R.drawable.course_state_control_alpha_5_30dp);
                            break;
                        case 6:
                            mHolder.textState.setBackgroundResource(R.drawable.course_state_control_alpha_6_30dp);
                            break;
                        case 8:
                            mHolder.textState.setBackgroundResource(R.drawable.course_state_control_alpha_7_30dp);
                            break;
                        default:
                            mHolder.textState.setBackgroundResource(R.color.transparent);
                    }

                }
            }
        }
    }

    public interface OnCourseClicked {
        void onCourseClicked(int position);

    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps are dropped while no callback is set; the tag is cast to Integer and unboxed
            // for the callback.
            if (null != mOnCourseClicked)
                mOnCourseClicked.onCourseClicked((Integer) v.getTag());
        }
    }

    /**
     * Caches the card's child views, looked up once when the item is inflated.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private CardView mCardView;

        private ImageView imageMain;

        private ImageView imageVip;

        private TextView textCount;

        private TextView textPrice;

        private TextView textState;

        private TextView textLong;

        private TextView textTeacher;

        private TextView textName;


        MyHolder(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card_item_course_list);
            imageMain = (ImageView) itemView.findViewById(R.id.image_item_course_list);
            textCount = (TextView) itemView.findViewById(R.id.text_item_course_list_count);
            textPrice = (TextView) itemView.findViewById(R.id.text_item_course_list_price);
            textState = (TextView) itemView.findViewById(R.id.text_item_course_list_state);
            textLong = (TextView) itemView.findViewById(R.id.text_item_course_list_long);
            textTeacher = (TextView) itemView.findViewById(R.id.text_item_course_list_teacher);
            textName = (TextView) itemView.findViewById(R.id.text_item_course_list_name);
            imageVip = (ImageView) itemView.findViewById(R.id.image_item_course_list_vip);

        }
    }
}
