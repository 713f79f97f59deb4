/*
 * Base for list screens that play video in one shared TitleVideoFragment and slide a floating bar
 * in and out as the list scrolls. onViewPlay receives the item to play, swaps the current
 * PlayableItem, and on first setup installs playback callbacks and a single ScrollListener on the
 * RecyclerView. Each scroll passes dy to updateOverableViewPosition when the bar is enabled. It
 * also stops the playing item once its adapter position leaves the visible range. The bar's top
 * margin is animated by a ValueAnimator. A shared OrientationListener records the animation's
 * direction and resets the frame-tracking fields when the animation ends or is cancelled.
 */
package com.eltalix.yanxishe.modules.training;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.training.utils.OverlayLayoutManager;
import com.eltalix.yanxishe.modules.training.vm.MediaContentCallback;
import com.eltalix.yanxishe.modules.training.vm.PlayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 带视频播放和可随滚动隐藏的悬浮栏的列表页基类
 */
public abstract class AbsMediaContentActivity extends AbsBaseActivity implements MediaContentCallback {
    /**
     * Item whose play state is currently set to true; null when nothing plays, which the scroll,
     * hide and destroy paths all check before touching it.
     */
    protected PlayableItem currentPlayable;
    protected TitleVideoFragment titleVideoFragment = new TitleVideoFragment();

    /**
     * Gates the floating-bar animation in ScrollListener; false by default, so subclasses must
     * call setOverableEnabled(true).
     */
    boolean overableEnabled = false;
    /**
     * Null unless a subclass assigns it; while null, adjustStatusBar and setStatusBarVisible do
     * nothing.
     */
    View statusBarPlaceholder = null;
    /**
     * Remembers the last orientation seen so the landscape and portrait hooks fire only on an
     * actual change.
     */
    boolean isLandscape = false;

    /**
     * Cached on the first animated scroll, as are floatEnableView and orientationListener; later
     * changes to the getters' results are not picked up.
     */
    private RecyclerView recyclerView;
    private ScrollListener scrollListener;
    private View floatEnableView;
    private OrientationListener orientationListener = null;

    private ValueAnimator overableAnimator = null;
    /**
     * Bar top margin at the last animation frame. Together with lastAnimatedYDiff, the per-frame
     * change whose sign gives the direction, it is reset to 0 when an animation ends or is
     * cancelled; both at 0 mean no animation has run since.
     */
    int lastAnimatedY = 0;
    int lastAnimatedYDiff = 0;

    @Override
    public void onViewPlay(boolean needsSetup, PlayableItem playable) {
        // A different previous item gets its state set to false first. Passing the same item again
        // only re-sets it to true.
        if (currentPlayable != null && currentPlayable != playable) {
            currentPlayable.setPlayStateChange(false, titleVideoFragment);
        }

        currentPlayable = playable;
        currentPlayable.setPlayStateChange(true, titleVideoFragment);

        if (needsSetup) {
            // On finish or error the current item's state is set to false, but the reference is
            // kept, so a later scroll or destroy repeats the call on it.
            titleVideoFragment.setPlaybackCallback(new TitleVideoFragment.PlaybackCallback() {
                @Override
                public void onReady() {
                }

                @Override
                public void onFinished() {
                    if (null != currentPlayable) {
                        currentPlayable.setPlayStateChange(false, titleVideoFragment);
                    }
                }

                @Override
                public void onError() {
                    if (null != currentPlayable) {
                        currentPlayable.setPlayStateChange(false, titleVideoFragment);
                    }
                }
            });

            // Registers the scroll listener and records the new item's adapter position so
            // scrolling it off screen stops it.
            initRecyclerListener();
        }
    }

