/*
 * Shows a list of speakers as tiles and keeps exactly one speaker id marked as selected. The
 * constructor fixes the selection and a shared tile size. convert sizes each tile, tags it with
 * its speaker id and paints it highlighted or grey depending on whether the id matches speakerId.
 * Tapping a tile copies its tag into speakerId and redraws every row. Callers read the current
 * choice through getSpeakerId.
 */
package com.eltalix.yanxishe.modules.course.question.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.entity.Speaker;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

public class SubmitQuestionAdapter extends BaseQuickAdapter<Speaker, BaseViewHolder> {
    /**
     * These view fields hold only the views of the row bound most recently and are overwritten on
     * every convert call.
     */
    private LinearLayout mLayout;
    private CircleImageView mImageView;
    private TextView mTextView;
    private CallBackListener mListener;
    private RelativeLayout.LayoutParams params;
    /**
     * The selected speaker's id, which drives the highlight in convert and is replaced on each
     * tile click.
     */
    private String speakerId;

    public String getSpeakerId() {
        return speakerId;
    }

    public SubmitQuestionAdapter(int layoutResId, List<Speaker> data, String speakerId) {
        super(layoutResId, data);
        this.speakerId = speakerId;
        // When no id is supplied, the first speaker becomes the selection, so data must then hold
        // at least one element or get(0) throws.
        if (TextUtils.isEmpty(this.speakerId)) {
            this.speakerId = data.get(0).getSpeaker_id();
        }


        mListener = new CallBackListener();
        // Three tiles share the screen width after 60dp of spacing. For example, a 1080px screen
        // at density 3 gives (1080 - 180) / 3 = 300px per tile.
        int w = (DisplayUtil.instance().getScreenWidth() - DisplayUtil.instance().dip2px(60)) / 3;
        // Height is 36.2% of the width, so a 300px tile is (int) 108.6 = 108px tall.
        params = new RelativeLayout.LayoutParams(w, (int) (w * 0.362));
        params.setMargins(0, 0, 0, DisplayUtil.instance().dip2px(15));

    }


    @Override
    protected void convert(BaseViewHolder helper, Speaker item) {
        mLayout = helper.getView(R.id.layout_item_submit_question);
        mLayout.setLayoutParams(params);
        // The tag carries the speaker id that CallBackListener reads back when the tile is tapped.
        mLayout.setTag(item.getSpeaker_id());
        mLayout.setOnClickListener(mListener);

        mImageView = helper.getView(R.id.image_item_submit_question);
        ImageLoaderUtils.loadImageNoAn(helper.itemView.getContext(), item.getHead_image(), mImageView, R.mipmap.ic_avatar_dark);

        mTextView = helper.getView(R.id.text_item_submit_question);
        mTextView.setText(item.getSpeaker_name());
        // TextUtils.equals treats two nulls as equal, so a speaker with a null id is highlighted
        // while speakerId is also null.
        if (TextUtils.equals(item.getSpeaker_id(), speakerId)) {
            mLayout.setBackgroundResource(R.drawable.stroke_orange_corners_30dp);
            mTextView.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.c18_themes_color));
        } else {
            mLayout.setBackgroundResource(R.drawable.stroke_bababa_corners_30dp);
            mTextView.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_bababa));
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO tracking SDK before the app's own handling.
            VdsAgent.onClick(this, view);
            speakerId = (String) view.getTag();
            // A full refresh is needed because the previously highlighted tile must also be
            // repainted grey.
            notifyDataSetChanged();
        }
    }
}
