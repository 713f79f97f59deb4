/*
 * Screen where the user writes a class notice and sends it from the toolbar's send action; a
 * successful post closes the screen. initData reads the community id, class id and an optional sku
 * mode from the Intent, and creates the API and one callback that every send reuses. sendNotice
 * puts content, phone and notice type into a map, wraps the one class in a single-element
 * ClassInfo list, and has ClassNoticeRequest.build turn them into a ClassNoticeBean; nothing is
 * sent when build returns null. The user hears the outcome only through toasts in
 * SendNoticeCallback.
 */
package com.eltalix.yanxishe.modules.classs.ui;

import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.classs.api.ClassApi;
import com.eltalix.yanxishe.modules.classs.helper.ClassNoticeRequest;
import com.eltalix.yanxishe.modules.classs.entity.ClassInfo;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassNoticeBean;
import com.eltalix.yanxishe.modules.me.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassWriteActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    private ClassApi classApi;
    private SendNoticeCallback sendCallback;

    private EditText etComment;

    private String communityId;
    private String classId;
    private String skuMode;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_class_write);
        Toolbar mToolbar = getActionBarToolbar();
        setSupportActionBar(mToolbar);
        mToolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar title is blanked because the screen title is shown in tv_header_title
        // instead.
        mToolbar.setTitle("");
        TextView tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvTitle.setText(getString(R.string.class_send_notice));
        // The back arrow just finishes; typed text is discarded without asking.
        mToolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        etComment = (EditText) findViewById(R.id.et_comment);
    }

    @Override
    protected void initData() {
        // The sku mode is read straight from the Intent and may be absent. The ids come through
        // getExtras(), which is null when the Intent has no extras at all, so this screen must be
        // started with extras.
        skuMode = getIntent().getStringExtra("extras_sku_mode");
        communityId = getIntent().getExtras().getString("community_id");
        classId = getIntent().getExtras().getString("class_id");
        // Defaulting to an empty string means setSku_mode is never given null.
        if (skuMode == null) {
            skuMode = "";
        }
        classApi = ServiceFactory.getInstance().create(ClassApi.class);
        sendCallback = new SendNoticeCallback();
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
        // Only action_send acts, but true is returned for every item, so each click counts as
        // handled.
        switch (item.getItemId()) {
            case R.id.action_send:
                sendNotice();
                break;
        }
        return true;
    }

    private void sendNotice() {
        // The text is trimmed, so input made only of spaces counts as empty and is dropped with no
        // message.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClassNoticeRequest request = new ClassNoticeRequest();
        List<ClassInfo> classInfos = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        map.put("content", content);
        map.put("phone", UserManager.getInstance().getPhone());
        //公告类型
        map.put("notice_type", "common");

        ClassInfo classInfo = new ClassInfo();
        // The class id must be a decimal integer string: "12" becomes 12, while a null or
        // non-numeric id makes parseInt throw. The community id is passed on as a string.
        classInfo.setClass_id(Integer.parseInt(classId));
        classInfo.setCommunity_id(communityId);
        classInfos.add(classInfo);

        ClassNoticeBean noticeBean = request.build(map, classInfos);

        if (noticeBean != null) {

            noticeBean.setSku_mode(skuMode);
            // bind(this) ties the shared callback to this activity before the request is run.
            RequestExecutor.execute(classApi.postNotice(noticeBean), sendCallback.bind(this));
        }
    }

    private class SendNoticeCallback extends BaseCallback<EmptNetData> {

        @Override
        public void onSuccess(int pageId, EmptNetData t) {
            // The screen closes only on success; on failure it stays open with the text kept, so
            // the user can send again.
            ToastUtil.show(getResources().getString(R.string.send_success));
            finish();
        }

        @Override
        public void onFail(int pageId, Throwable e) {
            ToastUtil.show(getResources().getString(R.string.send_error));
        }
    }
}
