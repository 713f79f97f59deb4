/*
 * Footer for the knowledge detail page. It only inflates a fixed layout and adds it as a child,
 * with no data binding or listeners. Every constructor calls inflateFooter, so the content is
 * present however the view is created.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.course.R;

public class KnowledgeDetailFooter extends RelativeLayout {


    public KnowledgeDetailFooter(Context context) {
        super(context);
        inflateFooter(context);
    }

    public KnowledgeDetailFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateFooter(context);
    }

    public KnowledgeDetailFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateFooter(context);
    }

    private void inflateFooter(Context context) {
        // Inflated with no parent and added afterwards, so the layout's root sits inside this
        // RelativeLayout.
        View mainView = LayoutInflater.from(context).inflate(R.layout.widget_knowledge_detail_footer, null, false);
        addView(mainView);
    }
}
