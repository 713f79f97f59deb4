/*
 * Shows a dialog-style screen where the user picks a branch and then joins it. On start it
 * requests the branch list, whose result fills branchList and the notice text. Picking a branch
 * opens BranchListActivity, which returns a name through onActivityResult; that name is matched
 * against the list to show the leader, image and introduction. Joining either posts a join request
 * directly when the sku mode is "sxy" or opens BranchClassActivity for a quiz, and that screen's
 * success result leads on to ClassDetailActivity. The selected name is the shared state that all
 * these paths read.
 */
package com.eltalix.yanxishe.modules.branch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Branch;
import com.eltalix.yanxishe.modules.branch.entity.net.BranchList;
import com.eltalix.yanxishe.modules.classs.api.ClassApi;
import com.eltalix.yanxishe.modules.classs.entity.net.BranchClassResult;
import com.eltalix.yanxishe.modules.classs.entity.post.JoinClassTestSubmit;
import com.eltalix.yanxishe.modules.classs.ui.ClassDetailActivity;
import com.eltalix.yanxishe.modules.me.manager.UserManager;

/**
 * Desc 分社弹窗
 */

public class BranchActivity extends AbsBaseActivity {

    /**
     * Request codes tell onActivityResult which child screen returned.
     */
    public static final int REQUEST_GET_BRANCH = 1;
    public static final int REQUEST_JOIN_CLASS = 2;

    private Button closeButton;
    private Button branchButton;
    private TextView branchText;
    private TextView leaderText;
    private TextView leaveText;
    private TextView joinText;
    private TextView noticeText;
    private ImageView branchImage;

    private CallBackListener clickListener;
    private JoinCallback joinCallback;
    private BranchListCallback branchListCallback;

    private ClassApi classApi;

    /**
     * Holds the placeholder label until a branch is picked; the join click treats this exact value
     * as no selection, and branch lookups compare names against it.
     */
    private String selectedBranchName = "请选择";
    /**
     * Null until the branch list request succeeds; it is also handed to the picker screen.
     */
    private BranchList branchList;

