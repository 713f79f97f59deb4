/*
 * Shows up to two tappable subject entries, each an icon plus a title, and hides itself until
 * there is something to show. Each constructor runs initViews, which inflates the layout and
 * caches its slot views. setData then sets the visibility of the whole header, the second slot and
 * the divider from the list size. bindTitle fills one slot and routes its click to onTitleClick,
 * which opens the entry's page URL through ARouter.
 */
package com.eltalix.yanxishe.modules.trtc.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTitle;

import java.util.List;

public class SubjectListHeader extends RelativeLayout {

    private Context context;
    private LinearLayout titleLayout1;
    private LinearLayout titleLayout2;
    private ImageView icon1, icon2;
    private TextView text1, text2;
    private ImageView divider;

    public SubjectListHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SubjectListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SubjectListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The layout is inflated without a parent and then attached with addView.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_subject_list_header, null, false);
        titleLayout1 = view.findViewById(R.id.ll_subject_header_1);
        titleLayout2 = view.findViewById(R.id.ll_subject_header_2);
        icon1 = view.findViewById(R.id.iv_subject_header_1);
        icon2 = view.findViewById(R.id.iv_subject_header_2);
        text1 = view.findViewById(R.id.tv_subject_header_1);
        text2 = view.findViewById(R.id.tv_subject_header_2);
        divider = view.findViewById(R.id.iv_subject_header_divider);
        addView(view);
        // The header starts hidden, so it takes no space until setData receives at least one
        // entry.
        setVisibility(GONE);
    }

    /**
     * Only the first two entries are used. With three entries, entries 0 and 1 fill the slots and
     * entry 2 is ignored. With one entry, the second slot and the divider are hidden. A null or
     * empty list hides the whole header.
     */
    public void setData(List<SubjectSubTitle> list) {
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            if (list.size() > 1) {
                titleLayout2.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                bindTitle(list.get(0), titleLayout1, icon1, text1);
                bindTitle(list.get(1), titleLayout2, icon2, text2);
            } else {
                titleLayout2.setVisibility(GONE);
                divider.setVisibility(GONE);
                bindTitle(list.get(0), titleLayout1, icon1, text1);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null entry leaves the slot's earlier icon, text and click listener unchanged, because
     * nothing is rebound.
     */
    private void bindTitle(final SubjectSubTitle subjectSubTitle, final LinearLayout layout,
            final ImageView icon, TextView textView) {
        if (subjectSubTitle != null) {
            ImageLoader.loadImage(context, subjectSubTitle.getIcon_url(), icon);
            textView.setText(subjectSubTitle.getTitle());
            layout.setOnClickListener(v -> onTitleClick(subjectSubTitle, v));
        }
    }

    private void onTitleClick(SubjectSubTitle subject, View view) {
        // A null or empty page URL makes the tap do nothing. Otherwise the URL is parsed into a
        // Uri and handed to ARouter, which resolves the route.
        if (!TextUtils.isEmpty(subject.getPage_url())) {
            Uri parse = Uri.parse(subject.getPage_url());
            ARouter.getInstance().build(parse).navigation(context);
        }
    }

}
