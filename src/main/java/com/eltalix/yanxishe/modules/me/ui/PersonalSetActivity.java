/*
 * Edits the signed-in user's profile. It loads the user record from the server, fills the form,
 * and lets the user set industry, position, gender, work time and region through picker screens or
 * a bottom area-wheel fragment. It then posts the edited fields back. Pickers are launched with
 * request codes, and onActivityResult writes each choice into the views and into the fields that
 * saveInfo later reads. Saving runs checkInput first; a newly picked avatar is uploaded before
 * saveInfo so that its URL goes into the request. The intro-video section shows either a record
 * prompt or the current cover with its review label, and a new cover is uploaded and submitted on
 * its own. An UpDateUserInfoEvent on the RxBus reloads the user, and the event can limit the
 * refresh to the video section.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.entity.Province;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.kotlin.ktx.ContentResolverKt;
import com.eltalix.yanxishe.modules.me.entity.net.Address;
import com.eltalix.yanxishe.modules.me.entity.post.PersonalSet;
import com.eltalix.yanxishe.modules.me.entity.post.VideoCover;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.event.UpDateUserInfoEvent;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.system.PickPictureKt;

import account.AccountManager;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.me.api.IUserApiService;
import callback.HttpCallback;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.TimeUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import ui.popup.ChineseLengthFilter;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;
import kotlin.Unit;
import app.live.util.PermissionHelper;
import router.Router;
import app.upload2.OssUploadFactory;
import app.uploadcallback.ProgressNotifier;
import app.model.FileUploadResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under ROUTER_PATH, so other modules open this screen by that path
 * string.
 */
