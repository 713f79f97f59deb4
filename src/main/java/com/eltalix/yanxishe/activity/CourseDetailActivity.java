/*
 * Shows one course's details, a bottom action bar and a sliding video list, and drives enrolling,
 * buying, following, collecting, sharing and leave requests for that course. The course id from
 * the launching intent is fetched once to build the title bar, the content fragment and the bottom
 * bar. Each later purchase, enrollment, leave or join broadcast fetches it again to refresh only
 * the fragment and the bottom bar. Every network reply comes back through onSuccess or onError and
 * is routed by its action id. Activity results are routed by request code, and a single
 * CallBackListener instance receives all click, dialog and fragment callbacks.
 */
package com.eltalix.yanxishe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.Constants;
import com.eltalix.yanxishe.dialog.BuyCourseDialog;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.model.ShareHelper;
import com.eltalix.yanxishe.dialog.SimpleChoiceDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseLabelButtonBuy;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.PayInfo;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.content.CoinGetContent;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.LeavePrepareContent;
import com.eltalix.yanxishe.entity.content.PayVIPContent;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.entity.post.CourseOperate;
import com.eltalix.yanxishe.fragment.CourseDetailFragment;
import com.eltalix.yanxishe.fragment.VideoListFragment;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.Map;

public class CourseDetailActivity extends AbsBaseActivity {

    /**
     * Broadcast action this activity registers for while alive; receiving it re-fetches the course
     * detail so the bottom bar reflects the new join state.
     */
    public static final String RECEIVER_JOIN_SUCCESS = "RECEIVER_JOIN_SUCCESS";

    /**
     * Action ids passed to the request factory and matched in onSuccess and onError to tell which
     * request a reply belongs to; they must stay distinct from one another.
     */
    public static final int ACTION_GET_DETAIL = 1;
    public static final int ACTION_UPDATE_DETAIL = 2;
    public static final int ACTION_FOLLOW_COURSE = 3;
    public static final int ACTION_COLLECT = 4;
    public static final int ACTION_SHARE_GET_COIN = 5;
    public static final int ACTION_ASK_PAY_TYPE = 6;
    public static final int ACTION_LEAVE_PREPARE = 7;
    public static final int ACTION_LEAVE = 8;
    public static final int ACTION_TICKET_PAY = 9;

    /**
     * Request codes for activities started for a result; onActivityResult switches on them, so
     * each screen launched for a result needs its own value here.
     */
    public static final int REQUEST_PAY = 1;
    public static final int REQUEST_SIGN = 2;
    public static final int REQUEST_UPDATE_COMMENT = 3;
    public static final int REQUEST_DETAIL = 4;
    public static final int REQUEST_PUBLISH_NOTE = 5;
    public static final int REQUEST_UPDATE_NOTE = 6;
    public static final int REQUEST_NOTE_DETAIL = 7;
    public static final int REQUEST_COIN_PAY = 8;
    public static final int REQUEST_MONEY_PAY = 9;
    public static final int REQUEST_TICKET_PAY = 10;

    private BuyCourseDialog mBuyCourseDialog;

    private VideoListFragment mVideoReplayListFragment;

    private String id;
    /**
     * Holds the "data" extra; when it equals "push", leaving this screen may relaunch the welcome
     * screen.
     */
    private String pushTag = "";

    /**
     * Set after the first time the video list is shown, so the directory and overlay layouts are
     * sized only once.
     */
    private boolean isInitListHeight = false;
    private boolean isAudio = false;
    /**
     * Turned off by setBottom for button types it does not support; while false, taps on the
     * bottom button do nothing.
     */
    private boolean isButtonClickable = true;
    /**
     * Local collect state, toggled by collectUI before the server request is sent so the icons
     * change at once.
     */
    private boolean isCollect = false;
    /**
     * Set at the start of onDestroy so a detail reply that arrives afterwards does not add the
     * fragment.
     */
    private boolean isDestroy = false;

    private CourseDetail mCourseDetail;

    private ShareDialog mShareDialog;

    private CallBackListener mListener;

    private MyReceiver mReceiver;

    private SimpleChoiceDialog mSimpleChoiceDialog;
    private SimpleNoticeMaterialDialog mSimpleNoticeDialog;

    private CourseDetailFragment mCourseDetailFragment;

    private RelativeLayout layoutTitleBar;
    private RelativeLayout mRLBack;
    private RelativeLayout layoutShare;
    private RelativeLayout layoutCollect;

    private FrameLayout layoutTitle;
    private FrameLayout layoutBg;
    private FrameLayout layoutDirectory;

    private ImageView imageBackAbove;
    private ImageView imageShareUp;
    private ImageView imageCollectUp;
    private ImageView imageCollectBelow;
    private ImageView imageDivider;

    private LinearLayout layoutBottom;

    private TextView textPrice, textTips, textTitle;

