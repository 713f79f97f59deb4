/*
 * Lets the signed-in user edit their profile. Whatever is stored in the first local UserModel row
 * fills the form. Industry, position, province and city are picked in a wheel fragment that slides
 * up over a blocking view. A gallery image, cropped to a square, can replace the avatar. Picker
 * lists load on demand: the first tap on a field sends a request, and onSuccess fills the cached
 * lists and opens the picker; later taps reuse the cache. Saving checks industry and position
 * first. It then either posts the form at once or first uploads the new avatar with UploadTask,
 * whose result reaches MyHandler and goes on into save(). When the save response parses, the
 * screen stores the uploaded URL, broadcasts a user reload and closes.
 */
package com.eltalix.yanxishe.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.City;
import com.eltalix.yanxishe.entity.Province;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.AddressContent;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.content.IndustryContent;
import com.eltalix.yanxishe.modules.me.entity.post.PersonalSet;
import com.eltalix.yanxishe.fragment.SimpleWheelFragment;
import com.eltalix.yanxishe.thread.UploadTask;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 个人设置
 *
 */
public class PersonalSetActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    //保存
    private Button buttonSave;
    //电话
    private TextView textPhone;
    //修改头像按钮
    private LinearLayout layoutChangeAvatar;
    //头像
    private ImageView imageAvatar;
    //行业
    private TextView textIndustry;
    //职位
    private TextView textPro;
    //公司
    private EditText editCompany;
    //微信
    private EditText editWeiXin;
    //省
    private TextView textProvince;
    //市
    private TextView textCity;

    //存放选择器碎片的容器
    private FrameLayout layoutContent;
    //选择器碎片
    private SimpleWheelFragment mSimpleWheelFragment;

    //监听回调
    private CallBackListener mListener;

    //处理请求的Handler
    private MyHandler mHandler;

    /**
     * Built in bindData from the first stored UserModel; when it is null the form keeps its layout
     * defaults.
     */
    private User mUser;

    //拦截器
    private View mView;
    //存放选择器的数据
    private ArrayList<String> industry;

    /**
     * Position names. Either industry response refills this together with industry, so one request
     * caches both lists.
     */
    private ArrayList<String> pro;
    /**
     * Province names, built only while still null, so a repeated address response leaves this list
     * as it was.
     */
    private ArrayList<String> province;
    /**
     * City names of a single province, rebuilt by setCity for each province choice; once set, a
     * city tap shows it without a request.
     */
    private ArrayList<String> city;
    // 存放后端选择器数据的容器
    private List<Province> temp;

    //参数 选择器打开的是哪个
    // 行业
    public static final int TYPE_INDUSTRY = 1;
    // 职位
    public static final int TYPE_POSITION = 2;
    // 省
    public static final int TYPE_PROVINCE = 3;
    // 市
    public static final int TYPE_CITY = 4;

    //当前打开的选择器类型
    private int type;

    //请求码
    public static final int REQUEST_CHANGE_AVATAR = 1;
    /**
     * onActivityResult accepts this code and the next one only with resultCode 1, and reads the
     * chosen text from the "result" extra.
     */
    public static final int REQUEST_CHANGE_INDUSTRY = 2;
    public static final int REQUEST_CHANGE_PRO = 3;

    //动作参数 获取行业
    public static final int ACTION_GET_INDUSTRY = 2;
    //动作参数 获取职位
    public static final int ACTION_GET_PRO = 3;
    //动作参数 保存
    public static final int ACTION_SAVE = 4;
    //动作参数 获取地址
    public static final int ACTION_GET_ADDRESS = 5;

    /**
     * Used by showFragment to hide the soft keyboard before the picker slides in.
     */
    private InputMethodManager manager;
    //选择图片保存的文件
    private File avatar;
    //上传后图像返回的Url
    private String avatarUrl = "";
    //判断图像是否修改过
    private boolean isChangeAvatar;
    //判断选择器是否打开
    private boolean isSliding = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_set);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_personal_set);
        buttonSave = (Button) findViewById(R.id.button_personal_set_save);
        textPhone = (TextView) findViewById(R.id.text_personal_set_phone);
        layoutChangeAvatar = (LinearLayout) findViewById(R.id.layout_personal_set_change_avatar);
        imageAvatar = (ImageView) findViewById(R.id.image_personal_set_avatar);
        textIndustry = (TextView) findViewById(R.id.text_personal_set_industry);
        textPro = (TextView) findViewById(R.id.text_personal_set_pro);
        editCompany = (EditText) findViewById(R.id.edit_personal_set_company);
        editWeiXin = (EditText) findViewById(R.id.edit_personal_set_weixin);
        textProvince = (TextView) findViewById(R.id.text_personal_set_province);
        textCity = (TextView) findViewById(R.id.text_personal_set_city);
        layoutContent = (FrameLayout) findViewById(R.id.layout_personal_set_content);
        mView = findViewById(R.id.view_personal_set);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        textPhone.setText(mSp.getPhone(mContext));
        // Reads the first UserModel row stored with LitePal; if the builder yields null,
        // initUserInfo is skipped.
        mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
        if (mUser != null) {
            initUserInfo();
        }
        //初始化选择器的容器
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenH() * 0.4166666666666667));
        // The picker container is full width and (int)(screen height × 0.4166…) high, pinned to
        // the bottom; a 1920-pixel-high screen gives 800 pixels.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutContent.setLayoutParams(params);
        //初始化选择器碎片
        mSimpleWheelFragment = new SimpleWheelFragment();
        // The same listener receives both the close callback and the selection callback.
        mSimpleWheelFragment.setOnClose(mListener);
        mSimpleWheelFragment.setOnWheelSelected(mListener);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.layout_personal_set_content, mSimpleWheelFragment);
        // The fragment is added once and hidden at once. showFragment and hideFragment only toggle
        // it, so it is never re-added.
        mFragmentTransaction.hide(mSimpleWheelFragment).commit();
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
        // One shared listener handles every clickable view and dispatches on the view id.
        mBackButton.setOnClickListener(mListener);
        buttonSave.setOnClickListener(mListener);
        layoutChangeAvatar.setOnClickListener(mListener);
        textIndustry.setOnClickListener(mListener);
        textPro.setOnClickListener(mListener);
        mView.setOnClickListener(mListener);
        textProvince.setOnClickListener(mListener);
        textCity.setOnClickListener(mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the avatar request, resultCode is not checked; only a non-null intent carrying a
        // non-null URI is handled.
        if (requestCode == REQUEST_CHANGE_AVATAR) {
            //获取更改图片的结果
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                if (uri != null) {
                    try {
                        //得到未压缩的图片
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);

                        /**
                         * 如果图片的宽高不一样，进行裁剪再加载
                         */
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        // Crops to a centered square. A 1200×800 image starts at x = (1200 − 800)
                        // / 2 = 200 and keeps an 800×800 region.
                        if (w > h) {
                            bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
                        } else if (h > w) {
                            // A portrait image such as 600×900 starts at y = (900 − 600) / 2 = 150
                            // and keeps a 600×600 region.
                            bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                        }
                        //在保存路径创建文件
                        File file = FileUtils.createFile(StorageCommon.getAppRoot() + System.currentTimeMillis() + ".JPEG");
                        //存储图片
                        if (FileUtils.saveBitmapToSDCard(file, bitmap) != null) {
                            // The timestamp-named copy under the app root becomes the pending
                            // avatar only if saving it returned non-null. It is deleted after a
                            // successful save or a failed upload.
                            avatar = file;
                            //加载图像
                            ImageLoaderUtils.loadImageSDNoAn(mContext, "file://" + avatar.getPath(), imageAvatar,
                                    R.mipmap.ic_avatar_light);
                            //将判断图像是否修改的boolean设置为true
                            isChangeAvatar = true;
                        }
                    } catch (OutOfMemoryError | IOException e) {
                        // A decode or write failure is only logged. avatar and isChangeAvatar keep
                        // their previous values, so an image picked earlier stays pending.
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == REQUEST_CHANGE_INDUSTRY) {
            // 更改行业的结果
            if (resultCode == 1) {
                // Both result paths need resultCode 1 and non-null data before they take the
                // "result" extra.
                if (data != null) {
                    textIndustry.setText(data.getExtras().getString("result"));
                }
            }
        } else if (requestCode == REQUEST_CHANGE_PRO) {
            //更改职位的结果
            if (resultCode == 1) {
                if (data != null) {
                    textPro.setText(data.getExtras().getString("result"));
                }
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // The loading indicator is hidden for every action, even when the response fails to parse.
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_INDUSTRY : // 获取行业的结果
                IndustryContent mIndustryContent = mGsonUtils.handleResult(response, IndustryContent.class);
                // Both lists must be present. One response refreshes both industry and position
                // caches, so a later position tap needs no request.
                if (mIndustryContent != null && mIndustryContent.getData().getIndustry_list() != null
                        && mIndustryContent.getData().getPosition_list() != null) {
                    if (industry == null) {
                        industry = new ArrayList<>();
                    }
                    industry.clear();
                    industry.addAll(mIndustryContent.getData().getIndustry_list());
                    if (pro == null) {
                        pro = new ArrayList<>();
                    }
                    pro.clear();
                    pro.addAll(mIndustryContent.getData().getPosition_list());
                    // type was already set to TYPE_INDUSTRY by the click that sent this request.
                    showFragment(industry, type);
                }
            break;
            case ACTION_GET_PRO : //获取职位的结果
                mIndustryContent = mGsonUtils.handleResult(response, IndustryContent.class);
                if (mIndustryContent != null && mIndustryContent.getData().getIndustry_list() != null
                        && mIndustryContent.getData().getPosition_list() != null) {
                    if (industry == null) {
                        industry = new ArrayList<>();
                    }
                    industry.clear();
                    industry.addAll(mIndustryContent.getData().getIndustry_list());
                    if (pro == null) {
                        pro = new ArrayList<>();
                    }
                    pro.clear();
                    pro.addAll(mIndustryContent.getData().getPosition_list());
                    // Same payload as the industry case, but this case opens the position list.
                    showFragment(pro, type);
                }
            break;
            case ACTION_SAVE : //保存的结果
                BaseContent mContent = mGsonUtils.handleResult(response, BaseContent.class);
                // When handleResult returns a non-null BaseContent, the save counts as done;
                // otherwise the screen stays open with the loading indicator hidden.
                if (mContent != null) {
                    //删除缓存的图片
                    if (avatar != null) {
                        // Removes only the local cropped copy; the uploaded image is referenced by
                        // avatarUrl.
                        FileUtils.deleteAllFile(avatar);
                    }
                    //在保存中将头像的Url保存
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        // avatarUrl is non-empty only after an upload succeeded in this session.
                        mSp.setAvatar(avatarUrl, mContext);
                    }
                    //发送广播，重新获取用户的信息
                    AppBroadcasts.loadUserOnly();
                    finish();
                }
            break;
            case ACTION_GET_ADDRESS : // 获取地址的结果
                AddressContent mAddressContent = mGsonUtils.handleResult(response, AddressContent.class);
                if (mAddressContent != null && mAddressContent.getData() != null
                        && mAddressContent.getData().getProv_list() != null) {
                    //将结果存储到temp
                    if (temp == null) {
                        temp = new ArrayList<>();
                    }
                    temp.clear();
                    // temp keeps the full province-to-city tree that setCity searches later.
                    temp.addAll(mAddressContent.getData().getProv_list());
                    //初始化省的数据
                    if (province == null) {
                        province = new ArrayList<>();
                        for (Province mProvince : temp) {
                            province.add(mProvince.getName());
                        }
                        // The province picker opens only if the tap was on province; a city tap is
                        // handled by the block below.
                        if (type == TYPE_PROVINCE) {
                            showFragment(province, type);
                        }
                    }
                    //初始化市的数据，根据用户当前省来初始化
                    if (type == TYPE_CITY) {
                        // If a province is already shown (not the "choose" placeholder), its
                        // cities are listed; otherwise the first province's. flag false leaves the
                        // current city text unchanged.
                        if (!(textProvince.getText().toString()).equals(getString(R.string.choose))) {
                            setCity(textProvince.getText().toString(), false);
                            showFragment(city, type);
                        } else {
                            setCity(province.get(0), false);
                            showFragment(city, type);
                        }
                    }
                }
            break;
            default : break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Errors only hide the loading indicator; no action has its own handling.
        hideLoadingProgress();
        switch (actionId) {
            default : break;
        }
    }

    /**
     * 赋值
     */
    private void initUserInfo() {
        // An empty head image URL falls back to the default avatar resource.
        if (!TextUtils.isEmpty(mUser.getHead_img())) {
            ImageLoaderUtils.loadImageNoAn(mContext, mUser.getHead_img(), imageAvatar,
                    R.mipmap.ic_avatar_light);
        } else {
            imageAvatar.setImageResource(R.mipmap.ic_avatar_light);
        }
        textPhone.setText(mUser.getPhone());
        editWeiXin.setText(mUser.getWeixin());
        textIndustry.setText(mUser.getIndustry());
        textPro.setText(mUser.getPosition());
        editCompany.setText(mUser.getCompany());
        textProvince.setText(mUser.getProvName());
        textCity.setText(mUser.getCityName());
    }

    /**
     * 数据校验
     */
    private boolean checkInput() {
        // Only industry and position are required. A field still showing the "choose" placeholder
        // counts as unset, and the toast names the first such field.
        boolean flag = false;
        if (textIndustry.getText().toString().equals(getString(R.string.choose))) {
            ToastUtils.toastShort("请选择您的行业");
        } else if (textPro.getText().toString().equals(getString(R.string.choose))) {
            ToastUtils.toastShort("请选择您的职位");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 监听回调
     *
     */
    private class CallBackListener implements View.OnClickListener, SimpleWheelFragment.OnClose,
            SimpleWheelFragment.OnWheelSelected {
        /**
         * Routes every click by view id. Picker fields set type before showing or fetching, so
         * onSuccess and onWheelSelected know which field is meant.
         */
        @Override
        @Instrumented
        public void onClick(View view) {
            // Passes the click to the GrowingIO agent before dispatch.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                //关闭页面
                case R.id.back_personal_set : back(); break;
                //保存
                case R.id.button_personal_set_save :
                    // Loading is shown on both paths. On the upload path, save() runs only later,
                    // from handleAvatarResult.
                    if (checkInput()) {
                        //判断图像是否修改过，没修改过直接保存，修改过先将图像上传再保存
                        if (isChangeAvatar == false) {
                            save();
                        } else {
                            // Uploads just the single cropped file; the URL comes back through
                            // mHandler.
                            List<File> list = new ArrayList<File>();
                            list.add(avatar);
                            UploadTask mFileUploadTask = new UploadTask(list, mHandler, mContext);
                            mFileUploadTask.start();
                        }
                        showLoading(true);
                    }
                break;
                //修改头像
                case R.id.layout_personal_set_change_avatar :
                    Intent intent;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        //4.4以前的系统
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        //4.4及以上的系统
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, REQUEST_CHANGE_AVATAR);
                break;
                //行业，职位，地址的相关参数赋值，相关数据显示
                case R.id.text_personal_set_industry :
                    // type is recorded before the request so the response opens the matching list.
                    type = TYPE_INDUSTRY;
                    if (industry != null) {
                        showFragment(industry, type);
                    } else {
                        mRequestFactory.getIndustry(PersonalSetActivity.this, new String[]{mSp.getUserid(mContext)},
                                ACTION_GET_INDUSTRY);
                        showLoading(true);
                    }
                break;
                case R.id.text_personal_set_pro :
                    type = TYPE_POSITION;
                    // pro may already be filled by an earlier industry request, since both lists
                    // arrive in one response.
                    if (pro != null) {
                        showFragment(pro, type);
                    } else {
                        mRequestFactory.getIndustry(PersonalSetActivity.this, new String[]{mSp.getUserid(mContext)},
                                ACTION_GET_PRO);
                        showLoading(true);
                    }
                break;
                case R.id.text_personal_set_province :
                    type = TYPE_PROVINCE;
                    if (province != null) {
                        showFragment(province, type);
                    } else {
                        // Province and city taps fetch the same address list; onSuccess decides
                        // from type what to show.
                        mRequestFactory.getCityList(PersonalSetActivity.this, ACTION_GET_ADDRESS);
                        showLoading(true);
                    }
                break;
                case R.id.text_personal_set_city :
                    type = TYPE_CITY;
                    if (city != null) {
                        showFragment(city, type);
                    } else {
                        mRequestFactory.getCityList(PersonalSetActivity.this, ACTION_GET_ADDRESS);
                        showLoading(true);
                    }
                break;
                case R.id.view_personal_set :
                    //关闭选择器
                    hideFragment();
                break;
                default : break;
            }
        }

        @Override
        public void onClose() {
            // Closing from inside the fragment goes through the same hide path as the back key.
            hideFragment();
        }

        /**
         * Only value[0] is used. type is the one set on the fragment by showFragment.
         */
        @Override
        public void onWheelSelected(int type, String[] value) {
            switch (type) {
                //为各种类型的字段赋值
                case TYPE_INDUSTRY :
                    textIndustry.setText(value[0]);
                break;
                case TYPE_POSITION :
                    textPro.setText(value[0]);
                break;
                case TYPE_PROVINCE :
                    textProvince.setText(value[0]);
                    //初始化市的数据
                    setCity(value[0], true);
                break;
                case TYPE_CITY :
                    textCity.setText(value[0]);
                break;
                default : break;
            }
        }
    }

    /**
     * 处理上传的信息
     */
    private static class MyHandler extends AbsBaseActivityHandler<PersonalSetActivity> {

        public MyHandler(PersonalSetActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(PersonalSetActivity mActivity, Message msg) {
            // Message 50037 carries the upload result as a String[]; its first element is either
            // the image URL or "error".
            switch (msg.what) {
                // 上传头像成功/失败
                case 50037:
                    mActivity.handleAvatarResult((String[]) msg.obj);
                    break;
                default: break;
            }
        }
    }

    /**
     * 显示选择器
     */
    private void showFragment(ArrayList<String> value, int type) {
        if (mSimpleWheelFragment != null) {
            //显示选择器前隐藏键盘
            if (manager != null && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(((AbsBaseActivity) mContext).getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The type is handed to the fragment, which returns it in onWheelSelected.
            mSimpleWheelFragment.setType(type);
            //设置选择器的数据
            mSimpleWheelFragment.setWheel(value);
            //显示碎片
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            mFragmentTransaction.show(mSimpleWheelFragment).commit();
            // The blocking view becomes visible and isSliding is set, so back() closes the picker
            // instead of the screen.
            mView.setVisibility(View.VISIBLE);
            isSliding = true;
        }
    }

    /**
     * 隐藏选择器
     */
    private void hideFragment() {
        if (mSimpleWheelFragment != null) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            mFragmentTransaction.hide(mSimpleWheelFragment);
            mFragmentTransaction.commit();
            // INVISIBLE keeps the blocking view's space but stops it from taking taps once the
            // picker is hidden.
            mView.setVisibility(View.INVISIBLE);
            isSliding = false;
        }
    }

    /**
     * 处理图片上传的结果，如果成功则执行保存，如果失败则执行隐藏Loading
     */
    private void handleAvatarResult(String[] result) {
        LogUtils.myLog(result[0]);
        // The literal "error" means the upload failed. Any other value is stored as the avatar URL
        // and the save continues.
        if (!(result[0]).equals("error")) {
            avatarUrl = result[0];
            save();
        } else {
            if (avatar != null) {
                FileUtils.deleteAllFile(avatar);
            }
            // Resetting the flag makes the next save skip the upload and post the form without a
            // new avatar.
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
        // HttpUtils.addToPost runs before any form field is set on the request object.
        HttpUtils.addToPost(mPersonalSet, mContext);
        mPersonalSet.setUid(mSp.getUserid(mContext));
        // Fields still showing the "choose" placeholder are left unset instead of sending the
        // placeholder text.
        if (!textIndustry.getText().toString().equals(getString(R.string.choose))) {
            mPersonalSet.setIndustry(textIndustry.getText().toString());
        }
        if (!textPro.getText().toString().equals(getString(R.string.choose))) {
            mPersonalSet.setPosition(textPro.getText().toString());
        }
        // Company and WeChat are always sent, even when empty.
        mPersonalSet.setCompany(editCompany.getText().toString());
        // head_img is sent only when an upload produced a URL.
        if (!TextUtils.isEmpty(avatarUrl)) {
            mPersonalSet.setHead_img(avatarUrl);
        }
        mPersonalSet.setWeixin(editWeiXin.getText().toString());
        if (!textProvince.getText().equals(getString(R.string.choose))) {
            mPersonalSet.setProv_name(textProvince.getText().toString());
        }
        if (!textCity.getText().equals(getString(R.string.choose))) {
            mPersonalSet.setCity_name(textCity.getText().toString());
        }
        // The response arrives in onSuccess under ACTION_SAVE.
        mRequestFactory.postPersonalSet(this, mPersonalSet, ACTION_SAVE);
    }

    /**
     * 关闭页面
     */
    private void back() {
        // An open picker is closed first; only a second back press finishes the screen.
        if (isSliding) {
            hideFragment();
        } else {
            finish();
        }
    }

    /**
     * 动态改变市的列表
     */
    private void setCity(String province, boolean flag) {
        // Nothing happens until the address response has filled temp.
        if (temp != null) {
            //判断temp是否包含预赋值的省的名字，如果有则显示对应的市列表
            for (int j = 0; j < temp.size(); j++) {
                // The first province whose name equals the given name or contains it wins.
                // "Guangdong" thus matches an entry named "Guangdong Province", and the loop stops
                // there.
                if (temp.get(j).getName().equals(province)) {
                    if (city == null) {
                        city = new ArrayList<>();
                    }
                    city.clear();
                    List<City> tempCity = temp.get(j).getCitys();
                    for (City mCity : tempCity) {
                        city.add(mCity.getName());
                    }
                    // flag is true only for a picker choice, which also replaces the shown city
                    // with the first city.
                    if (flag) {
                        textCity.setText(city.get(0));
                    }
                    break;
                } else if (temp.get(j).getName().contains(province)) {
                    if (city == null) {
                        city = new ArrayList<>();
                    }
                    city.clear();
                    List<City> tempCity = temp.get(j).getCitys();
                    for (City mCity : tempCity) {
                        city.add(mCity.getName());
                    }
                    if (flag) {
                        textCity.setText(city.get(0));
                    }
                    break;
                }
            }
            // No province matched and no list was ever built, so the first province's cities are
            // used. An existing list is kept as it was.
            if (city == null) {
                city = new ArrayList<>();
                List<City> tempCity = temp.get(0).getCitys();
                for (City mCity : tempCity) {
                    city.add(mCity.getName());
                }
                if (flag) {
                    textCity.setText(city.get(0));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and goes through back(); other keys take the default
        // handling.
        boolean flag = false;
        // 重写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
