/*
 * Shows a list of CourseBase entries as audio rows, each with a cover, title, teacher, duration,
 * play count, price, and either a VIP icon or a state label. One shared click listener sends row
 * taps and play or cover taps to an OnAudioClicked callback, using the row index stored as each
 * view's tag. The field position marks the row that is playing: that row shows an animated gif
 * instead of the play icon. The field is set either from outside through setPosition or by the
 * listener on a play tap, and each of these is followed by a full rebind. A play tap does nothing
 * when no callback is set or no network is connected.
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

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept as the reference passed in, and getItemCount and binding read it directly,
     * so changes to it appear only after a notify call.
     */
    private List<CourseBase> list;

    private Context mContext;

    private OnAudioClicked mOnAudioClicked;

    /**
     * One listener instance serves every row; it tells taps apart by view id and reads the row
     * index from the view tag.
     */
    private CallBackListener mListener;

    /**
     * Index of the row shown as playing; -1 matches no row, so at first every row shows the play
     * icon.
     */
    private int position = -1;

    public void setOnAudioClicked(OnAudioClicked onAudioClicked) {
        this.mOnAudioClicked = onAudioClicked;
    }

    public AudioListAdapter(List<CourseBase> list, Context context) {
        this.list = list;
        mContext = context;
        mListener = new CallBackListener();
    }

    /**
     * For example, setPosition(3) makes row 3 show the gif and every other row the play icon;
     * notifyDataSetChanged rebinds all rows so the row that was playing before loses its gif.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_listview_audio_list_old, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parameter position hides the field here: this.position is the playing row and
        // position is the row being bound.
        CourseBase mCourseBase = list.get(position);
        MyHolder mHolder = (MyHolder) holder;
        // Tags are reset on every bind because holders are recycled across rows, and
        // CallBackListener reads the row index back from them.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);

        ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.mImageView, R.mipmap.ic_default_white);

        mHolder.textTitle.setText(mCourseBase.getTitle());
        mHolder.textTeacher.setText(mCourseBase.getTeacher_name());
        mHolder.textTime.setText(mCourseBase.getDuration());
        mHolder.textCount.setText(mCourseBase.getPlay_stat());
        mHolder.textPrice.setText(mCourseBase.getPrice());

        // The gif is loaded into every row; the visibility set just below decides whether it is
        // seen.
        ImageLoader.loadImage(mContext, R.mipmap.ic_audio_gif_white, mHolder.imageGif);

        if(this.position == position) {
            mHolder.imageGif.setVisibility(View.VISIBLE);
            mHolder.imagePlay.setVisibility(View.GONE);
        } else {
            mHolder.imageGif.setVisibility(View.GONE);
            mHolder.imagePlay.setVisibility(View.VISIBLE);
        }
        mHolder.layoutPlay.setTag(position);
        mHolder.layoutPlay.setOnClickListener(mListener);

        mHolder.imageCover.setTag(position);
        mHolder.imageCover.setOnClickListener(mListener);

        // Member-limited rows show the VIP icon and make the state label INVISIBLE, which keeps
        // its space in the layout, whereas GONE would not.
        if (mCourseBase.getIs_member_time_limit() != null && "yes".equals(mCourseBase.getIs_member_time_limit())) {
            mHolder.imageVip.setVisibility(View.VISIBLE);
            mHolder.textState.setVisibility(View.INVISIBLE);
        } else {
            mHolder.imageVip.setVisibility(View.GONE);
            // Only the first state_display entry is shown; a null list, an empty list or an empty
            // first string hides the label.
            if (mCourseBase.getState_display() == null || mCourseBase.getState_display().size() == 0
                    || TextUtils.isEmpty(mCourseBase.getState_display().get(0))) {
                mHolder.textState.setVisibility(View.INVISIBLE);
            } else {
                mHolder.textState.setVisibility(View.VISIBLE);
                mHolder.textState.setText(mCourseBase.getState_display().get(0));
                // Each listed state_control value picks a background drawable, and any other value
                // gets a transparent one; the background is set on every bind so a recycled holder
                // never keeps an old one.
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnAudioClicked {
        void onAudioClicked(int position);

        void onPlayClicked(int position);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_audio_list://音频点击
                    if (null != mOnAudioClicked) {
                        // The tag was set to an int in onBindViewHolder, so it unboxes to the row
                        // index.
                        mOnAudioClicked.onAudioClicked((int) v.getTag());
                    }
                    break;
                case R.id.layout_item_audio_list_play://按钮点击
                case R.id.image_item_audio_list_cover:
                    if (null != mOnAudioClicked) {
                        // no network: ignore the play request
                        if (!NetUtils.isNetworkConnected()){
                            return;
                        }
                        // The playing index is stored before onPlayClicked is called and all rows
                        // are rebound afterwards, so the gif moves to the tapped row and leaves
                        // the row that played before.
                        UAUtils.audioListPlay();
                        position = (int) v.getTag();
                        mOnAudioClicked.onPlayClicked(position);
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up each child view once per inflated item so that binding avoids repeated findViewById
     * calls.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayout;

        private ImageView mImageView;

        private RelativeLayout layoutPlay;

        private ImageView imagePlay;

        private ImageView imageGif;

        private TextView textCount;

        private TextView textTime;

        private TextView textPrice;

        private TextView textState;

        private ImageView imageVip;

        private TextView textTitle;

        private TextView textTeacher;

        private ImageView imageCover;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_audio_list);
            mImageView = (ImageView) itemView.findViewById(R.id.image_item_audio_list);
            layoutPlay = (RelativeLayout) itemView.findViewById(R.id.layout_item_audio_list_play);
            imagePlay = (ImageView) itemView.findViewById(R.id.image_item_audio_list_play);
            imageGif = (ImageView) itemView.findViewById(R.id.image_item_audio_list_gif);
            textCount = (TextView) itemView.findViewById(R.id.text_item_audio_list_count);
            textTime = (TextView) itemView.findViewById(R.id.text_item_audio_list_long);
            textPrice = (TextView) itemView.findViewById(R.id.text_item_audio_list_price);
            textState = (TextView) itemView.findViewById(R.id.text_item_audio_list_state);
            imageVip = (ImageView) itemView.findViewById(R.id.image_item_audio_list_vip);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_audio_list_title);
            textTeacher = (TextView) itemView.findViewById(R.id.text_item_audio_list_teacher);
            imageCover = (ImageView) itemView.findViewById(R.id.image_item_audio_list_cover);
        }
    }
}
