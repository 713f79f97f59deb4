/*
 * Binds one XlogFileInfo into a row or panel: access path, size, progress bar and percent, the day
 * taken from the object key, and an upload button whose label and enabled state follow the upload
 * state. The upload button hands the bound file to XlogFileManager. The copy button copies the
 * file's URL, or its local path when no URL is set. forUserView hides the path and the copy button
 * for the user-facing screen.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.R;

import app.fileutil.FileUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述: Xlog文件列表ViewHolder
 *
 */

public class XlogFileItemViewHolder extends BaseViewHolder {
    ProgressBar progressBar;
    Button buttonStatus;
    Button buttonCopy;
    TextView tvFileName;
    TextView tvFileSize;
    TextView textViewDate;
    TextView textViewProgress;
    private Context mContext;
    private XlogFileManager mXLogFilesGet = null;
    private XlogFileCallback uiManagerContext;
    private XlogFileInfo mXLogFileUpload;

    public XlogFileItemViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
    }

    /**
     * 通过Object Key取得日期
     *
     * @param objectKey
     * @return
     */
    private String getDateFromObjectKey(String objectKey) {

        // The date is the text between the first underscore and ".xlog". For example,
        // "p2plivelog/<uid>_" followed by eight digits and ".xlog" yields those eight digits.
        String dateString = objectKey.substring(
                objectKey.indexOf("_") + 1,
                objectKey.indexOf(".xlog"));

        String dateFormated = null;
        try {
            SimpleDateFormat mdy = new SimpleDateFormat("yyyyMMdd");
            Date date = mdy.parse(dateString);
            SimpleDateFormat dmy = new SimpleDateFormat("yyyy-MM-dd");
            dateFormated = dmy.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // A date that cannot be parsed shows as empty text after the label.
            return "";
        }
        return dateFormated;
    }

    private void initView() {
        progressBar = getView(R.id.progress_bar);
        buttonStatus = getView(R.id.button_status);
        buttonCopy = getView(R.id.button_copy);
        tvFileName = getView(R.id.tv_file_name);
        tvFileSize = getView(R.id.tv_file_size);
        textViewDate = getView(R.id.tv_date);
        textViewProgress = getView(R.id.tv_progress);

        buttonStatus.setOnClickListener(this::onUploadClicked);
        buttonCopy.setOnClickListener(this::onCopyedClicked);
    }

    public void forUserView() {
        tvFileName.setVisibility(View.GONE);
        buttonCopy.setVisibility(View.GONE);
    }

    public void onCopyedClicked(View view) {
        // 拷贝对象路径到剪贴板
        StringUtils.copyToClipboard("object-key",
                TextUtils.isEmpty(mXLogFileUpload.getUrl()) ? mXLogFileUpload.getFilePath() : mXLogFileUpload.getUrl());
    }

    public void onUploadClicked(View view) {
        // Reached only before setData has supplied a manager. The singleton is then used, with the
        // callback that was last bound.
        if (mXLogFilesGet == null) {
            mXLogFilesGet = XlogFileManager.getInstance();
            mXLogFilesGet.setListener(uiManagerContext);
        }
        // 文件上传
        mXLogFilesGet.uploadXlogFile(mXLogFileUpload);
    }

    public void setData(XlogFileInfo file, XlogFileManager context, XlogFileCallback callback) {
        this.mXLogFilesGet = context;
        this.uiManagerContext = callback;
        this.mXLogFileUpload = file;

        String path = "AccessPath:{0}";

        // Uploaded files show their URL, others their object key.
        if (file.isSucceed()) {
            tvFileName.setText(MessageFormat.format(path, file.getUrl()));
        } else {
            tvFileName.setText(MessageFormat.format(path, file.getObjectKey()));
        }

        // The size is read from the local file path, not from the fileSize field.
        tvFileSize.setText(MessageFormat.format("FileSize:{0}", FileUtils.getFileSizeText(file.getFilePath())));

        progressBar.setProgress(file.getProgress());
        textViewProgress.setText(MessageFormat.format("{0}%", file.getProgress()));
        textViewDate.setText(MessageFormat.format("日期:{0}", getDateFromObjectKey(file.getObjectKey())));
        // Succeeded files read as uploaded. Otherwise a zero resumeProgress means a fresh upload,
        // and any other value means a resumed one.
        buttonStatus.setText(file.isSucceed() ? "已经上传" : (file.getResumeProgress() == 0 ? "点击上传" : "继续上传"));
        // The button is disabled once the file is uploaded or while an upload runs, so it cannot
        // start a second task for the same file mid-upload.
        buttonStatus.setEnabled(!file.isSucceed() && !file.isUploading());
    }
}
