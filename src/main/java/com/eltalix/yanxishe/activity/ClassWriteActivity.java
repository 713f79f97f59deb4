/*
 * Lets the user write a text notice for one class and post it. setContentView reads the class_id
 * and community_id extras and initData reads the optional sku mode, so both must run before the
 * send item is tapped. Tapping send trims the editor text and packs it into a map with the account
 * phone and a fixed notice_type. That map and a one-element class list go to
 * ClassDataHelper.formatNoticeData, which builds the ClassNoticeBean that mRequestFactory posts.
 * The reply arrives in onSuccess or onError, matched by ACTION_SEND_NOTICE; both show a toast, and
 * only a parsed success closes the screen.
 */
package com.eltalix.yanxishe.activity;

import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.ClassShareBean;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.post.ClassNoticeBean;
import com.eltalix.yanxishe.model.ClassDataHelper;
import account.AccountManager;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassWriteActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Action id passed with the post request and checked again in onSuccess and onError to pick
     * out this request's callbacks.
     */
    private static final int ACTION_SEND_NOTICE = 0;

    private EditText mCount;
    private String community_id;
    private String class_id;

    private String mSkuMode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_class_write);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is blanked; the visible heading is the tv_write_title text set
        // just below.
        toolbar.setTitle("");
        TextView textView = (TextView) findViewById(R.id.tv_write_title);
        textView.setText(getString(R.string.class_send_notice));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Assumes the launching intent carries extras; a null getExtras() here throws before the
        // screen is built. class_id must also be a decimal integer string for the parse in
        // sendNoticeCount, e.g. "12" works but "12a" throws NumberFormatException.
        community_id = getIntent().getExtras().getString("community_id");
        class_id = getIntent().getExtras().getString("class_id");
    }

    @Override
    protected void initView() {
        mCount = (EditText) findViewById(R.id.et_comment);
    }

    @Override
    protected void initData() {

        // A missing extras_sku_mode is stored as an empty string so setSku_mode never receives
        // null.
        mSkuMode = getIntent().getStringExtra("extras_sku_mode");
        if (mSkuMode == null) {
            mSkuMode = "";
        }
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_write, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                sendNoticeCount();
                break;
            default:
                break;
        }
        return true;
    }

    private void sendNoticeCount() {
        // Text that is empty after trimming, such as only spaces, sends nothing and shows no
        // message.
        String mString = mCount.getText().toString().trim();
        if (!TextUtils.isEmpty(mString)) {
            ClassDataHelper dataHelper = new ClassDataHelper();
            List<ClassShareBean.DataBean.ClassListBean> classList = new ArrayList<>();
            Map<String, String> data = new HashMap<>();
            data.put("content", mString);
            data.put("phone", AccountManager.getInstance().getPhone());
            data.put("notice_type", "common");
            ClassShareBean.DataBean.ClassListBean listBean = new ClassShareBean.DataBean.ClassListBean();
            listBean.setClass_id(Integer.parseInt(class_id));
            listBean.setCommunity_id(community_id);
            classList.add(listBean);
            ClassNoticeBean noticeBean = dataHelper.formatNoticeData(mContext, data, classList);
            // A null bean from formatNoticeData skips the request without any feedback.
            if (noticeBean != null) {
                noticeBean.setSku_mode(mSkuMode);
                mRequestFactory.postNoticeCount(this, noticeBean, ACTION_SEND_NOTICE);
            }
        }
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String requestURI, int actionId) {
        super.onSuccess(result, header, requestURI, actionId);
        switch (actionId){
            case ACTION_SEND_NOTICE:
                BaseContent baseContent = mGsonUtils.handleResult(result, BaseContent.class, true);
                // Only a non-null parsed BaseContent counts as success; otherwise the screen stays
                // open with the text intact.
                if(baseContent != null){
                    ToastUtils.toastShort(getResources().getString(R.string.send_success));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onError(String result, String requestURI, int actionId) {
        super.onError(result, requestURI, actionId);
        switch (actionId){
            case ACTION_SEND_NOTICE:
                // The editor keeps the typed text, so the user can tap send again.
                ToastUtils.toastShort(getResources().getString(R.string.send_error));
                break;
        }
    }
}
