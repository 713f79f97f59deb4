/*
 * Wraps a mini-program share card and a status strip in one frame. setData hides the whole view
 * for null data, and otherwise passes the bean to the card. The status strip is shown only when
 * there is a share title or a non-empty status list. getShareContent returns the card alone,
 * without the status strip.
 */
package com.eltalix.yanxishe.modules.course.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.share.dialog.MinAppShareLayout;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.view.ShareStatusLayout;
import com.mysong.share.R;

import app.common.CollectionUtils;

public class HDShareKnowledgeContentView extends FrameLayout {

    private MinAppShareLayout shareLayout;
    private ShareStatusLayout statusLayout;

    public HDShareKnowledgeContentView(@NonNull Context context) {
        this(context, null);
    }

    public HDShareKnowledgeContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareKnowledgeContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.view_share_knowledge_content, this);

        initViews();
    }

    private void initViews() {
        shareLayout = findViewById(R.id.min_app_share);
        statusLayout = findViewById(R.id.sl_share_status);
        // Passes a color resource id to ShareStatusLayout's own setBackground, which takes an int
        // here.
        statusLayout.setBackground(R.color.white);
    }

    public View getShareContent() {
        return shareLayout;
    }

    public void setData(ShareContentBean data) {
        // Hiding on null also hides a card that showed earlier data, instead of leaving it stale.
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        shareLayout.setData(data);

        // With an empty title and an empty status list the strip is hidden. With an empty title
        // but one status entry it is shown, with empty info text and that one status.
        if (TextUtils.isEmpty(data.getShareTitle()) && CollectionUtils.isEmpty(data.getStatusList())) {
            statusLayout.setVisibility(GONE);
        } else {
            statusLayout.setVisibility(VISIBLE);

            statusLayout.setInfo(data.getShareTitle());
            statusLayout.setStatus(data.getStatusList());
        }
    }
}
