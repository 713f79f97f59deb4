/*
 * Fetches a class's contact list, turns it into a flat list of group-tag, admin and student rows,
 * and shows them in a RecyclerView. initData reads community_id and class_id from the intent
 * extras and sends the request tagged ACTION_STUDENT_LIST. onSuccess parses the response, converts
 * it, and installs a new ContactAdapter. The divider decoration reads that same adapter field on
 * every layout, so no divider is hidden until data has arrived. onError only clears the loading
 * indicator.
 */
package com.eltalix.yanxishe.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Contact;
import com.eltalix.yanxishe.entity.bizconvert.ClassContactModle;
import com.eltalix.yanxishe.entity.content.ClassContactContent;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.Map;

/**
 * desc : 通讯录
 */
public class ClassContactsActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Request tag passed to getStudentList and matched in onSuccess, so the callback knows which
     * request answered.
     */
    private static final int ACTION_STUDENT_LIST = 0;

    /**
     * ButterKnife fills this from the layout's rv_contacts view; initView needs it to be bound
     * already.
     */
    @BindView(R.id.rv_contacts)
    RecyclerView mRecyclerView;
    private String class_id;
    private String community_id;

    @Override
    protected void setContentView() {
        // The layout must be set first, because the toolbar and tv_title below are looked up in
        // it.
        setContentView(R.layout.activity_class_contacts);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is blanked; the visible title is the separate tv_title TextView.
        toolbar.setTitle("");
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(R.string.class_my_class);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the screen closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Divider has a left inset from spacing_l_16 and no right inset, and ContactItemDecoration
        // decides for each row whether it is drawn.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))//颜色
                .sizeResId(R.dimen.divider)//尺寸
                .margin((int) getResources().getDimension(R.dimen.spacing_l_16), 0)//外边距
                .visibilityProvider(new ContactItemDecoration())//部分分割线
                .build());

    }

    @Override
    protected void initData() {
        // getExtras() must not be null here; ClassDetailActivity and ClassMoreActivity both pass a
        // bundle with these two keys.
        community_id = getIntent().getExtras().getString("community_id");
        class_id = getIntent().getExtras().getString("class_id");
        // The loader is cleared in both onSuccess and onError, so each request ends with it
        // hidden.
        showLoading(true);
        // The ids go in the order community_id, then class_id.
        mRequestFactory.getStudentList(this, new String[]{community_id, class_id}, ACTION_STUDENT_LIST);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        // Returning false tells the Toolbar the click was not consumed.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_STUDENT_LIST: {
                // If parsing yields null or no data, no adapter is set and the list stays empty.
                ClassContactContent contactContent = GsonUtils.getInstance()
                        .handleResult(response, ClassContactContent.class, true);
                if (contactContent != null && contactContent.getData() != null) {
                    List<ClassContactModle> contactModles = ClassContactModle.ClassContactModleFactory.convert(contactContent.getData());
                    // Each success builds a fresh adapter, and the field is assigned before
                    // setAdapter, so the decoration sees the new data on the first layout.
                    contactAdapter = new ContactAdapter(contactModles);
                    mRecyclerView.setAdapter(contactAdapter);
                }

                break;
            }
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
    }

    /**
     * Each row's layout is picked from its model's getItemType through the types registered in the
     * constructor.
     */
    class ContactAdapter extends BaseMultiItemQuickAdapter<ClassContactModle, BaseViewHolder> {

        public ContactAdapter(List<ClassContactModle> data) {
            super(data);
            // 3: 管理员, 2: 学员, 1: 分组标签
            addItemType(3, R.layout.item_class_contacts_admin);
            addItemType(2, R.layout.item_class_contacts);
            addItemType(1, R.layout.item_class_header);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassContactModle item) {

            // Tag rows carry only a label; every other type reads a Contact, so getContactDetail
            // must not be null for them.
            if (item.getItemType() == 1) {
                helper.setText(R.id.tv_contacts_tag, item.getTag());
            } else {
                Contact contact = item.getContactDetail();
                ImageView iv_contacts_avatar = helper.getView(R.id.iv_contacts_avatar);
                // ic_avatar_light is shown as the placeholder for the avatar image.
                ImageLoaderUtils.loadImageNoAn(iv_contacts_avatar.getContext(), contact.getHead_img(), iv_contacts_avatar, R.mipmap.ic_avatar_light);
                helper.setText(R.id.tv_contacts_name, contact.getName());
                if (item.getItemType() == 3) {
                    // A role "teacher" is shown as "(teacher)"; an empty or null role sets an
                    // empty string, which also clears text left over in a recycled view.
                    helper.setText(R.id.tv_contacts_role, TextUtils.isEmpty(contact.getRole()) ? "" : "(" + contact.getRole() + ")");
                }
            }
        }
    }

    /**
     * Stays null until the first successful response, which is why the decoration checks it.
     */
    ContactAdapter contactAdapter = null;

    class ContactItemDecoration implements FlexibleDividerDecoration.VisibilityProvider {

        @Override
        public boolean shouldHideDivider(int position, RecyclerView parent) {
            // Positions past the end of the data get a divider.
            if (null != contactAdapter) {
                List<ClassContactModle> contactModleList = contactAdapter.getData();
                if (contactModleList != null && position < contactModleList.size()) {
                    ClassContactModle contactModle = contactModleList.get(position);
                    // The divider below a tag row and below the last contact of a group is hidden,
                    // so dividers appear only between contacts of the same group.
                    return contactModle.getItemType() == 1 ? true :
                            contactModle.isLastInGroup() ? true : false;
                }
            }
            return false;
        }
    }


}
