/*
 * Lets the signed-in user edit their profile: name, avatar, position, industry, company, weixin
 * and province/city. Fields start from the first locally stored UserModel. Position and area are
 * picked in wheel fragments shown in a bottom container, with their lists fetched once and cached;
 * industry comes back from IndustryActivity. An avatar is picked from the gallery behind storage
 * permissions, cropped when a crop activity exists, center-squared and written to a file. On Save
 * a changed avatar is uploaded first and the upload callback calls save(), which posts PersonalSet
 * and finishes on success. isSliding and the overlay view mView record whether a picker is open,
 * so back closes it before leaving.
 */
package com.eltalix.yanxishe.modules.me;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.Province;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.AddressContent;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.me.entity.post.PersonalSet;
import com.eltalix.yanxishe.fragment.AreaWheelFragment;
import com.eltalix.yanxishe.fragment.BigImageFragment;
import com.eltalix.yanxishe.fragment.SimpleWheelFragment;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.api.UploadTask;
import com.eltalix.yanxishe.modules.me.api.IndustryApi;
import com.eltalix.yanxishe.modules.me.entity.NewIndustryBean;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.modules.me.ui.IndustryActivity;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.web.FilePathResolver;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates PersonalSetActivityPermissionsDispatcher from the annotated
 * methods below; selectAvatar must be reached through its selectAvatarWithPermissionCheck, never
 * called directly.
 */
@RuntimePermissions
public class PersonalSetActivity extends AbsBaseActivity {
    /**
     * Request code for the gallery pick; it differs from REQUEST_SELECT_INDUSTRY (2) and
     * CROP_REQUEST_CODE (3), which onActivityResult tells apart.
     */
    public final static int REQUEST_CHANGE_AVATAR = 1;
    /**
     * Picker type handed to SimpleWheelFragment and handed back in onWheelSelected; it is the only
     * type this screen uses.
     */
    public final static int TYPE_POSITION = 2;
    /**
     * Action ids passed with mRequestFactory requests; onSuccess and onError switch on them to
     * tell the save reply from the city-list reply.
     */
    public static final int ACTION_SAVE = 4;
    public static final int ACTION_GET_ADDRESS = 5;

    /**
     * True while a wheel picker is shown; back() checks it to close the picker instead of
     * finishing.
     */
    private boolean isSliding = false;
    private InputMethodManager manager;
    /**
     * Stays empty until an avatar upload succeeds; save() and onSuccess send or store it only when
     * non-empty.
     */
    private String avatarUrl = "";
    /**
     * Square JPEG written by savePhotoToLocal; this file is what gets uploaded, and it is deleted
     * after a successful save or a failed upload.
     */
    private File avatar;
    private CallBackListener mListener;
    private BackButton mBackButton;
    private ImageView imageAvatar;
    private SimpleWheelFragment mSimpleWheelFragment;
    private AreaWheelFragment mAreaWheelFragment;
    private Button buttonSave;
    private LinearLayout layoutChangeAvatar;
    private User mUser;
    private TextView textPro;
    private FrameLayout layoutContent;
    private EditText editName;
    private TextView textPhone;
    private TextView textCity;
    private EditText editWeiXin;
    private EditText editCompany;
    private TextView textIndustry;
    /**
     * Cached position list; null until the first fetch, after which later clicks reuse it without
     * a request.
     */
    private ArrayList<String> pro;
    private String mFirstIndustry;
    private String mSecondIndustry;
    private IndustryApi mIMeService;
    private View mView;
    private View imageSetPerIndustry;
    private View imageSetPro;
    private View imageCity;

    /**
     * Chooses the Save path: true means upload avatar first, then save from the upload callback.
     */
    private boolean isChangeAvatar;
    /**
     * Remembered picker type, read by LoadPositionRequest once the asynchronous position fetch
     * returns.
     */
    private int type;
    /**
     * Source of the last accepted avatar image, used by the avatar preview in preference to the
     * server image.
     */
    private Uri mUri;

