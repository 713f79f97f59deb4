/*
 * Placeholder for an empty comment list, sized to the screen width and 1.38 times that height.
 * updateState stores a network-error flag and shows either an error message or an invitation whose
 * <b>-marked part is coloured apart. The flag decides what clicks do: the text opens the comment
 * editor or refreshes through IComment, while the surrounding layout refreshes only in error mode.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

import app.common.ScreenUtils;

public class CommentEmptyView extends LinearLayout {

    private TextView emptyText;
    private IComment commentListener;
    //true 网络出错
    private boolean netError;
    private Context context;

    public CommentEmptyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflated without a parent, so the size is set by hand: 1080 px wide gives 1490 px tall
        // (1490.4 truncated).
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_comment_empty_view, null, false);
        LinearLayout emptyLayout = rootView.findViewById(R.id.layout_widget_comment_empty);
        int screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 1.38));
        emptyLayout.setLayoutParams(params);
        emptyText = rootView.findViewById(R.id.text_widget_comment_empty);

        // The text opens the editor when there is no net error and starts a refresh otherwise. The
        // TextView handles its own clicks, so they never reach the layout below.
        emptyText.setOnClickListener(this::onEmptyClick);

        // In net-error mode, clicks outside the text also start a refresh.
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null && netError) {
                    emptyText.setText("正在刷新...");
                    commentListener.onRefreshComment();
                }
            }
        });

        addView(rootView);
    }

    /**
     * With no listener set, clicks do nothing.
     */
    private void onEmptyClick(View v) {
        if (commentListener != null && !netError) {
            commentListener.editNewComment();
        } else if (commentListener != null) {
            emptyText.setText("正在刷新...");
            commentListener.onRefreshComment();
        }
    }

    /**
     * Parts inside <b>…</b> get the theme colour and the rest grey; if splitting yields nothing or
     * no builder is made, the previous text stays.
     */
    private void setWord(String text) {
        List<RichText> tempList = TextMixUtils.splitRichText(text, "<b>", "</b>");
        if (tempList != null && tempList.size() > 0) {
            for (RichText info : tempList) {
                if (info.isSpecial()) {
                    info.setTextColorId(R.color.c18_themes_color);
                } else {
                    info.setTextColorId(R.color.grey01);
                }
            }
            SpannableStringBuilder builder = TextMixUtils.buildSpannableIgnoringContext(tempList, context);
            if (builder != null) {
                emptyText.setText(builder);
            }
        }
    }

    /**
     * Must run before clicks are meaningful, since the stored flag picks between editing and
     * refreshing; pageType only matters without an error, and three page types get the longer
     * prompt.
     */
    public void updateState(CommentPageType pageType, boolean netError) {
        this.netError = netError;
        if (netError) {
            emptyText.setText("网络不给力，点击刷新~");
        } else {
            switch (pageType) {
                case EXERCISE:
                case TRAIN_CAMP_CASE_ANSWER:
                case EXERCISE_INSIDE:
                    setWord("同意TA的看法吗?<b>说说你的想法</b>");
                    break;
                default:
                    setWord("<b>说说你的想法</b>");
                    break;
            }
        }
    }

    /**
     * May be left null, which makes every click a no-op.
     */
    public void setIComment(IComment commentListener) {
        this.commentListener = commentListener;
    }

}
