/*
 * Binds StudyDailyItem entries one to one into rows of a single layout, each with a coloured
 * label, a title and a state text. Unlike the position-tagged Study adapters, this one stores the
 * item object itself as the row's tag. The shared click listener therefore passes the
 * StudyDailyItem, rather than a position, to the OnDailyClicked callback.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.eltalix.yanxishe.entity.StudyDailyItem;

import java.util.List;

public class StudyDailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<StudyDailyItem> list;
    private CallBackListener mListener;
    private OnDailyClicked mOnDailyClicked;

    public void setOnDailyClicked(OnDailyClicked onDailyClicked) {
        mOnDailyClicked = onDailyClicked;
    }

    public StudyDailyAdapter(Context context, List<StudyDailyItem> list) {
        this.mContext = context;
        this.list = list;
        // A single listener shared by every row, which reads the item back from the clicked view's
        // tag.
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        StudyDailyItem item = list.get(position);
        // The tag is the item object; CallBackListener casts it back to StudyDailyItem.
        mHolder.mLayout.setTag(item);
        mHolder.mLayout.setOnClickListener(mListener);
        mHolder.textLabel.setText(item.getTag_text());
        // tag_bgc must be a colour string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException.
        mHolder.textLabel.setBackgroundColor(Color.parseColor(item.getTag_bgc()));
        mHolder.textTitle.setText(item.getItem_title());
        mHolder.textContent.setText(item.getItem_state());
        // The trailing image is hidden on the last row only, and INVISIBLE keeps its space in the
        // layout. The else branch restores it on recycled holders. With 4 items, only position 3
        // hides it.
        if (position == list.size() - 1) {
            mHolder.mImageView.setVisibility(View.INVISIBLE);
        } else {
            mHolder.mImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mLayout;
        private TextView textLabel;
        private TextView textTitle;
        private TextView textContent;
        private ImageView mImageView;

        MyHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_study_daily);
            textLabel = (TextView) itemView.findViewById(R.id.text_item_study_daily_label);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_study_daily_title);
            textContent = (TextView) itemView.findViewById(R.id.text_item_study_daily_content);
            mImageView = (ImageView) itemView.findViewById(R.id.image_item_study_daily);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnDailyClicked != null) {
                // Nothing happens beyond the VdsAgent call when no callback has been set.
                mOnDailyClicked.onDailyClicked((StudyDailyItem) v.getTag());
            }
        }
    }

    public interface OnDailyClicked {
        void onDailyClicked(StudyDailyItem item);
    }
}
