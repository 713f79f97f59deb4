/*
 * Lets a host configure and launch a discussion: group size, duration, whether this is the last
 * group, and at most one announcement, taken either from a server-supplied list or typed in as a
 * custom notice. Defaults are applied first, and a successful network load then replaces the
 * notice list and the ranges. Checked state lives on the DLAnnouncement objects themselves:
 * toggleNoticeCheck keeps the custom notice and the list entries mutually exclusive, and
 * refreshCheckState redraws both. The custom text is edited in a child CommentEditDialogToRooms
 * that calls back through EditDialogCallback, and its draft is restored from and saved to a shared
 * cache across openings. Launching posts the settings and, on success, broadcasts DLLanuchEvnet
 * and closes the dialog.
 */
package com.eltalix.yanxishe.modules.p2plive.live.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.template.widget.XProgressBar;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialogToRooms;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLAnnouncement;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLDiscLanuchConfig;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLSysConfig;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.DiscussLanuch;
import com.eltalix.yanxishe.modules.p2plive.live.event.DLLanuchEvnet;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.NumberSeter;

import app.apply.api.DiscussRoomApi;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.common.ResourceUtils;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import io.reactivex.Flowable;

import java.util.List;

import callback.NetCallback;

/**
 * 讨论开启设置窗口
 */
