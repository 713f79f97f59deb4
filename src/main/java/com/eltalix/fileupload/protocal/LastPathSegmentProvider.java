package com.eltalix.fileupload.protocal;

import java.io.File;

/**
 * Subclasses decide which name a file is reported under, given only the file itself.
 */
public abstract class LastPathSegmentProvider {

    /**
     * 获取文件名
     *
     * @param file 文件
     * @return 文件名
     */
    public abstract String getLastPathSegment(File file);

}
