/*
 * Binds a knowledge-detail video item into a card and routes its clicks. setData first looks up
 * the views and attaches one shared listener. It then shows the cover overlay unless this row is
 * the initial position, fills the title, image and collect icon from the video info, and styles
 * the recommend button by its ad flag. The listener reads the fields that setData stores, so each
 * click acts on the most recently bound item.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.entity.KnowledgeDetailItem;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoRecommend;

import callback.DataCallback;

import com.eltalix.yanxishe.modules.course.content.api.IKnowledgeDetailPlay;

import router.Router;

import app.common.NetworkUtils;
import app.common.ResourceUtils;

/**
 * Holder for one knowledge-detail video with a title, image, cover overlays, collect and share
 * buttons, and a recommend button. Clicks go to the IKnowledgeDetailPlay, which may be null, and
 * every action checks it first.
 */
public class KnowledgeDetailHolder extends BaseViewHolder implements DataCallback<KnowledgeDetailItem> {
    /**
     * Taken from the item view in the constructor. The recommend click also casts it to
     * AbsBaseActivity to read the router path.
     */
    protected Context mContext;
    private TextView textTitle;
    private TextView mTextView;
    private RelativeLayout layoutPlay;
    private ImageView mImageView;
    private ImageView imageTop;
    private ImageView imageBottom;
    private ImageView mImageCover;
    private ImageView imageCollect;
    /**
     * Stored by setData for the listener. While it is null, play and collect clicks do nothing
     * beyond passing the overlay icons.
     */
    private KnowledgeDetailItem mKnowledgeDetailItem;
    private IKnowledgeDetailPlay mIKnowledgeDetailPlay;
    /**
     * Set only when the ShortVideo carries video info, and share clicks need it for the course and
     * video ids. If a later bind stops early, the value from the earlier bind remains.
     */
    private CourseVideo mCourseVideo;
    /**
     * Source of the recommend button's label, style and target URL. Like mCourseVideo, it is kept
     * from an earlier bind when the new bind stops early.
     */
    private ShortVideoRecommend mShortVideoRecommend;

    public KnowledgeDetailHolder(View view, IKnowledgeDetailPlay detailPlay) {
        super(view);
        mContext = itemView.getContext();
        mIKnowledgeDetailPlay = detailPlay;

    }

    /**
     * Looks up the child views and wires play, collect, share, recommend text, cover and top
     * overlay to one listener. Play and share are kept only as locals because only their clicks
     * are needed.
     */
    public void initView() {
        textTitle = getView(R.id.text_item_knowledge_detail_title);
        layoutPlay = getView(R.id.layout_item_knowledge_detail_play);
        mImageView = getView(R.id.image_item_knowledge_detail);
        mTextView = getView(R.id.text_item_knowledge_detail);
        mImageCover = getView(R.id.image_item_knowledge_detail_cover);
        imageTop = getView(R.id.image_item_knowledge_detail_cover_tital);
        imageBottom = getView(R.id.image_item_knowledge_detail_cover_bottom);
        ImageView play = getView(R.id.image_item_knowledge_detail_play);
        imageCollect = getView(R.id.image_item_knowledge_detail_collect);
        ImageView share = getView(R.id.image_item_knowledge_detail_share);
        CallBackListener backListener = new CallBackListener();
        play.setOnClickListener(backListener);
        imageCollect.setOnClickListener(backListener);
        share.setOnClickListener(backListener);
        mTextView.setOnClickListener(backListener);
        mImageCover.setOnClickListener(backListener);
        imageTop.setOnClickListener(backListener);
    }

