/*
 * Image content to share, built from a bitmap, a path or a file and passed to the parent IMGObj.
 */
package com.eltalix.yanxishe.wxshare.shareobj;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * 图片分享的obj对象
 */

public class IMGShareObj extends IMGObj{

    public IMGShareObj(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * Throws only when all three image sources are missing: the bitmap is null, the path is empty,
     * and the file is null or not on disk. If any one source is present, it returns true.
     */
    @Override
    public boolean validate() throws Exception{
        if(bitmap==null && TextUtils.isEmpty(imagePath) &&
                (imageFile == null || !imageFile.exists())){
            if(bitmap==null){
                throw  new Exception("分享的图片为空");
            }
            if(TextUtils.isEmpty(imagePath)){
                throw  new Exception("分享的图片地址为空");
            }
            if(imageFile==null || !imageFile.exists()){
                throw  new Exception("分享的图片文件不存在");
            }
        }
        return true;
    }

    public IMGShareObj(File imgPath) {
        super(imgPath);
    }

    public IMGShareObj(String imgPath) {
        super(imgPath);
    }
}
