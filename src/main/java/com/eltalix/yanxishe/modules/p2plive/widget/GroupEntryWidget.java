/*
 * Image button that leads into a study group. Binding an entry decides the button's visibility and
 * image. A click asks the team service for a jump route with the given page source and, when a
 * route comes back, opens it through ARouter on the hosting activity; an optional listener is told
 * of the click at once.
 */
package com.eltalix.yanxishe.modules.p2plive.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.entity.LiveTeamBtnUrlResultNet;
import com.eltalix.yanxishe.modules.p2plive.live.entity.StudyGroupEntry;

import app.apply.api.TeamSytafenApi;
import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

public class GroupEntryWidget extends WebImageView {
    private AbsBaseActivity activity;
    private OnEntryGroupListener listener;

    public GroupEntryWidget(Context context) {
        this(context, null);
    }


    public GroupEntryWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupEntryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an AbsBaseActivity because the cast happens here, and the activity
        // is needed later for lifecycle binding and navigation.
        activity = (AbsBaseActivity) context;
    }

    private void navigateGroupRoute(String page_source) {
        TeamSytafenApi service = HttpRestManager.getInstance().createService(TeamSytafenApi.class);

        // The callback is tied to the activity's lifecycle through bindLifeCycle.
        HttpResultMerger.subscribeWithFlagAndCallback(service.getJumpUrl(2, page_source), new HttpCallback<LiveTeamBtnUrlResultNet>() {
            @Override
            public void onSuccess(int code, LiveTeamBtnUrlResultNet liveTeamBtnUrlResultNet) {
                // A null result or an empty route ends the click quietly; request failures are
                // also ignored in onFail below.
                if (liveTeamBtnUrlResultNet == null || TextUtils.isEmpty(liveTeamBtnUrlResultNet.getGoto_route())) {
                    return;
                }

                ARouter.getInstance().build(Uri.parse(liveTeamBtnUrlResultNet.getGoto_route()))
                        .navigation(activity);
            }

            @Override
            public void onFail(int code, Throwable error) {

            }

        }.bindLifeCycle(activity), true);
    }

    /**
     * Same as setEntry with isMine false, so a non-null entry is always shown, even when its team
     * is joined.
     */
    public void bindEntry(final StudyGroupEntry entry, final String page_source) {
        setEntry(entry, false, page_source);
    }

    public void setEntry(final StudyGroupEntry entry, boolean isMine, final String page_source) {
        if (entry != null) {
            // Hidden only when both hasJoinTeam and isMine are true; a null entry is hidden as
            // well.
            if (entry.hasJoinTeam() && isMine) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // With no image URL, the previous image is left in place.
                if (entry.getBtn_img_url() != null) {
                    setImageUrl(entry.getBtn_img_url());
                }
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs right after the request starts, before any route is
                        // known, so it fires even when navigation never happens.
                        navigateGroupRoute(page_source);

                        if (listener != null) {
                            listener.onEntryClick(entry);
                        }
                    }
                });
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void setOnEntryGroupListener(OnEntryGroupListener listener) {
        this.listener = listener;
    }

    public interface OnEntryGroupListener {
        void onEntryClick(StudyGroupEntry entry);
    }
}
