/*
 * Shows text capped at a maximum line count, with a tappable cover bar that switches between the
 * capped and the full view. setContent stores the text and waits for a pre-draw pass to learn the
 * real line count. updateState then picks the layout from lineCount, maxLineCount, expanded and
 * alwaysShowTip. A tap on the cover notifies the click listener, flips expanded, reports the new
 * status and runs updateState again. The tip, limit and flag setters only take effect on the next
 * updateState, so they belong before setContent.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.widget;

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

import app.common.ScreenUtils;

import com.eltalix.yanxishe.common.R;

public class TopicAnswerCoverTextView extends RelativeLayout {
    private Context context;

    private int lineCount;
    /**
     * Text with more lines than this gets the cover bar.
     */
    private int maxLineCount = 5;
    /**
     * When true, updateState takes the collapse() branch, which removes the line cap.
     */
    private boolean expanded = false;
    /**
     * When false, taps still reach the click listener but never change the expanded state.
     */
    private boolean expandable = true;
    /**
     * Keeps the cover bar visible in its capped form even when the text fits within the cap.
     */
    private boolean alwaysShowTip = false;

    private String expandStatusTip;
    private String foldStatusTip;

    private TextView contentView;
    private RelativeLayout coverLayout;
    private TextView coverSwitchText;
    private ImageView switchIcon;

    /**
     * The last text passed to setContent, which updateState writes into contentView each time it
     * runs.
     */
    private CharSequence content;

    private OnCoverClickListener coverClickListener;
    private CallBackListener callBackListener;

    private OnCoverListener coverListener;

    public interface OnCoverClickListener {
        void onCoverClick();
    }

    public interface OnCoverListener {
        /**
         * Called when the expand status changes.
         *
         * @param view   The expand view.
         * @param status 1 when expanded, 0 when folded.
         */
        void onExpandChanged(View view, int status);
    }

    public TopicAnswerCoverTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopicAnswerCoverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopicAnswerCoverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_topic_answer_cover_text, this, true);
        contentView = view.findViewById(R.id.tv_content);
        coverLayout = view.findViewById(R.id.layout_cover);
        coverSwitchText = view.findViewById(R.id.text_cover_switch);
        switchIcon = view.findViewById(R.id.iv_switch);

        callBackListener = new CallBackListener();
        coverLayout.setOnClickListener(callBackListener);
    }

    /**
     * Chooses the layout from the measured line count. With maxLineCount 5, eight lines and
     * expanded false call expand(), which caps the text at 5 lines. After a tap sets expanded to
     * true, collapse() lifts the cap. Three lines with alwaysShowTip false hide the cover and
     * force expanded to true.
     */
    private void updateState() {
        if (lineCount > maxLineCount) {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
            coverLayout.setVisibility(VISIBLE);
        } else {
            if (alwaysShowTip) {
                expand();
                coverLayout.setVisibility(VISIBLE);
            } else {
                coverLayout.setVisibility(GONE);
                expanded = true;
            }
        }

        if (contentView != null) {
            contentView.setSelectAllOnFocus(false);
            // Sets the text again after the max-lines change, so the view shows the current
            // content.
            contentView.setText(content);
        }
    }

    /**
     * Caps the text at maxLineCount and shows the fold tip, or a built-in label when no tip is
     * set. The 24dp negative top margin pulls the cover bar up over the last lines. The 30dp top
     * padding keeps its label below that overlap. The icon is reset to no rotation.
     */
    private void expand() {
        if (contentView == null) {
            return;
        }

        contentView.setMaxLines(maxLineCount);
        if (!TextUtils.isEmpty(foldStatusTip)) {
            coverSwitchText.setText(foldStatusTip);
        } else {
            coverSwitchText.setText("展开更多");
        }
        RelativeLayout.LayoutParams params = (LayoutParams) coverLayout.getLayoutParams();
        params.setMargins(0, -ScreenUtils.getInstance().dp2px(24f), 0, 0);
        coverLayout.setLayoutParams(params);
        coverLayout.setPadding(0, ScreenUtils.getInstance().dp2px(30f), 0, 0);
        switchIcon.setRotation(0f);
    }

    /**
     * Lifts the line cap and shows the expand tip, or a built-in label when no tip is set. The
     * cover bar sits 10dp below the text with no padding, and the icon turns 180 degrees.
     */
    private void collapse() {
        if (contentView == null) {
            return;
        }

        contentView.setMaxLines(Integer.MAX_VALUE);
        if (!TextUtils.isEmpty(expandStatusTip)) {
            coverSwitchText.setText(expandStatusTip);
        } else {
            coverSwitchText.setText("收起");
        }
        switchIcon.setRotation(180f);
        RelativeLayout.LayoutParams params = (LayoutParams) coverLayout.getLayoutParams();
        params.setMargins(0, ScreenUtils.getInstance().dp2px(10f), 0, 0);
        coverLayout.setLayoutParams(params);
        coverLayout.setPadding(0, 0, 0, 0);
    }

    public void setAlwaysShowTip(boolean alwaysShowTip) {
        this.alwaysShowTip = alwaysShowTip;
    }

    /**
     * The line count is only known after layout, so the state is updated in a pre-draw listener
     * that is registered before the text is set. Empty or null text clears the view and hides the cover.
     */
    public void setContent(CharSequence text) {
        this.content = text;

        if (!TextUtils.isEmpty(text)) {
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first call, so each setContent measures
                    // only once. Returning true lets that frame draw.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    lineCount = contentView.getLineCount();
                    updateState();

                    return true;
                }
            });
            contentView.setText(text);
        } else {
            contentView.setText(text);
            coverLayout.setVisibility(GONE);
        }
    }

    public CharSequence getContent() {
        return this.content;
    }

    public void setExpand(boolean expanded) {
        this.expanded = expanded;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandable = expandAble;
    }

    public void setExpandStatusTipStr(String expandContent) {
        this.expandStatusTip = expandContent;
    }

    public void setFoldStatusTipStr(String foldContent) {
        this.foldStatusTip = foldContent;
    }

    public void setMaxLineCount(int maxCount) {
        this.maxLineCount = maxCount;
    }

    public void setOnCoverClickListener(OnCoverClickListener listener) {
        this.coverClickListener = listener;
    }

    public void setOnCoverListener(OnCoverListener listener) {
        this.coverListener = listener;
    }

    public void setTextColor(@ColorInt int color) {
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    public void setTextIsSelectable(boolean selectable) {
        contentView.setTextIsSelectable(selectable);
        contentView.setClickable(false);
    }


    private class CallBackListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_cover) {
                if (coverClickListener != null) {
                    coverClickListener.onCoverClick();
                }

                // If the view isn't expandable, or the text fits within the cap, the click stops
                // here after the click callback. The state is then never flipped.
                if (!expandable || lineCount <= maxLineCount) {
                    return;
                }

                if (!expanded) {
                    if (coverListener != null) {
                        // The cover listener hears the new status before the field changes: 1 when
                        // moving to expanded and 0 when moving back.
                        coverListener.onExpandChanged(TopicAnswerCoverTextView.this, 1);
                    }
                    expanded = true;
                } else {
                    if (coverListener != null) {
                        coverListener.onExpandChanged(TopicAnswerCoverTextView.this, 0);
                    }
                    expanded = false;
                }
                updateState();
            }
        }
    }
}