@Route(path = PersonalSetActivity.ROUTER_PATH)
public class PersonalSetActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/person/mine/userdata";
    /**
     * Passed to uploadImage so that UploadCallback can route the result to onAvatarUploaded. It is
     * compared against videoCoverRequestCode, so the two values must stay different.
     */
    public static final int REQUEST_CHANGE_AVATAR = 1;
    private BackButton backButton;
    private ImageView changeAvatarImage;
    private EditText nameEdit;
    private TextView phoneText;
    private EditText companyEdit;
    private EditText bioEdit;
    private EditText weixinEdit;
    private TextView positionText;
    private TextView cityText;
    private Button saveButton;
    private LinearLayout changeAvatarLayout;
    private ImageView avatarView;
    /**
     * Set by onAvatarPicked and read only when the save click starts the avatar upload.
     */
    private Uri avatarUri;
    /**
     * Stays empty until an avatar upload succeeds. saveInfo sends head_img only when this is
     * non-empty, so a save without a new avatar leaves the server's image alone.
     */
    private String avatarUrl = "";
    private IPersonService userApi;
    private AddressCallback addressCallback;
    /**
     * Set to true once an avatar is picked. On save it decides whether to upload first or call
     * saveInfo directly.
     */
    private boolean avatarChanged;
    private CallBackListener callbackListener;
    private TextView industryText;
    /**
     * The first- and second-level industry. They are filled from the loaded user or the industry
     * picker, sent by saveInfo, and kept across state restore.
     */
    private String firstIndustry;
    private String secondIndustry;
    private View industryArrow;
    private View genderArrow;
    private TextView genderText;
    private FrameLayout contentFrame;
    private AreaWheelFragment areaFragment;
    /**
     * Cached after the first region fetch, so later taps on the city row open the wheel without a
     * network call.
     */
    private List<Province> provinceList;
    private String province;
    private String city;
    private View maskView;
    /**
     * True while the area wheel is shown. back() uses it to close the wheel instead of finishing
     * the activity.
     */
    private boolean inAreaPicker = false;
    private View proArrow;
    private View cityArrow;
    private InputMethodManager inputMethodManager;
    /**
     * Each request code below must be distinct, because onActivityResult dispatches on these
     * values.
     */
    private int industryRequestCode = 2;
    private int positionRequestCode = 4;
    private int recordRequestCode = 5;
    private int genderRequestCode = 6;
    private EditText companyEmailEdit;
    private LinearLayout workTimeLayout;
    private TextView workTimeText;
    /**
     * Holds the bare number of years. The label shows the same value with the year suffix
     * appended.
     */
    private String workTime;
    private TextView positionCustomizeText;
    private String positionCustomize;
    private int workTimeRequestCode = 7;
    /**
     * Set to 1 right after a new cover is picked locally and to 0 once a server cover is shown.
     * adjustVideoLayout uses it to choose a square width or the video's aspect ratio.
     */
    private int coverUploadState;
    private IUserApiService videoApi;
    /**
     * The last record from UserInfoCallback. It stays null until the first load succeeds, and the
     * click handlers that read video or branch data depend on it.
     */
    private User user;

    /**
     * Used only as an upload tag for UploadCallback, never with onActivityResult.
     */
    private int videoCoverRequestCode = 8;
    private TextView videoStatusText;
    private TextView changeBranchOfficeText;
    private TextView branchOfficeText;

    private TextView changeVideoPicText;
    private TextView deleteText;

    private ConstraintLayout startRecordLayout;
    private ConstraintLayout recordVideoLayout;
    private ImageView videoBgView;
    private ImageView videoPlayView;
    private LinearLayout positionLayout;
    /**
     * Copied from the latest UpDateUserInfoEvent. When true, fillUserInfo refreshes only the video
     * section and leaves unsaved form edits in place.
     */
    private boolean onlyUpdateVideoFlag;
    /**
     * Becomes 1 when the video is deleted on screen and is sent as is_delete_intro_video on save.
     * Each successful load resets it to 0. It also decides what the record screen receives.
     */
    private int videoDeleteFlag = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_personal_set);
    }

    @Override
    protected void initView() {
        branchOfficeText = findViewById(R.id.text_branch_office);
        changeBranchOfficeText = findViewById(R.id.change_branch_office);
        videoStatusText = findViewById(R.id.tv_video_status);
        recordVideoLayout = findViewById(R.id.cl_record_video);
        videoBgView = findViewById(R.id.iv_video_bg);
        videoPlayView = findViewById(R.id.iv_video_play);
        changeVideoPicText = findViewById(R.id.tv_change_video_pic);
        deleteText = findViewById(R.id.tv_delete);
        startRecordLayout = findViewById(R.id.cl_start_record);
        positionLayout = findViewById(R.id.ll_position);
        positionCustomizeText = findViewById(R.id.edit_personal_set_pro);
        workTimeLayout = findViewById(R.id.ll_work_time);
        workTimeText = findViewById(R.id.tv_work_time);
        backButton = (BackButton) findViewById(R.id.back_personal_set);
        saveButton = (Button) findViewById(R.id.button_personal_set_save);
        nameEdit = (EditText) findViewById(R.id.edit_personal_set_name);
        // The name field uses ChineseLengthFilter with an argument of 12. checkInput separately
        // rejects names longer than 15 chars.
        InputFilter[] filters = {new ChineseLengthFilter(12)};
        nameEdit.setFilters(filters);
        phoneText = (TextView) findViewById(R.id.text_personal_set_phone);
        changeAvatarLayout = (LinearLayout) findViewById(R.id.layout_personal_set_change_avatar);
        avatarView = (ImageView) findViewById(R.id.image_personal_set_avatar);
        industryText = (TextView) findViewById(R.id.text_personal_set_industry);
        genderText = (TextView) findViewById(R.id.text_personal_set_gender);
        positionText = (TextView) findViewById(R.id.text_personal_set_pro);
        companyEdit = (EditText) findViewById(R.id.edit_personal_set_company);
        bioEdit = (EditText) findViewById(R.id.edit_personal_set_bio);
        weixinEdit = (EditText) findViewById(R.id.edit_personal_set_weixin);
        cityText = (TextView) findViewById(R.id.text_personal_set_city);
        contentFrame = (FrameLayout) findViewById(R.id.layout_personal_set_content);
        maskView = findViewById(R.id.view_personal_set);
        industryArrow = findViewById(R.id.image_personal_set_industry);
        genderArrow = findViewById(R.id.image_personal_set_gender);
        proArrow = findViewById(R.id.image_set_pro);
        cityArrow = findViewById(R.id.image_city);
        companyEmailEdit = (EditText) findViewById(R.id.edit_personal_set_company_email);
    }

    @Override
    protected void initData() {
        callbackListener = new CallBackListener();
        // Kept so that showAreaFragment can close the soft keyboard before the wheel appears.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Two service proxies: userApi handles saving, regions and the cover, and videoApi handles
        // loading the user record.
        userApi = HttpRestManager.getInstance().createService(IPersonService.class);
        videoApi = HttpRestManager.getInstance().createService(IUserApiService.class);
        this.addressCallback = new AddressCallback();
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        phoneText.setText(AccountManager.getInstance().getPhone());
        // Width -1 is MATCH_PARENT. The height is that fraction of the screen height, so a 1920 px
        // screen gives an 800 px bottom-aligned frame that hosts the area wheel.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) (ScreenUtils.getInstance().getScreenHeight(mContext) * 0.4166666666666667));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentFrame.setLayoutParams(params);
    }

    @Override
    protected void bindListener() {
        // One CallBackListener handles every click below and dispatches on the view id.
        startRecordLayout.setOnClickListener(callbackListener);
        recordVideoLayout.setOnClickListener(callbackListener);
        positionLayout.setOnClickListener(callbackListener);
        backButton.setOnClickListener(callbackListener);
        saveButton.setOnClickListener(callbackListener);
        changeAvatarLayout.setOnClickListener(callbackListener);
        industryText.setOnClickListener(callbackListener);
        genderText.setOnClickListener(callbackListener);
        positionText.setOnClickListener(callbackListener);
        maskView.setOnClickListener(callbackListener);
        cityText.setOnClickListener(callbackListener);
        genderArrow.setOnClickListener(callbackListener);
        industryArrow.setOnClickListener(callbackListener);
        proArrow.setOnClickListener(callbackListener);
        cityArrow.setOnClickListener(callbackListener);
        workTimeLayout.setOnClickListener(callbackListener);
        deleteText.setOnClickListener(callbackListener);
        changeVideoPicText.setOnClickListener(callbackListener);
        changeBranchOfficeText.setOnClickListener(callbackListener);
        
        // The subscription is bound to this activity through bindComponent. The event's flag is
        // stored before loadUserInfo so that the fill step sees it.
        RxBus.getInstance().observeEvents(UpDateUserInfoEvent.class).subscribe(new EventReceiver<UpDateUserInfoEvent>() {
            @Override
            public void onReceive(UpDateUserInfoEvent event) {
                onlyUpdateVideoFlag = event.isOnlyUpdateVideoFlag();
                loadUserInfo();
            }
        }.bindComponent(this));

        // First load of the profile. The form stays empty until UserInfoCallback receives the
        // record.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The record is requested for the uid from AccountManager, and the result is delivered to
        // UserInfoCallback.
        String uid = AccountManager.getInstance().getUid2();
        HttpResultMerger.subscribeWithFlagAndCallback(videoApi.getUserInfo(uid),new UserInfoCallback(),true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the industry picker result. The new first level is compared with the stored one
        // before the field is overwritten. For example, going from industry A to B clears the
        // position text, because positions are picked within a first-level industry.
        if (requestCode == industryRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String firstIndustry = data.getStringExtra("key_industry");
                secondIndustry = data.getStringExtra("industry_level_2");
                if (positionText != null && !TextUtils.equals(firstIndustry, this.firstIndustry)) {
                    positionText.setText("");
                }
                this.firstIndustry = firstIndustry;
                updateIndustryText();
            }
        } else if (requestCode == positionRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Shows the chosen position. saveInfo reads this text back on save.
                String position = data.getStringExtra("key_select_postion");
                positionText.setText(position);
            }

        } else if (requestCode == recordRequestCode) {
            // Recording results are not handled on this page.
        } else if (requestCode == genderRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The gender label is stored only as view text. saveInfo turns it back into a code
                // with parseSex.
                String gender = data.getStringExtra("key_select_personal_gender");
                genderText.setText(gender);
            }

        } else if (requestCode == workTimeRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picker returns bare digits, so "5" is stored in workTime and shown as "5年".
                workTime = data.getStringExtra("key_select_personal_work_time");
                workTimeText.setText(workTime + "年");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back(), so an open area wheel is closed first instead
        // of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (inAreaPicker) {
            hideAreaFragment();
        } else {
            finish();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The name is required, must
     * pass hasIllegalChars, and may have at most 15 chars. The email is optional but must be valid
     * once trimmed.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_name));
            return false;
        }
        if (TimeUtils.hasIllegalChars(nameEdit.getText().toString())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_illegal_name));
            return false;
        } else if (!TextUtils.isEmpty(nameEdit.getText().toString())
                && nameEdit.getText().toString().length() > 15) {

            // The length is counted on the raw text, so a 16-char name fails here even though the
            // input filter was set to 12.
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_long_name));
            return false;
        }
        // An empty email passes. Only non-empty input goes through isEmailValid, and it is trimmed
        // first.
        if (!TextUtils.isEmpty(companyEmailEdit.getText().toString()) && !TimeUtils.isEmailValid(companyEmailEdit.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.receipt_error_email_check));
            return false;
        }
        return true;
    }


    /**
     * Maps the three gender labels to codes 1, 2 and 3. Empty or unknown text yields 0. saveInfo
     * calls it only with non-empty trimmed text.
     */
    private int parseSex(String sex) {
        int sexCode;
        switch (sex) {
            case "男":
                sexCode = 1;
                break;
            case "女":
                sexCode = 2;
                break;
            case "保密":
                sexCode = 3;
                break;

            case "":
            default:
                sexCode = 0;
                break;
        }
        return sexCode;
    }


    /**
     * The inverse of parseSex. Code 0 or any other value gives an empty label, which then makes
     * saveInfo omit sex.
     */
    private String genderCodeToText(int code) {
        String gender;
        switch (code) {
            case 1:
                gender = "男";
                break;
            case 2:
                gender = "女";
                break;
            case 3:
                gender = "保密";
                break;
            default:
                gender = "";
        }
        return gender;
    }

    /**
     * Only changes the screen and the flag. The server deletion is requested when saveInfo sends
     * videoDeleteFlag 1.
     */
    private void deleteVideo() {
        videoDeleteFlag = 1;
        recordVideoLayout.setVisibility(View.GONE);
        startRecordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On success the uploaded URL becomes avatarUrl and the save proceeds. On failure it shows a
     * toast, stops the loader and does not save.
     */
    private void onAvatarUploaded(FileUploadResult result) {
        if (result.isSucceed()) {
            avatarUrl = result.getUrl();
            saveInfo();
        } else {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_avatar_upload));
            hideLoadingProgress();
        }
    }


    /**
     * Works even when the fragment was never created: in that case only inAreaPicker and the mask
     * change.
     */
    private void hideAreaFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (areaFragment != null) {
            transaction.hide(areaFragment);
        }
        inAreaPicker = false;
        transaction.commit();
        maskView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds "province city" from the fields. For example, province A and city B give "A B", and a
     * city without a province gives an empty label.
     */
    private void updateCityText() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            builder.append(province);
            if (!TextUtils.isEmpty(city)) {
                builder.append(" ");
                builder.append(city);
            }
        }
        cityText.setText(builder.toString());
    }

    /**
     * Same format as updateCityText. A second-level industry is shown only after a non-empty first
     * level.
     */
    private void updateIndustryText() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(firstIndustry)) {
            builder.append(firstIndustry);
            if (!TextUtils.isEmpty(secondIndustry)) {
                builder.append(" ");
                builder.append(secondIndustry);
            }
        }
        industryText.setText(builder.toString());
    }

    /**
     * Requires user to be set. When onlyUpdateVideoFlag is false it refills every form field from
     * the record. The video section below runs in both cases.
     */
    private void fillUserInfo() {
        if (!onlyUpdateVideoFlag){
            if (!TextUtils.isEmpty(user.getHeadImg())) {
                ImageLoader2.displayImagePlaceholder(mContext, user.getHeadImg(), avatarView, R.mipmap.ic_default_white);
            } else {
                avatarView.setImageResource(R.mipmap.ic_default_white);
            }
            // With no community the change link is hidden. It is shown only when the record also
            // has a change URL; otherwise its visibility is left unchanged.
            if (TextUtils.isEmpty(user.getCommunityName())) {
                branchOfficeText.setText("暂未加入分社");
                changeBranchOfficeText.setVisibility(View.GONE);
            } else {
                branchOfficeText.setText(user.getCommunityName());
                if (!TextUtils.isEmpty(user.getChangeCommunityUrl())) {
                    changeBranchOfficeText.setVisibility(View.VISIBLE);
                    changeBranchOfficeText.setText("申请转社");
                }
            }
            nameEdit.setText(user.getName());
            phoneText.setText(user.getPhone());
            weixinEdit.setText(user.getWeixin());
            positionText.setText(user.getPosition());
            genderText.setText(genderCodeToText(user.getSex()));
            companyEdit.setText(user.getCompany());
            // An empty work time defaults to "3", so both the label and the later save get a
            // value.
            if (TextUtils.isEmpty(user.getWorkTime())) {
                workTime = "3";
                workTimeText.setText(workTime + "年");
            } else {
                workTime = user.getWorkTime();
                workTimeText.setText(workTime + "年");
            }
            positionCustomizeText.setText(user.getPositionCustomize());
            // An empty bio sets only a hint, so saving sends empty text rather than the hint.
            if (TextUtils.isEmpty(user.getBio())) {
                bioEdit.setHint("介绍一下自己");
            } else {
                bioEdit.setText(user.getBio());
            }
            companyEmailEdit.setText(user.getEmail());
            // Region and industry go into fields first, and the update methods build the labels
            // from those fields.
            city = user.getCityName();
            province = user.getProvName();
            updateCityText();
            firstIndustry = user.getIndustry();
            secondIndustry = user.getIndustryLevel();
            updateIndustryText();

            user.getIntro_video_info();

            adjustVideoLayout(coverUploadState);
        }
        UserBaseInfoBean.IntroVideoInfo info = user.getIntro_video_info();
        // Sizes the cover before coverUploadState is reset below, so a cover picked just before
        // this reload is still laid out square.
        adjustVideoLayout(coverUploadState);
        if (info != null) {
            // Check_video_exists of 0 shows the record prompt. Any other value shows the cover and
            // the review label.
            if (info.getCheck_video_exists() == 0) {
                startRecordLayout.setVisibility(View.VISIBLE);
                recordVideoLayout.setVisibility(View.GONE);
                videoStatusText.setVisibility(View.GONE);
            } else {
                startRecordLayout.setVisibility(View.GONE);
                recordVideoLayout.setVisibility(View.VISIBLE);
                ImageLoader2.displayImagePlaceholder(mContext, info.getCover_img_url(), videoBgView, R.mipmap.default_video_bg);
                coverUploadState = 0;
                // Audit state 2 and 0 each show their own label; any other state hides it.
                if (info.getAudit_state() == 2) {
                    videoStatusText.setVisibility(View.VISIBLE);
                    videoStatusText.setText("审核中");
                } else if (info.getAudit_state() == 0) {
                    videoStatusText.setVisibility(View.VISIBLE);
                    videoStatusText.setText("审核失败");
                } else {
                    videoStatusText.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * A single object serves view clicks and both area-wheel callbacks, and showAreaFragment
     * registers it on the fragment.
     */
    private class CallBackListener implements View.OnClickListener, AreaWheelFragment.DismissCallBack, AreaWheelFragment.AreaSelectCallBack {

        @Override
        public void onFinish() {
            hideAreaFragment();
        }

        /**
         * Returns a Kotlin Unit (here null) for the picker lambda. A null uri from a cancelled
         * pick is ignored. The avatar is only previewed here; the upload waits for the save click.
         */
        private Unit onAvatarPicked(Uri uri) {
            if (uri != null) {
                ImageLoader2.displayImagePlaceholder(mContext, uri.toString(), avatarView, R.mipmap.ic_default_white);
                avatarUri = uri;
                avatarChanged = true;
            }
            return null;
        }

        /**
         * Unlike the avatar, a cover uploads right away. State 1 makes the next layout square. If
         * the upload task does not start, the loader stops and a message is shown.
         */
        private Unit onVideoCoverPicked(Uri uri) {
            if (uri != null) {
                try {
                    ImageLoader2.displayImagePlaceholder(mContext, uri.toString(), videoBgView, R.mipmap.ic_default_white);
                    coverUploadState = 1;
                    showLoading(true);
                    if (!uploadImage(videoCoverRequestCode, uri)) {
                        hideLoadingProgress();
                        showMsg("上传图片失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onAreaSelected(String[] areas) {
            // Needs at least two entries: the first is the province and the second the city. A
            // shorter or null array leaves the region unchanged.
            if (areas != null && areas.length >= 2) {
                province = areas[0];
                city = areas[1];

                updateCityText();
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_personal_set) {
                back();
            } else if (id == R.id.button_personal_set_save) {
                // With no new avatar the save goes straight out. With a new avatar, the upload
                // result drives the save through onAvatarUploaded. If the task fails to start, the
                // save goes ahead without the new avatar.
                if (!checkInput()) {
                    return;
                }
                if (!avatarChanged) {
                    saveInfo();
                } else {
                    showLoading();
                    if (!uploadImage(REQUEST_CHANGE_AVATAR, avatarUri)) {
                        hideLoadingProgress();
                        saveInfo();
                    }
                }
                showLoading(true);
            } else if (id == R.id.layout_personal_set_change_avatar) {
                CallBackListener listener = this;
                // The listener is captured for the lambda. The 1.0f ratio gives a square crop.
                PickPictureKt.pickPictureAndCrop(PersonalSetActivity.this, 1.0f, uri -> listener.onAvatarPicked(uri));
            } else if (id == R.id.image_personal_set_industry || id == R.id.text_personal_set_industry) {
                // Returns silently when offline, with no message shown.
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }

                // Passes the current industry pair so the picker can open on it. The result comes
                // back under industryRequestCode.
                Bundle selectIndustryBundle =new Bundle();
                selectIndustryBundle.putString("key_industry", firstIndustry);
                selectIndustryBundle.putString("industry_level_2", secondIndustry);

                Router.getInstance().build("/setting/choose/industry/list").with(selectIndustryBundle).navigation(PersonalSetActivity.this, industryRequestCode);


            } else if (id == R.id.image_personal_set_gender || id == R.id.text_personal_set_gender) {
                openGenderPicker();
            } else if (id == R.id.image_set_pro || id == R.id.text_personal_set_pro) {
                openPositionPicker();
            } else if (id == R.id.view_personal_set) {
                hideAreaFragment();
            } else if (id == R.id.image_city || id == R.id.text_personal_set_city) {
                // Uses the cached provinces when present. Otherwise AddressCallback fetches them
                // and opens the wheel once they arrive.
                if (provinceList != null) {
                    showAreaFragment(provinceList);
                } else {
                    HttpResultMerger.subscribeWithCallback(userApi.getUserCityList(),addressCallback.bindLifeCycle(PersonalSetActivity.this));
                    showLoading(true);
                }
            } else if (id == R.id.ll_work_time) {
                openWorkTimePicker();
            } else if (id == R.id.cl_start_record) {
                // When checkAndRequestPermissions returns false, the tap is logged and the record
                // screen is not opened.
                if (!PermissionHelper.checkAndRequestPermissions(PersonalSetActivity.this)) {
                    KLog.log(TAG, 1, PersonalSetActivity.class.getSimpleName(), 299, "无权限", "无音视频授权无法录制");
                    return;
                }
                Bundle startBundle = new Bundle();

                // Reads user.getIntro_video_info(), so the record must be loaded. Without a
                // delete, guide info goes along only when no video exists yet. After a delete, the
                // old video id is passed as change_video_id.
                if (videoDeleteFlag == 0) {
                    UserBaseInfoBean.GuideInfo guideInfo = user.getIntro_video_info().getGuide_info();
                    int check_video_exists = user.getIntro_video_info().getCheck_video_exists();
                    if (guideInfo != null && check_video_exists == 0) {
                        startBundle.putSerializable("record_key_guide_info", guideInfo);
                    }
                } else {
                    startBundle.putString("change_video_id", user.getIntro_video_info().getIntro_video_id());
                }
                Router.getInstance().build("/user/record/video").with(startBundle).navigation(mContext);
            } else if (id == R.id.cl_record_video) {
                // Opens the video's page URL through the router. A missing user, missing video
                // info or empty URL makes the tap do nothing.
                String page_url = null;
                if (user != null && user.getIntro_video_info() != null) {
                    page_url = user.getIntro_video_info().getPage_url();
                }
                if (TextUtils.isEmpty(page_url)) {
                    return;
                }
                Router.getInstance().build(Uri.parse(user.getIntro_video_info().getPage_url())).navigation(mContext);
            } else if (id == R.id.tv_change_video_pic) {
                CallBackListener listener = this;
                PickPictureKt.pickPictureAndCrop(PersonalSetActivity.this, 1.0f, uri -> listener.onVideoCoverPicked(uri));
            } else if (id == R.id.tv_delete) {
                deleteVideo();

            } else if (id == R.id.change_branch_office) {
                // The router opens the change URL only when the record has one.
                if (!TextUtils.isEmpty(user.getChangeCommunityUrl())) {
                    Router.getInstance().build(Uri.parse(user.getChangeCommunityUrl())).navigation(mContext);
                }
            }
        }
    }

    /**
     * On success it broadcasts the user change and posts an event with flag false so subscribers
     * reload everything, then finishes. On failure it only stops the loader.
     */
    private class SaveInfoCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onFail(int code, Throwable e) {
            hideLoadingProgress();
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            hideLoadingProgress();
            AppBroadcasts.sendUserChange();
            RxBus.getInstance().post(new UpDateUserInfoEvent(false));
            showMsg("保存成功");
            finish();
        }
    }

    /**
     * The same instance is rebound to the lifecycle on each fetch. Success replaces the cached
     * list's contents and opens the wheel.
     */
    private class AddressCallback extends HttpCallback<Address> {

        @Override
        public void onFail(int code, Throwable e) {
            hideLoadingProgress();
        }

        @Override
        public void onSuccess(int code, Address address) {
            hideLoadingProgress();
            if (provinceList == null) {
                provinceList = new ArrayList<>();
            }
            provinceList.clear();
            provinceList.addAll(address.getProv_list());
            showAreaFragment(provinceList);
        }
    }

    /**
     * Resets through hideAreaFragment, closes the keyboard, then shows the wheel with a slide
     * animation. The list reaches the fragment only through its arguments when it is first
     * created; later calls show the existing fragment as it is.
     */
    private void showAreaFragment(List<Province> provinceList) {
        hideAreaFragment();
        if (inputMethodManager != null && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null) {
            View view = getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
        if (areaFragment == null) {
            areaFragment = new AreaWheelFragment();
            areaFragment.setDismissCallBack(callbackListener);
            areaFragment.setSelectCallBack(callbackListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable(AreaWheelFragment.provinceKey, (Serializable) provinceList);
            areaFragment.setArguments(bundle);

            // Added once into the bottom frame sized in bindData. Later calls only show it again.
            transaction.add(R.id.layout_personal_set_content, areaFragment);
        }
        if (areaFragment != null) {
            transaction.show(areaFragment);
            maskView.setVisibility(View.VISIBLE);
            inAreaPicker = true;
        }
        transaction.commit();
    }

    /**
     * The file name is the current millis plus the uri's extension, defaulting to jpg; for
     * example, a PNG picked at 123456 ms becomes "123456.png". Returns false when the upload task
     * does not start.
     */
    private boolean uploadImage(int requestCode, Uri uri) {
        String fileName = System.currentTimeMillis() + "." + ContentResolverKt.getFileExtension(getContentResolver(), uri, "jpg");
        UploadCallback callback = new UploadCallback(requestCode);
        return new OssUploadFactory().createUriTask(uri, fileName, callback).start();
    }

    private class UploadCallback extends ProgressNotifier {
        /**
         * Each upload has its own instance, so the code travels with that upload's result.
         */
        private final int requestCode;

        public UploadCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * The request code routes the result. The avatar result goes to onAvatarUploaded(), and
         * a successful cover result to submitVideoCover() with the returned URL.
         */
        @Override
        public void onChildChanged(FileUploadResult fileUploadResult) {
            if (requestCode == REQUEST_CHANGE_AVATAR) {
                onAvatarUploaded(fileUploadResult);
            } else if (requestCode == videoCoverRequestCode) {
                // A failed cover upload ends here with a message. Avatar failures are handled in
                // onAvatarUploaded instead.
                if (!fileUploadResult.isSucceed()) {
                    hideLoadingProgress();
                    showMsg("上传图片失败");
                    return;
                }
                String url = fileUploadResult.getUrl();
                submitVideoCover(url);
            }
        }
    }


    /**
     * Builds the request from the current views and fields. When workTime is empty it falls back
     * to the label, so "3年" becomes "3". Position and city are sent as empty strings when blank.
     * Sex, head_img and province are sent only when they have a value.
     */
    private void saveInfo() {
        positionCustomize = positionCustomizeText.getText().toString();
        String time = workTime;
        if (TextUtils.isEmpty(time)) {
            time = workTimeText.getText().toString();
        }
        String worktime = time.replace("年", "");
        PersonalSet set = new PersonalSet();
        set.setUid(AccountManager.getInstance().getUid2());
        set.setName(nameEdit.getText().toString());
        set.setIndustry(firstIndustry);
        set.setIndustry_level_2(secondIndustry);
        if (!TextUtils.isEmpty(positionText.getText().toString())) {
            set.setPosition(positionText.getText().toString());
        } else {
            set.setPosition("");
        }
        if (!TextUtils.isEmpty(genderText.getText().toString().trim())) {
            set.setSex(parseSex(genderText.getText().toString().trim()));
        }

        set.setCompany(companyEdit.getText().toString());
        set.setBio(bioEdit.getText().toString());
        set.setEmail(companyEmailEdit.getText().toString());
        if (!TextUtils.isEmpty(avatarUrl)) {
            set.setHead_img(avatarUrl);
        }
        set.setWeixin(weixinEdit.getText().toString());
        if (!TextUtils.isEmpty(province)) {
            set.setProv_name(province);
        }
        if (!TextUtils.isEmpty(city)) {
            set.setCity_name(city);
        } else {
            set.setCity_name("");
        }
        set.setWork_time(worktime);
        set.setPosition_customize(positionCustomize);
        set.setIs_delete_intro_video(videoDeleteFlag);
        // The response goes to SaveInfoCallback, bound to this activity's lifecycle.
        HttpResultMerger.subscribeWithCallback(userApi.modifyUserInfo(set),new SaveInfoCallback().bindLifeCycle(PersonalSetActivity.this));
    }

    private void openGenderPicker() {
        // Passes the current label so the gender screen can start on it. The choice returns under
        // genderRequestCode.
        PersonalGenderActivity.LaunchActivityForResult(this, genderRequestCode, genderText.getText());
    }

    private void openPositionPicker() {
        // A position is chosen within the first-level industry, so without one the picker is
        // blocked with a toast.
        if (TextUtils.isEmpty(firstIndustry)) {
            ToastUtils.showShort("请先完成行业选择");
            return;
        }
        Bundle selectPosition = new Bundle();
        if (!TextUtils.isEmpty(positionText.getText())) {
            selectPosition.putString("key_select_postion", positionText.getText().toString());
        }
        selectPosition.putString("key_select_industry_level_1", firstIndustry);
        Router.getInstance().build("/setting/choose/position/list").with(selectPosition).navigation(this, positionRequestCode);
    }

    private void openWorkTimePicker() {
        // If workTime is still empty, it takes the digits from the label before launching.
        if (TextUtils.isEmpty(workTime)) {
            workTime = workTimeText.getText().toString().replace("年", "");
        }
        PersonalWorkTimeActivity.LaunchActivityForResult(this, workTimeRequestCode, workTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Takes the height from the video container's current height. State 1 makes the cover square.
     * Otherwise the width follows the video's ratio, so a height of 300 with width_scale 9 and
     * height_scale 16 gives 168. With no video info, the width keeps its old value.
     */
    private void adjustVideoLayout(int uploadState) {
        ViewGroup.LayoutParams bgParams = videoBgView.getLayoutParams();
        int height = recordVideoLayout.getHeight();
        if (uploadState == 1) {
            bgParams.width = height;
        } else {
            // This branch reads user, so it needs a loaded record.
            UserBaseInfoBean.IntroVideoInfo introVideoInfo = user.getIntro_video_info();
            if (introVideoInfo != null) {
                float height_scale = introVideoInfo.getHeight_scale();
                float width_scale = introVideoInfo.getWidth_scale();
                float scale = width_scale / height_scale;

                bgParams.width = (int) (height * scale);
            }
        }
        bgParams.height = height;
        videoBgView.setLayoutParams(bgParams);
        videoBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Stores the record, refills the screen and clears any pending delete. A null record or a
     * failure leaves the screen as it was.
     */
    private class UserInfoCallback extends HttpCallback<User> {

        @Override
        public void onSuccess(int code, User user) {
            if (user != null) {
                PersonalSetActivity.this.user = user;
                fillUserInfo();
                videoDeleteFlag = 0;
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }

    private void submitVideoCover(String url) {
        // Pairs the uploaded URL with the current intro video id. It requires the loaded record to
        // carry video info.
        String intro_video_id = user.getIntro_video_info().getIntro_video_id();
        VideoCover cover = new VideoCover();
        cover.setCover_img_url(url);
        cover.setIntro_video_id(intro_video_id);

        HttpResultMerger.subscribeWithCallback(userApi.updateIntroVideoCover(cover),new VideoCoverCallback().bindLifeCycle(PersonalSetActivity.this));

    }

    /**
     * On success it sets the review label and posts an event with flag true, so subscribers, this
     * screen included, reload only the video section.
     */
    private class VideoCoverCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {
            hideLoadingProgress();
            videoStatusText.setText("审核中");
            RxBus.getInstance().post(new UpDateUserInfoEvent(true));
            showMsg("更换成功，预计7个工作日内完成审核");
        }

        @Override
        public void onFail(int code, Throwable e) {
            hideLoadingProgress();
        }
    }

    @Override
    protected int getSceneTag() {
        return 185709;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the industry pair, the uploaded avatar URL and the region, which saveInfo reads
        // from fields. The keys must match onRestoreInstanceState.
        outState.putString("FirstIndustry", firstIndustry);
        outState.putString("SecondIndustry", secondIndustry);
        outState.putString("avatarUrl", avatarUrl);
        outState.putString("Province", province);
        outState.putString("City", city);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After restoring the fields it rebuilds the industry and city labels from them.
        if (savedInstanceState == null) {
            return;
        }
        firstIndustry = savedInstanceState.getString("FirstIndustry");
        secondIndustry = savedInstanceState.getString("SecondIndustry");
        avatarUrl = savedInstanceState.getString("avatarUrl");
        province = savedInstanceState.getString("Province");
        city = savedInstanceState.getString("City");
        updateIndustryText();
        updateCityText();
    }
    // The members PersonalSetActivityPermissionsDispatcher (the older storage check before the avatar pick) calls.
    void selectAvatar() {
        // Uses callbackListener from initData and takes the same preview path as tapping the
        // avatar row.
        PickPictureKt.pickPictureAndCrop(this, 1.0f, uri -> callbackListener.onAvatarPicked(uri));
    }

    /**
     * Shows the storage tip in a dialog. Confirming proceeds with the permission request and
     * cancelling cancels it.
     */
    void showPermissionRationaleForAsk(permissions.dispatcher.PermissionRequest request) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext).content(R.string.template_permission_storage_tip)
                .positiveText("确认").negativeText("取消")
                .onPositive((dialog, which) -> request.proceed()).onNegative((dialog, which) -> request.cancel()).show();
    }

    void onPermissionDenie() {
        // The denied-once case only shows a message; no picker opens.
        showMsg(getString(R.string.permission_avatar_storage_denie_tip));
    }

    void onPermissionNeverAskAgain() {
        // The never-ask-again case shows its own message, and again no picker opens.
        showMsg(getString(R.string.permission_storage_denie_nerver_ask_tip));
    }
}
