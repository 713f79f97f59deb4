/*
 * Lists the course's videos in a player-area popup and switches playback to the one the user taps.
 * The list and the playing position come from a SelectItemsViewModel scoped to the host activity.
 * initData observes both of its LiveData values, appends the emitted videos to the inherited items
 * list, stores the playing position and rebinds the rows. Rows mark the playing video, trial
 * videos when full play is not allowed, and finished or partial progress. A tap passes the row
 * position to the activity's CourseVideoCallback, captured in onAttach, and then dismisses the
 * popup.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.viewmodel.SelectItemsViewModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.course.replay.CourseVideoCallback;
import app.course.video.VideoListItem;

/**
 * @desc: 课程目录弹窗
 */
public class DirectorySelectItemsFragment extends PlayAreaBaseListItemsFragment<VideoListItem> {

    /**
     * play index
     */
    private int playingPosition;
    /**
     * This is set only when the host context implements CourseVideoCallback; otherwise a tap just
     * dismisses the popup.
     */
    private CourseVideoCallback playCallback;

    /**
     * The view model is scoped to the activity, so its data is shared with other users of that
     * activity. It is assigned in initData and read in convert, so rows must not be bound before
     * initData has run.
     */
    private SelectItemsViewModel viewModel;

    /**
     * The method only attaches the fragment; all row data arrives later through the view model.
     */
    public static DirectorySelectItemsFragment newInstance(FragmentManager fragmentManager,
                                                           @IdRes int containerViewId) {
        if (fragmentManager == null) {
            return null;
        }

        DirectorySelectItemsFragment clarityFragment = new DirectorySelectItemsFragment();
        clarityFragment.attach(fragmentManager, containerViewId);

        return clarityFragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new XBaseQuickAdapter<VideoListItem, BaseViewHolder>(R.layout.widget_play_controller_directory_select_item, items) {
                @Override
                protected void convert(BaseViewHolder helper, VideoListItem item) {
                    TextView tvVideoName = (TextView) helper.getView(R.id.tv_video_name);
                    TextView tvVideoDes = (TextView) helper.getView(R.id.tv_video_des);

                    tvVideoName.setText(item.getTitle());
                    TextView tryLabel = (TextView) helper.getView(R.id.tv_try_see);
                    // The trial label shows only when the view model reports that full playback is
                    // not allowed and the item is marked as trial.
                    if (!viewModel.isAllowPlay() && item.isTrySee()) {
                        tryLabel.setVisibility(View.VISIBLE);
                    } else {
                        tryLabel.setVisibility(View.GONE);
                    }

                    // playingPosition is a list position, so it is compared with the holder's
                    // adapter position rather than with any item id.
                    if (playingPosition == helper.getBindingAdapterPosition()) {
                        tvVideoDes.setText(String.format("%s｜%s", item.getTime(), "正在播放"));
                        tvVideoName.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
                        tvVideoDes.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
                    } else {
                        tvVideoName.setTextColor(ResourceUtils.getColor(R.color.white));
                        // Non-playing rows reset their colours because holders are reused. The
                        // description takes one of three forms: a finished marker, the bare
                        // duration when progress is 0, or the duration with a percentage. For
                        // example, progress 45 gives the time, a bar, then 45%.
                        tvVideoDes.setTextColor(0x99ffffff);

                        if (item.isFinished()) {
                            tvVideoDes.setText(String.format("%s｜%s", item.getTime(), "已播完"));
                        } else {
                            if (item.getProgress() == 0) {
                                tvVideoDes.setText(String.format("%s", item.getTime()));
                            } else {
                                tvVideoDes.setText(String.format("%s｜%d%%", item.getTime(), item.getProgress()));
                            }
                        }
                    }
                }
            };
        }

        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // This draws a faint 1dp divider between rows in place of the base class's 32dp
        // transparent gap.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#0fffffff"))
                .size(ScreenUtils.getInstance().dpToPx(1.0f))
                .build();
    }

    @Override
    protected void onItemClicked(VideoListItem itemData, int position) {
        super.onItemClicked(itemData, position);

        if (playCallback != null) {
            // The row position is used as the video index, so items must keep the same order as
            // the view model's list.
            playCallback.onCourseVideoSwitchByIndex(position);
        }

        dismiss();
    }

    @Override
    protected void initData() {
        super.initData();

        // getActivity() must be non-null at this point. Both observers use this fragment as their
        // lifecycle owner, so they stop receiving updates when the fragment is destroyed.
        viewModel = new ViewModelProvider(getActivity()).get(SelectItemsViewModel.class);
        viewModel.getItemsLiveData().observe(
                this,
                new Observer<List<VideoListItem>>() {
                    @Override
                    public void onChanged(List<VideoListItem> videoListItems) {
                        // Emitted videos are appended to whatever items already holds. A null or
                        // empty list adds nothing but still refreshes the playing position and the
                        // rows.
                        if (!CollectionUtils.isEmpty(videoListItems)) {
                            // add all with super class items
                            items.addAll(videoListItems);
                        }

                        // The position is read again here so that the highlight matches the list
                        // just delivered.
                        playingPosition = viewModel.getSelectedPosition();

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        viewModel.getSelectedPositionLiveData().observe(
                this,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // A null value keeps the previous position but still rebinds the rows and
                        // scrolls to that position.
                        if (integer != null) {
                            playingPosition = integer;
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(playingPosition);
                        }
                    }
                });

    }

    @Override
    protected void initView(View view) {
        // super.initView must run first because it assigns recyclerView.
        super.initView(view);

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            // Inside a ConstraintLayout a height of 0 means match constraints, so the list fills
            // the space its constraints allow instead of wrapping its content.
            params.height = 0;
            recyclerView.setLayoutParams(params);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CourseVideoCallback) {
            playCallback = (CourseVideoCallback) context;
        }
    }
}