    /**
     * 添加滚动监听的同时还会将当前播放的position放到scrollListener中
     */
    public void initRecyclerListener() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Guarded so repeated setups never stack a second listener; the playing position below
            // is still refreshed on every call.
            if (scrollListener == null) {
                scrollListener = new ScrollListener(layoutManager);
                recyclerView.addOnScrollListener(scrollListener);
            }
            // Requires a LinearLayoutManager and a currentPlayable that is a BaseViewHolder,
            // otherwise the casts throw; -1 disables the off-screen check in ScrollListener.
            int playingPosition = (currentPlayable == null) ? (-1) : layoutManager.getPosition(((BaseViewHolder) currentPlayable).itemView);
            scrollListener.setPlayingPosition(playingPosition);
        }
    }


    @Override
    protected void onDestroy() {
        // With an item still playing, only its state is switched off. Otherwise the fragment is
        // removed with commitAllowingStateLoss, which does not throw if state was already saved.
        if (currentPlayable != null) {
            currentPlayable.setPlayStateChange(false, titleVideoFragment);
            titleVideoFragment.getUiCallback();
        } else {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            titleVideoFragment.getUiCallback();
            transaction.remove(titleVideoFragment);
            transaction.commitAllowingStateLoss();
        }

        // Cancelling keeps the update listener from resizing views after destroy, and routes
        // through OrientationListener's reset of the shared fields.
        if (overableAnimator != null && overableAnimator.isRunning()) {
            overableAnimator.cancel();
        }

        super.onDestroy();
    }

    protected void stopCurrentPlay() {
        if (currentPlayable != null) {
            currentPlayable.setPlayStateChange(false, titleVideoFragment);

            // Clearing the reference stops the scroll listener and onHideChange from acting on
            // this item again.
            currentPlayable = null;
        }
    }


    /**
     * @param root 这个是contentView
     */
    protected void adjustStatusBar(View root) {
        if (statusBarPlaceholder == null) {
            return;
        }
        int version = Build.VERSION.SDK_INT;
        // From API 19 the status bar is made translucent and the placeholder is sized to its
        // height so content starts below it; older versions hide the placeholder.
        if (version >= 19) {
            StatusBarHelper.setTranslucentStatus(this, true);
            ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
            params.height = DensityUtil.getStatusBarHeight();//状态栏高度
            statusBarPlaceholder.setLayoutParams(params);
            statusBarPlaceholder.invalidate();
            setStatusBarVisible(true);
        } else {
            setStatusBarVisible(false);
        }
    }


    private void setStatusBarVisible(boolean visible) {
        if (statusBarPlaceholder != null) {
            if (visible) {
                statusBarPlaceholder.setVisibility(View.VISIBLE);
            } else {
                statusBarPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    public abstract RecyclerView getRecyclerView();

    protected View getFloatEnableView() {
        return null;
    }


    protected void setOverableEnabled(boolean enabled) {
        overableEnabled = enabled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape or portrait leave isLandscape and the placeholder
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isLandscape) {
                onEnterLandscape();
                setStatusBarVisible(false);
            }
            isLandscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isLandscape) {
                onEnterPortrait();
                setStatusBarVisible(true);
            }
            isLandscape = false;
        }
    }

    /**
     * 旋转为横屏的时候回调
     */
    protected void onEnterLandscape() {
        //no-op
    }

    /**
     * 旋转为竖屏的时候回调
     */
    protected void onEnterPortrait() {
        //no-op
    }


    /**
     * 判断一屏能否显示全所有的内容
     *
     * @return true 表示一屏不能显示完全，可以滚动
     */
    private boolean isRecyclerScrollable() {

        // Defaults to true, so with no layout manager, or when not every item is on screen, the
        // list counts as scrollable.
        boolean isRecyclerViewScrollableAfterTitleHide = true;
        /**
         *
         * isRecyclerViewScrollableAfterTitleHide 初步判断,一屏是否能显示完所有的内容
         *
         * isRecyclerViewScrollableAfterTitleHide = true  说明一屏不能显示完全
         *
         * isRecyclerViewScrollableAfterTitleHide = false 说明一屏能显示完全
         */
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return isRecyclerViewScrollableAfterTitleHide;
        }
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // Only when the first and last items are both visible is the overflow measured. If 44dp
        // converts to 132px, a 1000px range in a 900px view leaves 100px, which is not above 132,
        // so the result is false and the bar stays.
        if (firstPosition == 0 && lastPosition == itemCount - 1) {
            int scrollRange = getRecyclerView().computeVerticalScrollRange();
            int recyclerHeight = getRecyclerView().getHeight();
            int visibleScrollRange = scrollRange - recyclerHeight;
            KLog.debug("updateOverableViewPositionByScrollDirection:isRecyclerViewScrollableAfterTitleHide", lastPosition, firstPosition, itemCount, visibleScrollRange);
            isRecyclerViewScrollableAfterTitleHide = visibleScrollRange > DensityUtils.getInstance().dp2px(44.0F);

        }
        return isRecyclerViewScrollableAfterTitleHide;
    }

    protected void updateOverableViewPosition(int dy) {
        KLog.debug("updateOverableViewPositionByScrollDirection","lastAnimateYValueDiff:" + lastAnimatedYDiff,"dy:"+ dy);
        // Movements under 4px are ignored as jitter.
        if (Math.abs(dy) < 4) {
            return;
        }
        if (getFloatEnableView() == null || getRecyclerView() == null) {
            return;
        }
        if (floatEnableView == null) {
            floatEnableView = getFloatEnableView();
        }
        if (recyclerView == null) {
            recyclerView = getRecyclerView();
        }
        // 内容一屏就能显示完时，上滑不隐藏悬浮栏
        if (lastAnimatedY == 0 && lastAnimatedYDiff == 0 && dy > 0) {
            if (!isRecyclerScrollable()) {
                return;
            }
        }

        // 方向：0 无动画，1 隐藏（dy > 0），2 显示（dy < 0）
        if (null != orientationListener) {
            KLog.debug("updateOverableViewPositionByScrollDirection","dy:"+ dy,"ORIENTATION:" + orientationListener.getOrientation());
            // Orientation 1 means hiding, and during a hide the margin falls, so lastAnimatedYDiff
            // is negative. With a diff of -10, dy 5 gives 15 > 0 and the running hide is kept. dy
            // -20 gives -10 and falls through to cancel it.
            if ((orientationListener.getOrientation() == 1) && (dy - lastAnimatedYDiff) > 0) {
                // 已在同一方向上动画
                return;
            } else if ((orientationListener.getOrientation() == 2) && (dy - lastAnimatedYDiff) < 0) {
                // 已在同一方向上动画
                return;
            } else if (overableAnimator != null) {
                KLog.debug("updateOverableViewPositionByScrollDirection","anamating getOrientation=" + orientationListener.getOrientation(),
                        "anamating isRunning=" + overableAnimator.isRunning(),"anamating isStarted=" + overableAnimator.isStarted(),
                        "anamating isPaused=" + overableAnimator.isPaused());
                // cancel() already resets orientation through the listener; setting 0 here covers
                // the case where the listener has not run.
                if (orientationListener.getOrientation() != 0) {
                    overableAnimator.cancel();
                    orientationListener.setOrientation(0);
                }
            }
        }


        // The bar's layout params must be RelativeLayout params, or this cast throws.
        int floatViewHeight = floatEnableView.getHeight();
        int cachedMargin = ((RelativeLayout.LayoutParams) floatEnableView.getLayoutParams()).topMargin;
        // Scrolling up (dy > 0) targets a margin of minus the bar's height, pushing it fully above
        // its anchor; scrolling down targets 0. For a 132px bar at margin 0 and dy 10, the bar
        // animates from 0 to -132.
        final int expectMargin = (dy > 0) ? (-floatViewHeight) : (0);
        // Already at the target, so no animation is started.
        if (cachedMargin == expectMargin) {
            return;
        }


        if (null == orientationListener) {
            // The RecyclerView must use an OverlayLayoutManager for this cast to succeed.
            OverlayLayoutManager layoutManager = (OverlayLayoutManager) recyclerView.getLayoutManager();
            orientationListener = new OrientationListener(layoutManager);
        }
        orientationListener.setOrientation(dy < 0 ? 2 : 1);


        // A new animator is built for each direction change, but the same OrientationListener is
        // attached to each one.
        overableAnimator = ValueAnimator.ofInt(cachedMargin, expectMargin);
        overableAnimator.setDuration(200L);
        final int endMargin = expectMargin;

        overableAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // Fresh params are built every frame, replacing any other params on the bar with
                // the fixed 44dp height and anchor.
                RelativeLayout.LayoutParams layoutParams = createOverableLayoutParams(value);
                floatEnableView.setLayoutParams(layoutParams);
                floatEnableView.requestLayout();

                float alpha;
                // A bar being shown fades in with the animation's progress; a bar being hidden
                // fades out.
                if (endMargin == 0) {
                    alpha = animation.getAnimatedFraction();
                } else {
                    alpha = 1 - animation.getAnimatedFraction();
                }
                floatEnableView.setAlpha(alpha);

                // Per-frame margin change read by the direction check. Hiding from 0 toward -132,
                // frames 0, -30, -60 give diffs 0, -30, -30.
                lastAnimatedYDiff = value - lastAnimatedY;
                KLog.debug("updateOverableViewPositionByScrollDirection","alpha:" + alpha ,
                        "lastAnimateYValueDiff:" + lastAnimatedYDiff);
                lastAnimatedY = value;
            }
        });
        overableAnimator.addListener(orientationListener);
        overableAnimator.start();
    }


    private RelativeLayout.LayoutParams createOverableLayoutParams(int value) {
        // Full width, 44dp tall and placed below R.id.view_status, so the bar must sit in a
        // RelativeLayout that contains that view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getInstance().dp2px(44.0F));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.view_status);
        layoutParams.topMargin = value;
        return layoutParams;
    }

    public abstract List<String> getImgUrlList();//内嵌imgurl,  图片预览的

    @Override
    public void onHideChange(boolean hidden) {
        // Hiding switches the item's state off but keeps currentPlayable set.
        if (hidden && null != currentPlayable) {
            currentPlayable.setPlayStateChange(false, titleVideoFragment);
        }
    }

    @Override
    public void onJumpToInputPage(Object o) {
        // no-op
    }

    @Override
    public void onClickImgs(String imgUrl) {
        final List<String> imgUrlList = getImgUrlList();

        if (null != imgUrlList) {
            // An image not in the list gives index -1, which is passed on unchanged.
            int index = imgUrlList.indexOf(imgUrl);

            Bundle bundle = new Bundle();
            // The subclass must return an ArrayList, or this cast throws; a null list skips
            // navigation entirely.
            bundle.putStringArrayList("images", (ArrayList<String>) imgUrlList);
            bundle.putInt("index", index);

            RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                    .context(mContext)
                    .bundle(bundle)
                    .path(RouteConstants.IMAGE_PREVIEW)
                    .build();
            Router.getInstance().navigate(routeRequest);
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager = null;
        int playingPosition;

        public ScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void setPlayingPosition(int playingPosition) {
            this.playingPosition = playingPosition;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Falls back to the activity's layout manager if none was passed in.
            if (layoutManager == null) {
                layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            }

            if (overableEnabled) {
                updateOverableViewPosition(dy);
            }


            // 正在播放的条目滑出可见区域时停止播放
            if (-1 != playingPosition) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // playingPosition is not reset here, but with currentPlayable cleared, later
                // scrolls do nothing.
                if (playingPosition < firstVisibleItemPosition || playingPosition > lastVisibleItemPosition) {
                    if (currentPlayable != null) {
                        currentPlayable.setPlayStateChange(false, titleVideoFragment);
                        currentPlayable = null;
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }


    /**
     * orientation holds 0 when idle, 1 while hiding and 2 while showing; the end and cancel
     * callbacks also clear the activity's frame-tracking fields.
     */
    class OrientationListener extends AnimatorListenerAdapter {
        int orientation = 0;
        OverlayLayoutManager layoutManager = null;

        public OrientationListener(OverlayLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }


        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (null != layoutManager) {
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            // Resetting on cancel as well as on end lets the next scroll start a fresh animation
            // from an idle state.
            orientation = 0;
            lastAnimatedY = 0;
            lastAnimatedYDiff = 0;
            if (null != layoutManager) {
                // Re-enables scrolling on the OverlayLayoutManager once the bar has stopped
                // moving.
                layoutManager.setScrollEnabled(true);
            }
            KLog.debug("updateOverableViewPositionByScrollDirection","onAnimationCancel:updateLayoutParam");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Same reset as on cancel, so the next scroll in either direction is treated as a
            // fresh start.
            orientation = 0;
            lastAnimatedY = 0;
            lastAnimatedYDiff = 0;
            if (null != layoutManager) {
                layoutManager.setScrollEnabled(true);
            }
            KLog.debug("updateOverableViewPositionByScrollDirection","onAnimationEnd:updateLayoutParam");
        }
    }
}
