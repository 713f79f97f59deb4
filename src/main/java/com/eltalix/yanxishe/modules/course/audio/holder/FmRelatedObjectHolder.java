/*
 * Binds a related-topic row. It shows the topic title and a subtitle whose <r> or <b> markup
 * becomes colored or bold spans. On tap it routes to the topic's page URL and sends an
 * element-click analytics event. The event's page id comes from the hosting activity's router
 * path, so it depends on the context taken in initView.
 */
package com.eltalix.yanxishe.modules.course.audio.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import analytics.ElementTrack;
import app.common.CollectionUtils;
import router.Router;

import java.util.List;

/**
 * 选题相关的ViewHolder
 */
public class FmRelatedObjectHolder extends AbsBaseMultiViewHolder<FmExtendBean.FmRelatedObject> {
    private TextView mTvObjectName;
    private TextView mTvObjectDes;

    private Context mContext;
    /**
     * Holds the item from the latest setData call, while the click listener uses the item it
     * captured.
     */
    private FmExtendBean.FmRelatedObject mFmRelatedObject;

    public FmRelatedObjectHolder(View itemView, IBaseMultiCallBack baseMultiCallBack) {
        super(itemView, baseMultiCallBack);
    }

    /**
     * itemView的初始化
     */
    @Override
    public void initView() {
        mContext = itemView.getContext();
        mTvObjectName = itemView.findViewById(R.id.tv_re_object_name);
        mTvObjectDes = itemView.findViewById(R.id.tv_re_object_des);
    }

    @Override
    public void setData(final FmExtendBean.FmRelatedObject relatedObject) {
        mFmRelatedObject = relatedObject;
        // A null item leaves the previous text in place, which on a recycled row is the earlier
        // item's text, and the click listener then does nothing.
        if (relatedObject != null) {
            mTvObjectName.setText(relatedObject.getObject_title());
            mTvObjectDes.setText(subTitleRichText(relatedObject.getObject_sub_title()));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relatedObject != null) {
                    // An empty page URL skips navigation, but the click is still tracked below.
                    if (!TextUtils.isEmpty(relatedObject.getPage_url())) {
                        Router.getInstance().build(Uri.parse(relatedObject.getPage_url()))
                                .navigation(mContext);
                    }
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getRouterPath());
                    properties.put("content_type", relatedObject.getContent_type());
                    properties.put("content_no", relatedObject.getObject_id());
                    ElementTrack.trackElementClick(properties);
                }
            }
        });
    }

    /**
     * 获取路由Path
     */
    public String getRouterPath() {
        // Returns an empty string when the context is not an AbsBaseActivity.
        String pageName = "";
        if (mContext instanceof AbsBaseActivity) {
            pageName = ((AbsBaseActivity) mContext).getRouterPath();
        }
        return pageName;
    }

    /**
     * 判断出是否支持<r>
     */
    private CharSequence subTitleRichText(String text) {
        // A null or empty subtitle becomes an empty string.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        CharSequence spannable = text;
        // <r> is checked first, so a subtitle with both tags gets only <r> handling and its <b>
        // markup is not processed.
        if (text.contains("<r>")) {
            List<RichText> richTextList = TextMixUtils.splitRichText(text, "<r>", "</r>");
            if (!CollectionUtils.isEmpty(richTextList)) {
                for (int i = 0; i < richTextList.size(); i++) {
                    RichText richText = richTextList.get(i);
                    // Segments marked special turn orange and the rest turn grey.
                    if (richText.isSpecial()) {
                        richText.setTextColorId(R.color.orange01);
                    } else {
                        richText.setTextColorId(R.color.grey02);
                    }
                }
                // If splitting yields no segments, the raw text is returned with its tags
                // included.
                spannable = TextMixUtils.buildSpannableIgnoringContext(richTextList, mContext);
            }
        } else if (text.contains("<b>")) {
            List<RichText> richTextList = TextMixUtils.splitRichText(text, "<b>", "</b>");
            if (!CollectionUtils.isEmpty(richTextList)) {
                for (int i = 0; i < richTextList.size(); i++) {
                    RichText richText = richTextList.get(i);
                    // Every <b> segment stays grey, and the special ones are also made bold.
                    richText.setTextColorId(R.color.grey02);
                    if (richText.isSpecial()) {
                        richText.setBold(true);
                    }
                }
                spannable = TextMixUtils.buildSpannableIgnoringContext(richTextList, mContext);
            }
        }

        return spannable;
    }
}
