/*
 * Wraps a DiscoveryTheory and derives two cached display values from it: a teacher line in which
 * <b>...</b> segments are bolded, and a background drawable built from its bg_rgb color string.
 * Both are built on first request and kept in fields, so they reflect the theory object present at
 * that moment.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTheory;
import com.eltalix.yanxishe.tools.GradientDrawableUtils;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

/**
 * <pre>
 *     desc   : 理论课
 * </pre>
 */
public class DiscoveryTheoryItem extends BaseDiscoveryItemEntity {
    private DiscoveryTheory discoveryTheory;
    private CharSequence mTeachersInfoRichText;
    private Drawable topBgDrawable;

    public DiscoveryTheory getDiscoveryTheory() {
        return discoveryTheory;
    }

    public CharSequence getTeacherInfoRichText() {
        // A non-null cache returns at once; a null theory object is checked before use and yields
        // an empty string.
        if(mTeachersInfoRichText != null){
            return mTeachersInfoRichText;
        }

        // 解析加粗标签 <b> 标签
        if(discoveryTheory != null && !TextUtils.isEmpty(discoveryTheory.getTeachers_name())){
            List<RichText> richTextList = TextMixUtils.splitRichText(discoveryTheory.getTeachers_name(), "<b>", "</b>");
            if(richTextList != null && richTextList.size() > 0){
                for(int i = 0; i < richTextList.size(); i++){
                    RichText richText = richTextList.get(i);
                    if(richText.isSpecial()){
                        richText.setBold(true);
                    }
                }

                mTeachersInfoRichText = TextMixUtils.buildSpannableWithoutContext(richTextList);
            }
        }

        // An empty name or no split segments leaves the cache null, so an empty string is returned
        // and the next call retries.
        if(mTeachersInfoRichText == null){
            return "";
        }

        return mTeachersInfoRichText;
    }

    public Drawable getTopBgDrawable() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so bg_rgb
        // must hold a valid color such as #RRGGBB.
        if(topBgDrawable == null && discoveryTheory != null){
            topBgDrawable = GradientDrawableUtils.createSolidCornerRadiiDrawable(Color.parseColor(discoveryTheory.getBg_rgb()), 8f, 8f, 0f, 0f,  Color.TRANSPARENT, 0f);
        }
        return topBgDrawable;
    }

    public void setDiscoveryTheory(DiscoveryTheory discoveryTheory) {
        this.discoveryTheory = discoveryTheory;
    }
}
