/*
 * Shows a membership card for the signed-in user and routes taps on it. The constructor inflates
 * the layout and sets up two click targets. A tap anywhere on the card goes through onClick to
 * openSkuEntrances, while the taste-info strip has its own listener that opens its page.
 * refreshMemberData fills the card from AccountManager's current user, and nothing else updates
 * the texts, so it has to be called whenever that user changes. Every handler reads the user again
 * and does nothing when no one is signed in.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.entity.DhyEntryInfo;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.analytics.track.UserTrackVersionFour;
import account.AccountManager;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

public class BigMemberView extends FrameLayout implements View.OnClickListener {

    private ViewGroup vipLayout;
    private TextView vipTitleView;
    private TextView vipDescView;
    private TextView joinText;
    private ViewGroup tasteInfoLayout;
    private TextView tasteInfoView;
    private TextView signUpView;

    public BigMemberView(@NonNull Context context) {
        this(context, null);
    }

    public BigMemberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigMemberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate attaches the layout into this frame, so its root becomes child 0, which
        // onConfigurationChanged later resizes.
        inflate(context, R.layout.person_view_big_member, this);

        this.vipLayout = findViewById(R.id.layout_vip);
        this.vipTitleView = findViewById(R.id.tv_vip_title);
        this.joinText = findViewById(R.id.tv_join);
        this.vipDescView = findViewById(R.id.tv_vip_desc);

        this.tasteInfoLayout = findViewById(R.id.layout_user_taste_info);
        this.tasteInfoView = findViewById(R.id.tv_taste_info);
        this.signUpView = findViewById(R.id.tv_baoming);

        setOnClickListener(this);
        // The strip's own listener takes the tap, so tapping the strip opens the taste page
        // without also running the card's onClick.
        tasteInfoLayout.setOnClickListener(this::openTasteInfoPage);

    }

    private void openTasteInfoPage(View view){
        User user = AccountManager.getInstance().getUser();
        if (user == null){
            return;
        }
        if (user.getUserTasteInfo() == null) {
            return;
        }

        User.UserTasteInfo userTasteInfo = user.getUserTasteInfo();
        // Navigation and the tracking event both happen only for a non-empty page URL; a null or
        // empty URL makes the tap do nothing.
        if (!TextUtils.isEmpty(userTasteInfo.getPage_url())) {
            ARouter.getInstance().build(Uri.parse(userTasteInfo.getPage_url())).navigation(getContext());

            UserTrackVersionFour.trackPageElement("探索营学习券横条");
        }
    }

    private void openSkuEntrances() {
        User user = AccountManager.getInstance().getUser();
        if (user == null){
            return;
        }

        // Every sku whose mode equals "dhy" and has a buy entrance starts a navigation, so two
        // matching skus start two navigations in list order. The click is tracked whenever the sku
        // list is non-null, even if no sku matched.
        if (user.getSkuInfos() != null) {
            for (User.SkuInfo skuInfo : user.getSkuInfos()) {
                if (TextUtils.equals(skuInfo.getSkuMode(), "dhy")) {
                    @Nullable String skuBuyEntrance = skuInfo.getSkuBuyEntrance();
                    if (skuBuyEntrance != null) {
                        ARouter.getInstance().build(Uri.parse(skuBuyEntrance)).navigation(getContext());
                    }
                }
            }
            UserTrackVersionFour.trackMemberCardClick();
        }

    }

    @Override
    public void onClick(View v) {
        openSkuEntrances();
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Width is recomputed only on configuration changes such as rotation; the constructor does
        // not apply it.
        ViewUtil.setWidthRatio(getContext(), getChildAt(0), 1f);
    }

    public void refreshMemberData() {
        User user = AccountManager.getInstance().getUser();
        if (user == null){
            return;
        }

        // Each matching sku overwrites the three texts, so with two "dhy" entries carrying entry
        // info, the second one's title, button text and description are shown. With none, the
        // texts keep whatever they showed before.
        if (!ArrayUtils.isEmpty(user.getSkuInfos())) {
            for (User.SkuInfo skuInfo : user.getSkuInfos()) {
                if (skuInfo == null) {
                    continue;
                }
                if (TextUtils.equals(skuInfo.getSkuMode(), "dhy")) {
                    DhyEntryInfo dhyEntryInfo = skuInfo.getDhyEntryInfo();
                    if (dhyEntryInfo != null) {
                        vipTitleView.setText(dhyEntryInfo.getTitle());
                        joinText.setText(dhyEntryInfo.getButton_text());
                        vipDescView.setText(dhyEntryInfo.getDesc());
                    }
                }
            }
        }

        User.UserTasteInfo userTasteInfo = user.getUserTasteInfo();
        // Both branches set the background and the strip's visibility, so repeated refreshes
        // switch cleanly between the two card looks.
        if (userTasteInfo != null) {
            vipLayout.setBackgroundResource(R.drawable.person_bg_vip_status_2);
            tasteInfoLayout.setVisibility(View.VISIBLE);
            tasteInfoView.setText(userTasteInfo.getExpireDateRichText());

        } else {
            tasteInfoLayout.setVisibility(View.GONE);
            vipLayout.setBackgroundResource(R.drawable.person_bg_vip_status);
        }
    }
}
