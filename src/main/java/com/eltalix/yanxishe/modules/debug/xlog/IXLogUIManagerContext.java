package com.eltalix.yanxishe.modules.debug.xlog;

import java.util.List;

/**
 * @func 日志文件管理器 UI上下文
 */
public interface IXLogUIManagerContext {
    /**
     * 展示日志列表
     * @param logFiles
     */
    void listXlogFiles(List<XLogFileUpload> logFiles);

    /**
     * 更新log文件进度
     * @param xlog
     */
    void updateXlogFileProgress(XLogFileUpload xlog);
}