    private Button button;

    @Override
    protected void setContentView() {
        // Must run before initView, whose lookups read views from this layout.
        setContentView(R.layout.activity_course_detail);
    }

    @Override
    protected void initView() {
        layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_course_detail_title_bar);
        layoutTitle = (FrameLayout) findViewById(R.id.layout_course_detail_title);
        layoutBg = (FrameLayout) findViewById(R.id.layout_course_detail_bg);
        layoutDirectory = (FrameLayout) findViewById(R.id.layout_course_detail_directory);
        textTitle = (TextView) findViewById(R.id.text_course_detail_title);
        imageBackAbove = (ImageView) findViewById(R.id.image_course_detail_back_above);
        mRLBack = (RelativeLayout) findViewById(R.id.rl_course_detail_back);
        layoutShare = (RelativeLayout) findViewById(R.id.layout_course_detail_share);
        imageShareUp = (ImageView) findViewById(R.id.image_course_detail_share_up);
        layoutCollect = (RelativeLayout) findViewById(R.id.layout_course_detail_collect);
        imageCollectBelow = (ImageView) findViewById(R.id.image_course_detail_collect_below);
        imageCollectUp = (ImageView) findViewById(R.id.image_course_detail_collect_up);

        layoutBottom = (LinearLayout) findViewById(R.id.layout_course_detail_bottom);
        textPrice = (TextView) findViewById(R.id.text_course_detail_price);
        textTips = (TextView) findViewById(R.id.text_course_detail);
        button = (Button) findViewById(R.id.button_course_detail);
        imageDivider = (ImageView) findViewById(R.id.image_course_detail_divider_bottom);
    }

    @Override
    protected void initData() {
        // getExtras() must be non-null; the caller has to supply at least the "id" extra, because
        // every detail request uses it.
        id = getIntent().getExtras().getString("id");
        pushTag = getIntent().getExtras().getString("data");
        isAudio = getIntent().getExtras().getBoolean("audio", false);
        // The listener and receiver are built here, so initData has to run before bindListener and
        // before any fragment or dialog is given mListener.
        mListener = new CallBackListener();
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_JOIN_SUCCESS);
        // Paired with unregisterReceiver in onDestroy; registering twice or skipping the
        // unregister would leak the receiver.
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void bindData() {
        // The second array slot is sent as an empty string on both the first load and every
        // refresh.
        mRequestFactory.getCourseDetails(this, new String[]{id, ""}, ACTION_GET_DETAIL);
        // The overlay title, collect, share and back images start fully transparent and fade in
        // through onHeightGot as the content scrolls.
        layoutTitle.setAlpha(0.0f);
        imageCollectUp.setAlpha(0.0f);
        imageShareUp.setAlpha(0.0f);
        imageBackAbove.setAlpha(0.0f);
    }

    @Override
    protected void bindListener() {
        mRLBack.setOnClickListener(mListener);
        layoutShare.setOnClickListener(mListener);
        layoutCollect.setOnClickListener(mListener);
        button.setOnClickListener(mListener);
        layoutBg.setOnClickListener(mListener);
        textTips.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // Set before unregistering and dismissing, so initFragment sees the flag even if a reply
        // is handled during teardown.
        isDestroy = true;
        // Matches the registerReceiver call in initData.
        unregisterReceiver(mReceiver);
        if (mSimpleChoiceDialog != null) {
            mSimpleChoiceDialog.dismiss();
        }
        if (mSimpleNoticeDialog != null) {
            mSimpleNoticeDialog.dismiss();
        }
        if (mBuyCourseDialog != null) {
            mBuyCourseDialog.disMiss();
        }
        if (mShareDialog != null) {
            mShareDialog.disMiss();
        }
        // Dialogs are dismissed before the base teardown so none stays attached to a destroyed
        // window.
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A paid join returns result code 1 and a PayInfo under "data"; data must be non-null
            // in that case because its extras are read directly.
            case REQUEST_PAY:
                if (resultCode == 1) {
                    ToolUtils.onPayJoinSuccess(mContext, (PayInfo) data.getExtras().getSerializable("data"), false);
                    updateBottom();
                }
                break;
            case REQUEST_SIGN:
                // After enrollment succeeds, the success screen is opened for the same course and
                // the bottom bar is refreshed from the server.
                if (resultCode == 1) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", mCourseDetail.getCourse_meta().getCourse_id());
                    startNewActivity(EnrollSuccessActivity.class, false, mBundle);
                    updateBottom();
                }
                break;
            case REQUEST_UPDATE_COMMENT:
                // The comment screen signals a change with result code 10, not 1; comments are
                // reloaded, and a returned comment is also passed to the fragment's share flow.
                if (resultCode == 10 && mCourseDetailFragment != null) {
                    mCourseDetailFragment.updateComment();
                    if (data != null && data.getExtras() != null) {
                        mCourseDetailFragment.toShare((CourseCommentDetail) (CourseCommentDetail) data.getExtras().getSerializable("comment"));
                    }
                }
                break;
            case REQUEST_DETAIL:
                // Replaces one edited comment in the fragment's list instead of reloading all
                // comments.
                if (resultCode == 1 && data != null) {
                    mCourseDetailFragment.singleUpdate((CourseCommentDetail) data.getExtras().getSerializable("comment"));
                }
                break;
            case REQUEST_PUBLISH_NOTE:
                // Publishing and editing a note both reload the whole note list.
                if (resultCode == 1 && mCourseDetailFragment != null) {
                    mCourseDetailFragment.updateNote();
                }
                break;
            case REQUEST_UPDATE_NOTE:
                if (resultCode == 1 && mCourseDetailFragment != null) {
                    mCourseDetailFragment.updateNote();
                }
                break;
            case REQUEST_NOTE_DETAIL:
                // Only a returned Note under "note" is applied, replacing that single entry in the
                // fragment.
                if (resultCode == 1 && data != null && data.getExtras() != null) {
                    Note temp = (Note) data.getExtras().getSerializable("note");
                    if (temp != null && mCourseDetailFragment != null) {
                        mCourseDetailFragment.updateSingleNote(temp);
                    }
                }
                break;
            case REQUEST_COIN_PAY:
                // Coin, money and ticket payments all end in onBought, which broadcasts the course
                // change and refreshes this screen.
                if (resultCode == 1) {
                    ToastUtils.toastShort("购买成功");
                    onBought();
                }
                break;
            case REQUEST_MONEY_PAY:
                if (resultCode == 1) {
                    ToastUtils.toastShort("购买成功");
                    onBought();
                }
                break;
            case REQUEST_TICKET_PAY:
                if (resultCode == 1) {
                    ToastUtils.toastShort("兑换成功");
                    onBought();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Any reply, whatever its action id, closes the loading dialog first.
        disMissLoadingDialog();
        switch (actionId) {
            case ACTION_GET_DETAIL:
                // First load: the title bar, collect icons, fragment and bottom bar are all built
                // from the reply; a null result or missing course_detail leaves the screen empty.
                CourseDetailContent mCourseDetailContent = mGsonUtils.handleResult(
                        response, CourseDetailContent.class, mContext);
                if (mCourseDetailContent != null && mCourseDetailContent.getCourse_detail() != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    initUI();
                    initFragment();
                    setBottom();
                }
                break;
            // Refresh: only the fragment's data and the bottom bar are updated, so the title text
            // and collect icons keep their current state.
            case ACTION_UPDATE_DETAIL:
                CourseDetailContent mCourseDetailContent_2 = mGsonUtils.handleResult(
                        response, CourseDetailContent.class, mContext);
                if (mCourseDetailContent_2 != null && mCourseDetailContent_2.getCourse_detail() != null) {
                    mCourseDetail = mCourseDetailContent_2.getCourse_detail();
                    setFragment();
                    setBottom();
                }
                break;
            case ACTION_FOLLOW_COURSE:
                break;
            case ACTION_SHARE_GET_COIN:
                CoinGetContent mCoinGetContent = mGsonUtils.handleResult(
                        response, CoinGetContent.class, mContext);
                if (mCoinGetContent != null && mCoinGetContent.getData() != null) {
                    // A nonzero obtained value reloads the user so coin totals change; the server
                    // notice, if any, is shown as a coin toast whether or not coins were granted.
                    if (mCoinGetContent.getData().getObtain_value() != 0) {
                        BroadcastUtils.loadUserOnly(mContext);
                    }
                    if (mCoinGetContent.getData().getNotice() != null) {
                        ToastUtils.addCoin(mContext, mCoinGetContent.getData().getNotice());
                    }
                }
                break;
            case ACTION_ASK_PAY_TYPE:
                PayVIPContent mPayContent = mGsonUtils.handleResult(response, PayVIPContent.class, mContext);
                if (mPayContent != null && mPayContent.getData() != null) {
                    // goto_type 0 opens the VIP page at the returned join url; goto_type 1 opens
                    // the payment screen with the returned payment info and waits for REQUEST_PAY;
                    // other values do nothing.
                    if (mPayContent.getData().getGoto_type() == 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", mPayContent.getData().getJoin_url());
                        startNewActivity(VIPPayActivity.class, false, mBundle);
                    } else if (mPayContent.getData().getGoto_type() == 1) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 1);
                        mBundle.putSerializable("data", mPayContent.getData().getPayment_info());
                        startNewActivityForResult(PayActivity.class, REQUEST_PAY, mBundle);
                    }
                }
                break;
            case ACTION_LEAVE_PREPARE:
                LeavePrepareContent mLeavePrepareContent = mGsonUtils.handleResult(
                        response, LeavePrepareContent.class, mContext);
                if (mLeavePrepareContent != null && mLeavePrepareContent.getData() != null) {
                    // With "yes", a missing title or wording sends the leave request at once;
                    // otherwise a confirmation dialog with choice id 8 is shown, and its right
                    // button sends the same request through onRightChoice.
                    if (mLeavePrepareContent.getData().getAllow_leave().equals("yes")) {
                        String popupTitle = mLeavePrepareContent.getData().getPopup_title();
                        String popupWording = mLeavePrepareContent.getData().getPopup_wording();
                        if (popupTitle == null || TextUtils.isEmpty(popupTitle)
                                || popupWording == null || TextUtils.isEmpty(popupWording)) {
                            mRequestFactory.getCourseLeave(this, new String[]{
                                    mCourseDetail.getCourse_meta().getCourse_id()
                            }, ACTION_LEAVE);
                        } else {
                            // Any earlier choice dialog is dismissed and replaced, so only one is
                            // open at a time.
                            if (mSimpleChoiceDialog != null) {
                                mSimpleChoiceDialog.dismiss();
                                mSimpleChoiceDialog = null;
                            }
                            mSimpleChoiceDialog = new SimpleChoiceDialog(mContext);
                            mSimpleChoiceDialog.setChoiceId(8);
                            mSimpleChoiceDialog.setTitle(mLeavePrepareContent.getData().getPopup_title());
                            mSimpleChoiceDialog.setContent(mLeavePrepareContent.getData().getPopup_wording());
                            mSimpleChoiceDialog.setRight(getResources().getString(R.string.sure));
                            mSimpleChoiceDialog.setLeft(getResources().getString(R.string.cancel));
                            mSimpleChoiceDialog.setOnChoice(mListener);
                            mSimpleChoiceDialog.show();
                        }

                    } else if (mLeavePrepareContent.getData().getAllow_leave().equals("no")) {
                        if (mSimpleNoticeDialog != null) {
                            mSimpleNoticeDialog.dismiss();
                            mSimpleNoticeDialog = null;
                        }
                        mSimpleNoticeDialog = new SimpleNoticeMaterialDialog(mContext);
                        mSimpleNoticeDialog.setTitle(mLeavePrepareContent.getData().getPopup_title());
                        mSimpleNoticeDialog.setContent(mLeavePrepareContent.getData().getPopup_wording());
                        mSimpleNoticeDialog.show();
                    }
                }
                break;
            case ACTION_LEAVE:
                // Only error_no 0 refreshes the detail, so a failed leave keeps the current bottom
                // bar.
                BaseContent mContent = mGsonUtils.handleResult(response, BaseContent.class, true, mContext);
                if (mContent != null) {
                    if (mContent.getError_no() == 0) {
                        updateBottom();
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
        disMissLoadingDialog();
        switch (actionId) {
            case ACTION_GET_DETAIL:
                break;
            case ACTION_UPDATE_DETAIL:
                break;
            case ACTION_FOLLOW_COURSE:
                break;
            case ACTION_SHARE_GET_COIN:
                break;
            case ACTION_ASK_PAY_TYPE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the fragment switches to its horizontal layout and the bottom bar and
        // divider are hidden; every other orientation restores them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mCourseDetailFragment != null) {
                mCourseDetailFragment.verticalToHorizontal();
            }
            layoutBottom.setVisibility(View.GONE);
            imageDivider.setVisibility(View.GONE);
        } else {
            if (mCourseDetailFragment != null) {
                mCourseDetailFragment.horizontalToVertical();
            }
            layoutBottom.setVisibility(View.VISIBLE);
            imageDivider.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
        // Only the values 1 and 0 are mapped; any other is_collect leaves both icons and isCollect
        // as they were.
        if (mCourseDetail.getIs_collect() == 1) {
            imageCollectUp.setBackgroundResource(R.drawable.image_collect);
            imageCollectBelow.setBackgroundResource(R.drawable.collected_wite);
            isCollect = true;
        } else if (mCourseDetail.getIs_collect() == 0) {
            imageCollectUp.setBackgroundResource(R.drawable.image_un_collect);
            imageCollectBelow.setBackgroundResource(R.drawable.uncollect_wite);
            isCollect = false;
        }
    }

    private void initFragment() {
        // Skipped once the activity is being destroyed, since a detail reply can arrive after
        // onDestroy.
        if (!isDestroy) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // The fragment is created and wired to mListener only once; a second call just shows
            // the existing one.
            if (mCourseDetailFragment == null) {
                mCourseDetailFragment = new CourseDetailFragment(1, mCourseDetail, isAudio);
                mCourseDetailFragment.setOnHeightGot(mListener);
                mCourseDetailFragment.setOnShowList(mListener);
                mCourseDetailFragment.setOnTitleBarChanged(mListener);
                mCourseDetailFragment.setOnPlayEvent(mListener);
                transaction.add(R.id.layout_course_detail_content, mCourseDetailFragment);
            } else {
                transaction.show(mCourseDetailFragment);
            }
            // commitAllowingStateLoss lets the commit go through even if the reply arrives after
            // the activity state has been saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    private void setFragment() {
        if (mCourseDetailFragment != null) {
            mCourseDetailFragment.setCourseDetail(mCourseDetail);
        }
    }

    private void setBottom() {
        // A missing detail_bottom hides the whole bar; otherwise price, tips and button are each
        // shown or hidden from their own fields.
        if (mCourseDetail.getDetail_bottom() == null) {
            layoutBottom.setVisibility(View.GONE);
        } else {
            if (mCourseDetail.getDetail_bottom().getPrice() != null) {
                String price = mCourseDetail.getDetail_bottom().getPrice();
                if (price == null || TextUtils.isEmpty(price)) {
                    textPrice.setVisibility(View.GONE);
                } else {
                    textPrice.setVisibility(View.VISIBLE);
                    textPrice.setText(price);
                }
            }
            if (mCourseDetail.getDetail_bottom().getTips() != null) {
                String tips = mCourseDetail.getDetail_bottom().getTips();
                if (tips == null || TextUtils.isEmpty(tips)) {
                    textTips.setVisibility(View.GONE);
                } else {
                    textTips.setVisibility(View.VISIBLE);
                    if (mCourseDetail.getDetail_bottom().getButton() != null
                            && mCourseDetail.getDetail_bottom().getButton().getType() == 3) {
                        textTips.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    textTips.setText(tips);
                }
            }
            if (mCourseDetail.getDetail_bottom().getButton() != null) {
                String name = mCourseDetail.getDetail_bottom().getButton().getName();
                int type = mCourseDetail.getDetail_bottom().getButton().getType();
                if (name == null || TextUtils.isEmpty(name)) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    // Type 2 ignores the server tips and name: the tips line becomes an underlined
                    // leave link and the button gets a fixed label. Tapping that link starts the
                    // leave-prepare request in onClick.
                    if (type == 2) {
                        textTips.setVisibility(View.VISIBLE);
                        textTips.setText("我要请假");
                        textTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        button.setText("报名卡");
                    } else {
                        button.setText(name);
                    }
                }
                // Types outside 0, 1, 2, 3, 5, 7 and 8 get a gray background and stop responding
                // to taps; type 7 stays clickable, but onButtonClicked has no case for it.
                if (type != 0 && type != 1 && type != 2 && type != 3 && type != 5 && type != 7 && type != 8) {
                    button.setBackgroundResource(R.drawable.corners_c06_8dp);
                    isButtonClickable = false;
                }

                // 首次遇到可用体验券时弹出兑换提示
                int temp = mSp.getCourse(mContext);
                // All four checks must pass: buy type 3, the stored flag still 0, a buy item
                // allowing trial purchase, and at least one trial ticket left. For example,
                // surplus_taste 0 shows nothing. The flag is set to 1 before the dialog opens, so
                // it is offered once.
                if (type == 3 && temp == 0 && mCourseDetail.getDetail_bottom().getButton().getV2_buy_item() != null
                        && mCourseDetail.getDetail_bottom().getButton().getV2_buy_item().
                        getAllow_taste_buy().equals("yes")
                        && mCourseDetail.getDetail_bottom().getButton().getV2_buy_item().getSurplus_taste() > 0) {
                    mSp.setCourse(1, mContext);
                    if (mSimpleChoiceDialog != null) {
                        mSimpleChoiceDialog.dismiss();
                        mSimpleChoiceDialog = null;
                    }
                    mSimpleChoiceDialog = new SimpleChoiceDialog(mContext);
                    // Choice id 9 routes the dialog's right button to the ticket payment screen in
                    // onRightChoice.
                    mSimpleChoiceDialog.setChoiceId(9);
                    mSimpleChoiceDialog.setContent("该课程限时免费已过，我们赠送了您体验券免费兑换");
                    mSimpleChoiceDialog.setRight("立即兑换");
                    mSimpleChoiceDialog.setLeft(getResources().getString(R.string.cancel));
                    mSimpleChoiceDialog.setOnChoice(mListener);
                    mSimpleChoiceDialog.show();
                }
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    private void onButtonClicked() {
        // Callers must have checked that detail_bottom is non-null; the button itself is assumed
        // non-null here, since getType is called on it directly.
        switch (mCourseDetail.getDetail_bottom().getButton().getType()) {
            case 0:
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("id", mCourseDetail.getCourse_meta().getCourse_id());
                // Course type 100 opens the replay player, types 0 and 1 open the live player, and
                // any other type does nothing.
                if (mCourseDetail.getCourse_meta().getType() == 100) {
                    startNewActivity(VideoReplayActivity.class, true, mBundle);
                } else if (mCourseDetail.getCourse_meta().getType() == 0
                        || mCourseDetail.getCourse_meta().getType() == 1) {
                    startNewActivity(VideoLiveActivity.class, true, mBundle);
                }
                break;
            case 1:
                Bundle mBundle_1 = new Bundle();
                mBundle_1.putSerializable("course", mCourseDetail);
                // Enrollment waits for REQUEST_SIGN so that a result of 1 can open the success
                // screen and refresh the bar.
                startNewActivityForResult(EnrollActivity.class, REQUEST_SIGN, mBundle_1);
                break;
            case 2:
                Bundle mBundle_2 = new Bundle();
                mBundle_2.putString("id", mCourseDetail.getCourse_meta().getCourse_id());
                startNewActivity(EnrollSuccessActivity.class, false, mBundle_2);
                break;
            case 3:
                CourseLabelButtonBuy mEntity = mCourseDetail.getDetail_bottom().getButton().getV2_buy_item();
                if (mEntity != null) {
                    // The buy dialog is built on the first click with the buy item current at that
                    // moment and reused on later clicks.
                    if (mBuyCourseDialog == null) {
                        mBuyCourseDialog = new BuyCourseDialog(this, mEntity);
                        mBuyCourseDialog.setOnBuyType(mListener);
                    }
                    mBuyCourseDialog.show();

                }
                break;
            case 5:
                // Sends a follow with is_cancel 0, then changes the button text and background at
                // once without waiting for the reply.
                CourseOperate mCourseOperate = new CourseOperate();
                HttpUtils.addToPost(mCourseOperate, mContext);
                mCourseOperate.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                mCourseOperate.setIs_cancel(0);
                mCourseOperate.setUser_id(mSp.getUserid(mContext));
                mRequestFactory.postFollowCourse(this, mCourseOperate, ACTION_FOLLOW_COURSE);
                button.setText("已关注");
                button.setBackgroundResource(R.drawable.bg_button_gray);
                break;
            case 8:
                UAUtils.joinCourse();
                // Sets the shared VIP channel before the request, because the same static value is
                // sent as the second request parameter.
                Constants.VIP.CURR_CHANNEL = "csbuy";
                mRequestFactory.getPayVIP(this, new String[]{mSp.getPhone(mContext), Constants.VIP.CURR_CHANNEL}, ACTION_ASK_PAY_TYPE);
                break;
            default:
                break;
        }
    }

    private void onBought() {
        // Other screens are told the course changed before this one re-fetches its own detail.
        BroadcastUtils.onCourseChanged(mContext);
        updateBottom();
    }

    private void updateBottom() {
        // Uses ACTION_UPDATE_DETAIL so onSuccess refreshes the fragment and bottom bar instead of
        // rebuilding the whole screen.
        mRequestFactory.getCourseDetails(this, new String[]{id, ""}, ACTION_UPDATE_DETAIL);
    }

    private void collectUI() {
        // A logged-out user only gets a login toast; neither the icons nor the server state
        // change.
        if (TextUtils.isEmpty(mSp.getUserid(mContext))) {
            ToastUtils.toastShort("请先登录");
        } else {
            // The icons flip before the request; is_cancel "1" removes the collect and "0" adds
            // it.
            if (isCollect) {
                isCollect = false;
                imageCollectUp.setBackgroundResource(R.drawable.image_un_collect);
                imageCollectBelow.setBackgroundResource(R.drawable.uncollect_wite);
                if (mCourseDetail != null) {
                    collect("1");
                }
            } else {
                // The first collect ever shows a one-time toast, remembered through mSp.setFollow.
                if (!mSp.getFollow(mContext)) {
                    mSp.setFollow(true, mContext);
                    ToastUtils.toastShort("已为您添加到关注和收藏");
                }
                isCollect = true;
                imageCollectUp.setBackgroundResource(R.drawable.image_collect);
                imageCollectBelow.setBackgroundResource(R.drawable.collected_wite);
                if (mCourseDetail != null) {
                    collect("0");
                }
            }
        }
    }

    /**
     * type must be "0" or "1"; Integer.parseInt turns it into the is_cancel value, and a
     * non-numeric string would throw NumberFormatException.
     */
    private void collect(String type) {
        CourseOperate mCourseOperate = new CourseOperate();
        HttpUtils.addToPost(mCourseOperate, mContext);
        mCourseOperate.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mCourseOperate.setIs_cancel(Integer.parseInt(type));
        mCourseOperate.setUser_id(mSp.getUserid(mContext));
        mRequestFactory.postCollectCourse(this, mCourseOperate, ACTION_COLLECT);
    }

    /**
     * Hides the video list with the slide animation and removes the overlay that was catching taps
     * above it.
     */
    private void hideSlidingFragment() {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
        if (mVideoReplayListFragment != null) {
            mFragmentTransaction.hide(mVideoReplayListFragment);
        }
        mFragmentTransaction.commit();
        layoutBg.setVisibility(View.GONE);
    }

    private void back() {
        // In full screen, back first leaves full screen; only a second back finishes the activity.
        if (mCourseDetailFragment != null && mCourseDetailFragment.isFullScreen()) {
            mCourseDetailFragment.changeScreen();
        } else {
            finish();
            // When opened from a push while the app was not already running, the welcome screen is
            // launched so the user does not leave the app entirely.
            if (pushTag != null && !TextUtils.isEmpty(pushTag)
                    && pushTag.equals("push") && !mApplication.isRunning()) {
                startNewActivity(WelcomeActivity.class, false, null);
            }
        }
    }

    /**
     * Sets one alpha on all four overlay views so they fade together.
     */
    private void setAlpha(float alpha) {
        layoutTitle.setAlpha(alpha);
        imageCollectUp.setAlpha(alpha);
        imageShareUp.setAlpha(alpha);
        imageBackAbove.setAlpha(alpha);
    }

    private void share() {
        if (mCourseDetail != null) {
            // The share dialog is built once with the course id and then reused, while its event
            // listener is set again before every show.
            if (mShareDialog == null) {
                mShareDialog = new ShareDialog(CourseDetailActivity.this, 1, new String[]{mCourseDetail.getCourse_meta().getCourse_id()});
            }
            mShareDialog.setOnShareEvent(mListener);
            mShareDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always handled here and consumed, so the system never finishes the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the join-success action triggers a detail refresh.
            if (intent.getAction().equals(RECEIVER_JOIN_SUCCESS)) {
                updateBottom();
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, ShareHelper.OnShareEvent,
            CourseDetailFragment.OnHeightGot, CourseDetailFragment.OnShowList,
            VideoListFragment.OnVideoListClose, VideoListFragment.OnSelectedVideoChangedListener,
            CourseDetailFragment.OnTitleBarChanged, SimpleChoiceDialog.OnChoice,
            BuyCourseDialog.OnBuyType, CourseDetailFragment.OnPlayEvent {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_course_detail:
                    // The tips text acts as a leave link only while the button type is 2;
                    // detail_bottom is read without a null check here.
                    if (mCourseDetail != null && mCourseDetail.getDetail_bottom().getButton().getType() == 2) {
                        mRequestFactory.getLeavePrepare(CourseDetailActivity.this, new String[]{
                                mCourseDetail.getCourse_meta().getCourse_id()
                        }, ACTION_LEAVE_PREPARE);
                        mLoadingDialog.show(true);
                    }
                    break;
                case R.id.button_course_detail:
                    // A tap needs loaded detail, a bottom section and a clickable button type; a
                    // logged-out user only gets a login toast.
                    if (mCourseDetail != null && mCourseDetail.getDetail_bottom() != null
                            && isButtonClickable) {
                        if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                            onButtonClicked();
                        } else {
                            ToastUtils.toastShort("请先登录");
                        }
                    }
                    break;
                case R.id.rl_course_detail_back:
                    back();
                    break;
                case R.id.layout_course_detail_share:
                    share();
                    break;
                case R.id.layout_course_detail_collect:
                    collectUI();
                    break;
                case R.id.layout_course_detail_bg:
                    hideSlidingFragment();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {
            // Event 0 with a logged-in user asks the server for share coins for this course; other
            // events and logged-out users send nothing.
            if (eventId == 0 && !TextUtils.isEmpty(mSp.getUserid(mContext))) {
                CoinGet mCoinGet = new CoinGet();
                HttpUtils.addToPost(mCoinGet, mContext);
                mCoinGet.setUid(mSp.getUserid(mContext));
                mCoinGet.setObtain_type("share_course");
                mCoinGet.setObj_id(mCourseDetail.getCourse_meta().getCourse_id());
                mCoinGet.setObj_title(mCourseDetail.getCourse_meta().getTitle());
                mRequestFactory.postCoinGet(CourseDetailActivity.this, mCoinGet, ACTION_SHARE_GET_COIN);
            }
        }

        @Override
        public void onHeightGot(int currHeight, int totalHeight) {
            // The overlay fades with scroll position: currHeight 150 and totalHeight 300 gives
            // alpha 0.5. The title text becomes visible only when currHeight exceeds totalHeight;
            // at exactly equal heights the alpha is 1.0 but the title stays hidden.
            if (currHeight == 0) {
                textTitle.setVisibility(View.INVISIBLE);
                setAlpha(0.0f);
            } else if (currHeight > totalHeight) {
                textTitle.setVisibility(View.VISIBLE);
                setAlpha(1.0f);
            } else {
                textTitle.setVisibility(View.INVISIBLE);
                setAlpha((float) currHeight / (float) totalHeight);
            }
        }

        @Override
        public void onShowList(CourseDetail mCourseDetail) {
            // The parameter shadows the field, so the list is built from the detail passed by the
            // fragment.
            if (mCourseDetail != null) {
                if (!isInitListHeight) {
                    isInitListHeight = true;
                    // The directory fills the screen below the fragment, for example 1920 screen
                    // height minus 60 status bar minus 600 fragment gives 1260, and the overlay
                    // covers the fragment's own height above it.
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                            ScreenUtils.getScreenW(),
                            ScreenUtils.getScreenH() - ScreenUtils.getStatusBarHeight(mContext) - mCourseDetailFragment.getHeight()
                    );
                    mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutDirectory.setLayoutParams(mParams);
                    RelativeLayout.LayoutParams mParams_1 = new RelativeLayout.LayoutParams(
                            ScreenUtils.getScreenW(), mCourseDetailFragment.getHeight()
                    );
                    mParams_1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutBg.setLayoutParams(mParams_1);
                }
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
                // The list fragment is created on first show only. With allow_play 3 it is built
                // in its restricted mode, listens for selection changes and starts on the first
                // video.
                if (mVideoReplayListFragment == null) {
                    if (mCourseDetail.getCourse_meta().getAllow_play() == 3) {
                        mVideoReplayListFragment = new VideoListFragment(mCourseDetail, true, 0);
                        mVideoReplayListFragment.setOnSelectedVideoChangedListener(mListener);
                        mVideoReplayListFragment.switchCurrVideo(0);
                    } else {
                        mVideoReplayListFragment = new VideoListFragment(mCourseDetail, false, 0);
                    }
                    mVideoReplayListFragment.setOnVideoListClose(mListener);
                    mFragmentTransaction.add(R.id.layout_course_detail_directory, mVideoReplayListFragment);
                }
                // Every call shows the list and its overlay again, even when the list was only
                // hidden.
                mFragmentTransaction.show(mVideoReplayListFragment).commit();
                layoutBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onVideoListClose() {
            hideSlidingFragment();
        }

        @Override
        public void OnSelectedVideoChanged(int position) {
            // With allow_play 3, picking any entry other than position 0 shows a toast asking the
            // user to buy first.
            if (mCourseDetail.getCourse_meta().getAllow_play() == 3) {
                if (position != 0) {
                    ToastUtils.toastShort("购买之后才能学习其他课程哦");
                }
            }
        }

        @Override
        public void onTitleBarChanged(int type) {
            // Type 0 hides the title bar and type 1 shows it; other values leave it unchanged.
            if (type == 0) {
                layoutTitleBar.setVisibility(View.INVISIBLE);
            } else if (type == 1) {
                layoutTitleBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLeftChoice(int choiceId) {

        }

        @Override
        public void onRightChoice(int choiceId) {
            switch (choiceId) {
                // Choice 8 is the leave confirmation and sends the leave request; choice 9 is the
                // trial-ticket offer and opens ticket payment for a result.
                case 8:
                    mRequestFactory.getCourseLeave(CourseDetailActivity.this, new String[]{
                            mCourseDetail.getCourse_meta().getCourse_id()
                    }, ACTION_LEAVE);
                    break;
                case 9:
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("type", 1);
                    mBundle.putSerializable("data", mCourseDetail);
                    startNewActivityForResult(TicketPayActivity.class, REQUEST_TICKET_PAY, mBundle);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onBuyType(int type) {
            // Type 1 opens coin payment, 2 opens money payment with the detail under "course" and
            // type 0, and 3 opens ticket payment; each returns through its own request code to
            // onBought.
            switch (type) {
                case 1:
                    Bundle mBundle_1 = new Bundle();
                    mBundle_1.putInt("type", 1);
                    mBundle_1.putSerializable("data", mCourseDetail);
                    startNewActivityForResult(CoinPayActivity.class, REQUEST_COIN_PAY, mBundle_1);
                    break;
                case 2:
                    Bundle mBundle_2 = new Bundle();
                    mBundle_2.putInt("type", 0);
                    mBundle_2.putSerializable("course", mCourseDetail);
                    startNewActivityForResult(PayActivity.class, REQUEST_MONEY_PAY, mBundle_2);
                    break;
                case 3:
                    Bundle mBundle_3 = new Bundle();
                    mBundle_3.putInt("type", 1);
                    mBundle_3.putSerializable("data", mCourseDetail);
                    startNewActivityForResult(TicketPayActivity.class, REQUEST_TICKET_PAY, mBundle_3);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayEvent(int event) {
            // Player events 3, 4 and 5 reuse the title bar actions for back, collect and share, so
            // the same behavior applies from full screen.
            switch (event) {
                case 3:
                    back();
                    break;
                case 4:
                    collectUI();
                    break;
                case 5:
                    share();
                    break;

                default:
                    break;
            }
        }
    }

}
