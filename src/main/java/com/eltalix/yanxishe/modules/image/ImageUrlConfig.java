/*
 * Rewrites an image URL so the storage server scales the image to a requested box, by appending
 * the x-oss-process query parameter through HttpUtils.appendCommonParams.
 */
package com.eltalix.yanxishe.modules.image;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.connect.ExceptionCatch;
import com.eltalix.connect.HttpUtils;
import com.eltalix.debug.klog.KLog;

import java.util.HashMap;
import java.util.Map;

public class ImageUrlConfig {

    //阿里OSS图片裁剪时，传递的参数key值
    static String ossProcessParam="x-oss-process";

    /**
     * 将OSS的图片添加裁剪、缩放参数，生成一个url后返回。
     * 注意：此裁剪缩放图片方式仅适用于阿里的oss图片！
     */
    public static String cropImageUrl(String url, int width, int height) {
        if(url==null) {
            return null;
        }

        // A zero width or height means there is no target size, so the URL is returned unchanged
        // rather than requesting a zero-sized image.
        if(width==0 || height==0) {
            return url;
        }

        //如果url中已经包含图片裁剪参数,则直接返回，不再处理。
        if(!TextUtils.isEmpty(ExceptionCatch.getQueryParameterSafe(Uri.parse(url),ossProcessParam))) {
            return url;
        }

        //目标尺寸
        Map map=new HashMap();
        // For width 200 and height 100, the parameter value becomes
        // image/resize,m_mfit,h_100,w_200.
        String resize="h_"+height+",w_"+width;
        map.put(ossProcessParam, "image/resize,m_mfit,"+resize);
        url=HttpUtils.appendCommonParams(url, map);
        KLog.d("ImageUrlConfig","阿里图片实时压缩缩放裁剪 center_crop url:"+url);
        return url;
    }
}