    private int REQUEST_SELECT_INDUSTRY = 0x2;
    private int CROP_REQUEST_CODE = 0x3;
    /**
     * Fixed file the crop activity writes into; read back when CROP_REQUEST_CODE returns.
     */
    private Uri mCropOutPutUri;

    private String mProvince;
    private String mCity;
    /**
     * Cached area list; null until ACTION_GET_ADDRESS succeeds.
     */
    private List<Province> mProvinceList;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_set);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_personal_set);
        buttonSave = (Button) findViewById(R.id.button_personal_set_save);

        editName = (EditText) findViewById(R.id.edit_personal_set_name);
        textPhone = (TextView) findViewById(R.id.text_personal_set_phone);

        layoutChangeAvatar = (LinearLayout) findViewById(R.id.layout_personal_set_change_avatar);
        imageAvatar = (ImageView) findViewById(R.id.image_personal_set_avatar);

        textIndustry = (TextView) findViewById(R.id.text_personal_set_industry);
        textPro = (TextView) findViewById(R.id.text_personal_set_pro);

        editCompany = (EditText) findViewById(R.id.edit_personal_set_company);
        editWeiXin = (EditText) findViewById(R.id.edit_personal_set_weixin);
        textCity = (TextView) findViewById(R.id.text_personal_set_city);

        layoutContent = (FrameLayout) findViewById(R.id.layout_personal_set_content);
        mView = findViewById(R.id.view_personal_set);
        imageSetPerIndustry = findViewById(R.id.image_personal_set_industry);
        imageSetPro = findViewById(R.id.image_set_pro);
        imageCity = findViewById(R.id.image_city);

    }

    @Override
    protected void initData() {
        // One listener instance serves clicks, picker close and select callbacks and the upload
        // callback alike.
        mListener = new CallBackListener();
        manager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Service used only by loadPositionInfo to fetch the position list.
        mIMeService = HttpRestManager.getInstance().create(IndustryApi.class);

    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // Phone from preferences is shown first; initUserInfo overwrites it with the stored user's
        // phone when a user exists.
        textPhone.setText(mSp.getPhone(mContext));
        // LitePal's findFirst returns the first UserModel row; when the built user is null the
        // fields keep their layout defaults.
        mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
        if (mUser != null) {
            initUserInfo();
        }
        // Picker container is 5/12 of screen height, pinned to the bottom; on a 1920 px tall
        // screen that is 800 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenH() * 0.4166666666666667));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutContent.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void bindListener() {
        // Every clickable view shares mListener, which tells them apart by view id in onClick.
        mBackButton.setOnClickListener(mListener);
        buttonSave.setOnClickListener(mListener);
        layoutChangeAvatar.setOnClickListener(mListener);
        textIndustry.setOnClickListener(mListener);
        textPro.setOnClickListener(mListener);
        mView.setOnClickListener(mListener);
        textCity.setOnClickListener(mListener);
        imageSetPerIndustry.setOnClickListener(mListener);
        imageSetPro.setOnClickListener(mListener);
        imageCity.setOnClickListener(mListener);
        imageAvatar.setOnClickListener(mListener);
    }

    /**
     * 意图跳转到裁剪页面
     *
     * @param uri 选取的本地头像path
     */
    private void routeToCrop(Uri uri) {
        // Crop output edge is 60 dp converted to pixels, with aspect 1:1 so the result is square.
        int width = DisplayUtil.instance().dip2px(60.0F);
        // This crop action is not guaranteed to exist on a device, so the intent is resolved below
        // before it is started.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);
        intent.putExtra("scale", true);
        // The crop file name is fixed, so each crop overwrites the previous crop.jpg in the
        // external cache dir.
        File outputFile = new File(mContext.getExternalCacheDir().getPath(), "crop.jpg");
        mCropOutPutUri = Uri.fromFile(outputFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutPutUri);
        // return-data false makes the cropper write to EXTRA_OUTPUT instead of returning a bitmap,
        // so the result is read from mCropOutPutUri.
        intent.putExtra("return-data", false);
        List<ResolveInfo> resInfoList =
                getPackageManager()
                        .queryIntentActivities(intent, 0);

        // With no app handling the crop intent, the picked image is used as is; savePhotoToLocal
        // still trims it to a centered square.
        if (resInfoList.size() > 0) {
            startActivityForResult(intent, CROP_REQUEST_CODE);
        } else {
            savePhotoToLocal(uri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked for the pick; a cancelled pick yields null data or a null Uri
        // and is ignored.
        if (requestCode == REQUEST_CHANGE_AVATAR) {
            if (data != null) {
                Uri uri = data.getData(); //获取系统返回的照片的Uri
                if (uri != null) {
                    routeToCrop(uri);
                }
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            // Only a successful crop is saved, and the image is read from the output file set in
            // routeToCrop, not from data.
            if (resultCode == Activity.RESULT_OK) {
                savePhotoToLocal(mCropOutPutUri);
            }
        } else if (requestCode == REQUEST_SELECT_INDUSTRY
                && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                // Keys set by IndustryActivity; the previous selection is kept unless both levels
                // come back non-empty.
                String firstIndustry = data.getStringExtra("key_industry");
                String secondIndustry = data.getStringExtra("industry_level_2");

                if (!TextUtils.isEmpty(firstIndustry) && !TextUtils.isEmpty(secondIndustry)) {
                    mFirstIndustry = firstIndustry;
                    mSecondIndustry = secondIndustry;
                    initIndustryView();
                }
            }
        }
    }

    /**
     * 把选择的头像存到本地
     *
     * @param originalUri 原始资源uri
     */
    private void savePhotoToLocal(Uri originalUri) {
        // A null Uri changes nothing, leaving the previous avatar and flag untouched.
        if (originalUri != null) {
            // mUri is set before decoding, so from here the preview uses this source.
            mUri = originalUri;
            ContentResolver resolver = getContentResolver();
            Bitmap originalBitmap;
            try {
                originalBitmap = MediaStore.Images.Media.getBitmap(resolver,
                        originalUri); //得到bitmap图片
                // Center-square crop on the longer side, for example 400x300 gives x offset
                // (400-300)/2 = 50 and a 300x300 square; a square image is kept as is.
                int w = originalBitmap.getWidth();
                int h = originalBitmap.getHeight();
                if (w > h) {
                    originalBitmap = Bitmap.createBitmap(originalBitmap, (w - h) / 2, 0, h, h);
                } else if (h > w) {
                    originalBitmap = Bitmap.createBitmap(originalBitmap, 0, (h - w) / 2, w, w);
                }
                // The file name is timestamped, so each pick writes a new file under the app root.
                // avatar and isChangeAvatar are set only after the write succeeds, so Save uploads
                // only a file that exists.
                File file = FileUtils.createFile(StorageCommon.getAppRoot() + System.currentTimeMillis()
                        + ".JPEG");
                // A null return from saveBitmapToSDCard means the write failed, so the previous
                // avatar and isChangeAvatar stay as they were.
                if (FileUtils.saveBitmapToSDCard(file, originalBitmap) != null) {
                    avatar = file;
                    ImageLoaderUtils.loadImageSDNoAn(mContext, "file://" + avatar.getPath(), imageAvatar, R.mipmap.ic_avatar_light);
                    isChangeAvatar = true;
                }
            } catch (OutOfMemoryError | IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSuccess(String resultCode, Map<String, String> head, String url, int
            action) {
        // Hides the loading shown by Save, by the city click or by the avatar upload path.
        super.onSuccess(resultCode, head, url, action);
        hideLoadingProgress();
        switch (action) {
            case ACTION_SAVE:
                // A null parsed result keeps the screen open with the edits intact; only a parsed
                // reply finishes it.
                BaseContent mContent = mGsonUtils.handleResult(resultCode, BaseContent.class);
                if (mContent != null) {
                    if (avatar != null) {
                        //删除裁剪生成的文件
                        FileUtils.deleteAllFile(avatar);
                    }
                    // avatarUrl is non-empty only after a successful upload on this screen, so
                    // preferences keep the old avatar otherwise.
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        mSp.setAvatar(avatarUrl, mContext);
                    }
                    AppBroadcasts.loadUserOnly();
                    finish();
                }
                break;
            case ACTION_GET_ADDRESS:
                // The list only reaches the area picker when it is first created; later calls just
                // show the existing one.
                AddressContent mAddressContent = mGsonUtils.handleResult(resultCode, AddressContent.class);
                if (mAddressContent != null
                        && mAddressContent.getData() != null
                        && mAddressContent.getData().getProv_list() != null) {
                    // Created on first use, then cleared and refilled so a repeated reply replaces
                    // rather than appends.
                    if (mProvinceList == null) {
                        mProvinceList = new ArrayList<>();
                    }
                    mProvinceList.clear();
                    mProvinceList.addAll(mAddressContent.getData().getProv_list());

                    showAreaFragment(mProvinceList);
                }
                break;
        }
    }

    @Override
    public void onError(String e, String url, int action) {
        // For every action only the loading is hidden; the ACTION_SAVE case does nothing more, so
        // edits stay for another try.
        super.onError(e, url, action);
        hideLoadingProgress();
        switch (action) {
            case ACTION_SAVE:
                break;
        }
    }

    private void initUserInfo() {
        // An empty server head image falls back to the local placeholder.
        if (!TextUtils.isEmpty(mUser.getHead_img())) {
            ImageLoaderUtils.loadImageNoAn(mContext, mUser.getHead_img(), imageAvatar,
                    R.mipmap.ic_avatar_light);
        } else {
            imageAvatar.setImageResource(R.mipmap.ic_avatar_light);
        }

        // Name source order is real name, then nickname, then the name kept in preferences; if all
        // are empty the field stays blank.
        if (!TextUtils.isEmpty(mUser.getName())) {
            editName.setText(mUser.getName());
        } else if (!TextUtils.isEmpty(mUser.getNickname())) {
            editName.setText(mUser.getNickname());
        } else if (!TextUtils.isEmpty(mSp.getName(this))) {
            editName.setText(mSp.getName(this));
        }

        textPhone.setText(mUser.getPhone());
        editWeiXin.setText(mUser.getWeixin());
        textPro.setText(mUser.getPosition());
        editCompany.setText(mUser.getCompany());

        // Kept in fields so save() can resend the stored province and city even when the area
        // picker is never opened.
        mCity = mUser.getCityName();
        mProvince = mUser.getProvName();
        initCityView();

        // Both levels are kept so save() and IndustryActivity receive the current selection.
        mFirstIndustry = mUser.getIndustry();
        mSecondIndustry = mUser.getIndustryLevel();
        initIndustryView();
    }

    private void initCityView() {
        // Province and city joined by a space, e.g. "A" and "B" give "A B"; a city without a
        // province shows nothing.
        StringBuffer area = new StringBuffer();
        if (!TextUtils.isEmpty(mProvince)) {
            area.append(mProvince);
            if (!TextUtils.isEmpty(mCity)) {
                area.append(" ");
                area.append(mCity);
            }
        }

        textCity.setText(area.toString());
    }

    private void initIndustryView() {
        // Same rule as initCityView: the second level is shown only after a non-empty first level.
        StringBuffer industry = new StringBuffer();
        if (!TextUtils.isEmpty(mFirstIndustry)) {
            industry.append(mFirstIndustry);
            if (!TextUtils.isEmpty(mSecondIndustry)) {
                industry.append(" ");
                industry.append(mSecondIndustry);
            }
        }

        textIndustry.setText(industry.toString());
    }

    private boolean checkInput() {
        // Checks run in order: empty, rejected by ToolUtils.isSpaceAndFeed, then longer than 15
        // chars, so a 16-char name fails the last check; each failure shows its own toast.
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.toastShort("请填写您的姓名");
            return false;
        } else if (ToolUtils.isSpaceAndFeed(editName.getText()
                .toString())) {
            ToastUtils.toastShort("姓名不能只含有空格或换行");
            return false;
        } else if (!TextUtils
                .isEmpty(editName.getText().toString())
                && editName.getText().toString().length() > 15) {
            ToastUtils
                    .toastShort("姓名不能超过15字");
            return false;
        } else {
            return true;
        }
    }

    private void showFragment(ArrayList<String> list, int type) {
        // Hides the soft keyboard so it does not cover the picker at the bottom of the screen.
        if (manager != null
                && mContext != null
                && ((AbsBaseActivity) mContext)
                .getCurrentFocus() != null) {
            View mView = getCurrentFocus();
            if (mView != null) {
                manager.hideSoftInputFromWindow(mView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // hideFragment commits its own transaction first, so both pickers are hidden before this
        // one is shown.
        hideFragment();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.setCustomAnimations(
                R.anim.fragment_side_in,
                R.anim.fragment_side_out);
        // The picker is created once; its list and type are fixed at creation, and later calls
        // only show it.
        if (mSimpleWheelFragment == null) {
            mSimpleWheelFragment = new SimpleWheelFragment();
            mSimpleWheelFragment
                    .setOnClose(mListener);
            mSimpleWheelFragment
                    .setOnWheelSelected(mListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SimpleWheelFragment.DATA_KEY, list);
            mSimpleWheelFragment.setArguments(bundle);
            mSimpleWheelFragment.setType(type);
            mFragmentTransaction.add(R.id.layout_personal_set_content,
                    mSimpleWheelFragment
            ).show(mSimpleWheelFragment);
        }
        if (mSimpleWheelFragment != null) {
            mFragmentTransaction.show(mSimpleWheelFragment);
        }
        // The local mView above is limited to its block; here the field mView, the overlay that
        // closes pickers on click, is made visible.
        mView.setVisibility(View.VISIBLE);
        mFragmentTransaction.commit();
        isSliding = true;
    }

    /**
     * Works when neither picker exists yet: the transaction is just empty, but isSliding and the
     * overlay are still reset.
     */
    private void hideFragment() {
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();

        if (mSimpleWheelFragment != null) {
            mFragmentTransaction.hide(mSimpleWheelFragment);
        }

        if (mAreaWheelFragment != null) {
            mFragmentTransaction.hide(mAreaWheelFragment);
        }
        isSliding = false;
        mFragmentTransaction.commit();
        mView.setVisibility(View.INVISIBLE);
    }

    /**
     * 处理头像上传结果
     */
    private void handleAvatarResult(String[] result) {
        // result[0] carries either the uploaded URL or the literal "error" set by UploadTask.
        LogUtils.myLog(result[0]);
        if (!result[0].equals("error")) {
            avatarUrl = result[0];
            // Loading stays on; onSuccess or onError for ACTION_SAVE hides it.
            save();
        } else {
            if (avatar != null) {
                //删除裁剪生成的文件
                FileUtils.deleteAllFile(avatar);
            }
            // Clearing the flag makes the next Save skip the upload unless a new image is picked.
            isChangeAvatar = false;
            ToastUtils.toastShort("头像上传失败");
            hideLoadingProgress();
        }
    }

    /**
     * 保存
     */
    private void save() {
        PersonalSet mPersonalSet = new PersonalSet();
        // Request fields from HttpUtils.addToPost are filled first, then the user id and form
        // values.
        HttpUtils.addToPost(mPersonalSet, mContext);
        mPersonalSet.setUid(mSp.getUserId(mContext));
        mPersonalSet.setName(editName.getText().toString());
        // Industry is sent only when both levels are present; otherwise both are omitted.
        if (!TextUtils.isEmpty(mFirstIndustry) && !TextUtils.isEmpty(mSecondIndustry)) {
            mPersonalSet.setIndustry(mFirstIndustry);
            mPersonalSet.setIndustry_level_2(mSecondIndustry);
        }
        // Position is omitted when empty, while company and weixin are always sent, even as empty
        // strings.
        if (!TextUtils.isEmpty(textPro.getText()
                .toString())) {
            mPersonalSet.setPosition(textPro.getText()
                    .toString());
        }
        mPersonalSet.setCompany(editCompany.getText()
                .toString());
        if (!TextUtils.isEmpty(avatarUrl)) {
            mPersonalSet.setHead_img(avatarUrl);
        }
        mPersonalSet.setWeixin(editWeiXin.getText()
                .toString());
        // Province is omitted when empty, but city is always sent, as "" when unset.
        if (!TextUtils.isEmpty(mProvince)) {
            mPersonalSet.setProv_name(mProvince);
        }
        if (!TextUtils.isEmpty(mCity)) {
            mPersonalSet.setCity_name(mCity);
        } else {
            mPersonalSet.setCity_name("");
        }
        // The reply returns through onSuccess or onError with ACTION_SAVE.
        mRequestFactory.postPersonalSet(this, mPersonalSet, ACTION_SAVE);
    }

    private void back() {
        // Closes an open picker first; only a second back leaves the screen.
        if (isSliding) {
            hideFragment();
        } else {
            finish();
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void selectAvatar() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CHANGE_AVATAR);
    }

    /**
     * 显示省市区选择器
     *
     * @param provinceList 省市区数据源
     */
    private void showAreaFragment(List<Province> provinceList) {
        // Hides any open picker, including the position wheel, before showing the area one.
        hideFragment();
        if (manager != null
                && mContext != null
                && ((AbsBaseActivity) mContext)
                .getCurrentFocus() != null) {
            View mView = getCurrentFocus();
            if (mView != null) {
                manager.hideSoftInputFromWindow(mView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.setCustomAnimations(
                R.anim.fragment_side_in,
                R.anim.fragment_side_out);
        // Created once with the list given on the first call.
        if (mAreaWheelFragment == null) {
            mAreaWheelFragment = new AreaWheelFragment();
            mAreaWheelFragment.setOnClose(mListener);
            mAreaWheelFragment.setOnWheelSelected(mListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable(AreaWheelFragment.PROVINCE_KEY, (Serializable) provinceList);
            mAreaWheelFragment.setArguments(bundle);
            mFragmentTransaction.add(R.id.layout_personal_set_content,
                    mAreaWheelFragment
            );
        }
        // Always true here, since the block above creates the fragment when missing.
        if (mAreaWheelFragment != null) {
            mFragmentTransaction.show(mAreaWheelFragment);
            mView.setVisibility(View.VISIBLE);
            isSliding = true;
        }
        mFragmentTransaction.commit();
    }


    /**
     * Single callback target for clicks, both wheel pickers and UploadTask, so it can reach the
     * activity's fields and methods directly.
     */
    private class CallBackListener implements View.OnClickListener
            , SimpleWheelFragment.OnClose
            , SimpleWheelFragment.OnWheelSelected
            , UploadTask.OnUploadFinish
            , AreaWheelFragment.OnAreaWheelClose
            , AreaWheelFragment.OnAreaWheelSelected {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_personal_set:
                    back();
                    break;
                case R.id.button_personal_set_save:
                    // On valid input, a changed avatar is uploaded first and saving continues in
                    // onUploadFinish; loading is shown on both paths.
                    if (checkInput()) {
                        if (!isChangeAvatar) {
                            save();
                        } else {
                            // UploadTask takes a list; here it always holds just the one avatar
                            // file.
                            List<File> list = new ArrayList<File>();
                            list.add(avatar);
                            UploadTask mFileUploadTask = new UploadTask(list,
                                    mListener);
                            mFileUploadTask.start();
                        }
                        showLoading(true);
                    }
                    break;
                case R.id.layout_personal_set_change_avatar:
                    PersonalSetActivityPermissionsDispatcher.selectAvatarWithPermissionCheck(PersonalSetActivity.this);
                    break;
                case R.id.image_personal_set_avatar:

                    String imagePath = "";

                    // A newly picked image, resolved to a file path, wins over the server head
                    // image; with neither, no preview opens.
                    if (mUri != null) {
                        imagePath = FilePathResolver.getFilePath(mContext, mUri);
                    } else if (mUser != null && !TextUtils.isEmpty(mUser.getHead_img())) {
                        imagePath = mUser.getHead_img();
                    }

                    if (!TextUtils.isEmpty(imagePath)) {
                        BigImageFragment bigImageFragment = BigImageFragment.create(imagePath);
                        FragmentManager fm = getSupportFragmentManager();
                        VdsAgent.showDialogFragment(bigImageFragment, fm, "bigImageFragment");
                    }

                    break;

                case R.id.text_personal_set_industry:
                case R.id.image_personal_set_industry:
                    // Current levels are passed in; the choice returns in onActivityResult under
                    // REQUEST_SELECT_INDUSTRY.
                    IndustryActivity.LaunchActivityForResult(PersonalSetActivity.this, REQUEST_SELECT_INDUSTRY, mFirstIndustry, mSecondIndustry);
                    break;
                case R.id.text_personal_set_pro:
                case R.id.image_set_pro:
                    // Stored in the field because the picker may only open later, from
                    // LoadPositionRequest.
                    type = TYPE_POSITION;
                    // Uses the cached list when present; otherwise fetches it and
                    // LoadPositionRequest opens the picker.
                    if (pro != null) {
                        showFragment(pro, type);
                    } else {
                        loadPositionInfo();
                        showLoading(true);
                    }
                    break;

                case R.id.text_personal_set_city:
                case R.id.image_city:
                    // Uses the cached area list when present; otherwise requests it and onSuccess
                    // for ACTION_GET_ADDRESS opens the picker.
                    if (mProvinceList != null) {
                        showAreaFragment(mProvinceList);
                    } else {
                        mRequestFactory.getCityList(PersonalSetActivity.this, ACTION_GET_ADDRESS);
                        showLoading(true);
                    }
                    break;
                case R.id.view_personal_set:
                    hideFragment();
                    break;
            }
        }

        @Override
        public void onClose() {
            hideFragment();
        }

        @Override
        public void onWheelSelected(int type, String[] values) {
            switch (type) {
                case TYPE_POSITION:
                    textPro.setText(values[0]);
                    break;
            }
        }

        @Override
        public void onUploadFinish(String[] result) {
            handleAvatarResult(result);
        }

        @Override
        public void OnAreaWheelClose() {
            hideFragment();
        }

        @Override
        public void onAreaWheelSelected(String[] values) {
            // Province and city are both needed; a shorter or null array leaves the area
            // unchanged.
            if (values != null && values.length >= 2) {
                mProvince = values[0];
                mCity = values[1];
                initCityView();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void loadPositionInfo() {
        // The reply is handled by LoadPositionRequest, which opens the position picker.
        HttpRxCom.doApi(mIMeService.getMultiIndustryInfo(), new LoadPositionRequest()
                .bindLifeCycle(this));
    }

    private class LoadPositionRequest extends CallBackBinder<NewIndustryBean> {

        @Override
        public void onSuccess(int requestPageNo, NewIndustryBean data) {

            hideLoadingProgress();
            if (data != null && data.getPosition_list() != null
                    && data.getPosition_list().size() > 0) {
                data.getPosition_list();
                // Created on first use, then cleared and refilled so the cache holds exactly the
                // latest list.
                if (pro == null) {
                    pro = new ArrayList<>();
                }
                pro.clear();
                pro.addAll(data.getPosition_list());
                // Uses the type field set by the click that started this fetch.
                showFragment(pro, type);
            }

        }

        @Override
        public void onFail(int requestPageNo, Throwable t) {
            hideLoadingProgress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls selectAvatar or one of
        // the denied and never-ask handlers.
        PersonalSetActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationaleForAsk(final PermissionRequest request) {
        // The PermissionRequest is held by the dialog until the user picks a button.
        showRationaleDialog(request);
    }


    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenie() {
        showMsg(getString(R.string.permission_pic_denie_tip));
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        showMsg(getString(R.string.permission_pic_denie_nerver_ask_tip));
    }

    void showRationaleDialog(final PermissionRequest request) {
        // Positive calls proceed to show the system request again; negative calls cancel, after
        // which PermissionsDispatcher calls the @OnPermissionDenied method.
        new MaterialDialog.Builder(mContext)
                .content(R.string.permission_storage_tip)
                .positiveText(R.string.permission_granted)
                .negativeText(R.string.permission_denied)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            request.proceed();
                        } else if (which == DialogAction.NEGATIVE) {
                            request.cancel();
                        }
                    }
                })
                .show();
    }
}
