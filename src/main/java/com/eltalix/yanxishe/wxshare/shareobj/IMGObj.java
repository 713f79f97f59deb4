package com.eltalix.yanxishe.wxshare.shareobj;

import android.graphics.Bitmap;

import android.net.Uri;

import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.utils.ImageParser.ImageHeaderParser;

import java.io.File;

import share.ImageShare;

/**
 * The image of an older share object: a bitmap, a file or an address. prepareThumb hands it to
 * share.ImageShare, which copies it into the config's folder, shrinks it and builds the thumbnail;
 * the path and the bytes are then those of the prepared copy.
 */
public class IMGObj extends BaseShareObj {
    protected Bitmap bitmap;
    protected File imageFile;
    protected String imagePath;

    private ImageShare prepared;
    private boolean useUri;

    public IMGObj(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public IMGObj(File imageFile) {
        this.imageFile = imageFile;
    }

    public IMGObj(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void prepareThumb(ShareImgConfig shareImgConfig) throws Exception {
        ImageShare image;
        if (bitmap != null) {
            image = new ImageShare(bitmap);
        } else if (imageFile != null) {
            image = new ImageShare(imageFile);
        } else {
            image = new ImageShare(imagePath);
        }
        image.prepare(shareImgConfig.options);
        prepared = image;
        useUri = shareImgConfig.useUri;
        setThumbData(image.getThumbnail());
    }

    @Override
    public boolean validate() throws Exception {
        return true;
    }

    /**
     * The image type its header gives, read when prepareThumb ran; null before.
     */
    public ImageHeaderParser.ImageType getImageType() {
        return prepared != null ? prepared.getImageType() : null;
    }

    /**
     * The prepared copy's path once prepareThumb has run, else the address it was given.
     */
    public String getImagePath() {
        if (prepared != null && prepared.getPath() != null) {
            return prepared.getPath();
        }
        return imagePath;
    }

    /**
     * The bytes of the prepared copy, or null before prepareThumb.
     */
    public byte[] toBytes() {
        if (prepared == null || prepared.getPath() == null) {
            return null;
        }
        return prepared.readBytes();
    }

    /**
     * The prepared copy's address for a target that reads the image by address: a content address
     * of the app's file provider when the config set useUri, else a file address; null before
     * prepareThumb.
     */
    public String getImageUri() {
        if (prepared == null || prepared.getPath() == null) {
            return null;
        }
        File file = new File(prepared.getPath());
        return (useUri ? EltaLixFileProvider.getUriForFile(file) : Uri.fromFile(file)).toString();
    }

    /**
     * The folder the prepared copy goes to, the thumbnail's bounds and the size above which the
     * copy is shrunk.
     */
    public static class ShareImgConfig {
        private final ImageShare.ImageOptions options;
        // The target reads the image through a content address (IMGObj.getImageUri).
        public boolean useUri;

        public ShareImgConfig(String shareDir) {
            options = new ImageShare.ImageOptions(shareDir);
        }

        public ShareImgConfig(String shareDir, int maxWidth, int maxHeight, int maxFileSize) {
            options = new ImageShare.ImageOptions(shareDir, maxWidth, maxHeight, maxFileSize);
        }
    }
}
