/*
 * Static entry points that load images with Glide into an ImageView, a callback or a synchronous
 * result. Most ImageView loaders follow one sequence: reject a null, destroyed or finishing
 * Activity context, rewrite the URL through toWebpUrl, try the GIF path that decodes the cached
 * file with FrameSequence, and otherwise build a Glide request with that method's options. The
 * webpEnabled switch and the URL-keyed listener map are static state shared by all callers.
 */
package com.eltalix.bugatti;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.gif.FrameSequence;
import android.support.gif.FrameSequenceDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ImageLoaderUtils {
    /**
     * Entries are only ever added, never removed. The weak reference lets a listener be collected,
     * and its callback is then skipped.
     */
    private static HashMap<String, WeakReference<ImageLoadListener>> mListeners;
    /**
     * When true, toWebpUrl asks the CDN for WebP output. As a static boolean it starts out false.
     */
    public static boolean webpEnabled;
    private static void registerListener(String url,ImageLoadListener listener){
        // The map is created lazily on the first registration. Callbacks read it only after
        // registerListener has run for their URL.
        if (mListeners==null){
            mListeners=new HashMap<>();
        }
        mListeners.put(url,new WeakReference<>(listener));
    }
    public interface ImageLoadListener{
        void onSuccess(Bitmap bm);
        void onFail();
    }
    public static String appendQueryParams(String url, Map<String, String> queries){
        try {
            // Adds each query whose value is non-empty and whose key the URL lacks, so existing
            // values win. For example, ?a=1 with {a:2, b:3} gives ?a=1&b=3. A null or empty url,
            // or null queries, leave it unchanged. A failure before the reassignment also returns
            // the original string.
            if(!TextUtils.isEmpty(url)&&queries!=null) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                for (Map.Entry<String, String> entry : queries.entrySet()) {
                    if(TextUtils.isEmpty(getQueryParam(uri, entry.getKey())) && !TextUtils.isEmpty(entry.getValue())){
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                url = builder.toString();
            }
        }catch (Exception e){
            String desc = "";
            for (Map.Entry<String, String> stringStringEntry : queries.entrySet()) {
                desc = desc + stringStringEntry.getKey() + "=" + stringStringEntry.getValue();
            }
            e.printStackTrace();
        }
        return url;
    }
    /**
     * 同步加载网络图片，不能在UI线程调用
     */
    public static Bitmap loadBitmapSync(Context context,String url){
        // Blocks on Glide's future at the full source size with all disk caching. An invalid
        // context, an interruption or a failed load yields null.
        if (isContextInvalid(context)){
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).asBitmap().load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public static void loadBitmap(Context context, String url, ImageLoadListener listener){
        if (isContextInvalid(context)){
            return;
        }
        // Registered before the request starts so the callbacks, which look the listener up by
        // URL, can find it.
        registerListener(url,listener);
        Glide.with(context).asBitmap().
                load(url).
                into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Log.v("getBitmap","bitmap onSuccess");
                        // The listener is looked up by URL rather than captured. Two loads of the
                        // same URL therefore both report to the listener registered last.
                        WeakReference<ImageLoadListener> listener = mListeners.get(url);
                        if(listener!=null){
                            ImageLoadListener imageLoadListener = listener.get();
                            if(imageLoadListener!=null){
                                imageLoadListener.onSuccess(resource);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        WeakReference<ImageLoadListener> listener = mListeners.get(url);
                        if(listener!=null){
                            ImageLoadListener imageLoadListener = listener.get();
                            if(imageLoadListener!=null){
                                imageLoadListener.onFail();
                            }
                        }
                    }
        });
    }
    /**
     * Get query param from the uri, or an empty string if it cannot be read
     */
    public static String getQueryParam(Uri uri,String name){
        // Uri returns null for an absent parameter, which callers treat like empty through
        // TextUtils.isEmpty. Opaque URIs such as mailto: make it throw, and that case maps to an
        // empty string.
        try{
            return uri.getQueryParameter(name);
        }catch (Exception e){
            return "";
        }

    }
    /**
     * Glide.with throws for a destroyed Activity, so each loader checks this first. A non-Activity
     * context only fails when it is null.
     */
    private static boolean isContextInvalid(Context context) {
        if (context == null){
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()||activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载gif比较特殊，使用FrameSequence加载
     * 使用gif 必须把url设置正确的后缀名 .gif 或者 .GIF
     * @return true表示是gif, 返回false不处理gif, 继续使用原来的方式显示图片
     */
    private static boolean loadGif(Context context, final String url, final ImageView view){
        if (isContextInvalid(context)){
            return false;
        }
        if (context==null)return false;
        // Callers already pass a converted URL. Converting again changes nothing for GIFs, because
        // toWebpUrl skips URLs that contain ".gif".
        String convertUrl = toWebpUrl(url);

        if (TextUtils.isEmpty(convertUrl))return false;
        if (!(convertUrl.contains(".gif")||convertUrl.contains(".GIF"))) return false;
        try {

            Glide.with(context).asFile()
                    .skipMemoryCache(false)
                    .load(convertUrl)
                    .into(new ImageViewTarget<File>(view) {
                        @Override
                        protected void setResource(@Nullable File resource) {
                            if (resource!=null&&view!=null){
                                try (FileInputStream fis=new FileInputStream(resource)) {
                                    FrameSequenceDrawable drawable = new FrameSequenceDrawable(FrameSequence.decodeStream(fis));
                                    view.setImageDrawable(drawable);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            // True only means the request was started. Decoding happens later in setResource,
            // where it can still fail.
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as loadGif, but the Glide request follows the fragment's lifecycle instead of a
     * Context's.
     */
    private static boolean loadGifForFragment(Fragment fragment, final String url, final ImageView view){
        if (fragment==null) return false;
        if (isContextInvalid(fragment.getContext())){
            return false;
        }
        String convertUrl = toWebpUrl(url);
        if (TextUtils.isEmpty(convertUrl))return false;
        if (!(convertUrl.contains(".gif")||convertUrl.contains(".GIF"))) return false;
        try {

            Glide.with(fragment).asFile().
                    load(convertUrl).into(new ImageViewTarget<File>(view) {
                @Override
                protected void setResource(@Nullable File resource) {
                    if (resource!=null&&view!=null){
                        try (FileInputStream fis=new FileInputStream(resource)) {
                            FrameSequenceDrawable drawable = new FrameSequenceDrawable(FrameSequence.decodeStream(fis));
                            view.setImageDrawable(drawable);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public static void loadResource(Context context, int resId, ImageView view){

        if (isContextInvalid(context)){
            return;
        }
        if (context == null) return;
        // Resource IDs bypass both the WebP rewrite and the GIF path.
        Glide.with(context).load(resId).dontAnimate().into(view);
    }

    public static void loadImage(Context context, String url, ImageView view){
        if (isContextInvalid(context)){
            return;
        }
        String convertUrl = toWebpUrl(url);
        if (loadGif(context,convertUrl,view))return;
        if (context == null) return;
        // Both callbacks return false, so Glide still applies the result or the error to the view
        // itself.
        Glide.with(context).load(convertUrl).dontAnimate().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(view);

    }

    /** The older generation's name for {@link #loadImageWithPlaceholder}. */
    public static void loadImage(Context context, String url, ImageView view, @DrawableRes int defaultResId){
        loadImageWithPlaceholder(context, url, view, defaultResId);
    }

    /** The older generation's name for {@link #loadImageWithListener}. */
    public static void loadImage(Context context, String url, ImageView view, RequestListener listener){
        loadImageWithListener(context, url, view, listener);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, @DrawableRes int defaultResId){
        if (isContextInvalid(context)){
            return;
        }

        String convertUrl = toWebpUrl(url);
        if (loadGif(context,convertUrl,view))return;
        if (context == null) return;
        Glide.with(context).load(convertUrl).placeholder(defaultResId).error(defaultResId).into(view);
    }

    public static void loadImageWithSizeAndPlaceholder(Context context, String url, ImageView view, @DrawableRes int defaultResId, int w, int h){
        if (isContextInvalid(context)){
            return;
        }

        String convertUrl = toWebpUrl(url);
        if (loadGif(context,convertUrl,view))return;
        if (context == null) return;
        Glide.with(context).load(convertUrl).override(w,h).placeholder(defaultResId).error(defaultResId).into(view);
    }

    /**
     * Unlike most loaders, this one skips the GIF path, so GIF URLs go through Glide's own decoder
     * with the caller's listener.
     */
    public static void loadImageWithListener(Context context, String url, ImageView view, RequestListener listener){
        if (isContextInvalid(context)){
            return;
        }

        String convertUrl = toWebpUrl(url);
        Glide.with(context).load(convertUrl).listener(listener).into(view);
    }

    public static void loadImageForFragment(Fragment fragment, String url, ImageView view){
        if (fragment==null)return;
        if (isContextInvalid(fragment.getContext())){
            return;
        }

        String convertUrl = toWebpUrl(url);
        if (loadGifForFragment(fragment,convertUrl,view))return;
        Glide.with(fragment).load(convertUrl).dontAnimate().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(view);

    }

    public static void loadImageNoAnimation(Context context, String url, ImageView view, int defaultResId){
        if (isContextInvalid(context)){
            return;
        }

        String convertUrl = toWebpUrl(url);

        if (loadGif(context,convertUrl,view))return;
        if (context == null) return;
        Glide.with(context).load(convertUrl).dontAnimate().
                placeholder(defaultResId).error(defaultResId).into(view);
    }
    public static void loadArgbBitmap(Context context, String url, ImageView view){
        if (isContextInvalid(context)){
            return;
        }

        String convertUrl = toWebpUrl(url);
        if (loadGif(context,convertUrl,view))return;
        if (context == null) return;
        // The bitmap is decoded as ARGB_8888 at the source's full size, ignoring the view's
        // dimensions.
        Glide.with(context).asBitmap().
                load(convertUrl).format(DecodeFormat.PREFER_ARGB_8888).
                override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).
                into(view);
    }

    /**
     * Load image with argb8888 config
     */
    public static void loadArgbBitmapWithPlaceholder(Context context, String url, ImageView view, @DrawableRes int defaultResId){
        if (isContextInvalid(context)){
            return;
        }

        String convertUrl = toWebpUrl(url);
        if (loadGif(context,convertUrl,view))return;
        if (context == null) return;
        Glide.with(context).asBitmap().
                load(convertUrl).
                format(DecodeFormat.PREFER_ARGB_8888).
                override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).
                placeholder(defaultResId).
                error(defaultResId).
                into(view);
    }

    /**
     * Uses the URL as given, with no WebP rewrite and no GIF path.
     */
    public static void loadImageDontAnimate(Context context, String url, ImageView view,int defaultResId){
        if (isContextInvalid(context)){
            return;
        }

        if (context == null) return;
        Glide.with(context).load(url).dontAnimate().
                placeholder(defaultResId).
                error(defaultResId).into(view);
    }
    public static void loadBlurredImage(Context context, ImageView imageView, String url,int radius,int sampleSize){
        if (isContextInvalid(context)){
            return;
        }

        if (context==null)return;
        String convertUrl = toWebpUrl(url);
        // The transformation gets the application context, so it keeps no reference to the
        // caller's Activity. A sampleSize below 1 is treated as 1 there.
        Glide.with(context).
                asBitmap().
                load(convertUrl).
                format(DecodeFormat.PREFER_ARGB_8888).
                transform(new GlideBlurformation(context.getApplicationContext(),radius,sampleSize))
                .into(imageView);

    }
    public static void loadImageWithError(Context context,String url,ImageView view, @DrawableRes int defaultResId){
        if (isContextInvalid(context)){
            return;
        }

        String convertUrl = toWebpUrl(url);
        if (loadGif(context,convertUrl,view))return;
        if (context == null) return;
        Glide.with(context).load(convertUrl).error(defaultResId).into(view);
    }

    public static String toWebpUrl(String url) {
        // Rewrites only when enabled, the URL is on the fixed CDN host, and it is neither WebP nor
        // GIF nor already carrying x-oss-process. It then appends x-oss-process=image/format,webp,
        // which the Uri builder percent-encodes. An existing x-oss-process parameter is left
        // alone.
        if(webpEnabled && url!=null && !url.contains("webp") && !url.contains(".gif") && !url.contains(".GIF")
                && url.contains("images.cdn.example") && !url.contains("x-oss-process")){
            HashMap<String, String> params = new HashMap<>();
            params.put("x-oss-process", "image/" + "format"+","+"webp");
            url = ImageLoaderUtils.appendQueryParams(url, params);
        }
        return url;
    }


}