    private String skuMode;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_branch);
    }

    @Override
    protected void initView() {
        closeButton = (Button) findViewById(R.id.button_branch_close);
        branchImage = (ImageView) findViewById(R.id.image_branch);
        noticeText = (TextView) findViewById(R.id.text_branch_content);
        branchText = (TextView) findViewById(R.id.text_branch);
        joinText = (TextView) findViewById(R.id.text_branch_join);
        leaderText = (TextView) findViewById(R.id.text_branch_leader);
        leaveText = (TextView) findViewById(R.id.text_branch_leave);
        branchButton = (Button) findViewById(R.id.button_branch);

    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
        joinCallback = new JoinCallback();
        branchListCallback = new BranchListCallback();
        classApi = ServiceFactory.getInstance().create(ClassApi.class);
        // A missing sku mode becomes an empty string, so later comparisons and extras never carry
        // null.
        skuMode = getIntent().getStringExtra("extras_sku_mode");
        if (skuMode == null) {
            skuMode = "";
        }
    }

    @Override
    protected void bindData() {
        String token = UserManager.getInstance().getToken();
        // The image spans the screen width less 80dp and its height is width*0.46875; on a 1080px
        // screen at density 3 that gives 1080-240=840 wide and 393 high after truncation.
        int width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(80);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, (int) (width * 0.46875)
        );
        branchImage.setLayoutParams(layoutParams);
        branchText.setText(String.format("选择分社 %s", selectedBranchName));
        leaderText.setText(String.format("社长：%s", "暂无"));
        // The list arrives asynchronously through branchListCallback, and branchList stays null
        // until then.
        RequestExecutor.execute(classApi.getBranchList(token), branchListCallback.bind(this));
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(clickListener);
        leaveText.setOnClickListener(clickListener);
        branchText.setOnClickListener(clickListener);
        branchButton.setOnClickListener(clickListener);
        joinText.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returned name replaces the selection and relabels the picker text even if no branch
        // matches it. The leader, image and introduction change only on a match, and the image
        // loads only when the branch has one.
        if (requestCode == REQUEST_GET_BRANCH) {
            if (data != null
                    && data.getExtras() != null
                    && data.getExtras().getString("name") != null) {

                selectedBranchName = data.getExtras().getString("name");
                Branch branch = getSelectedBranch();
                branchText.setText(String.format("选择分社 %s", selectedBranchName));
                if (branch != null) {
                    leaderText.setText(String.format("社长：%s", branch.getLeader()));
                    if (branch.getImage() != null) {
                        ImageLoader.load(mContext, branch.getImage(), branchImage, R.mipmap.ic_logo_default_white);
                    }
                    noticeText.setText(branch.getIntroduce());
                }
            }
        } else if (requestCode == REQUEST_JOIN_CLASS) {
            // Result code 1 matches BranchClassActivity.RESULT_SUCCESS; its extras, with the sku
            // mode added, are forwarded to ClassDetailActivity.
            if (resultCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bundle.putString("extras_sku_mode", skuMode);
                    startNewActivity(ClassDetailActivity.class, true, bundle);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Linear search for the first branch whose name equals the current selection, returning null
     * when none does. It reads branchList, so the list request must have succeeded first.
     */
    private Branch getSelectedBranch() {
        Branch selectedBranch = null;
        for (Branch branch : branchList.getCommunity_list()) {
            if (branch.getName().equals(selectedBranchName)) {
                selectedBranch = branch;
                break;
            }
        }
        return selectedBranch;
    }

    /**
     * Used in the "sxy" mode: joins the selected branch at once without a quiz, showing loading
     * until JoinCallback hides it. Nothing happens if no branch matches.
     */
    private void submitJoin() {
        Branch branch = getSelectedBranch();
        if (branch != null) {
            showLoading(true);
            JoinClassTestSubmit submit = new JoinClassTestSubmit();
            submit.setCommunity_id(branch.getCommunity_id());
            submit.setSku_mode(skuMode);
            RequestExecutor.execute(classApi.joinClass(submit), joinCallback.bind(this));
        }
    }

    /**
     * Used in other modes: passes the branch's community id and the sku mode to the quiz screen
     * and waits for REQUEST_JOIN_CLASS.
     */
    private void openBranchClass() {
        Branch branch = getSelectedBranch();
        if (branch != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", branch.getCommunity_id());
            bundle.putString("extras_sku_mode", skuMode);
            startNewActivityForResult(BranchClassActivity.class, REQUEST_JOIN_CLASS, bundle);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_branch_close:
                case R.id.text_branch_leave:
                    finish();
                    break;

                case R.id.button_branch:
                case R.id.text_branch:
                    Bundle bundle = null;
                    // With a non-empty name, which includes the placeholder, the picker receives
                    // the current name and the loaded list; otherwise it opens with no extras.
                    if (selectedBranchName != null && !TextUtils.isEmpty(selectedBranchName)) {
                        bundle = new Bundle();
                        bundle.putString("name", selectedBranchName);
                        bundle.putSerializable("branch", branchList);
                    }
                    startNewActivityForResult(BranchListActivity.class, REQUEST_GET_BRANCH, bundle);
                    break;

                case R.id.text_branch_join:
                    // The placeholder counts as no choice, so the toast appears until a real
                    // branch is picked.
                    if (selectedBranchName != null
                            && !TextUtils.isEmpty(selectedBranchName)
                            && !selectedBranchName.equals("请选择")) {
                        if ("sxy".equals(skuMode)) {
                            submitJoin();
                        } else {
                            openBranchClass();
                        }
                    } else {
                        ToastUtil.show("请选择一个分社");
                    }
                    break;
            }
        }
    }

    /**
     * Stores the list and shows its notice; a failure leaves branchList null and the screen
     * unchanged.
     */
    private class BranchListCallback extends BaseCallback<BranchList> {

        @Override
        public void onSuccess(int code, BranchList result) {
            branchList = result;
            if (branchList.getNotice() != null) {
                noticeText.setText(branchList.getNotice());
            }
        }

        @Override
        public void onFail(int code, Throwable error) {

        }
    }

    /**
     * Both outcomes hide the loading shown by submitJoin; success opens BranchSxyActivity with no
     * extras.
     */
    private class JoinCallback extends BaseCallback<BranchClassResult> {

        @Override
        public void onSuccess(int code, BranchClassResult result) {
            hideLoadingProgress();
            startNewActivity(BranchSxyActivity.class, true, null);
        }

        @Override
        public void onFail(int code, Throwable error) {
            hideLoadingProgress();
        }
    }
}
