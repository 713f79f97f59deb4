/*
 * Base for discovery cards that show a title with an optional tag label and inline image, and that
 * open a router URL on click. createTitleRichText assembles spans in a fixed order: label, then
 * image, then title. itemClickGo pairs navigation with click tracking, and subclasses supply
 * initView and setData.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.http.UriUtils2;
import app.spans.DrawableImageSpan;
import app.spans.RoundedTagSpan;

import router.Router;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFieldHolder<T extends BaseDiscoveryItemEntity> extends DiscoveryBaseViewHolder<T> {
    /**
     * Both constructors are package-private, so only subclasses in this package can extend it.
     */
    BaseFieldHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    protected CharSequence createTitleRichText(TextView textView, String title,
                                               String carrierImg, String carrierLabel) {
        List<RichText> richTextList = new ArrayList<>();

        // The label is drawn as a filled, rounded orange tag ahead of the image and title.
        if (!TextUtils.isEmpty(carrierLabel)) {
            RichText topicTextRichText = new RichText();
            topicTextRichText.setStr(carrierLabel);
            topicTextRichText.setFrameSpan(new RoundedTagSpan.Builder()
                    .setUseFullMetrics(true)
                    .setStrokeColor(Color.parseColor("#fff1e5"))
                    .setLeftInset(4)
                    .setVerticalPadding(1)
                    .setPadding(4)
                    .setBorderWidth(2)
                    .setStyle(Paint.Style.FILL)
                    .setBackgroundColor(Color.parseColor("#ff7801"))
                    .setTextSize(11f)
                    .build());

            richTextList.add(topicTextRichText);
        }

        if (!TextUtils.isEmpty(carrierImg)) {
            RichText topicRichText = new RichText();

            // The image defaults to an 18dp square. A positive _hd_scale query value widens it to
            // scale times the height, so scale 2 at a 54px height gives 108px. A missing or
            // unparsable value makes parseFloat throw; the catch leaves the square size.
            int width = ScreenUtils.getInstance().dpToPx(18f);
            int height = ScreenUtils.getInstance().dpToPx(18f);
            String scaleStr = UriUtils2.getQueryParam(Uri.parse(carrierImg), "_hd_scale");
            try {
                float scale = Float.parseFloat(scaleStr);
                if (scale > 0) {
                    width = (int) (scale * height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DrawableImageSpan span = new DrawableImageSpan(textView,
                    mContext,
                    width,
                    height,
                    carrierImg);
            span.setRightMargin(4);
            topicRichText.setUrlBitmapSpan(span);

            richTextList.add(topicRichText);
        }

        if (!TextUtils.isEmpty(title)) {
            RichText titleRichText = new RichText();
            titleRichText.setStr(title);

            richTextList.add(titleRichText);
        }

        // Returns an empty string when the label, image and title are all empty.
        if (!CollectionUtils.isEmpty(richTextList)) {
            return TextMixUtils.buildSpannableWithoutContext(richTextList);
        }

        return "";
    }

    /**
     * Navigation is skipped for an empty URL, but the click is tracked either way.
     */
    protected void itemClickGo(String pageUrl, BaseDiscoveryItemEntity discoveryItemEntity) {
        if (!TextUtils.isEmpty(pageUrl)) {
            Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext);
        }

        // 点击项埋点
        clickTrack(discoveryItemEntity);
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void setData(T o);

    BaseFieldHolder(View itemView, BaseQuickAdapter adapter, IBaseMultiCallBack callBack) {
        super(itemView, adapter, callBack);
    }
}
