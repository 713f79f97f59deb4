/*
 * Wraps a DiscoveryRecommend and turns its title and description into one styled CharSequence: the
 * title in bold grey01, the description in grey02, joined by TextMixUtils and cached on the item.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import android.text.TextUtils;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryRecommend;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class DiscoveryRecommendItem extends BaseDiscoveryItemEntity {
    private DiscoveryRecommend mDiscoveryRecommend;
    private CharSequence mRecommendRichText;

    public DiscoveryRecommend getDiscoveryRecommend() {
        return mDiscoveryRecommend;
    }

    public CharSequence getRecommendRichText() {
        if(mDiscoveryRecommend == null){
            return "";
        }
        // A non-empty cached result is returned as is, so changes to the recommend object after
        // the text was built do not show up.
        if(!TextUtils.isEmpty(mRecommendRichText)){
            return mRecommendRichText;
        }
        List<RichText> richTextList = new ArrayList<>();

        if(!TextUtils.isEmpty(mDiscoveryRecommend.getTitle())){
            RichText titleText = new RichText();
            titleText.setStr(mDiscoveryRecommend.getTitle());
            titleText.setTextColorId(R.color.grey01);
            titleText.setBold(true);
            richTextList.add(titleText);
        }

        if(!TextUtils.isEmpty(mDiscoveryRecommend.getDesc())){
            RichText descTextColor = new RichText();
            descTextColor.setStr(mDiscoveryRecommend.getDesc());
            descTextColor.setTextColorId(R.color.grey02);
            richTextList.add(descTextColor);
        }

        // With neither title nor description the list stays empty, nothing is built, and the
        // method returns the field unchanged, which is null on the first call.
        if(!CollectionUtils.isEmpty(richTextList)){
            mRecommendRichText = TextMixUtils.buildSpannableWithoutContext(richTextList);
        }

        return mRecommendRichText;
    }

    public void setDiscoveryRecommend(DiscoveryRecommend discoveryRecommend) {
        mDiscoveryRecommend = discoveryRecommend;
    }
}
