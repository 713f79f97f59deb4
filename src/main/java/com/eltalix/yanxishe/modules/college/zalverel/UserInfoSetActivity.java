/*
 * Lets the signed-in user edit their profile and save it to the server. bindData fills the form
 * from the account's User and stores an MD5 snapshot of the form. back() hashes the form again and
 * compares the two values to decide between leaving straight away and asking whether to save.
 * Saving first runs checkInput. If a local avatar was picked, it is uploaded before saveProfile
 * sends a PersonalSet; on success the page broadcasts the user change, may forward to the zalverel
 * page and finishes. Avatar, crop, industry and position results arrive through onActivityResult,
 * and the city picker is a fragment shown over a mask view.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import app.permission.MediaPermissions;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.entity.Province;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.image.BigImageFragment;
import com.eltalix.yanxishe.modules.me.entity.net.Address;
import com.eltalix.yanxishe.modules.me.entity.post.PersonalSet;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.permission.ImageLoader2;
import app.fileutil.FileUtils;
import app.model.FileUploadResult;
import app.uploadcallback.ProgressNotifier;
import app.upload2.OssUploadFactory;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import app.common.FileMd5Utils;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.common.StoragePaths;
import app.common.TimeUtils;
import account.AccountManager;
import app.sku.SkuHelper;
import ui.popup.ChineseLengthFilter;
import router.Router;
import callback.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: [UserInfoSetActivity] 修改我的信息页面
 */
