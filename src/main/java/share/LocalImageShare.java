/*
 * ImageShare variant that carries an optional tag string and, unlike its parent, makes validate
 * reject a share that has no usable image source.
 */
package share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

public class LocalImageShare extends ImageShare {
    private String tag;

    public LocalImageShare(String url) {
        super(url);
    }

    @Override
    public boolean validate() throws Exception {
        // Any one source is enough: a bitmap, a non-empty url, or a file that exists on disk. When
        // none holds, bitmap is null, so the first branch below throws.
        if (bitmap !=null || !TextUtils.isEmpty(url) || (file !=null && file.exists())){
            return true;
        }
        if (bitmap == null) {
            throw new Exception("分享的图片为空");
        }else if (TextUtils.isEmpty(url)) {
            throw new Exception("分享的图片地址为空");
        }else if (file ==null || !file.exists()) {
            throw new Exception("分享的图片文件不存在");
        }

        return true;
    }

    public LocalImageShare(Bitmap bitmap) {
        super(bitmap);
    }

    public LocalImageShare(File file) {
        super(file);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
