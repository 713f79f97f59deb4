/*
 * Bottom panel that lists the videos of a series and colours the one now playing. show() hands the
 * list over by reference through setVideos, not through arguments, and replaces the content of
 * layout_bottom_slide_content. The adapter binds titles from that list. A chosen row's position is
 * checked against the list and then forwarded to the host callback as a switch-by-index request.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;

import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplaySeriseVideoListFragment extends BaseReplayVideoListFragment {

    /**
     * Starts as an empty list so the adapter has something to bind. createAdapter captures
     * whatever list is held at that moment, so a later setVideos does not reach an adapter already
     * made.
     */
    private List<CourseVideo> videos = new ArrayList<>();

    public static ReplaySeriseVideoListFragment show(Context context, List<CourseVideo> videoList) {

        FragmentTransaction ft = ((AbsBaseActivity) context).getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        ReplaySeriseVideoListFragment fragment = new ReplaySeriseVideoListFragment();
        fragment.setVideos(videoList);
        ft.replace(R.id.layout_bottom_slide_content, fragment, "ReplayVideoListFragment");
        if (ft.isAddToBackStackAllowed()) {
            ft.addToBackStack("BottomSlideFragment");
        }
        ft.commit();
        return fragment;
    }

    @NonNull
    @Override
    public BaseQuickAdapter<?, ?> createAdapter() {
        return new BaseQuickAdapter<CourseVideo, BaseViewHolder>(R.layout.fragment_replay_video_list_item_view, videos) {
            @Override
            protected void convert(BaseViewHolder viewHolder, CourseVideo model) {
                viewHolder.setText(R.id.tv_title, model.getTitle());
                // Highlighting compares the base class's current index with the row's adapter
                // position. For example, with current index 2, the third row is blue and all
                // others are grey.
                if (ReplaySeriseVideoListFragment.this.getCurrentIndex() == viewHolder.getBindingAdapterPosition()) {
                    viewHolder.setTextColor(R.id.tv_title, ReplaySeriseVideoListFragment.this.getResources().getColor(R.color.blue01));
                } else {
                    viewHolder.setTextColor(R.id.tv_title, ReplaySeriseVideoListFragment.this.getResources().getColor(R.color.grey02));
                }
            }
        };
    }

    @Override
    public void onItemClick(@Nullable BaseQuickAdapter adapter, @Nullable View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    @Override
    public void onItemSelected(int position) {
        // Positions outside the list, as judged by CollectionUtils.isValidIndex, are ignored. For
        // example, position 5 with three videos returns here.
        if (!CollectionUtils.isValidIndex(videos, position)) {
            return;
        }
        // Without a host callback the selection has no effect.
        if (getCallback() != null) {
            getCallback().onCourseVideoSwitchByIndex(position);
        }
    }

    public void setVideos(List<CourseVideo> videos) {
        this.videos = videos;
    }


}