public class CMSDLauchSettingDialog extends CMSBaseDialogFragment implements
        CommentEditDialog.EditDialogCallback {
    private NumberSeter groupUserNumSeter;
    private ViewGroup noticeItemLayout;
    private RecyclerView noticeListView;
    private ImageView checkedImage;
    private TextView noticeDescText;
    private NumberSeter durationSeter;
    private RadioGroup nextDiscussGroup;
    private XProgressBar progressBar;
    private Button cancelButton;
    private Button launchButton;
    private TextView customNoticeText;
    private ImageButton closeButton;
    //数据
    private List<DLAnnouncement> noticeList;
    private BaseQuickAdapter<DLAnnouncement, BaseViewHolder> noticeAdapter;
    //对话框
    private CommentEditDialogToRooms commentEditDialog;
    //输入缓存
    public String cacheKey = "key_user_input";
    /**
     * Last draft of the custom notice; it starts empty and changes only when the cache holds a
     * String for cacheKey or when the editor reports input.
     */
    private String cachedInput = "";
    //自定义公告
    private DLAnnouncement customAnnouncement =new DLAnnouncement();
    
    /**
     * Packs the dialog height and the live id under "sslive_id", then shows the dialog with the
     * simple class name as its tag.
     */
    public static void openDialog(@NonNull FragmentManager fm, long sslive_id, int dialogHeight) {
        CMSDLauchSettingDialog dialog = new CMSDLauchSettingDialog();
        Bundle args = new Bundle();
        args.putInt(CMSBaseDialogFragment.dialogHeightKey, dialogHeight);
        args.putLong("sslive_id", sslive_id);
        dialog.setArguments(args);
        dialog.show(fm, CMSDLauchSettingDialog.class.getSimpleName());
    }
    
    @Override
    public void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // A missing or non-String cache entry leaves cachedInput as the empty string.
        Object cachedValue = GsonHolder.getCache().get(cacheKey);
        if (cachedValue instanceof String) {
            this.cachedInput = (String) cachedValue;
        }
    }
    
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ugclive_dl_dialog_notice_setting, container, false);
    }
    
    @Override
    protected void initView(View rootView) {
        // Back presses and outside touches do not close the dialog; only the cancel and close
        // buttons or a successful launch dismiss it.
        setCancelable(false);
        //关闭
        closeButton = rootView.findViewById(R.id.imb_close);
        //配置
        groupUserNumSeter = rootView.findViewById(R.id.numseter_group);
        durationSeter = rootView.findViewById(R.id.timeseter_group);
        nextDiscussGroup = rootView.findViewById(R.id.rg_next_discuss);
        //自定义公告
        noticeItemLayout = rootView.findViewById(R.id.include_custom_notice);
        // The custom notice row reuses the list item's view ids, so its views are looked up inside
        // its own included layout rather than from the root.
        checkedImage = noticeItemLayout.findViewById(R.id.img_checked);
        noticeDescText = noticeItemLayout.findViewById(R.id.tv_notice_desc);
        //公告列表
        noticeListView = rootView.findViewById(R.id.recycler_noticelist);
        noticeListView.setLayoutManager(new LinearLayoutManager(context));
        noticeListView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // A zero fade duration with fading disabled keeps the scrollbar permanently visible.
        noticeListView.setScrollBarFadeDuration(0);
        noticeListView.setScrollbarFadingEnabled(false);
        
        //进度条
        progressBar = rootView.findViewById(R.id.xprogressbar);
        //取消按钮
        cancelButton = rootView.findViewById(R.id.btn_cancle);
        //启动按钮
        launchButton = rootView.findViewById(R.id.btn_lanuch);
        //自定义公告文本
        customNoticeText = rootView.findViewById(R.id.tv_custom_notice);
    }
    
    @Override
    protected void bindData() {
        //公告列表
        noticeAdapter = new BaseQuickAdapter<DLAnnouncement, BaseViewHolder>(
                R.layout.ugclive_dl_item_notice, noticeList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, DLAnnouncement item) {
                helper.setText(R.id.tv_notice_desc, item.getContent());
                // Checked and unchecked rows use the same icon and colour pair that
                // refreshCheckState applies to the custom notice row, so both kinds of row look
                // alike.
                if (item.isChecked()) {
                    helper.setTextColor(R.id.tv_notice_desc,
                            ResourceUtils.getColor(R.color
                                    .grey01));
                    helper.setImageResource(R.id.img_checked,
                            R.mipmap.ugclive_dl_item_check_yes);
                } else {
                    helper.setTextColor(R.id.tv_notice_desc,
                            ResourceUtils.getColor(R.color
                                    .grey02));
                    helper.setImageResource(R.id.img_checked,
                            R.mipmap.ugclive_dl_item_check_no);
                }
            }
        };
        noticeAdapter.bindToRecyclerView(noticeListView);
        // Clicks pass the adapter position to toggleNoticeCheck, which ignores positions outside
        // the current data.
        noticeAdapter.setOnItemClickListener((adapter, view, position) -> onNoticeItemClick(adapter, view, position));
        noticeItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeAdapter == null) {
                    return;
                }
                List<DLAnnouncement> announcements = noticeAdapter.getData();
                // toggleNoticeCheck reads -9527 as the custom notice rather than as a list
                // position; it cannot clash with a real index because indexes are never negative.
                toggleNoticeCheck(-9527, announcements);
            }
        });
    }
    
    @Override
    protected void initData() {
        // The defaults are applied synchronously, so the setters and the radio group have valid
        // ranges while loadConfig is in flight; the failure handler of that load changes nothing.
        DLSysConfig defConf = DLDiscLanuchConfig.generalDefaltConfig();
        applySysConfig(defConf);
        loadConfig();
    }
    
    @Override
    protected void bindListener() {
        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDiscussion();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //自定义公告
        customNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customAnnouncement==null){
                    return;
                }
                //点击显示
                if(customAnnouncement.isChecked()){
                    showCommentEditor();
                }
            }
        });
        //选择按钮
        nextDiscussGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
    }
    
    @Override
    public int getMinLines() {
        return 3;
    }
    
    @Override
    public int getMaxLines() {
        return CommentDialogDefaults.getLimitCount(this);
    }
    
    @Override
    public int getMaxlength() {
        return CommentDialogDefaults.getDefaultStatus(this);
    }
    
    @Override
    public int getMinlength() {
        return 0;
    }
    
    @Override
    public String getEditHint(int pos) {
        return "请输入内容";
    }
    
    @Override
    public String getButtonText() {
        return "确认";
    }
    
    @Override
    public void onSendContent(int pos, String input) {
        // The confirmed text is shown in the custom notice view and stored on customAnnouncement
        // through setAnnouncement_content, then the editor is closed by this dialog.
        customNoticeText.setText(input);
        customAnnouncement.setAnnouncement_content(input);
        if (commentEditDialog != null) {
            commentEditDialog.dismiss();
        }
    }
    
    @Override
    public String getEditCache(int pos, String displayText) {
        // Text already confirmed in the custom notice view is preferred over the unconfirmed
        // draft: after confirming "A" and later typing "B" without confirming, reopening the
        // editor shows "A".
        String customNoticeTxt=customNoticeText.getText().toString();
        if(!TextUtils.isEmpty(customNoticeTxt)){
            return customNoticeTxt;
        }
        return cachedInput;
    }
    
    @Override
    public void onSaveInputCache(int pos, String displayText, String input) {
        // Only the in-memory draft changes here; it reaches the shared cache in onDismiss.
        cachedInput = input;
    }
    
    @Override
    public void onFinalChangeText(int pos, String displayText, String input) {
    }
    
    private void applySysConfig(DLSysConfig sysConfig) {
        if (sysConfig == null) {
            return;
        }
        int[] userNumRang = sysConfig.getDiscuss_user_num_range();
        int[] durationRang = sysConfig.getDiscuss_duration_range();
        /**
         * （1）分组人数范围[min,max]
         */
        if (userNumRang != null && 2 == userNumRang.length) {
            groupUserNumSeter.setRange(userNumRang[0], userNumRang[1]);
            int defValue = sysConfig.getDefaultUserNumValue();
            groupUserNumSeter.setValue(defValue);
        } else {
            //默认2~8
            groupUserNumSeter.setRange(2, 8);
            groupUserNumSeter.setValue(5);
        }
        /**
         * （2）当前分组时间设置范围[min,max]
         */
        if (durationRang != null && 2 == durationRang.length) {
            // The duration follows the same two-entry rule; otherwise it falls back to 1 to 20
            // with 10.
            durationSeter.setRange(durationRang[0], durationRang[1]);
            int defValue = sysConfig.getDefaultDurationValue();
            durationSeter.setValue(defValue);
        } else {
            //默认1~20，取10
            durationSeter.setRange(1, 20);
            durationSeter.setValue(10);
        }
        /**
         * （3）当前分组为最后一组
         */
        //是否是最后一组讨论
        boolean defaultIsLastDiscuss = sysConfig.isDefaultIsLastDiscuss();
        // The last-discussion flag is held only by the radio choice; launchDiscussion reads it
        // back from the checked button id.
        if (defaultIsLastDiscuss) {
            nextDiscussGroup.check(R.id.rb_next_discuss_noexsit);
        } else {
            nextDiscussGroup.check(R.id.rb_next_discuss_exsit);
        }
    }
    
    private void loadConfig() {
        // Fetches the discussion config for liveId, with progressBar bound as the loading view and
        // the callback bound to this fragment.
        Flowable flowable = HttpRestManager.getInstance()
                .createService(DiscussRoomApi.class).getDiscussInfo(liveId);
        NetCallback callback = new LoadConfigCallback().bindLifeCycle(this).bindLoadingView(progressBar);
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, callback, true);
    }
    
    private void onNoticeItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(noticeAdapter==null){
            return;
        }
        List<DLAnnouncement> announcements = noticeAdapter.getData();
        toggleNoticeCheck(position, announcements);
    }
    
    private void launchDiscussion() {
        // Returns the one checked announcement, with the custom one taking precedence, or null
        // when none is checked.
        DLAnnouncement launchAnnouncement = getCheckedAnnouncement();
        
        DiscussLanuch launchEntity = new DiscussLanuch();
        launchEntity.setSslive_id(String.valueOf(liveId));
        //分组大小
        launchEntity.setGroup_user_num(groupUserNumSeter.getValue());
        //讨论时长
        launchEntity.setDiscuss_duration(durationSeter.getValue());
        //最后一组
        launchEntity.setLast_discuss_is(nextDiscussGroup.getCheckedRadioButtonId() == R.id
                .rb_next_discuss_noexsit);
        //公告
        if (launchAnnouncement != null && !TextUtils.isEmpty(launchAnnouncement.getContent())) {
            launchEntity.setNotice_content(launchAnnouncement.getContent());
            //添加新公告
            if(launchAnnouncement==customAnnouncement){
                launchEntity.setNotice_add_is(true);
            }
        }
        
        Flowable flowable = HttpRestManager.getInstance()
                .createService(DiscussRoomApi.class).openDiscuss(launchEntity);
        NetCallback callback = new CreateRoomCallback().bindLifeCycle(this);
        // When the host is an AbsBaseActivity, its page loading view is bound as the loading view,
        // made not cancellable by the user and labelled; without such a host the callback gets no
        // loading view.
        AbsBaseActivity baseActivity = checkFragmentStateLegal(AbsBaseActivity.class);
        if (baseActivity != null) {
            XHDPageLoadingView xPB = (XHDPageLoadingView) baseActivity.getXProgressBar();
            xPB.setCancelByUser(false);
            xPB.setText("讨论开启...");
            callback = callback.bindLoadingView(xPB);
        }
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, callback, true);
    }
    
    /**
     * 在通知中切换选中状态
     */
    private void toggleNoticeCheck(int position, List<DLAnnouncement> noticeList) {
        // Keeps the rule that at most one of the custom notice and the list entries is checked:
        // checking the custom notice clears every list entry, and unchecking it changes nothing
        // else.
        if (-9527 == position) {
            //点击自定义公告
            customAnnouncement.setChecked(!customAnnouncement.isChecked());
            if (customAnnouncement.isChecked()) {
                //其他公告置为不选中
                if(noticeList!=null){
                    for (DLAnnouncement notice :
                            noticeList) {
                        notice.setChecked(false);
                    }
                }
            }
            
        } else if (CollectionUtils.isValidIndex(noticeList, position)) {
            DLAnnouncement needCheckedNotice = noticeList.get(position);
            //对公告列表进行反选择
            for (DLAnnouncement notice :
                    noticeList) {
                if (needCheckedNotice == notice) {
                    //切换选中状态
                    needCheckedNotice.setChecked(!needCheckedNotice.isChecked());
                    if (needCheckedNotice.isChecked()) {
                        //自定义公告置为不选中
                        customAnnouncement.setChecked(false);
                    }
                } else {
                    //其他项置为不选中
                    notice.setChecked(false);
                }
                
            }
        }
        refreshCheckState();
    }
    
    /**
     * 筛选选中态的公告
     *
     * @return: null: 未选中
     */
    private DLAnnouncement getCheckedAnnouncement() {
        // The custom notice wins; otherwise the first checked list entry is returned.
        // noticeAdapter must already exist, because it is dereferenced without a check.
        if(customAnnouncement.isChecked()){
            return customAnnouncement;
        }
        List<DLAnnouncement> listNotices= noticeAdapter.getData();
        for (DLAnnouncement notice :
                listNotices) {
            if (notice.isChecked()) {
                return notice;
            }
        }
        return null;
    }
    
    private void showCommentEditor() {
        // One editor instance is reused while it is alive; the destroy listener drops the
        // reference so the next call builds a fresh editor instead of showing a destroyed one.
        if (commentEditDialog == null) {
            commentEditDialog = new CommentEditDialogToRooms();
            commentEditDialog.setCallback(this);
            commentEditDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    commentEditDialog = null;
                }
            });
        }
        // An empty Bundle replaces the editor's arguments on every show.
        Bundle bundle = new Bundle();
        commentEditDialog.setArguments(bundle);
        // The editor is shown through the child fragment manager, so it belongs to this dialog.
        commentEditDialog.show(getChildFragmentManager(), "CommentEditDialog");
    }
    
    /**
     * The custom row is not part of the adapter, so its icon and colour are set directly; the
     * whole list is then rebound so convert picks up every entry's new checked flag.
     */
    private void refreshCheckState() {
        //自定义的公告
        if (customAnnouncement.isChecked()) {
            //选中状态
            checkedImage.setImageResource(R.mipmap.ugclive_dl_item_check_yes);
            noticeDescText.setTextColor(ResourceUtils.getColor(R.color.grey01));
        } else {
            //不选中状态
            checkedImage.setImageResource(R.mipmap.ugclive_dl_item_check_no);
            noticeDescText.setTextColor(ResourceUtils.getColor(R.color.grey02));
        }
        //其他公告
        noticeAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The draft is written before the base dismissal runs, so every closing path, whether a
        // button or a successful launch, persists it.
        GsonHolder.getCache().put(cacheKey, cachedInput);
        super.onDismiss(dialog);
    }
    
    private class LoadConfigCallback extends NetCallback<DLDiscLanuchConfig> {
        @Override
        public void onSuccess(int code, DLDiscLanuchConfig data) {
            // The field and the adapter both point at the server list, and the server ranges and
            // defaults then overwrite the ones applied in initData.
            noticeList = data.getDiscuss_notice_list();
            noticeAdapter.setNewData(noticeList);
            applySysConfig(data.getSys_config_obj());
        }
        
        @Override
        public void onFail(int code, Throwable e) {
        }
    }
    
    private class CreateRoomCallback extends NetCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            // On a successful open, shows a toast, posts DLLanuchEvnet on RxBus for other
            // listeners and closes this dialog, which also saves the draft through onDismiss.
            ToastUtils.showShort("房间创建成功，用户正进入讨论间");
            RxBus.getInstance().post(new DLLanuchEvnet());
            //关闭当前页面
            dismiss();
        }
        
        @Override
        public void onFail(int code, Throwable e) {
        }
    }
}
