/*
 * Wraps a DiscoverySmallCourse and builds a styled teacher line from its teachers_name string:
 * segments marked with <b>...</b> are set bold, the pieces are joined by TextMixUtils, and the
 * result is cached in a field.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallCourse;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

public class DiscoverySmallCourseItem extends BaseDiscoveryItemEntity {
    private DiscoverySmallCourse mDiscoverySmallCourse;
    private CharSequence mTeachersInfoRichText;


    public DiscoverySmallCourse getDiscoverySmallCourse() {
        return mDiscoverySmallCourse;
    }

    public CharSequence getTeacherInfoRichText() {
        // Once a build has succeeded, later calls reuse the cached text and do not split the name
        // again.
        if(mTeachersInfoRichText != null){
            return mTeachersInfoRichText;
        }

        // 解析加粗标签 <b> 标签
        if(!TextUtils.isEmpty(mDiscoverySmallCourse.getTeachers_name())){
            List<RichText> richTextList = TextMixUtils.splitRichText(mDiscoverySmallCourse.getTeachers_name(), "<b>", "</b>");
            if(richTextList != null && richTextList.size() > 0){
                for(int i = 0; i < richTextList.size(); i++){
                    RichText richText = richTextList.get(i);
                    // Only segments that the splitter flagged as special are set bold; the rest
                    // keep the default style.
                    if(richText.isSpecial()){
                        richText.setBold(true);
                    }
                }

                mTeachersInfoRichText = TextMixUtils.buildSpannableWithoutContext(richTextList);
            }
        }

        // When teachers_name is empty or splitting gives no segments, an empty string is returned
        // instead of null, and the next call tries again.
        if(mTeachersInfoRichText == null){
            return "";
        }

        return mTeachersInfoRichText;
    }

    public void setDiscoverySmallCourse(DiscoverySmallCourse discoverySmallCourse) {
        mDiscoverySmallCourse = discoverySmallCourse;
    }
}
