/*
 * Shows a dialog that lists the user's classes, lets the user pick one or more, and posts a share
 * notice to the picked classes. onCreateDialog inflates the list and builds the dialog, then calls
 * initView, which attaches the adapter and requests the class list. onSuccess fills the adapter
 * when that reply arrives. Item taps and the select-all button both edit selectData and keep the
 * negative button's label in step with it. url, course id, article id and type must be set through
 * their setters before sending if they are to appear in the request. The public sendNoticeCount
 * overload skips the list and sends to one given class.
 */
package com.eltalix.yanxishe.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.ClassShareBean;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.post.ClassNoticeBean;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.model.ClassDataHelper;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择班级Dialog
 */
public class ClassDialogFragment extends DialogFragment implements RequestListener {

    /**
     * Action ids passed with each request; onSuccess switches on them to tell the class-list reply
     * from the send reply.
     */
    private static final int ACTION_COMMUNITY_LIST = 0;
    private static final int ACTION_SEND_SHARE = 1;
    public static final String COURSE = "course";
    public static final String PICTURE = "picture";
    public static final String ARTICLE = "article";

    /**
     * Held by each instance and refreshed when the dialog is created; the builder, layout manager,
     * phone lookup and toasts all use it.
     */
    private Activity mActivity;
    private MaterialDialog.Builder mBuilder;
    private RecyclerView mRvContacts;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True when every loaded class is picked; it decides which way the negative button toggles and
     * which label that button shows.
     */
    private boolean isSelectAll = false;
    private BaseQuickAdapter<ClassShareBean.DataBean.ClassListBean, BaseViewHolder> mAdapter;
    /**
     * type, url, course_id and article_id are copied into the notice request by initNetData; each
     * stays null unless its setter is called.
     */
    private String type;
    private String url;
    private String course_id;
    private String article_id;

