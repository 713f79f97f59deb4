/*
 * Builds a single-column list of MineFunction rows on CustomHatGridView. createItemView binds each
 * entry into a MineFuncItemView, and onItemClick dispatches on the entry's flag to a page-opening
 * helper. Most helpers read the signed-in user from AccountManager, route through ARouter and
 * record a tracking event. The phone-help entry is handed to a listener that the host sets through
 * setPhoneHelpClickListener. Handlers that clear an entry's dot change the shared MineFunction and
 * then call notifyDataChanged so the row can be bound again.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.mine.MineFunction;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.analytics.track.UserTrackVersionFour;
import account.AccountManager;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

public class MineFunctionsView extends CustomHatGridView<MineFunction> {

    public MineFunctionsView(Context context) {
        this(context, null);
    }

    public MineFunctionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(1);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setRowDivider(R.drawable.divider_mine_func);
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, MineFunction mineFunction) {
        MineFuncItemView itemView;
        // A convertView of any other type is not reused; a fresh row is created instead, and both
        // paths go through setData.
        if (convertView == null || !(convertView instanceof MineFuncItemView)) {
            itemView = new MineFuncItemView(getContext());
        } else {
            itemView = (MineFuncItemView) convertView;
        }
        itemView.setData(mineFunction);
        return itemView;
    }

    @Override
    protected void onItemClick(View itemView, MineFunction mineFunction) {
        KLog.d("MineFunctionsView", "onListItemClick() called with: itemView = [" + itemView + "], mineFunction = [" + mineFunction + "]");

        if (mineFunction == null) {
            return;
        }

        // the flag values identify which entry of the "mine" list was clicked
        switch (mineFunction.getFlag()) {
            // Flags other than 1 to 6 and 12 match no case and do nothing; flag 3 also does
            // nothing while no listener is set.
            case 2:
                openOnlineHelp(mineFunction);
                break;
            case 3:
                if (phoneHelpListener != null) {
                    phoneHelpListener.onPhoneHelpClick();
                }
                break;
            case 5:
                openHelpPage(mineFunction);
                break;
            case 6:
                openReviewPage();
                break;
            case 1:
                openInvitationPage();
                break;
            case 12:
                openAdviserPage();
                break;
            case 4:
                openPageUrl();
                break;
        }
    }

    private void openPageUrl(){
        User user = AccountManager.getInstance().getUser();
        // Returns without routing for a signed-out user or an empty page URL.
        if (user == null || TextUtils.isEmpty(user.getPageUrl())){
            return;
        }
        ARouter.getInstance().build(Uri.parse(user.getPageUrl())).navigation(getContext());
    }

    private void openAdviserPage() {
        // The click is tracked before the user check, so it is recorded even when no adviser page
        // opens. Any exception from parsing the URL or routing is caught and printed.
        UserTrackVersionFour.trackSpecialTeacherClick();

        User user = AccountManager.getInstance().getUser();
        if (user != null && user.getAdviser() != null) {
            try {
                ARouter.getInstance().build(Uri.parse(user.getAdviser().getPage_url())).navigation(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void openReviewPage() {
        // Tracked before the user check as well, so it is recorded even when the user or review
        // info is missing.
        UserTrackVersionFour.trackCorrectedHomeworkClick();

        User user = AccountManager.getInstance().getUser();
        if (user != null && user.getReviewddInfo() != null) {
            try {
                ARouter.getInstance().build(Uri.parse(user.getReviewddInfo().getPageUrl()))
                        .navigation(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openInvitationPage() {
        // ensureLogin gates the whole step; when it returns false nothing is routed or tracked.
        // The string resource serves only as the tracking element name.
        if (AccountManager.getInstance().ensureLogin(getContext())) {
            String pageId = getContext().getResources().getString(R.string.personal_invitation_ticket);
            ARouter.getInstance().build("/person/mine/yanzhiexchange").navigation(getContext());

            UserTrackVersionFour.trackPageElement(pageId);
        }
    }

    private void openOnlineHelp(MineFunction mineFunction) {

        UserTrackVersionFour.trackOnlineConsultClick();
        try {
            // Routing runs before the dot is cleared, so a ClassCastException thrown there skips
            // both the dot change and notifyDataChanged.
            ARouter.getInstance().build("/customer/chat").navigation(getContext());
            mineFunction.setShowDot(false);
            notifyDataChanged();
        } catch (ClassCastException e) {
            e.printStackTrace();
            KLog.error("MineFunctionsView","onOnlineHelpClicked: ", e);
        }
    }

    private void openHelpPage(MineFunction mineFunction) {
        UserTrackVersionFour.trackHelpFeedbackClick();

        // The feedback point is set to "no" and saved before routing. The dot is cleared on the
        // shared object, which setData reads through isShowDot when the row is bound again.
        PointData pointData = PointUtils.getPointData();
        pointData.setFeedBack("no");
        PointUtils.savePoint(pointData);
        mineFunction.setShowDot(false);
        notifyDataChanged();
        ARouter.getInstance().build("/person/mine/help").navigation(getContext());
    }

    /**
     * Null until the host sets it; flag 3 clicks are dropped while it stays null.
     */
    private OnPhoneHelpClickListener phoneHelpListener;

    public void setPhoneHelpClickListener(OnPhoneHelpClickListener listener) {
        this.phoneHelpListener = listener;
    }

    public interface OnPhoneHelpClickListener {
        void onPhoneHelpClick();
    }
}
