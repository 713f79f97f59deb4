/*
 * Builds a course-detail header from an inflated layout that holds a video selection strip and a
 * slide pager. It also picks up a rich-text fragment that the hosting activity has already
 * registered under the tag "BaseRichTextFragment". Callers push videos, slides, the selected index
 * and the play permission through setters, and these forward to the child views. The permission is
 * also kept here, because it gates image preview and is handed to the slide view only when slides
 * load. So setVideoIsAllowPlay must run before setPptList for the slides to reflect it.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.BaseRichTextFragment;

import router.Router;

import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ColledgeDetailHeader extends FrameLayout {

    private Context context;
    private ColledgeVideoSelectionView videoSelectionView;
    private BaseRichTextFragment richTextFragment;
    private ColledgeVideoPptView pptView;
    /**
     * Starts false, so slide previews stay blocked until setVideoIsAllowPlay(true) is called.
     */
    private boolean videoAllowPlay;

    public ColledgeDetailHeader(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ColledgeDetailHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColledgeDetailHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_colledge_detail_header, this, true);
        videoSelectionView = findViewById(R.id.colledge_video_selection_view);
        pptView = findViewById(R.id.ppt_view);
        // The context must be an AbsBaseActivity that already holds the fragment under this tag.
        // Otherwise findFragmentByTag returns null and the next call throws.
        richTextFragment = (BaseRichTextFragment) ((AbsBaseActivity) context).getSupportFragmentManager().findFragmentByTag("BaseRichTextFragment");
        richTextFragment.setNestedScrollingEnabled(false);
        // Slide taps reach openImagePreview with the tapped page index and the slide view's URL
        // list.
        pptView.setPptListener(new ColledgeVideoPptView.PptImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> urls) {
                openImagePreview(position, urls);
            }
        });
    }

    /**
     * Each guard drops the tap silently: no context, playing not allowed, or an index outside the
     * list (for example index 3 with 3 URLs).
     */
    private void openImagePreview(int position, List<String> urls) {
        if (context == null) {
            return;
        }
        if (!videoAllowPlay) {
            return;
        }
        if (!CollectionUtils.isValidIndex(urls, position)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The cast needs an ArrayList; the slide view passes its own pptUrls, which is one.
        bundle.putStringArrayList("images", (ArrayList<String>) urls);
        bundle.putInt("index", position);
        bundle.putInt("share_source", 0);
        // Opens the image preview route with the list, the start index and a share source of 0,
        // using request code 0.
        Router.getInstance().build("/course/preview/image")
                .with(bundle).navigation((AbsBaseActivity) context, 0);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }


    public void setSelectedVideo(int index) {
        if (videoSelectionView != null) {
            videoSelectionView.setSelectedIndex(index);
        }
    }


    public BaseRichTextFragment getRichTextFragment() {
        return richTextFragment;
    }

    public void setCourseVideos(List<CourseVideo> videos) {
        if (videoSelectionView != null) {
            videoSelectionView.setCourseVideos(videos);
        }
    }

    /**
     * A null or empty list hides the slide view. Otherwise it is shown and loaded with the
     * permission held at this moment.
     */
    public void setPptList(List<String> pptList) {
        if (pptView == null) {
            return;
        }
        if (CollectionUtils.isEmpty(pptList)) {
            pptView.setVisibility(GONE);
        } else {
            pptView.setVisibility(VISIBLE);
            pptView.loadPpts(pptList, videoAllowPlay);
        }
    }

    /**
     * Stored for later slide loads and previews, and pushed to the video list at once; an already
     * loaded slide view is not updated.
     */
    public void setVideoIsAllowPlay(boolean allowPlay) {
        videoAllowPlay = allowPlay;
        if (videoSelectionView != null) {
            videoSelectionView.setVideoIsAllowPlay(allowPlay);
        }
    }
}
