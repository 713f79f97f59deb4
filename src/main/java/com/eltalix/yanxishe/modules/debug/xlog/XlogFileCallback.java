/*
 * Callback through which XlogFileManager hands the UI the merged file list and per-file upload
 * progress.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import java.util.List;

public interface XlogFileCallback {


    void listXlogFiles(List<XlogFileInfo> files);

    void updateXlogFileProgress(XlogFileInfo file);
}
