/*
 * Works as a bottom action button: it shows the name of a BottomBtn and hides itself when
 * BottomBtn.isNull says there is nothing to show.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;

public class CourseBuyView extends AppCompatTextView {
    private RichTextDetailInfoData.BottomBtn bottomBtn;

    public CourseBuyView(Context context) {
        super(context);
    }

    /**
     * Visibility and text follow the stored button on every call, so it can be called again to
     * resync.
     */
    public void refreshState(){
        if(!RichTextDetailInfoData.BottomBtn.isNull(bottomBtn)){
            setText(bottomBtn.getName());
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * Stores the button and applies it at once.
     */
    public void setBottomBtn(RichTextDetailInfoData.BottomBtn bottomBtn) {
        this.bottomBtn = bottomBtn;
        refreshState();
    }

    public CourseBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
