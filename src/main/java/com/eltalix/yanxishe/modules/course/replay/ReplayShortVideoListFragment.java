/*
 * Shows short videos as a vertical list, each row with a cover image, a formatted duration and a
 * title. The title of the row at selectedPosition gets a different color. selectedPosition is read
 * from the host activity in onAttach when the host implements ShortVideoSelectionListener. Tapping
 * a row passes the whole list and the tapped index to that listener. The back icon removes this
 * fragment with a slide animation.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.TimeFormatter;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayShortVideoSelectionView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReplayShortVideoListFragment extends AbsBaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<CourseVideo, BaseViewHolder> adapter;
    private List<CourseVideo> videos = new ArrayList<>();
    private ReplayShortVideoSelectionView.ShortVideoSelectionListener listener;
    /**
     * A value of -1 means no row is highlighted until the host supplies a position in onAttach.
     */
    private int selectedPosition = -1;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_short_video_list, null);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is built over the videos field itself, so changing that list and notifying
        // the adapter updates the rows.
        adapter = new BaseQuickAdapter<CourseVideo, BaseViewHolder>(R.layout.fragment_replay_short_video_list_item_view, videos) {

            @Override
            protected void convert(BaseViewHolder helper, CourseVideo item) {
                bindVideo(helper, item);
            }

            protected void bindVideo(BaseViewHolder helper, CourseVideo item) {
                ImageView cover = helper.getView(R.id.iv_short_video_cover);
                ImageLoader.loadImage(mContext, item.getVideo_image(), cover);
                helper.setText(R.id.tv_total_duration, String.format("", TimeFormatter.formatDuration(item.getDurationMilliSecond())));
                helper.setText(R.id.tv_title, item.getTitle());
                // The holder's adapter position is compared with selectedPosition to choose which
                // title color to use.
                int position = helper.getAdapterPosition();
                // 处理选中行为.
                if (selectedPosition == position) {
                    helper.setTextColor(R.id.tv_title, Color.parseColor(""));
                } else {
                    helper.setTextColor(R.id.tv_title, Color.parseColor(""));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Each row is separated by a white divider 15dp tall.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.white))
                .size(DensityUtils.getInstance().dpToPx(15f))
                .build());
        ImageView back = (ImageView) view.findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, in initView.
        switch (v.getId()) {
            case R.id.iv_back:
                closeFragment();
                break;
        }
    }

    /**
     * Uses getActivity(), so it must be called while attached. commitAllowingStateLoss lets the
     * removal go through even after the activity's state has been saved.
     */
    private void closeFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int i) {
        playVideo(i);
    }

    private void playVideo(int i) {
        // Does nothing if the index is out of range or the host does not implement the listener.
        if (ListUtils.isValidIndex(videos, i) && listener != null) {
            listener.OnPlayShortVideo(videos, i);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReplayShortVideoSelectionView.ShortVideoSelectionListener) {
            listener = (ReplayShortVideoSelectionView.ShortVideoSelectionListener) context;
        }
        if (listener != null) {
            // Any cached rows are redrawn so the highlighted title matches the host's current
            // selection.
            selectedPosition = listener.getShortVideoSelectedItemPostion();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
