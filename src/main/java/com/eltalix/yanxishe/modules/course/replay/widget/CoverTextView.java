/*
 * Shows text limited to maxLineCount lines, with an overlaid cover bar holding a tip and an arrow
 * that switches between folded and expanded. setContent sets the text, waits for the next pre-draw
 * to read the real line count, and then updateState decides whether to expand, collapse or hide
 * the bar. A tap on the bar first calls the click listener and then, when the text is long enough,
 * flips expanded, reports 1 for expanded or 0 for folded to the state listener, and reapplies the
 * state. maxLineCount, the tip strings and alwaysShowTip are read only inside updateState, so set
 * them before setContent.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.common.R;

import app.common.ScreenUtils;
import app.common.ResourceUtils;

public class CoverTextView extends RelativeLayout
{

    public interface OnCoverListener
    {
        /**
         * on cover state changed
         *
         * @param view  coverTextView
         * @param state Custom constants : 0 is fold state, and 1 is expand state
         */
        void onStateChanged(View view, int state);
    }

    public interface OnCoverClickListener
    {
        void onCoverClick();
    }


    /**
     * Shared by the cover bar and, once setOnCoverClickListener is called, the content text. A
     * content tap only notifies the click listener. A bar tap also toggles, but only when
     * expandable is set and the text has more lines than maxLineCount.
     */
    private class CallBackListener  implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            int i = v.getId();
            if(i == R.id.tv_content){
                if (coverClickListener != null)
                {
                    coverClickListener.onCoverClick();
                }
            }else if(i == R.id.layout_cover){
                if (coverClickListener != null)
                {
                    coverClickListener.onCoverClick();
                }
                if(expandable){
                    if (lineCount > maxLineCount)
                    {
                        if (!expanded)
                        {
                            if (coverListener != null)
                            {
                                coverListener.onStateChanged(CoverTextView.this, 1);
                            }
                            expanded = true;
                        } else
                        {
                            if (coverListener != null)
                            {
                                coverListener.onStateChanged(CoverTextView.this, 0);
                            }
                            expanded = false;
                        }
                        updateState();
                    }
                }
            }
        }
    }

    private Context context;
    private OnCoverListener coverListener;
    private OnCoverClickListener coverClickListener;
    private String content;
    /**
     * The line count measured in the pre-draw pass of the last non-empty setContent; it is not
     * reset for empty content.
     */
    private int lineCount;
    private int maxLineCount = 5;
    /**
     * expand tip status string
     */
    private String expandStatusTip;
    /**
     * fold tip status string
     */
    private String foldStatusTip;
    /**
     * expand or fold
     */
    private boolean expanded = false;
    private boolean expandable = true;
    private boolean alwaysShowTip = false;
    private TextView contentView;
    private ConstraintLayout coverLayout;
    private TextView switchTip;
    private ImageView switchArrow;
    private CallBackListener clickListener;
    public CoverTextView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public CoverTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CoverTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * expand
     */
    private void expand()
    {
        if (contentView == null)
        {
            return;
        }
        // Removes the line limit, turns the arrow 180 degrees, and zeroes the padding and margins
        // so the bar sits below the full text.
        contentView.setMaxLines(Integer.MAX_VALUE);
        if (!TextUtils.isEmpty(expandStatusTip))
        {
            switchTip.setText(expandStatusTip);
        } else
        {
            switchTip.setText(context.getResources().getString(R.string.replay_cover_down));
        }
        switchArrow.setRotation(180);

        coverLayout.setPadding(0,0,0,0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        coverLayout.setLayoutParams(layoutParams);
    }

    /**
     * fold
     */
    private void collapse()
    {
        if (contentView == null)
        {
            return;
        }
        contentView.setMaxLines(maxLineCount);
        if (!TextUtils.isEmpty(foldStatusTip))
        {
            switchTip.setText(foldStatusTip);
        } else
        {
            switchTip.setText(context.getResources().getString(R.string.replay_cover_up));
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
        // In the folded state a 30dp top padding and a −40dp top margin pull the bar up over the
        // last visible lines of text, with the cover drawable painted behind it.
        coverLayout.setPadding(0,ScreenUtils.getInstance().dp2px(30),0,0);
        layoutParams.setMargins(0, -ScreenUtils.getInstance().dp2px(40),0,0);
        coverLayout.setLayoutParams(layoutParams);
        coverLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_cover_text_expand_view));
        switchArrow.setRotation(0);
    }

    /**
     * init view
     */
    private void initView()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_cover_text, this, true);
        contentView = view.findViewById(R.id.tv_content);
        coverLayout = view.findViewById(R.id.layout_cover);
        switchTip = view.findViewById(R.id.text_cover_switch);
        switchArrow = view.findViewById(R.id.iv_switch);
        clickListener = new CallBackListener();
        coverLayout.setOnClickListener(clickListener);
    }

    /**
     * update state
     */
    private void updateState()
    {

        // With the default maxLineCount of 5, an 8-line text shows the bar folded or expanded
        // according to expanded. A 3-line text hides the bar and marks the text as expanded,
        // unless alwaysShowTip forces the folded bar.
        if (lineCount > maxLineCount)
        {
            if (expanded)
            {
                expand();
            } else
            {
                collapse();
            }
            coverLayout.setVisibility(View.VISIBLE);
        } else
        {
            if (alwaysShowTip)
            {
                collapse();
                coverLayout.setVisibility(View.VISIBLE);
            } else
            {
                coverLayout.setVisibility(View.GONE);
                expanded = true;
            }
        }
        if (contentView != null)
        {
            contentView.setSelectAllOnFocus(false);
            // The text is set again on every state change, after the line limit has been applied.
            contentView.setText(content);

        }
    }

    public void setAlwaysShowTip(boolean alwaysShowTip)
    {
        this.alwaysShowTip = alwaysShowTip;
    }

    /**
     * set content
     */
    public void setContent(String content)
    {
        this.content = content;
        if (!TextUtils.isEmpty(content))
        {
            // The line count is only valid after layout, so it is read in a one-shot pre-draw
            // listener. The listener removes itself first and returns true so the frame still
            // draws.
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    lineCount = contentView.getLineCount();
                    updateState();
                    return true;
                }
            });
            contentView.setText(content);
        } else
        {
            // Empty content hides the bar and clears the text view.
            coverLayout.setVisibility(View.GONE);
            contentView.setText(content);
        }
    }

    /**
     * Only stores the flag; it takes effect at the next updateState, which happens after
     * setContent or a bar tap.
     */
    public void setExpand(boolean expand)
    {
        expanded = expand;
    }

    /**
     * set supports expand
     */
    public void setExpandAble(boolean expandable)
    {
        this.expandable = expandable;
    }

    /**
     * set expand tip string
     */
    public void setExpandStatusTipStr(String tip)
    {
        this.expandStatusTip = tip;
    }

    /**
     * set fold tip string
     */
    public void setFoldStatusTipStr(String tip)
    {
        this.foldStatusTip = tip;
    }

    /**
     * set max line count
     */
    public void setMaxLineCount(int maxLineCount)
    {
        this.maxLineCount = maxLineCount;
    }

    public void setOnCoverClickListener(OnCoverClickListener onCoverClickListener)
    {
        this.coverClickListener = onCoverClickListener;
        // Also makes the content text itself report taps through the same listener.
        contentView.setOnClickListener(clickListener);
    }

    public void setOnCoverListener(OnCoverListener onCoverListener)
    {
        this.coverListener = onCoverListener;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(@ColorInt int textColor)
    {
        if (contentView != null)
        {
            contentView.setTextColor(textColor);
        }
    }

    public void setTextIsSelectable(boolean selectable)
    {
        contentView.setTextIsSelectable(selectable);
        // setTextIsSelectable makes the view clickable, so clickability is turned back off
        // afterwards.
        contentView.setClickable(false);
    }

}
