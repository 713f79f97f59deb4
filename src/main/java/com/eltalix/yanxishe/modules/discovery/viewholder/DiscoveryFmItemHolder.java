/*
 * Shows an audio column card: an icon and title, a vertical list of episodes and a play-all
 * button, and keeps the list's playing marker in step with playback events. While the view is
 * attached, a PlayStatusObserver registered on a MediatorPlayEvent answers matchesVideo and
 * matchesCourseId through dealAudioEvent and passes status codes to setPlayStatus. setPlayStatus
 * updates the playing video id and the playing flag on the item, and changePlayingUi redraws the
 * list. The episode adapter reads these two fields to mark the playing episode. attachedToWindow
 * and detachedFromWindow add and remove the subscription, and the observer holds the holder only
 * through a weak reference.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFm;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFmItem;

import router.Router;

import java.lang.ref.WeakReference;
import java.util.List;

import app.common.CollectionUtils;
import app.permission.ImageLoader2;

public class DiscoveryFmItemHolder extends DiscoveryBaseViewHolder<DiscoveryFmItem> {

    private TextView mTvFmColumInfo;
    private TextView mTvPlay;
    private ImageView mIvFmColumnIcon;
    private RecyclerView mRvFmInfo;

    private BaseQuickAdapter<DiscoveryFm.FmItem, BaseViewHolder> mAdapter;
    private DiscoveryFmItem mDiscoveryFmItem;
    /**
     * Created in initView; while it is null, attachedToWindow and detachedFromWindow do nothing.
     */
    private PlayStatusObserver mPlayStatusObserver;
    private MediatorPlayEvent mMediatorPlayEvent;

    public DiscoveryFmItemHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);

    }

    /**
     * Each call builds a new MediatorPlayEvent and replaces the field, so detachedFromWindow
     * removes the observer only from the latest one.
     */
    public void attachedToWindow(){
        if(mPlayStatusObserver != null){
            mMediatorPlayEvent = MediatorPlayEvent.create().bindAllEvents().bindCommonEvents();
            mMediatorPlayEvent.observeForever(mPlayStatusObserver);
        }
    }

    public void detachedFromWindow(){
        if(mPlayStatusObserver != null && mMediatorPlayEvent != null){
            mMediatorPlayEvent.removeObserver(mPlayStatusObserver);
        }
    }

    @Override
    public void initView() {
        mIvFmColumnIcon = (ImageView) getView(R.id.iv_fm_column_icon);
        mTvFmColumInfo = (TextView) getView(R.id.tv_fm_column_name);
        mTvPlay = (TextView) getView(R.id.tv_play);
        mRvFmInfo = (RecyclerView) getView(R.id.rv_fm_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvFmInfo.setLayoutManager(layoutManager);
        // Starts with no data; setData fills it from the column's episode list.
        mAdapter = new BaseQuickAdapter<DiscoveryFm.FmItem, BaseViewHolder>(R.layout.discovery_item_fm_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, DiscoveryFm.FmItem item) {
                helper.setText(R.id.tv_fm_name, item.getTitle());
                ImageView iv = helper.getView(R.id.iv_fm_play);
                LottieAnimationView lottieAnimationView = helper.getView(R.id.lottie_play);
                // The looping animation is set up on every bind, whether or not the marker is
                // shown.
                lottieAnimationView.setAnimation("lottis_res_live_playing.json");
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                // The episode whose video id matches the item's playing video id gets an orange
                // title and the animated marker, which runs or pauses with isPlaying; every other
                // episode shows the static icon and a dark grey title.
                if(TextUtils.equals(mDiscoveryFmItem.getPlayVideoId(),item.getVideo_id())){
                    helper.setTextColor(R.id.tv_fm_name,0xFFFF7801);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                    if(mDiscoveryFmItem != null && mDiscoveryFmItem.isPlaying()){
                        lottieAnimationView.playAnimation();
                    }else {
                        lottieAnimationView.pauseAnimation();
                    }
                }else {
                    lottieAnimationView.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_fm_name,0xFF333333);
                }
            }
        };
        mRvFmInfo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DiscoveryFm.FmItem> list = adapter.getData();
                if(CollectionUtils.isValidIndex(list,position)){
                    skipByUri(list.get(position).getPage_url(), mDiscoveryFmItem.getPageId());
                    // The stat info is deep-copied so adding content_type does not change the
                    // object stored on the item, which later clicks copy again.
                    JsonObject data =  mDiscoveryFmItem.getStatInfo().deepCopy();
                    data.addProperty("content_type","音频");
                    clickTrack(mDiscoveryFmItem, list.get(position).getTitle(), list.get(position).getVideo_id(), data);
                }
            }
        });
        // Created last, once the views and adapter exist.
        mPlayStatusObserver = new PlayStatusObserver(this);
    }

    @Override
    public void setData(DiscoveryFmItem discoveryFmItem) {
        mDiscoveryFmItem = discoveryFmItem;
        // If the item or its column is null, nothing is rebound and the views keep their earlier
        // content.
        if (mDiscoveryFmItem != null && mDiscoveryFmItem.getDiscoveryFm() != null) {
            DiscoveryFm discoveryFm = mDiscoveryFmItem.getDiscoveryFm();
            ImageLoader2.displayImage(mContext, discoveryFm.getIcon(),mIvFmColumnIcon);
            mTvFmColumInfo.setText(discoveryFm.getTitle());
            mAdapter.setNewData(discoveryFm.getFm_list());

            // Reapplies the item's stored playing flag and redraws the list for the newly bound
            // data.
            changePlayingUi(discoveryFmItem.isPlaying(), discoveryFmItem);
            mTvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a background play url the button does nothing, not even tracking.
                    if(TextUtils.isEmpty(mDiscoveryFmItem.getBackgroundPlayUrl())){
                        return;
                    }
                    // The background player opens with is_background set to 1 only when
                    // isPlayingFirstFm is false; the click is tracked in both cases.
                    if(!mDiscoveryFmItem.isPlayingFirstFm()){
                        Router.getInstance()
                                .build(Uri.parse(mDiscoveryFmItem.getBackgroundPlayUrl()))
                                .withInt("is_background", 1)
                                .navigation(mContext);
                    }
                    JsonObject data =  mDiscoveryFmItem.getStatInfo().deepCopy();
                    data.addProperty("content_type","音频");
                    clickTrack(mDiscoveryFmItem,"收听全部", mDiscoveryFmItem.getFirstFm(),data);
                }
            });
            // The lambda captures the column and item of this bind, so a click opens the column
            // page of the data last bound.
            mTvFmColumInfo.setOnClickListener(v -> {
                skipByUri(discoveryFm.getPage_url(), discoveryFmItem.getPageId());
                clickTrackWithElementName(discoveryFmItem,"混沌FM");
            });
        }
    }
    /**
     * Returns true only for an audio video of this column's course. Audio from another course
     * clears the playing flag and returns false, while a non-audio video or missing data returns
     * false and changes nothing.
     */
    private boolean dealAudioEvent(CourseVideo video){
        if (video != null && mDiscoveryFmItem != null 
                && mDiscoveryFmItem.getDiscoveryFm() != null){
            if(!video.isAudio()){
                return false;
            }
            DiscoveryFm discoveryFm = mDiscoveryFmItem.getDiscoveryFm();
            if(TextUtils.equals(video.getCourse_id(),discoveryFm.getCourse_id())){
                return true;
            }else {
                // The flag changes without a redraw; the list shows it at the next
                // notifyDataSetChanged.
                mDiscoveryFmItem.setPlaying(false);
            }
        }
        return false;
    }
    /**
     * True only for a non-empty course id equal to this column's course id.
     */
    private boolean dealAudioEvent(String courseId){
        if (!TextUtils.isEmpty(courseId) && mDiscoveryFmItem != null 
                && mDiscoveryFmItem.getDiscoveryFm()!= null
                && TextUtils.equals(courseId,mDiscoveryFmItem.getDiscoveryFm().getCourse_id())){
            return true;
        }
        return false;
    }

    /**
     * Codes 1 and 6 mark the video as playing, 5 keeps its marker but paused, and 2 and 3 clear
     * the marker; any other code is ignored. E.g. action 5 for video v sets the playing video id
     * to v and playing to false, so that episode stays orange with its animation paused.
     */
    private void setPlayStatus(CourseVideo course_video,int status){
        if(mDiscoveryFmItem != null && course_video != null){
            switch (status){
                case 1:
                case 6:
                    mDiscoveryFmItem.setPlayVideoId(course_video.getVideo_id());
                    changePlayingUi(true,mDiscoveryFmItem);
                    break;
                case 5:
                    mDiscoveryFmItem.setPlaying(false);
                    mDiscoveryFmItem.setPlayVideoId(course_video.getVideo_id());
                    changePlayingUi(false,mDiscoveryFmItem);
                    break;
                case 2:
                case 3:
                    mDiscoveryFmItem.setPlayVideoId("");
                    changePlayingUi(false,mDiscoveryFmItem);
                    break;
            }
        }
    }
    
    /**
     * Sets the flag before the redraw because the adapter reads it while binding.
     */
    private void changePlayingUi(boolean playing, DiscoveryFmItem discoveryFmItem) {
        discoveryFmItem.setPlaying(playing);
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Static, so it keeps no implicit reference to the holder; every callback does nothing once
     * the weak reference is cleared.
     */
    public static class PlayStatusObserver extends BasePlayEvent.PlayStatusObserver {
        WeakReference<DiscoveryFmItemHolder> holderRef;
        public PlayStatusObserver(DiscoveryFmItemHolder holder) {
            super();
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public boolean matchesVideo(CourseVideo video) {
            if (holderRef != null && holderRef.get() != null) {
                return holderRef.get().dealAudioEvent(video);
            }
            return false;
        }

        @Override
        public boolean matchesCourseId(String courseId) {
            if (holderRef != null && holderRef.get() != null) {
                return holderRef.get().dealAudioEvent(courseId);
            }
            return false;
        }

        @Override
        public void onAudioEvent(int action, CourseVideo video) {
            // The base class handles the event first, and then the holder updates its state and
            // list.
            super.onAudioEvent(action, video);
            if (holderRef != null && holderRef.get() != null) {
                holderRef.get().setPlayStatus(video,action);
            }
        }

        /**
         * Only defers to the base class; the holder's list changes come through onAudioEvent.
         */
        @Override
        public void onPlayToggled(boolean play, CourseVideo video) {
            super.onPlayToggled(play, video);
        }
    }
}
