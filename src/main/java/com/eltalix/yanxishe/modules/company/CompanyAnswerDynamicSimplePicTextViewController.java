/*
 * Drives the text-and-picture area of one answer card in the company dynamic feed, using views
 * already inflated under the root passed in. The constructor finds the views and sets up the
 * foldable text and the three-column grid, so bindAnswer can then be called again and again as the
 * card is reused. bindAnswer keeps the answer's image list in a field, fills the text, and shows
 * either nothing, one picture or the grid, based on how many images there are. Taps on the single
 * picture or a grid cell send that same list to the image preview route, with the index of the
 * tapped picture.
 */
package com.eltalix.yanxishe.modules.company;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.course.replay.widget.CoverTextView;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.GridItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 企业版-图文无视频方式  动态页面多张图和单张图区域
 */
public class CompanyAnswerDynamicSimplePicTextViewController {
    private Context context;
    private View rootView;
    private CoverTextView contentView;
    private RoundedImageView singlePicView;
    private RecyclerView multiPicView;
    private TextView answerTopPicView;
    /**
     * Replaced on each non-null bindAnswer. It is the list the grid shows and the list both click
     * handlers send, so a preview always opens the pictures of the latest bound answer.
     */
    private ArrayList<String> images;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private PractiseAnswer answer;
    private IOnTopicAnswerFeedBackClick feedBackListener;

    /**
     * The root must already contain every view id that initViews looks up. The listener is only
     * stored here and is not called anywhere in this class.
     */
    public CompanyAnswerDynamicSimplePicTextViewController(View root, IOnTopicAnswerFeedBackClick listener) {
        rootView = root;
        context = root.getContext();
        feedBackListener = listener;
        initViews();
    }

    private void initViews() {
        contentView = (CoverTextView) rootView.findViewById(R.id.ctv_topic_content);
        singlePicView = (RoundedImageView) rootView.findViewById(R.id.iv_topic_simple_pic);
        multiPicView = (RecyclerView) rootView.findViewById(R.id.rv_topic_multi_pic);
        //答案置顶图标
        answerTopPicView = (TextView) rootView.findViewById(R.id.tv_answer_top_pic);

        // Text longer than five lines is folded, with tip labels for the expand and collapse
        // states.
        contentView.setMaxLineCount(5);
        contentView.setExpandStatusTipStr("收起");
        contentView.setFoldStatusTipStr("展开");

        // Three columns, with 8dp spacing both ways from the decoration below. This layout is only
        // seen when an answer has two or more images.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        multiPicView.setLayoutManager(layoutManager);

        multiPicView.addItemDecoration(new GridItemDecoration.Builder(context)
                .horizontalSpacing(R.dimen.dp_8)
                .verticalSpacing(R.dimen.dp_8)
                .build());

        // Built while images is still null, so the grid has no rows until bindAnswer passes a list
        // through setNewData. Each cell loads its URL into a rounded image view.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.company_item_dynamic_answer_simple_image_text, images) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String url) {
                RoundedImageView imageView = helper.getView(R.id.iv_answer_pic);
                ImageLoaderUtils.loadImage(mContext, url, imageView);
            }
        };

        adapter.setOnItemClickListener((a, v, position) -> onItemClick(a, v, position));
        multiPicView.setAdapter(adapter);

        singlePicView.setOnClickListener(v -> onSinglePicClick(v));
    }

    /**
     * The index is the adapter position, so it matches the same picture in the images list that
     * the grid was filled from.
     */
    private void onItemClick(BaseQuickAdapter a, View v, int position) {
        //展示图片
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", images);
        bundle.putInt("index", position);
        bundle.putInt("share_source", 0);
        ARouter.getInstance().build("/course/preview/image").with(bundle).navigation(context);
    }

    /**
     * The single picture only shows when the list has exactly one image, so index 0 is the only
     * valid choice here.
     */
    private void onSinglePicClick(View v) {
        //展示图片
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", images);
        bundle.putInt("index", 0);
        bundle.putInt("share_source", 0);
        ARouter.getInstance().build("/course/preview/image").with(bundle).navigation(context);
    }

    /**
     * The answer field is stored before the null check. A null answer therefore returns early and
     * leaves the views and the images list exactly as the previous binding left them.
     */
    public void bindAnswer(PractiseAnswer answer) {
        this.answer = answer;
        if (answer == null) {
            return;
        }

        PractiseAnswer.Media media = this.answer.getMedia();
        if (media != null) {
            // A missing media object clears the list, which hides all picture views further down.
            images = (ArrayList<String>) media.getImg_list();
        } else {
            images = null;
        }

        String content = this.answer.getPlain_abs();

        // Only a value of 1 counts as pinned; any other value is treated as not pinned.
        boolean isTop = this.answer.getIs_top() == 1;
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            // For a pinned answer with text, the pinned mark is added to the text itself through
            // the formatter, which is why the separate pinned icon stays hidden whenever there is
            // text.
            if (isTop) {
                Object obj = TextMixUtils.formatTopContent(context, content, R.dimen.text_s_14);
                contentView.setContent((String) obj);
            } else {
                contentView.setContent(content);
            }

        } else {
            contentView.setVisibility(View.GONE);
        }


        if (ArrayUtils.isEmpty(images)) {
            multiPicView.setVisibility(View.GONE);
            singlePicView.setVisibility(View.GONE);
            answerTopPicView.setVisibility(View.GONE);
        } else if (images.size() == 1) {
            multiPicView.setVisibility(View.GONE);
            singlePicView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(context, images.get(0), singlePicView);
            if (TextUtils.isEmpty(content) && isTop) {
                answerTopPicView.setVisibility(View.VISIBLE);
            } else {
                answerTopPicView.setVisibility(View.GONE);
            }
        } else {
            multiPicView.setVisibility(View.VISIBLE);
            singlePicView.setVisibility(View.GONE);
            adapter.setNewData(images);
            // The pinned icon shows only when there is no text to carry the mark. Example: pinned,
            // empty text, three images gives a visible grid and a visible icon; pinned with text
            // gives a hidden icon.
            if (TextUtils.isEmpty(content) && isTop) {
                answerTopPicView.setVisibility(View.VISIBLE);
            } else {
                answerTopPicView.setVisibility(View.GONE);
            }
        }
    }
}
