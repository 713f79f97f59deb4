/*
 * Shows a header of up to two tappable entries, each with an icon and a title, and stays hidden
 * until it gets data. Every constructor inflates the layout into this view and hides it.
 * bindTitles then shows the header for a non-empty list. It shows the second slot and the divider
 * only when there are at least two entries. It fills each slot through bindSubTitle, which loads
 * the icon, sets the title and wires a tap that routes to the entry's page URL. Entries after the
 * second are never shown.
 */
package com.eltalix.yanxishe.square.discussion.widget;

import app.permission.ImageLoader2;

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

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.discussion.entity.SubjectSubTitle;

import router.Router;

import java.util.List;

/**
 * 讨论课列表 header
 */
public class SubjectListHeader extends RelativeLayout {
    /**
     * Context from the constructor, used later for inflation, image loading and routing.
     */
    private Context context;

    public SubjectListHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private LinearLayout headerLayout1, headerLayout2;
    private ImageView icon1, icon2, divider;
    private TextView title1, title2;

    private void initViews() {
        // Inflated with no parent and then attached by addView, so the layout becomes a child of
        // this view.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_subject_list_header, null, false);
        headerLayout1 = view.findViewById(R.id.ll_subject_header_1);
        headerLayout2 = view.findViewById(R.id.ll_subject_header_2);
        icon1 = view.findViewById(R.id.iv_subject_header_1);
        icon2 = view.findViewById(R.id.iv_subject_header_2);
        title1 = view.findViewById(R.id.tv_subject_header_1);
        title2 = view.findViewById(R.id.tv_subject_header_2);
        divider = view.findViewById(R.id.iv_subject_header_divider);
        addView(view);
        // Starts hidden; only bindTitles with a non-empty list makes it visible.
        setVisibility(GONE);
    }

    /**
     * A null or empty page URL makes the tap do nothing; otherwise the URL is parsed and opened
     * through the router with the stored context.
     */
    private void navigateToPage(SubjectSubTitle subTitle, View view) {
        if (!TextUtils.isEmpty(subTitle.getPage_url())) {
            Uri uri = Uri.parse(subTitle.getPage_url());
            Router.getInstance().build(uri).navigation(context);
        }
    }

    private void bindSubTitle(SubjectSubTitle subTitle, LinearLayout layout, ImageView icon, TextView title) {
        // A null entry leaves the slot's earlier icon, title and click listener in place.
        if (subTitle == null) {
            return;
        }
        ImageLoader2.displayImage(context, subTitle.getIcon_url(), icon);
        title.setText(subTitle.getTitle());
        layout.setOnClickListener(view -> navigateToPage(subTitle, view));
    }

    /**
     * 绑定数据
     */
    public void bindTitles(List<SubjectSubTitle> subTitleList) {
        // A null or empty list hides the whole header. A list of three fills slots one and two and
        // ignores the third.
        if (subTitleList != null && subTitleList.size() > 0) {
            setVisibility(VISIBLE);
            if (subTitleList.size() > 1) {
                headerLayout2.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                bindSubTitle(subTitleList.get(0), headerLayout1, icon1, title1);
                bindSubTitle(subTitleList.get(1), headerLayout2, icon2, title2);
            } else {
                // With one entry the second slot and divider are hidden, so an entry bound by an
                // earlier call does not stay on screen.
                headerLayout2.setVisibility(GONE);
                divider.setVisibility(GONE);
                bindSubTitle(subTitleList.get(0), headerLayout1, icon1, title1);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Same setup as the one-argument constructor, for creation with XML attributes.
     */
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
}
