/*
 * Builds OSS upload tasks without starting them, choosing the object key for single files and, for
 * lists, how each file's key is derived. Single files and Uris become EltaLixOSSTask, lists become
 * EltaLixMulitOSSTask, and appends use EltaLixAppendOSSTask. The returned EltaLixOSSTask and
 * EltaLixMulitOSSTask do nothing until the caller calls start().
 */
package com.eltalix.fileupload.alioss.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.fileupload.protocal.IFileUpload;
import com.eltalix.fileupload.protocal.ITask;
import com.eltalix.fileupload.protocal.LastPathSegmentProvider;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;
import com.eltalix.fileupload.protocal.listener.IFilesListUploadListener;
import com.eltalix.fileupload.protocal.listener.adapter.FileListListenerAdapter;
import com.eltalix.fileupload.protocal.listener.adapter.FileListenerAdapter;
import com.eltalix.fileupload.utils.NameUniqueCreator;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OSSFileUpload implements IFileUpload {
    @Override
    public ITask uploadFile(File file, IFileUploadListener listener) {
        // The key is generated by NameUniqueCreator from the file, so the caller supplies no name.
        return uploadNamedFile(file, NameUniqueCreator.createUniqueName(file), listener);
    }

    @Override
    public ITask uploadFileWithAdapter(File file, FileListenerAdapter listener) {
        return uploadNamedFile(file, NameUniqueCreator.createUniqueName(file), listener);
    }

    @Override
    public ITask uploadUri(Uri uri, String key, IFileUploadListener listener) {
        // The key is passed as given, with no generated fallback and no headers, so no metadata is
        // set on the request.
        return new EltaLixOSSTask(uri, null, key, listener);
    }

    @Override
    public ITask uploadNamedFile(File file, String fileName, IFileUploadListener listener) {
        // With null headers, buildMetadata returns null and no metadata is set on the request.
        return uploadWithHeaders(file, fileName, null, listener);
    }

    public ITask appendUpload(File file, String fileName, IFileUploadListener listener) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = NameUniqueCreator.createUniqueName(file);
        }
        return new EltaLixAppendOSSTask(file, fileName, listener);
    }

    public ITask uploadWithHeaders(File file, String key, Map<String, String> headers, IFileUploadListener listener) {
        // An empty or null key is replaced by a generated unique name, so callers may pass null to
        // get one.
        if (TextUtils.isEmpty(key)) {
            key = NameUniqueCreator.createUniqueName(file);
        }
        return new EltaLixOSSTask(file, headers, key, listener);
    }

    public ITask uploadFileList(List<File> fileList, LastPathSegmentProvider pathSegmentProvider, IFilesListUploadListener listener) {
        // Without a provider, each file's key comes from NameUniqueCreator.
        if (pathSegmentProvider == null) {
            pathSegmentProvider = new LastPathSegmentProvider() {
                @Override
                public String getLastPathSegment(File file) {
                    return NameUniqueCreator.createUniqueName(file);
                }
            };
        }
        return new EltaLixMulitOSSTask(pathSegmentProvider, fileList, listener);
    }

    public ITask uploadFileListWithAdapter(List<File> fileList, FileListListenerAdapter listener) {
        if (fileList != null) {
            // The adapter learns the list size before any item reports; a null list skips this,
            // and the null provider below means keys are generated.
            listener.setFileCount(fileList.size());
        }
        return uploadFileList(fileList, null, listener);
    }
}
