/*
 * Renders one practice answer inside an existing item view. The constructor looks up the child
 * views once and wires the image grid and the click handlers, and bindAnswer then fills the text
 * and shows no image, a single picture or a three-column grid. Both click handlers read the shared
 * images field when the tap happens, so the preview opens with whatever list the latest bindAnswer
 * stored. The preview is reached through the router path "/course/preview/image", with the image
 * list, a start index and a share_source of 0.
 */
package com.eltalix.yanxishe.modules.company;

import app.permission.ImageLoader2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.course.replay.widget.CoverTextView;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.GridItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;

import router.Router;

import java.util.ArrayList;

public class PractiseAnswerView {

    private CoverTextView contentText;
    private RoundedImageView simplePic;
    private RecyclerView multiPicList;
    private TextView topPicTag;
    private Context context;
    private View rootView;
    private PractiseAnswer answer;
    private IOnTopicAnswerFeedBackClick feedBackListener;
    /**
     * Image URLs of the answer bound last, or null when that answer has no media. The grid
     * adapter, both click handlers and bindAnswer all read it.
     */
    private ArrayList<String> images;
    /**
     * Grid adapter. bindAnswer replaces its data only when there are two or more images.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    public PractiseAnswerView(View itemView, IOnTopicAnswerFeedBackClick listener) {
        rootView = itemView;
        context = itemView.getContext();
        feedBackListener = listener;
        // The views are looked up here so that every later bindAnswer can reuse them without
        // another findViewById.
        initViews();
    }

    private void initViews() {
        contentText = rootView.findViewById(R.id.ctv_topic_content);
        simplePic = rootView.findViewById(R.id.iv_topic_simple_pic);
        multiPicList = rootView.findViewById(R.id.rv_topic_multi_pic);
        topPicTag = rootView.findViewById(R.id.tv_answer_top_pic);

        // Long text folds at five lines. The two strings are the tip labels shown in the expanded
        // and the folded state.
        contentText.setMaxLineCount(5);
        contentText.setExpandStatusTipStr("收起");
        contentText.setFoldStatusTipStr("展开");

        // Three columns with 8dp gaps from the decoration, so four images lay out as a row of
        // three and a row of one.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        multiPicList.setLayoutManager(manager);
        multiPicList.addItemDecoration(new GridItemDecoration.Builder(context)
                .setHorizontalSpacing(R.dimen.dp_8)
                .setVerticalSpacing(R.dimen.dp_8)
                .build());

        // Refers to this instance so that the listeners below forward to its handlers.
        PractiseAnswerView self = this;
        (adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.company_item_dynamic_answer_simple_image_text, images) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                // Each cell loads its URL into the rounded image view of that cell.
                RoundedImageView ivPic = holder.getView(R.id.iv_answer_pic);
                ImageLoader2.displayImage(mContext, item, ivPic);
            }
        }).setOnItemClickListener((adapter, view, position) ->
                self.onImageItemClick(adapter, view, position));
        multiPicList.setAdapter(adapter);

        simplePic.setOnClickListener(view -> self.onSinglePicClick(view));
    }

    /**
     * Opens the preview at the tapped grid position, so tapping the third cell starts at index 2
     * of the full image list.
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", images);
        bundle.putInt("index", position);
        bundle.putInt("share_source", 0);
        Router.getInstance().build("/course/preview/image").with(bundle).navigation(context);

    }

    /**
     * The single picture is always the first element of images, so the preview starts at index 0.
     */
    private void onSinglePicClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", images);
        bundle.putInt("index", 0);
        bundle.putInt("share_source", 0);
        Router.getInstance().build("/course/preview/image").with(bundle).navigation(context);
    }

    /**
     * Binds one answer and can be called again to show another answer. A null answer returns early
     * and leaves every view as the previous bind left it.
     */
    public void bindAnswer(PractiseAnswer answer) {
        this.answer = answer;
        if (answer == null) {
            return;
        }

        PractiseAnswer.Media media = answer.getMedia();
        // The list is cast to ArrayList because Bundle.putStringArrayList needs one when the
        // preview opens.
        images = media != null ? (ArrayList<String>) media.getImg_list() : null;

        String plainAbs = this.answer.getPlain_abs();
        // Only an is_top value of exactly 1 counts as top.
        boolean isTop = (this.answer.getIs_top() == 1);
        // An empty or null abstract hides the text view completely.
        if (!TextUtils.isEmpty(plainAbs)) {
            contentText.setVisibility(View.VISIBLE);
            // For a top answer, an icon is prepended to the text using the text_s_14 dimension,
            // and the result is cast to String before it is shown.
            if (isTop) {
                contentText.setContent((String) TextMixUtils.prependIconText(context, plainAbs, R.dimen.text_s_14));
            } else {
                contentText.setContent(plainAbs);
            }
        } else {
            contentText.setVisibility(View.GONE);
        }

        // Three layouts: no images hides every image view, exactly one image uses simplePic, and
        // two or more use the grid.
        if (CollectionUtils.isEmpty(images)) {
            multiPicList.setVisibility(View.GONE);
            simplePic.setVisibility(View.GONE);
            topPicTag.setVisibility(View.GONE);
        } else if (images.size() == 1) {
            multiPicList.setVisibility(View.GONE);
            simplePic.setVisibility(View.VISIBLE);
            ImageLoader2.displayImage(context, images.get(0), simplePic);

            // The tag on the picture shows only when there is no text to carry the prepended icon.
            // For example, an empty abstract with is_top 1 and one image shows the tag, but the
            // same answer with text does not.
            if (TextUtils.isEmpty(plainAbs) && isTop == true) {
                topPicTag.setVisibility(View.VISIBLE);
            } else {
                topPicTag.setVisibility(View.GONE);
            }
        } else {
            multiPicList.setVisibility(View.VISIBLE);
            simplePic.setVisibility(View.GONE);
            // The grid gets data only here. Single-image and empty answers leave the adapter
            // holding its earlier list while the grid is hidden.
            adapter.setNewData(images);

            if (TextUtils.isEmpty(plainAbs) && isTop == true) {
                topPicTag.setVisibility(View.VISIBLE);
            } else {
                topPicTag.setVisibility(View.GONE);
            }
        }
    }
}