    @Override
    public void setData(KnowledgeDetailItem _item) {
        // Runs before the null check so the view fields exist even for a null item. It repeats on
        // every bind and attaches a fresh listener each time.
        initView();
        mKnowledgeDetailItem = _item;
        if (mKnowledgeDetailItem == null) {
            return;
        }

        // The cover hides only on the row that matches the initial position. With initPosition 2,
        // it hides on position 2 and shows everywhere else. With -1, it shows on every row.
        int position = mKnowledgeDetailItem.getInitPosition();
        if (position == -1 || (mKnowledgeDetailItem.getPosition() != position)) {
            mImageCover.setVisibility(View.VISIBLE);
        } else {
            mImageCover.setVisibility(View.GONE);
        }

        ShortVideo mShortVideo = mKnowledgeDetailItem.getShortVideo();
        if (mShortVideo == null) {
            return;
        }

        // Title, image and collect icon change only when video info exists. Otherwise they keep
        // what the view showed before.
        mCourseVideo = mShortVideo.getSvideo_info();
        if (mCourseVideo != null) {
            textTitle.setText(mCourseVideo.getTitle());
            ImageLoader2.loadImage(mContext, mCourseVideo.getVideo_image(), mImageView, R.mipmap.bg_eltalix_default_16_9);
            if (mCourseVideo.isCollect()) {
                imageCollect.setImageResource(R.mipmap.ic_knowledge_detail_collected);
            } else {
                imageCollect.setImageResource(R.mipmap.ic_knowledge_detail_collect);
            }
        }

        mShortVideoRecommend = mShortVideo.getSvideo_recommend_info();
        if (mShortVideoRecommend != null) {
            // An ad (is_ad 1) hides collect and uses the filled orange style. Any other value
            // shows collect with the outlined orange style.
            if (mShortVideoRecommend.getIs_ad() == 1) {
                imageCollect.setVisibility(View.GONE);
                mTextView.setBackgroundResource(R.drawable.corners_orange_30dp);
                mTextView.setTextColor(ResourceUtils.getColor(R.color.grey01));
            } else {
                imageCollect.setVisibility(View.VISIBLE);
                mTextView.setBackgroundResource(R.drawable.stroke_orange_corners_30dp);
                mTextView.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
            }
            // The label is the recommend title followed by " >". For example, "Learn" becomes
            // "Learn >".
            mTextView.setText(String.format("%s >", mShortVideoRecommend.getBtn_title()));
        }
    }

    /**
     * Chooses the action by view id. Every branch except play first hands the top and bottom
     * overlay images to the play callback.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image_item_knowledge_detail_play || id == R.id.image_item_knowledge_detail_cover) {
                if (mIKnowledgeDetailPlay != null && mKnowledgeDetailItem != null) {
                    // Playback needs a network connection. Without one, a toast is shown and
                    // nothing plays.
                    if (NetworkUtils.isNetworkConnected()) {
                        mIKnowledgeDetailPlay.playItem(mKnowledgeDetailItem);
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString2(R.string.net_play_error));
                    }
                }
            } else if (id == R.id.image_item_knowledge_detail_collect) {
                if (mIKnowledgeDetailPlay != null) {
                    mIKnowledgeDetailPlay.setPlayIcons(imageTop, imageBottom);
                }
                if (mIKnowledgeDetailPlay != null && mKnowledgeDetailItem != null) {
                    mIKnowledgeDetailPlay.updateItemPlayState(mKnowledgeDetailItem.getPosition(), imageCollect);
                }
            } else if (id == R.id.image_item_knowledge_detail_share) {
                if (mIKnowledgeDetailPlay != null) {
                    mIKnowledgeDetailPlay.setPlayIcons(imageTop, imageBottom);
                }
                if (mIKnowledgeDetailPlay != null && mCourseVideo != null) {
                    mIKnowledgeDetailPlay.showPlayInfo(mCourseVideo.getCourse_id(), mCourseVideo.getVideo_id());
                }
            } else if (id == R.id.text_item_knowledge_detail) {
                if (mIKnowledgeDetailPlay != null) {
                    mIKnowledgeDetailPlay.setPlayIcons(imageTop, imageBottom);
                }
                // A missing recommend model or an empty page URL ends the click after the icon
                // hand-off.
                if (mShortVideoRecommend == null || TextUtils.isEmpty(mShortVideoRecommend.getPage_url())) {
                    return;
                }

                Uri uri = Uri.parse(mShortVideoRecommend.getPage_url());
                // Opens the parsed page URL through the router and tags it with the current
                // activity's router path as page_from.
                Router.getInstance().build(uri).withString("page_from", ((AbsBaseActivity) mContext).getRouterPath()).navigation(mContext);

            } else if (id == R.id.image_item_knowledge_detail_cover_tital) {
                if (mIKnowledgeDetailPlay != null) {
                    mIKnowledgeDetailPlay.setPlayIcons(imageTop, imageBottom);
                }
            }
        }
    }
}
