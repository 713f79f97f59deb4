package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.richtext.FrameSpan;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.tools.RichTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a live-stream card. Each constructor inflates the same layout and adds it as this
 * layout's single child. setData fills in the cover image, a heat badge with its top mask, the
 * anchor name and position with a bottom mask shown only when a name exists, a state icon and the
 * title. When pay_type is anything but 0, the title is built by RichTextUtils as a framed pay
 * label followed by the bold title, falling back to the plain title if no spannable is returned.
 */
public class UGCLiveView extends RelativeLayout {
    /**
     * 底图
     */
    private ImageView liveBg;
    /**
     * top 热度
     */
    private TextView hotView;
    /**
     * top 蒙层
     */
    private View topMask;
    /**
     * bottom 昵称
     */
    private TextView anchorName;
    /**
     * bottom 职位
     */
    private TextView anchorPosition;
    /**
     * 蒙层
     */
    private View liveMask;
    /**
     * 状态
     */
    private ImageView liveStatus;
    /**
     * title
     */
    private TextView titleView;

    /**
     * The context is kept for inflating the layout and for later image loads in setData.
     */
    private Context context;

    public UGCLiveView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public UGCLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public UGCLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a null parent the root's layout_ attributes from XML are not applied, and addView
        // below gives it this RelativeLayout's default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_ugc_live_view,
                null, false);
        liveBg = view.findViewById(R.id.iv_live_bg);
        hotView = view.findViewById(R.id.iv_hot);
        topMask = view.findViewById(R.id.v_live_top_mask);
        anchorName = view.findViewById(R.id.tv_anchor_name);
        anchorPosition = view.findViewById(R.id.tv_anchor_position);
        liveMask = view.findViewById(R.id.v_live_mask);
        liveStatus = view.findViewById(R.id.iv_live_status);
        titleView = view.findViewById(R.id.tv_widget_ugc_live_view);
        addView(view);
    }

    public void setData(P2PLiveCardEntity entity) {
        // A null entity leaves the card showing whatever it held before.
        if (entity != null) {
            // R.mipmap.ic_default_white is passed as the default image resource for the cover.
            ImageLoader.loadImage(context, entity.getCover_image(), liveBg, R.mipmap.ic_default_white);
            // The heat text and its top mask are shown or hidden together.
            if (TextUtils.isEmpty(entity.getHot())) {
                hotView.setVisibility(View.GONE);
                topMask.setVisibility(View.GONE);
            } else {
                hotView.setVisibility(View.VISIBLE);
                hotView.setText(entity.getHot());
                topMask.setVisibility(View.VISIBLE);
            }
            // The name and position are set even when empty, but the bottom mask depends only on
            // whether the name is empty.
            anchorName.setText(entity.getAnchor_name());
            anchorPosition.setText(entity.getAnchor_position());
            if (TextUtils.isEmpty(entity.getAnchor_name())) {
                liveMask.setVisibility(GONE);
            } else {
                liveMask.setVisibility(VISIBLE);
            }

            ImageLoader.loadImage(context, entity.getLive_state_icon(), liveStatus);
            // Only pay_type 0 gets the plain title, and any other value takes the rich-text path.
            if (entity.getPay_type() == 0) {
                titleView.setText(entity.getTitle());
            } else {
                List<RichText> richTextData = new ArrayList<>();
                RichText richText = new RichText();
                // The first segment is the pay text drawn as a framed label, with an orange
                // stroke, a light fill, padding 2, corner radius 4, stroke width 2 and text size
                // 12.
                richText.setStr(entity.getPay_text());
                richText.setFrameSpan(
                        new FrameSpan.Builder()
                                .setStrokeColor(Color.parseColor("#ffc999"))
                                .setFillColor(Color.parseColor("#fff1e5"))
                                .setPadding(2)
                                .setCornerRadius(4)
                                .setStrokeWidth(2)
                                .setStyle(Paint.Style.FILL_AND_STROKE)
                                .setTextColor(Color.parseColor("#ff7801"))
                                .setTextSize(12.0F)
                                .build()
                );

                richTextData.add(richText);

                // The second segment is the title in grey01 at the text_l_16 size, in bold.
                RichText richText2 = new RichText();
                richText2.setTextColorId(R.color.grey01);
                richText2.setTextSizeId(R.dimen.text_l_16);
                richText2.setBold(true);
                richText2.setStr(entity.getTitle());
                richTextData.add(richText2);

                SpannableStringBuilder builder = RichTextUtils.buildSpannable(richTextData);
                // If RichTextUtils returns null, the plain title is shown without the pay label.
                if (builder != null) {
                    titleView.setText(builder);
                } else {
                    titleView.setText(entity.getTitle());
                }
            }

        }
    }
}
