/*
 * Binds a flat list of SingleVideo rows with the series inner layout, showing title and time and
 * hiding the divider on the last row. The 0 layout id passed to super is not used for inflation,
 * because onCreateViewHolder always inflates item_series_expand_inner itself, without a parent.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.net.SingleVideo;

import callback.DataCallback;

import java.util.List;

public class CourseSeriesInnerAdapter extends BaseQuickAdapter<SingleVideo, BaseViewHolder> {
    private List<SingleVideo> videos;

    protected CourseSeriesInnerAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleVideo item) {
        // videos is refreshed from getData on every bind, so setData compares against the current
        // list size.
        videos = getData();
        ((InnerViewHolder) helper).setData(item);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_expand_inner, null, false);
        return new InnerViewHolder(view);
    }

    private class InnerViewHolder extends BaseViewHolder implements DataCallback<SingleVideo> {
        private TextView tvVideoName;
        private TextView tvVideoTime;
        private View line;
        private LinearLayout rootView;


        public InnerViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(SingleVideo video) {
            tvVideoName.setText(video.getTitle());
            tvVideoTime.setText(video.getTime());

            // For example, with three videos only the row at adapter position 2 hides its divider.
            if (getAdapterPosition() == videos.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        public void initView() {
            this.tvVideoName = itemView.findViewById(R.id.tv_inner_video_name);
            this.tvVideoTime = itemView.findViewById(R.id.tv_inner_video_time);
            this.line = itemView.findViewById(R.id.divide_line);
            this.rootView = itemView.findViewById(R.id.ll_video_root);
        }
    }
}
