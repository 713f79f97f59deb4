/*
 * Lets a user pick a day and upload that day's xlog file. initData flushes the logger, wraps the
 * file panel in one XlogFileItemViewHolder in user mode, shows a delayed loading indicator and
 * requests the listing from the shared XlogFileManager. listXlogFiles stores the list and hides
 * the indicator. Tapping the date row opens a date picker once the list is present, and onDateSet
 * finds the file whose object key contains that day and binds it to the panel. Progress callbacks
 * rebind the same panel, and onDestroy releases the manager.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;

import account.AccountManager;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.xlog.XlogLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述: 日志上传与管理界面
 *
 */
@Route(path = UserXlogFileFeedBackActivity.ROUTER_PATH)
public class UserXlogFileFeedBackActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener, XlogFileCallback, DatePickerDialog.OnDateSetListener {

    public static final String ROUTER_PATH = "/debug/xlog";

    XlogFileManager xlogManager;
    List<XlogFileInfo> xlogFiles;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    LinearLayout fileListLayout;
    TextView dateTextView;
    TextView toolbarTitle;

    XlogFileItemViewHolder feedbackViewHolder = null;

    @Override
    protected void bindListener() {
        findViewById(R.id.rl_select_date).setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void bindData() {
        // nothing
    }

    @Override
    protected void initData() {
        XlogLogger.getInstance().flush();
        // Needs fileListLayout from initView. One holder is reused for every picked date.
        feedbackViewHolder = new XlogFileItemViewHolder(fileListLayout);
        feedbackViewHolder.forUserView();
        // Stays hidden until a chosen date has a matching file.
        fileListLayout.setVisibility(View.GONE);
        // 获取当前的日，月，年
        calendar = Calendar.getInstance();
        dateTextView.setText("YYYY-MM-DD");

        // show loading
        GsonHolder.getMainHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showLoading(true);
            }
        }, 150);

        xlogManager = XlogFileManager.getInstance();
        xlogManager.setListener(this);
        xlogManager.fetchXlogFiles(AccountManager.getInstance().getUid2());
    }

    @Override
    protected void initView() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        fileListLayout = findViewById(R.id.ll_xlog_manager);
        dateTextView = findViewById(R.id.tv_date);
        toolbarTitle.setText("日志反馈");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * 通过日期取得本地文件索引
     *
     * @param date
     * @param files
     * @return
     */
    private XlogFileInfo findXlogFileByDate(Date date, List<XlogFileInfo> files) {

        // 日期转换  date to yyyymmdd
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Object keys carry the day as eight digits in year, month, day order, so the picked date
        // is formatted the same way before the substring search.
        String dateString = format.format(date);

        if (files == null)
            return null;
        if (TextUtils.isEmpty(dateString))
            return null;
        for (XlogFileInfo file : files) {

            if (TextUtils.isEmpty(file.getObjectKey()))
                continue;
            // The first key that contains the day wins. The manager delivers the list sorted by
            // date.
            if (file.getObjectKey().contains(dateString)) {
                return file;
            }
        }
        return null;
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void listXlogFiles(List<XlogFileInfo> files) {
        xlogFiles = files;
        GsonHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingProgress();
            }
        }, 160);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so the value is stored unchanged.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(calendar.getTime());
        // 设置textView date
        dateTextView.setText(dateString);

        // xlogFiles is non-empty here, because onViewClicked opens the picker only after a
        // non-empty listing.
        XlogFileInfo fileInfo = findXlogFileByDate(calendar.getTime(), xlogFiles);
        if (fileInfo == null) {
            showMsg(String.format("没有找到%s日志文件", dateString));
            fileListLayout.setVisibility(View.GONE);
        } else {
            fileListLayout.setVisibility(View.VISIBLE);
            feedbackViewHolder.setData(fileInfo, xlogManager, UserXlogFileFeedBackActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        xlogManager.release();
        XlogLogger.getInstance().flush();

        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Covers both a listing that has not arrived yet and one that arrived empty. In both cases
        // the picker stays closed.
        if (CollectionUtils.isEmpty(xlogFiles)) {
            showMsg("正在加载日志文件列表。。。");
            return;
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog is built once with the calendar's date at first open. Later opens reuse it
        // together with its last selection.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
        }
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        datePickerDialog.show();
    }

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_debug_loglist_upload);
        final Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");

        // The back arrow simply finishes the activity.
        toolbar.setNavigationOnClickListener(view -> {
            onBackClicked(view);
        });
    }

    @Override
    public void updateXlogFileProgress(XlogFileInfo file) {
        // Rebinds the single panel with whichever file reported progress.
        feedbackViewHolder.setData(file, xlogManager, UserXlogFileFeedBackActivity.this);
    }
}
