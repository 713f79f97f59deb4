/*
 * Overlay dialog for picking a course teacher from a fetched reward list, entering a phone number
 * and moving on to the reward list screen. bindData sizes and places the dialog box and its
 * buttons as fractions of the screen. It also fills in the phone from stored preferences and
 * requests the list for the course passed in the "course" extra. The reply fills list, selects its
 * first entry as curr and builds the popup once. The teacher row toggles that popup, and picking
 * an item updates curr, which is bundled with the phone for RewardListActivity.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Reward;
import com.eltalix.yanxishe.entity.content.RewardClosedContent;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.RewardClosedPop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardClosedActivity extends AbsBaseActivity {

    /**
     * constants
     */
    public final static int REWARD_CLOSED = 1;
    /**
     * Dialog box width and height as fractions of the screen width and height; DIALOG_W also sets
     * the popup width.
     */
    private final static double DIALOG_W = 0.8164;
    private final static double DIALOG_H = 0.3519;

    private CallBackListener mListener;
    /**
     * Reward entries from the last reply; this same list is handed to the popup when it is
     * created.
     */
    private List<Reward> list;
    private RelativeLayout layout;
    private LinearLayout layoutMain;
    private Button buttonBack;
    private Button buttonList;
    private EditText editPhone;
    private LinearLayout layoutTeacher;
    private TextView textTeacher;
    private ImageView image;
    private CourseDetail mCourseDetail;

    private RewardClosedPop mPop;
    /**
     * Tracks whether the popup is open; the teacher row flips it, and picking an item resets it.
     */
    private boolean isShowPop = false;
    /**
     * Selected reward entry; it stays null until a non-empty reply arrives, and while null it
     * blocks moving on.
     */
    private Reward curr;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reward_closed);
    }

    @Override
    protected void initView() {
        layout = (RelativeLayout) findViewById(R.id.layout_reward_closed);
        layoutMain = (LinearLayout) findViewById(R.id.layout_reward_closed_main);
        buttonBack = (Button) findViewById(R.id.button_reward_closed_back);
        buttonList = (Button) findViewById(R.id.button_reward_closed_list);
        editPhone = (EditText) findViewById(R.id.edit_reward_closed_phone);
        layoutTeacher = (LinearLayout) findViewById(R.id.layout_reward_close_teacher);
        textTeacher = (TextView) findViewById(R.id.text_reward_close_teacher);
        image = (ImageView) findViewById(R.id.image_reward_close);
    }

    @Override
    protected void initData() {
        // Requires the intent to carry extras with a "course" entry; its course id is used for the
        // request in bindData.
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // Alpha 200 out of 255 keeps the backdrop partly see-through.
        layout.getBackground().setAlpha(200);
        // On a 1080 × 1920 screen the box is 1080 × 0.8164 = 881.7 → 881 px wide and 1920 × 0.3519
        // = 675.6 → 675 px high, with a top margin of 1920 × 0.14955 = 287.1 → 287 px.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                (int) (ScreenUtils.getScreenW() * DIALOG_W), (int) (ScreenUtils.getScreenH() * DIALOG_H));
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParams.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.14955), 0, 0);
        layoutMain.setLayoutParams(mParams);
        RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(mContext, 28),
                ScreenUtils.dpToPx(mContext, 28));
        // The close button is 28 dp square, with its right edge aligned to the dialog box's right
        // edge; on a 1920 px screen its top margin is 1920 × 0.07366 = 141.4 → 141 px.
        mParams2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.layout_reward_closed_main);
        mParams2.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.07366), 0, 0);
        buttonBack.setLayoutParams(mParams2);
        RelativeLayout.LayoutParams mParams3 = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(mContext, 230),
                ScreenUtils.dpToPx(mContext, 61)
        );
        // The top margin is the screen-height fraction minus 30 dp; on a 1920 px screen the
        // fraction gives 1920 × 0.50145 = 962.8 → 962 px before the subtraction.
        mParams3.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.50145) - ScreenUtils.dpToPx(mContext, 30), 0, 0);
        mParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonList.setLayoutParams(mParams3);
        // The phone field is filled in only when a stored number exists.
        if (!TextUtils.isEmpty(mSp.getPhone(mContext))) {
            editPhone.setText(mSp.getPhone(mContext));
        }
        // 请求课程讲师（打赏）列表
        mRequestFactory.getRewardClosed().constructUrl(this,
                new String[]{mCourseDetail.getCourse_meta().getCourse_id()},
                mContext, REWARD_CLOSED);
    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mListener);
        buttonList.setOnClickListener(mListener);
        layoutTeacher.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        // Every close, including the back button, goes through the base class's two-argument
        // finish with 0, 0.
        super.finish(0, 0);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case REWARD_CLOSED:
                RewardClosedContent mRewardClosedContent = mGsonUtils
                        .handleResult(response, RewardClosedContent.class,
                                mContext);
                // A null content or null list leaves the previous selection and popup as they
                // were.
                if (mRewardClosedContent != null
                        && mRewardClosedContent.getReward_list() != null) {
                    if (list == null) {
                        list = new ArrayList<Reward>();
                    }
                    // list is cleared and refilled in place rather than replaced, so the object
                    // given to the popup is the same one that receives the new entries.
                    list.clear();
                    list.addAll(mRewardClosedContent.getReward_list());
                    // An empty reply leaves curr and the teacher text unchanged.
                    if (list.size() != 0) {
                        curr = list.get(0);
                        textTeacher.setText(curr.getTeacher_name());
                    }
                    if (mPop == null) {
                        // Built only on the first reply that has a list. Its width is the dialog
                        // width minus 80 dp, for example 881 px minus 80 dp on a 1080 px wide
                        // screen.
                        mPop = new RewardClosedPop(mContext, textTeacher, list, ((int) (ScreenUtils.getScreenW() * DIALOG_W) - ScreenUtils.dpToPx(mContext, 80)));
                        mPop.setOnItemClicked(mListener);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case REWARD_CLOSED:
                break;
            default:
                break;
        }

    }

    private boolean check() {
        // Only emptiness is checked; any non-empty text counts as a phone number.
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.toastShort(mContext, "请输入手机号");
            return false;
        }
        return true;
    }


    private class CallBackListener implements View.OnClickListener, RewardClosedPop.OnItemClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_reward_close_teacher:
                    // The flag flips even while mPop is still null, so before the list arrives a
                    // tap only toggles state and shows nothing.
                    if (!isShowPop) {
                        isShowPop = true;
                        if (mPop != null) {
                            image.setBackgroundResource(R.drawable.arrow_up);
                            mPop.showPop(0, 1);
                        }
                    } else {
                        isShowPop = false;
                        if (mPop != null) {
                            image.setBackgroundResource(R.drawable.arrow_down);
                            mPop.dismiss();
                        }
                    }
                    break;
                case R.id.button_reward_closed_list:
                    // Needs a non-empty phone and a selected entry, and an entry exists only after
                    // a non-empty reply.
                    if (check() && curr != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("phone", editPhone.getText().toString());
                        mBundle.putSerializable("reward", curr);
                        startNewActivity(RewardListActivity.class, 0, 0, false, mBundle);
                    }
                    break;
                case R.id.button_reward_closed_back:
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClicked(int position) {
            // position indexes list directly. The arrow is reset to down and the open flag
            // cleared, so the next tap on the teacher row opens the popup again.
            if (list != null) {
                curr = list.get(position);
                textTeacher.setText(curr.getTeacher_name());
                image.setBackgroundResource(R.drawable.arrow_down);
            }
            isShowPop = false;
        }

    }

}