    /**
     * Stores the activity and attaches an empty argument bundle; onCreateDialog later replaces the
     * stored activity with getActivity().
     */
    public static ClassDialogFragment create(Activity activity) {
        ClassDialogFragment dialog = new ClassDialogFragment();
        dialog.mActivity = activity;
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Beans the user has picked; contains and remove are used on this list, so membership depends
     * on the bean's equals.
     */
    private List<ClassShareBean.DataBean.ClassListBean> selectData = new ArrayList<>();// 选择班级的数据

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        View customView;
        try {
            customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_class_share, null);
        } catch (InflateException e) {
            throw new IllegalStateException("This device does not support Web Views.");
        }
        // autoDismiss(false) keeps the dialog open after a button press, so the negative button
        // can toggle the selection again and again; only the positive branch dismisses the dialog,
        // and it does so explicitly.
        mBuilder = new MaterialDialog.Builder(mActivity)
                .customView(customView, false)
                .negativeText("全选")
                .positiveText("发送")
                .autoDismiss(false)
                .title("选择班级")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Compares the enum constant's name, so only the positive button sends;
                        // any other button, here the negative one, toggles select-all.
                        if ("POSITIVE".equals(which.name())) {
                            sendNoticeCount(); // 发送通知
                            dismiss();
                        } else {
                            selectAll(); // 全选或取消全选
                        }
                    }
                });

        MaterialDialog dialog = mBuilder.build();
        // initView starts the class-list request, so the list fills in after the dialog has been
        // returned and shown.
        initView(customView);
        return dialog;
    }

    /**
     * 初始化List数据
     */
    private void initView(View customView) {
        // The root of the inflated layout is itself the RecyclerView, so the whole custom view is
        // cast directly.
        mRvContacts = (RecyclerView) customView;
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRvContacts.setLayoutManager(mLinearLayoutManager);
        mAdapter = new BaseQuickAdapter<ClassShareBean.DataBean.ClassListBean, BaseViewHolder>(R.layout.item_class_share, new ArrayList<ClassShareBean.DataBean.ClassListBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, final ClassShareBean.DataBean.ClassListBean communityListBean) {
                holder.setText(R.id.tv_class_name, communityListBean.getName());
                // The tick shows only for beans already in selectData, so each rebind after
                // notifyDataSetChanged reflects the latest toggle.
                holder.setVisible(R.id.tv_select, selectData.contains(communityListBean));
                View view = holder.getConvertView();
                // A new listener is set on every bind and captures the bean for that row; a tap
                // adds the bean to selectData or removes it.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectData.contains(communityListBean)) {
                            selectData.remove(communityListBean);
                        } else {
                            selectData.add(communityListBean);
                        }
                        // selectDataChanged runs first so isSelectAll and the button label match
                        // the new selection; the rebind that follows updates the ticks.
                        selectDataChanged();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvContacts.setAdapter(mAdapter);

        // Requests the classes for the stored phone; the reply reaches onSuccess under
        // ACTION_COMMUNITY_LIST.
        RequestFactory.getInstance().getClassList(this, EltaLixSP.getInstance().getPhone(mActivity), ACTION_COMMUNITY_LIST);
    }

    private void selectDataChanged() {
        // Select-all is inferred from sizes alone. For example, 3 picked out of 3 loaded shows the
        // cancel-all label, and 2 of 3 switches it back to select-all. Both the builder and the
        // shown dialog's button are updated.
        if (selectData.size() == mAdapter.getData().size()) {
            isSelectAll = true;
            mBuilder.negativeText(R.string.class_cancel_all);
            ((MaterialDialog) getDialog()).setActionButton(DialogAction.NEGATIVE, R.string.class_cancel_all);
        } else {
            isSelectAll = false;
            mBuilder.negativeText(R.string.class_select_all);
            ((MaterialDialog) getDialog()).setActionButton(DialogAction.NEGATIVE, R.string.class_select_all);
        }
    }

    /**
     * 全选或取消全选
     */
    private void selectAll() {
        // Flips the state first, then applies it. Turning it on adds only beans not yet picked, so
        // no bean is added twice; turning it off empties the selection.
        isSelectAll = !isSelectAll;
        if (isSelectAll) {
            mBuilder.negativeText(R.string.class_cancel_all);
            ((MaterialDialog) getDialog()).setActionButton(DialogAction.NEGATIVE, R.string.class_cancel_all);
            for (ClassShareBean.DataBean.ClassListBean classListBean : mAdapter.getData()) {
                if (!selectData.contains(classListBean)) {
                    selectData.add(classListBean);
                }
            }
        } else {
            mBuilder.negativeText(R.string.class_select_all);
            ((MaterialDialog) getDialog()).setActionButton(DialogAction.NEGATIVE, R.string.class_select_all);
            selectData.clear();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void sendNoticeCount() {
        // With nothing picked, a toast asks the user to choose a class and no request is made; the
        // positive click still dismisses the dialog afterwards.
        if (selectData.size() == 0) {
            ToastUtils.toastShort(mActivity.getString(R.string.class_select_share));
        } else {
            initNetData(selectData);
        }
    }

    /**
     * 老师发公告
     */
    public void sendNoticeCount(int classId, String communityId) {
        // Drops any current selection and builds one bean that holds only the class id and
        // community id, then sends at once without using the list.
        selectData.clear();
        ClassShareBean.DataBean.ClassListBean classListBean = new ClassShareBean.DataBean.ClassListBean();
        classListBean.setClass_id(classId);
        classListBean.setCommunity_id(communityId);
        selectData.add(classListBean);
        initNetData(selectData);
    }

    private void initNetData(List<ClassShareBean.DataBean.ClassListBean> list) {
        // Collects the shared content fields and the phone into a map; formatNoticeData combines
        // it with the class list to build the request body.
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("course_id", course_id);
        map.put("article_id", article_id);
        map.put("phone", EltaLixSP.getInstance().getPhone(mActivity));
        map.put("notice_type", type);
        ClassNoticeBean common = new ClassDataHelper().formatNoticeData(mActivity, map, list);
        // When formatNoticeData returns null, nothing is posted and no toast appears.
        if (common != null) {
            RequestFactory.getInstance().postNoticeCount(this, common, ACTION_SEND_SHARE);
        }
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        switch (actionId) {
            case ACTION_COMMUNITY_LIST:
                // A reply that fails to parse or has no data leaves the list unchanged; otherwise
                // the returned class list replaces the adapter's data.
                ClassShareBean classAdminBean = GsonUtils.getInstance().handleResult(response, ClassShareBean.class);
                if (classAdminBean != null && classAdminBean.getData() != null) {
                    mAdapter.setNewData(classAdminBean.getData().getClass_list());
                }
                break;
            case ACTION_SEND_SHARE:
                BaseContent baseContent = GsonUtils.getInstance().handleResult(response, BaseContent.class, true);
                // Only a non-null parsed result counts as success and shows the two success
                // toasts; a null result shows nothing.
                if (baseContent != null) {
                    ToastUtils.toastShort(mActivity.getResources().getString(R.string.send_success));
                    ToastUtils.toastShort("分享成功");
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {

    }

    /**
     * Stores the value that initNetData sends under the url key.
     */
    public void setPicture(String url) {
        this.url = url;
    }

    public void setCourseId(String course_id) {
        this.course_id = course_id;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public void setType(String type) {
        this.type = type;
    }

}
