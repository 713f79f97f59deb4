/*
 * A layout that wraps an inflated title text and a Dot view, letting callers set the title and
 * show or hide the dot. All three constructors store the context and call initViews, so both views
 * exist once the object is built.
 */
package com.eltalix.yanxishe.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.Dot;

public class RedDotTitle extends RelativeLayout {

    private TextView titleView;
    private Dot dot;
    private Context context;

    public RedDotTitle(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RedDotTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RedDotTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Inflated without a parent and then added with addView, so the root gets default
        // wrap-content params instead of its XML ones.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_red_dot_title,null, false);
        dot = (Dot) rootView.findViewById(R.id.dot_red_dot_title);
        titleView = (TextView) rootView.findViewById(R.id.text_red_dot_title);
        addView(rootView);
    }

    public void setDotVisibility(int visibility){
        // Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
        dot.setVisibility(visibility);
    }

    public void setText(String text){
        if (titleView != null){
            titleView.setText(text);
        }
    }


}
