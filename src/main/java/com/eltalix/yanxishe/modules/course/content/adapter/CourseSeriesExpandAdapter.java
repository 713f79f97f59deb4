/*
 * Shows a two-level series list: module rows (type 1, ModuleVideo) expand or collapse to show
 * their video rows (type 2, SingleVideo) through the base adapter's expand and collapse calls.
 * convert picks the holder by view type, and each holder binds its own entity through
 * DataCallback.setData. When a LastVideoAnchorInfo is set, the video whose id matches it has its
 * title coloured differently. Video taps go straight to the OnSeriesItemClickListener, and module
 * taps reach it 300 ms after the row toggles.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.LastVideoAnchorInfo;
import com.eltalix.yanxishe.modules.course.content.entity.net.ModuleVideo;
import com.eltalix.yanxishe.modules.course.content.entity.net.SingleVideo;

import app.common.ScreenUtils;
import callback.DataCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CourseSeriesExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private List<MultiItemEntity> itemList;
    private OnSeriesItemClickListener listener;
    /**
     * While null, video titles keep whatever colour the layout or an earlier binding gave them.
     */
    private LastVideoAnchorInfo lastVideoAnchorInfo;


    public CourseSeriesExpandAdapter(List<MultiItemEntity> data, OnSeriesItemClickListener listener) {
        super(data);
        this.itemList = data;
        this.listener = listener;
    }

    /**
     * The casts rely on onCreateViewHolder returning the matching holder class for types 1 and 2.
     * Other types are not bound here.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                ((OuterViewHolder) helper).setData(item);
                break;
            case 2:
                ((InnerViewHolder) helper).setData(item);
                break;
        }
    }


    /**
     * Rows already on screen change only when they are bound again.
     */
    public void setLastVideoAnchorInfo(LastVideoAnchorInfo lastVideoAnchorInfo){
        this.lastVideoAnchorInfo = lastVideoAnchorInfo;
    }

    /**
     * Module rows are inflated without a parent, so their XML layout params are dropped. Video
     * rows use the parent with attach false, so they keep theirs. Other types go to the base
     * adapter.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View outerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_expand_outer, null, false);
                return new OuterViewHolder(outerView);
            case 2:
                View innerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_expand_inner, parent, false);
                return new InnerViewHolder(innerView);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }


    public class OuterViewHolder extends BaseViewHolder implements DataCallback<MultiItemEntity> {
        private TextView tvName;
        private TextView tvNum;
        private ImageView ivUpDown;
        private LinearLayout rootView;


        public OuterViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        public void initView() {
            this.tvName = itemView.findViewById(R.id.tv_outer_module_name);
            this.tvNum = itemView.findViewById(R.id.tv_outer_module_num);
            this.ivUpDown = itemView.findViewById(R.id.iv_series_updown);
            this.rootView = itemView.findViewById(R.id.ll_series_outer_root);
            // Caps the module name at the screen width minus 100dp, which leaves that width for
            // the rest of the row.
            tvName.setMaxWidth(ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(100));
        }


        @Override
        public void setData(MultiItemEntity multiItemEntity) {
            ModuleVideo bean = (ModuleVideo) multiItemEntity;
            tvName.setText(bean.getModuleName());
            // The count is formatted as a string, so for example 12 becomes "(12讲)".
            tvNum.setText(String.format("(%1s讲)", bean.getSubVideoNum()));

            if (lastVideoAnchorInfo != null) {
                String lastModuleId = lastVideoAnchorInfo.getModuleId();
                int pos = getAdapterPosition();
                String moduleId = String.valueOf(bean.getModuleId());
            }

            // The arrow shows the expanded state at bind time.
            if (bean.isExpanded()) {
                ivUpDown.setImageResource(R.mipmap.arrow_series_up);
            } else {
                ivUpDown.setImageResource(R.mipmap.arrow_series_down);
            }

            // The position is read at click time because expanding or collapsing earlier modules
            // shifts the rows.
            rootView.setOnClickListener((View v) -> {
                int pos = getAdapterPosition();
                // collapse removes the module's video rows below pos and expand inserts them. The
                // arrow is updated here directly.
                if (bean.isExpanded()) {
                    collapse(pos);
                    ivUpDown.setImageResource(R.mipmap.arrow_series_down);
                } else {
                    expand(pos);
                    ivUpDown.setImageResource(R.mipmap.arrow_series_up);
                }

                //延时处理跳转
                Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe((aLong) -> {
                            // The position is read again when the timer fires, 300 ms later. If
                            // the row is no longer bound, it is NO_POSITION.
                            if (listener != null) {
                                listener.onModuleClick(getAdapterPosition(), bean);
                            }
                        });
            });
        }
    }


    public class InnerViewHolder extends BaseViewHolder implements DataCallback<MultiItemEntity> {
        private TextView tvVideoName;
        private TextView tvVideoTime;
        private View line;
        private LinearLayout rootView;


        public InnerViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        public void initView() {
            this.tvVideoName = itemView.findViewById(R.id.tv_inner_video_name);
            this.tvVideoTime = itemView.findViewById(R.id.tv_inner_video_time);
            this.line = itemView.findViewById(R.id.divide_line);
            this.rootView = itemView.findViewById(R.id.ll_video_root);
        }

        @Override
        public void setData(MultiItemEntity multiItemEntity) {
            SingleVideo video = (SingleVideo) multiItemEntity;

            tvVideoName.setText(video.getTitle());
            tvVideoTime.setText(video.getTime());

            // Compares the anchor's video id with this video's id. A match gets the highlight
            // colour and every other title is set to black.
            if (lastVideoAnchorInfo != null) {
                if (TextUtils.equals(lastVideoAnchorInfo.getVideoId(), video.getVideoId())) {
                    tvVideoName.setTextColor(Color.parseColor("#d7ab70"));
                } else {
                    tvVideoName.setTextColor(Color.parseColor("#000000"));
                }
            }

            rootView.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.onVideoClick(getAdapterPosition(), video);
                }
            });

            // Hides the divider on the last row of the whole list. The next-item check below then
            // overrides this for rows that have a following row.
            if (getAdapterPosition() == mData.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // Hides the divider before a module row. For example, in [M1, v1, v2, M2, v3], v1
            // shows a line while v2 (before M2) and v3 (last) do not.
            int nextItemPosition = getAdapterPosition() + 1;
            if (nextItemPosition < mData.size()) {
                MultiItemEntity nextItem = mData.get(nextItemPosition);
                if (nextItem instanceof ModuleVideo) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Positions are adapter positions across both module and video rows.
     */
    public interface OnSeriesItemClickListener {
        void onVideoClick(int position, SingleVideo video);

        void onModuleClick(int position, ModuleVideo module);
    }
}