@Route(path = UserInfoSetActivity.ROUTER_PATH)
public class UserInfoSetActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/person/college/userdata";

    /**
     * Intent extra keys read into the autowired fields below. The same keys are used again when
     * forwarding to the zalverel page after a successful save.
     */
    public static final String IS_FROM_HOME = "isFromHome";
    public static final String IS_ONLINE = "is_online";
    public static final String SEMESTER_ID = "semester_id";
    public static final String SKU_MODE = "sku_mode";
    /**
     * The request codes 1 to 4 must stay distinct, because onActivityResult decides which result
     * it has by comparing requestCode against each of them in turn.
     */
    public static final int REQUEST_CHANGE_AVATAR = 1;

    //标题和保存操作区
    ImageView backButton;
    TextView titleView;
    Button saveButton;

    //个人信息区域
    RelativeLayout avatarLayout;
    CircleImageView avatarView;
    RelativeLayout nameLayout;
    EditText nameEdit;
    RelativeLayout genderLayout;
    TextView genderView;
    RelativeLayout cityLayout;
    TextView cityView;

    TextView classView;

    RelativeLayout companyLayout;
    EditText companyEdit;
    RelativeLayout industryLayout;
    TextView industryView;
    RelativeLayout positionLayout;
    TextView positionView;
    RelativeLayout wxLayout;
    EditText wxEdit;
    RelativeLayout introduceLayout;
    EditText introduceEdit;
    private FrameLayout contentLayout;

    View maskView;

    private CallBackListener clickListener;
    private InputMethodManager inputMethodManager;

    private Uri pickedUri;
    private Uri cropOutputUri;
    private File avatarFile;

    private AddressListCallback addressCallback;
    private AvatarUploadCallback uploadCallback;
    TextView createCardTipView;

    private User currentUser;

    private String firstIndustry;
    private String secondIndustry;
    private int industryRequestCode = 2;
    private int cropRequestCode = 3;
    private int positionRequestCode = 4;
    private int reserveRequestCode = 5;
    private List<Province> provinces;
    /**
     * onSaveChoice compares the picked value against the first two strings literally, so they must
     * stay in sync with it. The third entry matches no branch, so it just closes the dialog. The
     * colour list is index-aligned with these labels.
     */
    private List<String> saveChoices = Arrays.asList("保存", "不保存", "取消");
    /**
     * The picked label is written as-is into genderView; at save time sexToCode turns 男 into 1 and
     * 女 into 2.
     */
    private List<String> genderChoices = Arrays.asList("男", "女", "取消");
    private List<Integer> saveChoiceColors = Arrays.asList(
            R.color.grey02,
            R.color.color_dd6d6d,
            R.color.grey02
    );
    private List<Integer> genderChoiceColors = Arrays.asList(
            R.color.grey02,
            R.color.grey02,
            R.color.grey02
    );
    /**
     * Set only after setAvatarFromUri has written a compressed file. It decides whether saving
     * uploads first, and lets checkInput accept an empty avatarUrl.
     */
    private boolean hasLocalAvatar;
    private CitySelectWheelFragment citySelectFragment;
    /**
     * While this is true, back() closes the city panel instead of leaving the page.
     */
    private boolean isCityPanelShown = false;

    /**
     * Holds the user's stored head image URL, or the URL returned by a successful upload.
     * saveProfile sends it as head_img only when it is non-empty.
     */
    private String avatarUrl = "";

    /**初始的个人信息快照*/
    private String initialSnapshot = "";

    /**防连点标记*/
    private boolean isSaving = false;

    /**
     * Created in initData and used both for the city-list request and for the profile update.
     */
    private IPersonService userService;

    /**
     * Opened by back() when the form hash differs from the initial snapshot. The choice is handled
     * in onSaveChoice.
     */
    private void showSaveDialog() {
        BottomTripleDialog dialog = BottomTripleDialog.newInstance(null, saveChoices, saveChoiceColors, mContext);
        dialog.setItemSelectListener(value -> onSaveChoice(value));
        dialog.show(getSupportFragmentManager(), "bottomDialog");
    }

    /**
     * Maps the visible gender label to the code the server expects, for example "女" gives 2. Any
     * other text gives 0. saveProfile only calls this with non-empty trimmed text, which avoids a
     * switch on null.
     */
    private int sexToCode(String sex) {
        switch (sex) {
            case "男":
                return 1;
            case "女":
                return 2;
            case "保密":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Reads the DATA column for the URI. If the query returns no cursor, it treats the URI path as
     * a file path. It returns "" when context or uri is null, when the column is empty, or when
     * the fallback file does not exist.
     */
    private String getImagePath(Context context, Uri uri) {
        String path = "";
        if (context != null && uri != null) {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            // Get the Cursor of the query
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                if (!TextUtils.isEmpty(picturePath)) {
                    path = picturePath;
                }
            } else {
                File file = new File(uri.getPath());
                if (file.exists()) {
                    path = file.getAbsolutePath();
                }
            }
        }

        return path;
    }

    /**
     * The city panel is checked first, so the back key closes it before any save prompt. If either
     * hash is null there is no basis for comparison, and the page finishes without asking.
     */
    private void back() {
        if (isCityPanelShown) {
            hideCityPanel();
        } else {
            String currentSnapshot = computeFormHash();
            if (initialSnapshot != null && currentSnapshot != null) {
                if (!initialSnapshot.equals(currentSnapshot)) {
                    showSaveDialog();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * MD5 of the avatar URL, the picked local avatar path, then every trimmed form field,
     * concatenated with no separator.
     * A field left out here is never noticed when deciding whether leaving needs the save prompt.
     */
    private String computeFormHash() {
        StringBuilder sb = new StringBuilder();
        if (avatarUrl != null) {
            sb.append(avatarUrl);
        }
        // The local path counts only once hasLocalAvatar is set. Picking a new picture therefore
        // changes the hash even though avatarUrl has not changed yet.
        if (hasLocalAvatar && avatarFile != null) {
            sb.append(avatarFile.getPath());
        }
        String source = sb.append(nameEdit.getText().toString().trim())
                .append(genderView.getText().toString().trim())
                .append(cityView.getText().toString().trim())
                .append(companyEdit.getText().toString().trim())
                .append(industryView.getText().toString().trim())
                .append(positionView.getText().toString().trim())
                .append(wxEdit.getText().toString().trim())
                .append(introduceEdit.getText().toString().trim())
                .toString();
        return FileMd5Utils.getInstance().encrypt(source);
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. The name is
     * tested untrimmed, while the other fields are trimmed. The avatar passes if there is either a
     * local file or a server URL.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_name));
            return false;
        }

        if (TimeUtils.hasIllegalChars(nameEdit.getText().toString())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_illegal_name));
            return false;
        }

        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            if (nameEdit.getText().toString().length() > 15) {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.error_long_name));
                return false;
            }
        }

        if (TextUtils.isEmpty(genderView.getText().toString().trim())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_gender));
            return false;
        }

        if (TextUtils.isEmpty(cityView.getText().toString().trim())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_city));
            return false;
        }

        if (TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_company));
            return false;
        }

        if (TextUtils.isEmpty(industryView.getText().toString().trim())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_industry));
            return false;
        }

        if (TextUtils.isEmpty(positionView.getText().toString().trim())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_position));
            return false;
        }

        if (!hasLocalAvatar && TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_avatar));
            return false;
        }

        return true;
    }

    /**
     * Both branches call saveProfile, so a failed upload does not block saving the other fields.
     * On failure the local file is deleted and the profile is sent with the previous avatarUrl.
     */
    private void onAvatarUploaded(FileUploadResult result) {
        if (result.isSucceed()) {
            avatarUrl = result.getUrl();
            saveProfile();
        } else {
            if (avatarFile != null) {
                FileUtils.deleteRecursively(avatarFile);
            }
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_avatar_upload));
            saveProfile();
        }
    }

    /**
     * The transaction is committed and the mask hidden even when the fragment was never created,
     * so the mask and flag are always reset. showCityPanel also calls this first.
     */
    private void hideCityPanel() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (citySelectFragment != null) {
            transaction.hide(citySelectFragment);
        }

        isCityPanelShown = false;
        transaction.commit();
        maskView.setVisibility(View.INVISIBLE);
    }

    /**
     * An empty city leaves the previous text on screen instead of clearing it.
     */
    private void showCityName() {
        if (!TextUtils.isEmpty(city)) {
            cityView.setText(city);
        }
    }

    /**
     * For example, first "A" and second "B" display "A B". The second level is ignored when the
     * first is empty, and an empty first level clears the view.
     */
    private void showIndustry() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(firstIndustry)) {
            sb.append(firstIndustry);
            if (!TextUtils.isEmpty(secondIndustry)) {
                sb.append(" ").append(secondIndustry);
            }
        }

        industryView.setText(sb.toString());
    }

    /**
     * Handles the leave dialog. Unlike the save button, this path does not set isSaving, and it
     * shows the loading indicator only after the save or upload has started. Any value other than
     * the first two does nothing.
     */
    private void onSaveChoice(String choice) {
        if ("保存".equals(choice)) {
            if (!checkInput()) {
                return;
            }
            if (!hasLocalAvatar) {
                saveProfile();
            } else {
                uploadCallback = new AvatarUploadCallback();
                // start() returning false means the upload never began, so the profile is saved at
                // once with the current avatarUrl.
                if (!new OssUploadFactory().createTaskWithCallback(avatarFile, uploadCallback).start()) {
                    saveProfile();
                }
            }
            showLoading(true);
        } else if ("不保存".equals(choice)) {
            finish();
        }
    }

    /**
     * Filled from the launching intent by the generated injector. These values are only used after
     * a successful save, to forward to the zalverel page.
     */
    @Autowired(name = IS_FROM_HOME)
    public boolean isFromHome;
    @Autowired(name = IS_ONLINE)
    public int isOnline;
    @Autowired(name = SEMESTER_ID)
    public int semesterId;
    @Autowired(name = SKU_MODE)
    public String skuMode;

    /**
     * On success the province list is cached, so later city taps open the panel without another
     * request. On failure provinces stays null, and the next tap requests the list again.
     */
    private class AddressListCallback extends HttpCallback<Address> {

        @Override
        public void onSuccess(int code, Address responseBean) {
            hideLoadingProgress();
            if (provinces == null) {
                provinces = new ArrayList<>();
            }
            // The list is cleared before adding so that it is replaced, not appended to.
            provinces.clear();
            provinces.addAll(responseBean.getProv_list());
            showCityPanel(provinces);
        }

        @Override
        public void onFail(int errorCode, Throwable error) {
            hideLoadingProgress();
        }
    }

    /**
     * Each result delivered here leads to one onAvatarUploaded call, and therefore one saveProfile
     * call.
     */
    private class AvatarUploadCallback extends ProgressNotifier {

        @Override
        public void onChildChanged(FileUploadResult ossUploadResult) {
            onAvatarUploaded(ossUploadResult);
        }
    }

    /**
     * One instance handles every click and both city-picker callbacks. It is created in initData
     * and handed to the fragment in showCityPanel.
     */
    private class CallBackListener implements View.OnClickListener,
            CitySelectWheelFragment.CitySelectCancelListener, CitySelectWheelFragment.CitySelectConfirmListener {
        @Override
        public void onCancel() {
            hideCityPanel();
        }

        @Override
        public void onConfirm(String[] result, int position) {
            // A result needs at least a province and a city. Shorter arrays are ignored, and the
            // panel stays open either way because confirm does not hide it.
            if (result == null || result.length < 2) {
                return;
            }
            province = result[0];
            city = result[1];
            showCityName();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_user_info_back) {
                back();
            } else if (id == R.id.btn_user_info_save) {
                // The loading indicator is shown before validation, so it must be hidden again on
                // the invalid path.
                showLoading(true);
                if (!checkInput()) {
                    hideLoadingProgress();
                    return;
                }

                //防连点
                if (isSaving) {
                    ToastUtils.showShort("正在保存中");
                    return;
                }
                isSaving = true;
                if (!hasLocalAvatar) {
                    saveProfile();
                } else {
                    uploadCallback = new AvatarUploadCallback();
                    if (!new OssUploadFactory().createTaskWithCallback(avatarFile, uploadCallback).start()) {
                        saveProfile();
                    }
                }
            } else if (id == R.id.rl_user_info_avatar) {
                requestPickAvatar();

            } else if (id == R.id.rl_user_industry) {
                // Without a network the tap is silently ignored. The current levels are passed
                // under the same keys that onActivityResult reads back.
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("key_industry", firstIndustry);
                bundle.putString("industry_level_2", secondIndustry);
                Router.getInstance().build("/setting/choose/industry/list").with(bundle).navigation(UserInfoSetActivity.this, industryRequestCode);
            } else if (id == R.id.rl_user_gender) {
                BottomTripleDialog dialog = BottomTripleDialog.newInstance(null, genderChoices, genderChoiceColors, mContext);
                dialog.setItemSelectListener(value -> setGenderText(value));
                dialog.show(getSupportFragmentManager(), "bottomDialog");
            } else if (id == R.id.view_user_info_set) {
                hideCityPanel();
            } else if (id == R.id.rl_user_city) {
                if (provinces != null) {
                    showCityPanel(provinces);
                } else {
                    // The first tap fetches the list, and AddressListCallback opens the panel once
                    // it arrives.
                    HttpResultMerger.subscribeWithCallback(userService.getUserCityList(), addressCallback.bindLifeCycle(UserInfoSetActivity.this));
                    showLoading(true);
                }
            } else if (id == R.id.circle_avatar) {
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }
                // A freshly picked image is previewed from its resolved path. Otherwise the stored
                // head image is used, and nothing opens when neither exists.
                String url = "";
                if (pickedUri != null) {
                    url = getImagePath(mContext, pickedUri);
                } else {
                    if (currentUser != null && !TextUtils.isEmpty(currentUser.getHeadImg())) {
                        url = currentUser.getHeadImg();
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    BigImageFragment.newInstance(url).show(getSupportFragmentManager(), "bigImageFragment");
                }
            } else if (id == R.id.rl_user_position) {
                openPositionPicker();
            }
        }

        private void setGenderText(String gender) {
            genderView.setText(gender);
        }
    }

    /**
     * Both outcomes clear isSaving so the save button works again. A failure only hides the
     * loading indicator and shows no message.
     */
    private class SaveProfileCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onFail(int code, Throwable error) {
            isSaving = false;
            hideLoadingProgress();

        }

        @Override
        public void onSuccess(int code, EmptNetData data) {
            isSaving = false;
            AppBroadcasts.sendUserChange();
            hideLoadingProgress();
            showSaveSuccessToast();
            // After a successful save the uploaded local copy is no longer needed, so it is
            // deleted.
            if (avatarFile != null) {
                FileUtils.deleteRecursively(avatarFile);
            }
            // When opened from home, the zalverel page receives the same launch extras this page
            // got.
            if (isFromHome) {
                Bundle bundle = new Bundle();
                bundle.putInt(IS_ONLINE, isOnline);
                bundle.putInt(SEMESTER_ID, semesterId);
                bundle.putString(SKU_MODE, skuMode);
                Router.getInstance().build("/course/college/zalverel").with(bundle).navigation(mContext);
            }
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_info_set);
    }

    private void showSaveSuccessToast() {
        View root = View.inflate(mContext, R.layout.toast_user_info_save_success, null);
        LinearLayout toastRoot = root.findViewById(R.id.ll_toast_root);
        // Sizes the custom toast to 125 by 100 dp, converted to pixels.
        RelativeLayout.LayoutParams length = new RelativeLayout.LayoutParams(ScreenUtils3.dpToPx(125), ScreenUtils3.dpToPx(100));
        toastRoot.setLayoutParams(length);
        ToastUtils.showCustomView(mContext, root);
    }

    /**
     * The province and city are set from the user, the city picker or the restored state, and are
     * sent by saveProfile. A province is sent only when it is non-empty.
     */
    private String province;

    private String city;

    /**
     * 根据当前登录用户填充页面信息
     */
    private void fillUserInfo(User currentUser) {
        if (null == currentUser) {
            return;
        }

        if (!TextUtils.isEmpty(currentUser.getHeadImg())) {
            avatarUrl = currentUser.getHeadImg();
            ImageLoader2.displayImagePlaceholder(mContext, currentUser.getHeadImg(), avatarView, R.mipmap.ic_default_avatar);
        } else {
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
        }

        nameEdit.setText(AccountManager.getInstance().getDisplayName());
        genderView.setText(currentUser.getSexString());
        cityView.setText(currentUser.getCityName());

        if (!TextUtils.isEmpty(skuMode)) {
            User.SkuInfo skuInfo = SkuHelper.findSkuInfo(skuMode);
            if (skuInfo != null) {
                classView.setText(skuInfo.getClassTitle());
            }
        }

        companyEdit.setText(currentUser.getCompany());

        // This reads the currentUser field rather than the parameter; bindData passes that same
        // object.
        firstIndustry = this.currentUser.getIndustry();
        secondIndustry = this.currentUser.getIndustryLevel();
        showIndustry();

        positionView.setText(currentUser.getPosition());

        wxEdit.setText(currentUser.getWeixin());
        introduceEdit.setText(currentUser.getIntroduce());

        city = currentUser.getCityName();
        province = currentUser.getProvName();

        //记录初始快照，返回时据此判断是否有修改
        initialSnapshot = computeFormHash();
    }

    /**
     * The city panel container gets 5/12 of the screen height, anchored to the bottom. For
     * example, 1920 px × 0.41666… gives 800 px after the int cast truncates.
     */
    @Override
    protected void bindData() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) ((ScreenUtils.getInstance().getScreenHeight(mContext)) * 0.41666666666666666666666666666667));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.setLayoutParams(layoutParams);

        currentUser = AccountManager.getInstance().getUser();
        if (currentUser != null) {
            fillUserInfo(currentUser);
        }
    }


    /**
     * The fragment is created once, with the province list in its arguments, and later calls only
     * show it again. A keyboard that has focus is hidden first so it does not cover the wheel.
     */
    private void showCityPanel(List<Province> provinces) {
        hideCityPanel();
        if (null != inputMethodManager && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
        if (null == citySelectFragment) {
            citySelectFragment = new CitySelectWheelFragment();
            citySelectFragment.setCancelListener(clickListener);
            citySelectFragment.setConfirmListener(clickListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CitySelectWheelFragment.PROVINCE_KEY, (Serializable) provinces);
            citySelectFragment.setArguments(bundle);
            transaction.add(R.id.layout_personal_set_content, citySelectFragment);
        }

        if (citySelectFragment != null) {
            transaction.show(citySelectFragment);
            maskView.setVisibility(View.VISIBLE);
            isCityPanelShown = true;
        }

        transaction.commit();
    }

    /**
     * This needs initData to have created clickListener already; otherwise every view gets a null
     * listener.
     */
    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        avatarLayout.setOnClickListener(clickListener);
        genderLayout.setOnClickListener(clickListener);
        cityLayout.setOnClickListener(clickListener);
        industryLayout.setOnClickListener(clickListener);
        positionLayout.setOnClickListener(clickListener);
        maskView.setOnClickListener(clickListener);
    }

    /**
     * These objects must exist before bindListener runs and before any save or city tap, because
     * both of those paths use them.
     */
    @Override
    protected void initData() {
        clickListener = new CallBackListener();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        addressCallback = new AddressListCallback();
        userService = HttpRestManager.getInstance().createService(IPersonService.class);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.btn_user_info_back);
        titleView = findViewById(R.id.tv_user_info_title);
        saveButton = findViewById(R.id.btn_user_info_save);

        avatarLayout = findViewById(R.id.rl_user_info_avatar);
        avatarView = findViewById(R.id.circle_avatar);

        nameLayout = findViewById(R.id.rl_user_name);
        nameEdit = findViewById(R.id.et_user_name);

        genderLayout = findViewById(R.id.rl_user_gender);
        genderView = findViewById(R.id.tv_user_gender);

        cityLayout = findViewById(R.id.rl_user_city);
        cityView = findViewById(R.id.tv_user_city);

        classView = findViewById(R.id.tv_user_class);

        companyLayout = findViewById(R.id.rl_user_company);
        companyEdit = findViewById(R.id.et_user_company);

        industryLayout = findViewById(R.id.rl_user_industry);
        industryView = findViewById(R.id.tv_user_industry);

        positionLayout = findViewById(R.id.rl_user_position);
        positionView = findViewById(R.id.et_user_position);

        wxLayout = findViewById(R.id.rl_user_wx);
        wxEdit = findViewById(R.id.et_user_wx);

        introduceLayout = findViewById(R.id.rl_user_introduce);
        introduceEdit = findViewById(R.id.et_user_introduce);

        maskView = findViewById(R.id.view_user_info_set);

        createCardTipView = findViewById(R.id.tv_create_name_card_tip);

        // Limits name input with ChineseLengthFilter(12); checkInput separately rejects names
        // longer than 15 chars.
        InputFilter[] filters = {new ChineseLengthFilter(12)};
        nameEdit.setFilters(filters);
        contentLayout = findViewById(R.id.layout_personal_set_content);
    }

    /**
     * Opens the image picker only when every requested permission is granted. Below API 19 it uses
     * GET_CONTENT, and otherwise it uses PICK on external images. The result comes back under
     * REQUEST_CHANGE_AVATAR. The callback returns null because it must return a value.
     */
    void requestPickAvatar() {
        PermissionBuilderFactory.INSTANCE.forActivity(this)
                .permissions(MediaPermissions.getImagePermissions())
                .showRationaleFirst()
                .rationale(getString(R.string.permission_storage_tip), true)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Intent intent;
                        if (Build.VERSION.SDK_INT < 19) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, REQUEST_CHANGE_AVATAR);
                    } else {
                        ToastUtils.showShortStatus("读取照片所需权限被拒绝", ToastUtils.ToastStatus.ERROR);
                    }
                    return null;
                });
    }

    /**
     * Starts a crop at 60 dp width and keeps the output URI for the crop result. If starting the
     * crop throws, the uncropped image is used directly.
     */
    private void cropImage(Uri uri) {
        int width = ScreenUtils.getInstance().dp2px(60.0F);
        try {
            cropOutputUri = EltaLixFileProvider.cropImage(uri, cropRequestCode, width, (Activity) mContext);
        } catch (Exception e) {
            e.printStackTrace();
            setAvatarFromUri(uri);
        }
    }

    /**
     * This reads avatarUrl, so it must run after any upload has finished. Position and city fall
     * back to "". Sex is set only when a gender is shown, while head_img and prov_name are left
     * out when empty.
     */
    private void saveProfile() {
        PersonalSet personalSet = new PersonalSet();
        personalSet.setUid(AccountManager.getInstance().getUid2());
        personalSet.setName(nameEdit.getText().toString());
        personalSet.setIndustry(firstIndustry);
        personalSet.setIndustry_level_2(secondIndustry);
        if (!TextUtils.isEmpty(positionView.getText().toString())) {
            personalSet.setPosition(positionView.getText().toString());
        }else{
            personalSet.setPosition("");
        }

        if (!TextUtils.isEmpty(genderView.getText().toString().trim())) {
            personalSet.setSex(sexToCode(genderView.getText().toString().trim()));
        }

        personalSet.setBio(introduceEdit.getText().toString().trim());

        personalSet.setCompany(companyEdit.getText().toString());

        if (!TextUtils.isEmpty(avatarUrl)) {
            personalSet.setHead_img(avatarUrl);
        }

        personalSet.setWeixin(wxEdit.getText().toString());

        if (!TextUtils.isEmpty(province)) {
            personalSet.setProv_name(province);
        }

        if (!TextUtils.isEmpty(city)) {
            personalSet.setCity_name(city);
        }else{
            personalSet.setCity_name("");
        }

        HttpResultMerger.subscribeWithCallback(userService.modifyUserInfo(personalSet), new SaveProfileCallback().bindLifeCycle(this));
    }

    /**
     * Centre-crops the image to a square, writes it as a timestamped JPEG and sets hasLocalAvatar
     * only when compression wrote the file. For example, 1200 × 800 keeps 800 × 800 starting at
     * x = 200. On an IO error or out-of-memory, the shown avatar stays as it was.
     */
    private void setAvatarFromUri(Uri uri) {
        if (uri == null) {
            return;
        }
        pickedUri = uri;
        ContentResolver cr = getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Centres the square crop on the longer side. For example, 600 × 900 keeps 600 × 600
            // starting at y = 150.
            if (width > height) {
                bitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
            } else if (height > width) {
                bitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
            }
            // The file is named after the current time in milliseconds. avatarFile is assigned
            // even if compression then fails; hasLocalAvatar is left unchanged in that case.
            avatarFile = FileUtils.createFile(StoragePaths.getVideoDirectory() + System.currentTimeMillis() + ".JPEG");
            File temp = FileUtils.compressBitmapToFile(avatarFile, bitmap);
            if (null != temp) {
                ImageLoader2.displayImagePlaceholder(mContext, "file://" + avatarFile.getPath(), avatarView, R.mipmap.ic_default_white);
                hasLocalAvatar = true;
            }

        } catch (OutOfMemoryError | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The position picker requires a first-level industry. The current position is passed only
     * when one is shown.
     */
    private void openPositionPicker() {
        if (TextUtils.isEmpty(firstIndustry)) {
            ToastUtils.showShort("请先完成行业选择");
            return;
        }

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(positionView.getText())) {
            bundle.putString("key_select_postion", positionView.getText().toString());
        }
        bundle.putString("key_select_industry_level_1", firstIndustry);
        Router.getInstance().build("/setting/choose/position/list").with(bundle).navigation(UserInfoSetActivity.this, positionRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar flow runs pick, then crop, then setAvatarFromUri. A pick result with no data
        // or no URI is treated as cancelled, and its resultCode is not checked.
        if (requestCode == REQUEST_CHANGE_AVATAR) {
            if (null == data) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            cropImage(uri);
        } else if (requestCode == cropRequestCode) {
            if (resultCode == RESULT_OK) {
                setAvatarFromUri(cropOutputUri);
            }
        } else if (requestCode == industryRequestCode) {
            // A successful industry result replaces both levels, even with null values, before the
            // text is redrawn.
            if (resultCode == RESULT_OK && data != null) {
                firstIndustry = data.getStringExtra("key_industry");
                secondIndustry = data.getStringExtra("industry_level_2");
                showIndustry();
            }
        } else if (requestCode == positionRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String key = data.getStringExtra("key_select_postion");
                positionView.setText(key);
            }

        }
    }

    /**
     * Routes the back key through back() and consumes it, so the unsaved-change prompt also covers
     * the hardware key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Restores only the values held outside views, then redraws industry and city. hasLocalAvatar,
     * avatarFile and initialSnapshot are not in the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            firstIndustry = savedInstanceState.getString("FirstIndustry");
            secondIndustry = savedInstanceState.getString("SecondIndustry");
            avatarUrl = savedInstanceState.getString("avatarUrl");
            province = savedInstanceState.getString("Province");
            city = savedInstanceState.getString("City");
            showIndustry();
            showCityName();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * These keys must match those read in onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FirstIndustry", firstIndustry);
        outState.putString("SecondIndustry", secondIndustry);
        outState.putString("avatarUrl", avatarUrl);
        outState.putString("Province", province);
        outState.putString("City", city);
    }

    @Override
    protected int getSceneTag() {
        return 185711;
    }
}
