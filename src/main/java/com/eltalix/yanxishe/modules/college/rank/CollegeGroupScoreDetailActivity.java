/*
 * Shows the current user's group score header above a paged list of group score records for one
 * semester. bindData fills the header from AccountManager and puts a
 * CollegeGroupScoreDetailFragment into the layout container, configured with the semester, skuMode
 * and the listener. The fragment reports back through CollegeGroupScoreDetailCallback to toggle
 * the empty layout and to fill the rank and score views. Tapping the empty layout asks the
 * fragment to load again, and tapping the avatar opens the user's personal card.
 */
package com.eltalix.yanxishe.modules.college.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegeGroupScoreDetailItem;
import com.eltalix.yanxishe.widget.CircleImageView;

import account.AccountManager;

import app.common.ResourceUtils;
import app.permission.ImageLoader2;
import app.user2.ZalverelCardManager;

@Route(path = CollegeGroupScoreDetailActivity.ROUTER_PATH)
public class CollegeGroupScoreDetailActivity extends AbsBaseActivity {

    private BackButton backButton;
    private TextView titleView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView rankView;
    private TextView scoreView;
    private LinearLayout emptyLayout;


    @Autowired(name = SEMESTER_ID)
    public int mSemesterId = 0;

    @Autowired(name = SKU_MODE)
    public String skuMode;

    @Autowired(name = PAGE_TITLE)
    public String pageTitle;

    private CallBackListener listener;
    private ZalverelCardManager avatarClickHelper;

    /**
     * Kept so that a tap on the empty layout can call refresh on the same instance that was added
     * to the container.
     */
    private CollegeGroupScoreDetailFragment groupScoreDetailFragment;
    public static final String ROUTER_PATH = "/course/college/score/group_detail";
    public static final String SEMESTER_ID = "semester_id";
    public static final String SKU_MODE = "sku_mode";
    public static final String PAGE_TITLE = "page_title";

    @Override
    protected int getSceneTag() {
        return 185822;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_group_score_detail);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_college_score_detail);
        titleView = findViewById(R.id.text_college_score_detail);
        avatarView = findViewById(R.id.image_college_group_score_detail_avatar);
        nameView = findViewById(R.id.text_college_group_score_detail_name);
        rankView = findViewById(R.id.text_college_group_score_detail_rank);
        scoreView = findViewById(R.id.text_college_group_score_detail);
        emptyLayout = findViewById(R.id.layout_college_group_score_detail_empty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        listener = new CallBackListener();
        avatarClickHelper = ZalverelCardManager.getInstance();

    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
        // Only null triggers the default title, so an empty string is shown as a blank title.
        titleView.setText(pageTitle == null ? ResourceUtils.getString2(R.string.college_score_group) : pageTitle);
        ImageLoader2.displayImagePlaceholder(this, AccountManager.getInstance().getHeadImg(), avatarView, R.mipmap.ic_default_avatar);
        nameView.setText(AccountManager.getInstance().getDisplayName());
        // Relies on listener having been created in initData. Otherwise the fragment gets a null
        // callback and the header is never updated.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        groupScoreDetailFragment = new CollegeGroupScoreDetailFragment();
        groupScoreDetailFragment.setSemesterId(mSemesterId);
        groupScoreDetailFragment.setICollegeGroupScoreDetail(listener);
        groupScoreDetailFragment.setSkuMode(skuMode);
        fragmentTransaction.replace(R.id.layout_college_group_score_detail, groupScoreDetailFragment);
        // Uses commitAllowingStateLoss so the replace is not rejected if it runs after the
        // activity has saved its state, in which case the transaction may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        avatarView.setOnClickListener(listener);
        emptyLayout.setOnClickListener(listener);
    }

    /**
     * Serves as both the fragment's callback and the click handler for the back button, the avatar
     * and the empty layout, so all of the screen's reactions are in one object.
     */
    private class CallBackListener implements CollegeGroupScoreDetailFragment.CollegeGroupScoreDetailCallback,
            View.OnClickListener {
        @Override
        public void showEmptyState() {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideEmptyState() {
            emptyLayout.setVisibility(View.GONE);
        }

        @Override
        public void showCurrentUserScore(CollegeGroupScoreDetailItem currentUserInfo) {
            // A null current-user entry leaves the rank and score views unchanged. For example,
            // ranking 3 and total score 85 show "第3名" and "85".
            if(currentUserInfo != null){
                rankView.setText(String.format("第%s名", String.valueOf(currentUserInfo.getRanking())));
                scoreView.setText(String.valueOf(currentUserInfo.getTotal_score()));
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_college_score_detail) {
                finish();
            } else if (id == R.id.image_college_group_score_detail_avatar) {
                // An empty or null skuMode falls back to the literal "cxy19", the same fallback
                // the fragment uses for other members' avatars.
                avatarClickHelper.showPersonalCard(CollegeGroupScoreDetailActivity.this,
                        AccountManager.getInstance().getUid2(),
                        TextUtils.isEmpty(skuMode) ? "cxy19" : skuMode);

            } else if (id == R.id.layout_college_group_score_detail_empty) {
                // The empty layout acts as a retry: the fragment shows it on an empty or failed
                // refresh, and a tap reloads the list.
                if (groupScoreDetailFragment != null) {
                    groupScoreDetailFragment.refresh();
                }
            }
        }
    }
}
