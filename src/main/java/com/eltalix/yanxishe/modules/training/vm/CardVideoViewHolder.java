/*
 * Shows a video card as a cover image that can be swapped for an embedded player. setData resets
 * the card to its cover state, sizes the container and loads the cover. A tap on the play area
 * asks viewShowController to play this item. setPlayStateChange then either attaches the supplied
 * fragment into this card's video container and starts loading the item's video URL, or removes
 * the fragment and restores the cover. The container's id is switched between two values depending
 * on whether this card is playing.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.training.TitleVideoFragment;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardVideoViewHolder extends BaseMediaTraingViewHolder implements PlayableItem {
    @BindView(R.id.img_cover)
    WebImageView imgCover;
    @BindView(R.id.fl_cover)
    FrameLayout flCover;
    @BindView(R.id.fl_container)
    FrameLayout flRoot;

    /**
     * Looked up by hand because setPlayStateChange renames this view's id. The lookup accepts
     * whichever of the three ids the layout or an earlier state gave it.
     */
    RelativeLayout rlVideo;

    CardItem cardItem;
    Context mContext;

    public CardVideoViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, this.itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        rlVideo = (RelativeLayout) itemView.findViewById(R.id.layout_live_pre_video);
        if (rlVideo == null) {
            rlVideo = (RelativeLayout) itemView.findViewById(R.id.id_training_list_item_videcontainer);
        }
        if (rlVideo == null) {
            rlVideo = (RelativeLayout) itemView.findViewById(R.id.id_training_list_item_videcontainer_none);
        }
    }

    public void setData(CardItem cardItem) {
        if (cardItem != null) {
            this.cardItem = cardItem;
            // Every bind starts from the cover state: the player container is hidden and the cover
            // shown.
            rlVideo.setVisibility(View.GONE);
            flCover.setVisibility(View.VISIBLE);
            // The cast requires flRoot's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flRoot.getLayoutParams();
            layoutParams.height = getFinalHeight();
            flRoot.setLayoutParams(layoutParams);
            setVideoCoverImg(cardItem);
            hideSelf(cardItem);
        }
    }

    private void updateCoverImgCache(Bitmap bitmap) {
    }

    private void setVideoCoverImg(CardItem cardItem) {
        imgCover.setImageUrl(cardItem.getCover_image());
    }

    /**
     * Uses the supplied fragment and returns this holder. mContext must be an AbsBaseActivity for
     * the fragment manager lookup.
     */
    @Override
    public PlayableItem setPlayStateChange(boolean playOrStop, TitleVideoFragment videoFragment) {
        FragmentManager fragmentManager = ((AbsBaseActivity) mContext).getSupportFragmentManager();
        FragmentTransaction fl = fragmentManager.beginTransaction();
        if (playOrStop) {
            // The container takes the id that the add below targets, so the fragment is placed
            // into this card's container.
            rlVideo.setId(R.id.id_training_list_item_videcontainer);
            rlVideo.setVisibility(View.VISIBLE);
            flCover.setVisibility(View.GONE);
            fl.add(R.id.id_training_list_item_videcontainer, videoFragment);
            fl.show(videoFragment);
            // Committing synchronously attaches the fragment before the delayed load is queued.
            // The load runs 50 ms later on the container's message queue and reads cardItem at
            // that moment.
            fl.commitNowAllowingStateLoss();
            // 延时加载视频
            rlVideo.postDelayed(
                    () -> {
                        videoFragment.loadVideo(cardItem.getVideo_url());
                    }
                    , 50);
        } else {
            videoFragment.getUiCallback();
            // Removing the fragment and then renaming the container back to the _none id means the
            // next playing card will be the one that carries the player id.
            fl.remove(videoFragment);
            fl.commitNowAllowingStateLoss();
            rlVideo.setVisibility(View.GONE);
            flCover.setVisibility(View.VISIBLE);
            rlVideo.setId(R.id.id_training_list_item_videcontainer_none);
        }
        return this;
    }


    public static CardVideoViewHolder build(Context mContext, @LayoutRes int layoutId) {
        return new CardVideoViewHolder(LayoutInflater.from(mContext).inflate(layoutId, null));
    }


    /**
     * Playback is not started here: the request goes to viewShowController, and nothing happens if
     * it is null.
     */
    @OnClick(R.id.ll_play)
    public void onViewClicked() {
        if (viewShowController != null) {
            viewShowController.onViewPlay(true, this);
        }
    }
}
