package com.eltalix.yanxishe.wxshare.utils.ImageParser;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @description 判断图片类型
 */
public interface ImageHeaderParser {

    /**
     * 图片类型
     */
    enum ImageType {
        GIF(true, "image/gif", ".gif"),
        JPEG(false, "image/jpeg", ".jpeg"),
        RAW(false, "image/raw", ".raw"),
        PNG_A(true, "image/png", ".png"),
        PNG(false, "image/png", ".png"),
        WEBP_A(true, "", ""),
        WEBP(false, "", ""),
        UNKNOWN(false, "image/unknow", ".unknow");

        private final boolean hasAlpha;
        private final String suffix;
        private final String mimeType;

        ImageType(boolean hasAlpha, String mimeType, String suffix) {
            this.hasAlpha = hasAlpha;
            this.suffix = suffix;
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getSuffix() {
            return suffix;
        }

        public boolean hasAlpha() {
            return hasAlpha;
        }
    }

    /**
     * 根据图片文件得到图片类型
     *
     * @param file
     * @throws IOException
     */
    @NonNull
    public ImageType parseFile(@NonNull File file) throws IOException;

    /**
     * Returns the type of image data contained in the incoming {@link java.io.InputStream}.
     *
     * @param is the InputStream to parse, must not be null
     * @throws IOException
     */
    @NonNull
    public ImageType getType(@NonNull InputStream is) throws IOException;


}
