/*
 * Header for the weekly essence section. Every constructor inflates
 * widget_weekly_essence_lead_view into this RelativeLayout and caches its two text views, and
 * setLeadWords then fills the main and sub lines.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;

/**
 * 每周精华Header
 */
public class WeeklyEssenceLeadView extends RelativeLayout {

    private Context context;
    private TextView wordsView;
    private TextView subWordsView;

    public WeeklyEssenceLeadView(Context context) {
        super(context);
        initView(context);
    }

    public WeeklyEssenceLeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeeklyEssenceLeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_weekly_essence_lead_view, this, true);
        wordsView = (TextView) findViewById(R.id.tv_lead_words);
        subWordsView = (TextView) findViewById(R.id.tv_lead_sub_words);
    }

    /**
     * A text view missing from the inflated layout is skipped without error, and the other one is
     * still set.
     */
    public void setLeadWords(String leadWords, String subLeadWords) {
        if (wordsView != null) {
            wordsView.setText(leadWords);
        }
        if (subWordsView != null) {
            subWordsView.setText(subLeadWords);
        }
    }


}
