/*
 * Shows course videos in a horizontal list. Each row is bound through CourseVideoProgressView with
 * its position, the selected index and the play permission. A row tap asks the host to play that
 * video; the host is the context, taken on attach if it implements VideoPlayListener. Without
 * permission only position 0 plays, and other rows show a toast. setCourseVideos, setSelectedIndex
 * and setVideoIsAllowPlay each redraw the whole list.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.vm.CourseVideoProgressView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ColledgeVideoSelectionView extends FrameLayout implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener{

    private Context context;
    private RecyclerView recyclerView;
    private List<CourseVideo> videos = new ArrayList<>();
    private BaseQuickAdapter<CourseVideo,BaseViewHolder> adapter;
    /**
     * -1 means no row is selected, and scrolling is then skipped.
     */
    private int selectedIndex = -1;
    private boolean allowPlay;
    private VideoPlayListener videoListener;


    public ColledgeVideoSelectionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void initViews() {
        /*
         * 布局与交互
         */
        LayoutInflater.from(context).inflate(R.layout.widget_colledge_video_selection_view, this, true);
        recyclerView = findViewById(R.id.recycle_list);

        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on the videos list itself, so setCourseVideos changes that list in
        // place and then notifies.
        adapter = new BaseQuickAdapter<CourseVideo, BaseViewHolder>(R.layout.widget_colledge_video_selection_item_view,videos) {
            @Override
            protected void convert(BaseViewHolder helper, CourseVideo item) {
                if (item == null) {
                    return;
                }
                View itemView = helper.getView(R.id.rel_root);
                // Tags the row with its video id.
                itemView.setTag(item.getVideo_id());
                // A new helper is created on every bind; it reads the selection and permission
                // current at bind time.
                CourseVideoProgressView videoProogressView = new CourseVideoProgressView();
                videoProogressView.bindViews(itemView, mContext, item.getVideo_id());
                videoProogressView.bind(item, helper.getAdapterPosition(), selectedIndex, allowPlay);
            }
        };
        recyclerView.setAdapter(adapter);

        // Spaces the rows with a 16dp white divider.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.white))
                .size(ScreenUtils.getInstance().dp2px(16.0F))
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(this);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        initData();
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Ignores positions outside the list, and does nothing if no host listener was found.
     */
    private void playVideo(int position) {
        if(!CollectionUtils.isValidIndex(videos,position)){
            return;
        }
        if (videoListener != null) {
            videoListener.OnPlayVideo(position);
        }
    }

    public interface VideoPlayListener {
        /**
         * 切换视频
         */
        void OnPlayVideo(int index);
    }

    /**
     * Declared here but assigned in initViews; it stays null only if initViews has not run.
     */
    private LinearLayoutManager layoutManager;
    private void scrollToSelected(){
        if(selectedIndex ==-1){
            return;
        }
        if(layoutManager != null){
            layoutManager.scrollToPosition(selectedIndex);
        }
    }

    /**
     * Redraws every row so the old and new selections both update, then brings the selected row
     * into view.
     */
    public void setSelectedIndex(int videoIndex) {
        selectedIndex = videoIndex;
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        scrollToSelected();
    }

    /**
     * Picks up the listener only when the context itself implements VideoPlayListener; otherwise
     * taps never reach a player.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(context != null&&context instanceof VideoPlayListener){
            videoListener = (VideoPlayListener) context;
        }
    }


    /**
     * Without permission, position 0 still plays, while position 2, for example, shows a short
     * toast and stops.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!allowPlay){
            if(position>0){
                ToastUtils.showShort("购买后才能观看");
                return;
            }
        }
        playVideo(position);
    }

    /**
     * courseVideos must not be null, because addAll would throw.
     */
    public void setCourseVideos(List<CourseVideo> courseVideos) {
        videos.clear();
        videos.addAll(courseVideos);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setVideoIsAllowPlay(boolean isallowPlay) {
        this.allowPlay = isallowPlay;
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }


    public ColledgeVideoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColledgeVideoSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
