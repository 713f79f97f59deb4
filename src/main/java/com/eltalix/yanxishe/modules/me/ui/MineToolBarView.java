/*
 * A yellow top bar for the personal page that shows the user's name, a settings icon with a
 * warning dot, and a switch-to-company link. Its state comes from AccountManager and
 * PointDataManager and is read in refreshState, which the constructor calls once and callers can
 * call again after that data changes. A single onClick handles every click by view id. The
 * settings icon records the click and opens the settings route. The switch link saves company data
 * in AppPrefs when needed and then changes the mode.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.Dot;

import analytics.SettingsTrack;

import app.ui.progress.ProgressView;

import app.pay2.PointDataManager;

import account.AccountManager;

import router.Router;

import app.mode.HDModeSwitchManager;

import app.settings2.AppPrefs;

public class MineToolBarView extends FrameLayout implements View.OnClickListener {
    private TextView titleView;
    private ImageView settingIcon;
    private Dot warningDot;
    private TextView switchCompanyView;


    public MineToolBarView(@NonNull Context context) {
        this(context, null);
    }

    public MineToolBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineToolBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be inflated and found before listeners are bound and state is read, or those
        // calls would hit null fields.
        inflate(context, R.layout.person_view_mine_tool_bar, this);
        setBackgroundColor(context.getResources().getColor(R.color.yellow_100));
        findViews();
        bindListeners();
        refreshState();
        setOnClickListener(this);
    }

    private void bindListeners() {
        settingIcon.setOnClickListener(this);
        switchCompanyView.setOnClickListener(this);
    }

    /**
     * Returns the context only when it implements ProgressView, and null otherwise.
     */
    private ProgressView getHDContext() {
        if (getContext() == null || !(getContext() instanceof ProgressView)) {
            return null;
        } else {
            return (ProgressView) getContext();
        }
    }

    private void findViews() {
        switchCompanyView = findViewById(R.id.tv_switch_company);
        titleView = findViewById(R.id.tv_title);
        settingIcon = findViewById(R.id.iv_setting);
        warningDot = findViewById(R.id.dot_warning_set);
    }


    public void refreshState() {
        // The name is written only when the user is logged in; otherwise the title keeps whatever
        // it showed before.
        if (AccountManager.getInstance().isLoggedIn()) {
            titleView.setText(AccountManager.getInstance().getDisplayName());
        }
        switchCompanyView.setVisibility(AccountManager.getInstance().isCompanyAdmin() ? VISIBLE : GONE);
        if (StringUtils.isYes(PointDataManager.loadPointData().getIs_update())) {
            warningDot.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the layout around the settings
            // icon does not shift.
            warningDot.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_setting) {
            SettingsTrack.trackSettingsClick();
            Router.getInstance().build("/mine/setting").navigation();
        } else if (id == R.id.tv_switch_company) {
            // With a zero SKU quota, the current company id and SKU status are saved under uid2
            // before the mode changes. Otherwise the mode changes without saving anything.
            if (AccountManager.getInstance().getSkuQuota() == 0) {
                AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().getUid2(),
                        AccountManager.getInstance().getCompanyId());
                AppPrefs.getInstance().setCompanyRoot(AccountManager.getInstance().getUid2(),
                        AccountManager.getInstance().getCompanySkuStatus());
            }
            HDModeSwitchManager.getInstance().setMode(2);
        }
    }

    public void setModeSwitchVisibility(boolean visibility) {
        // The link appears only when requested and the account is a company admin. A later
        // refreshState resets it to admin-only visibility.
        if (visibility && AccountManager.getInstance().isCompanyAdmin()) {
            switchCompanyView.setVisibility(VISIBLE);
        } else {
            switchCompanyView.setVisibility(GONE);
        }
    }

    public void setTittleVisibility(boolean visibility) {
        titleView.setVisibility(visibility?VISIBLE:GONE);

    }
}
