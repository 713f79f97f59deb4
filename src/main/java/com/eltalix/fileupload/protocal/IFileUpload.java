package com.eltalix.fileupload.protocal;

import android.net.Uri;

import com.eltalix.fileupload.protocal.listener.IFileUploadListener;
import com.eltalix.fileupload.protocal.listener.adapter.FileListenerAdapter;

import java.io.File;

/**
 * Entry point for uploads. Each method returns an ITask whose start and cancel control the upload,
 * and outcomes arrive through the given listener.
 */
public interface IFileUpload {


    /**
     * 上传文件
     *
     * @param file 文件
     * @return ITask
     */
    ITask uploadFile(File file, IFileUploadListener listener);

    /**
     * 上传文件
     *
     * @param uri uri
     * @return ITask
     */
    ITask uploadUri(Uri uri, String cacheDir, IFileUploadListener listener);

    /**
     * 上传指定名字的文件
     *
     * @param file 文件
     * @return ITask
     */
    ITask uploadNamedFile(File file, String filename, IFileUploadListener listener);

    /**
     * 上传文件
     *
     * @param file 文件
     * @return ITask
     */
    ITask uploadFileWithAdapter(File file, FileListenerAdapter listener);


}
