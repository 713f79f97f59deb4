/*
 * Puts remote images, resources and animated GIFs into ImageViews with Glide, or hands loaded
 * bitmaps to callers. Most display methods first reject a null, destroyed or finishing Activity
 * context. They then pass the URL through processUrl, which may add a webp format query parameter
 * when the static webpEnabled flag is set. Next they try the GIF path, which downloads .gif URLs
 * as files and decodes them into FrameSequenceDrawable, and they run the ordinary Glide request
 * only when that path declines. loadBitmapAsync and its target share a static, URL-keyed map of
 * weakly held callbacks.
 */
package app.permission;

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

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ImageLoader2 {
    /**
     * Global switch read by processUrl on every call; while false, URLs pass through unchanged.
     */
    public static boolean webpEnabled = false;

    /**
     * Created lazily by putCallback and keyed by URL. Two async loads of the same URL share one
     * slot, so the later callback replaces the earlier one, and both targets then notify the later
     * one.
     */
    private static HashMap<String, WeakReference<ImageCallback>> callbackCache = null;

    private static void putCallback(String url, ImageCallback ic) {
        if (callbackCache == null) {
            callbackCache = new HashMap<>();
        }
        // The map holds the callback weakly; the pending load target keeps it reachable until the
        // load ends.
        callbackCache.put(url, new WeakReference(ic));
    }

    public interface ImageCallback {
        public void onBitmapReady(Bitmap bitmap);

        public void onFail();
    }

    /**
     * Adds only entries whose value is non-empty and whose key is absent or empty in the URL, so
     * existing parameters are never overridden. For example, "a?x=1" with {x:2, y:3} becomes
     * "a?x=1&y=3". An empty url or null params returns the url unchanged, and any exception
     * returns the original url.
     */
    public static String appendQueryParams(String url, Map<String, String> params){
        try {
            if (!TextUtils.isEmpty(url) && params != null) {
                Uri uri = Uri.parse(url);
                Uri.Builder b = uri.buildUpon();
                for (Map.Entry<String, String> val : params.entrySet()) {
                    // getQueryParameter gives null for a missing key, and getQueryParam gives ""
                    // on failure; isEmpty treats both as absent.
                    if (TextUtils.isEmpty(getQueryParam(uri, val.getKey())) && !TextUtils.isEmpty(val.getValue())) {
                        b.appendQueryParameter(val.getKey(), val.getValue());
                    }
                }
                url = b.toString();
            }
            return url;
        }catch (Exception e){
            String x="";
            for (Map.Entry<String, String> val : params.entrySet()) {
               x+= val.getKey()+"="+val.getValue();
            }
            e.printStackTrace();
            return url;
        }
    }
    /**
     * Blocks until Glide delivers the full-size bitmap, so it must run off the main thread, as
     * Glide's blocking get requires. DiskCacheStrategy.ALL keeps both the source data and the
     * decoded result on disk. Returns null for an invalid context, an interruption or a failed
     * load.
     */
    public static Bitmap  loadBitmapSync(Context context, String url) {
        if(isContextInvalid(context)){
            return null;
        }
        Bitmap localBitmap=null;
        try {
            localBitmap = Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return localBitmap;
    }
    /**
     * Results go to whatever callback the map holds for this URL when the load ends, not to the
     * one captured here, and nothing is called if that reference has been cleared.
     */
    public static void loadBitmapAsync(Context context, final String url, final ImageCallback ic) {
        if(isContextInvalid(context)){
            return;
        }

       // Must run before the load starts, because both target methods read the map and assume it
       // exists.
       putCallback(url, ic);
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            private final ImageCallback pendingCallback = ic;

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Log.v("getBitmap", "bitmap onSuccess");
                // No null check on callbackCache is needed, since putCallback created the map
                // before the request began.
                WeakReference<ImageCallback> cbRef = callbackCache.get(url);
                if (cbRef != null) {
                    ImageCallback cb = cbRef.get();
                    if (cb != null)
                        cb.onBitmapReady(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                WeakReference<ImageCallback> cbRef = callbackCache.get(url);
                if (cbRef != null) {
                    ImageCallback cb = cbRef.get();
                    if (cb != null)
                        cb.onFail();
                }
            }
        });
    }


    /**
     * Uri.getQueryParameter throws for non-hierarchical URIs such as "mailto:x"; that case yields
     * "" here.
     */
    public static String getQueryParam(Uri uri, String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Only an Activity can be detected as dead; any other context, such as an application context,
     * always passes.
     */
    private static boolean isContextInvalid(Context context) {
        if(context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            return act.isDestroyed() || act.isFinishing();
        }
        return false;
    }

    /**
     * Returns true once a GIF request has been started, which tells callers to skip the normal
     * load; it does not mean the decode succeeded. The match is a substring test, so ".gif"
     * anywhere in the URL, including its query, selects this path.
     */
    private static boolean tryLoadGif(Context context, String url,ImageView iv) {
        if(isContextInvalid(context)){
            return false;
        }
        if(context==null){return false;}
        // Repeating processUrl on an already processed URL changes nothing, because the result
        // then contains "webp" or ".gif".
        String cc=processUrl(url);
        if (!TextUtils.isEmpty(cc) && (cc.contains(".gif") || cc.contains(".GIF"))) {
            try {
                Glide.with(context).asFile().skipMemoryCache(false).
                        load(cc).into(new ImageViewTarget<File>(iv) {
                    // Rechecks the context on the main thread, because the decode finishes later
                    // and the Activity may have been destroyed meanwhile.
                    private void setDrawableIfAlive(Context context,FrameSequenceDrawable d) throws Exception {
                        if(!isContextInvalid(context)){
                            view.setImageDrawable(d);
                        }

                    }

                    private static void decodeGif(File f, SingleEmitter<FrameSequenceDrawable> emitter) throws Exception {
                        try (InputStream is = new FileInputStream(f)) {
                            emitter.onSuccess(new FrameSequenceDrawable(FrameSequence.decodeStream(is)));
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }

                    @Override
                    protected void setResource(@Nullable File resource) {
                        if (resource != null && view != null) {
                            // The file is decoded on the io scheduler and the drawable is set on
                            // the main thread; decode errors are only printed.
                            Single.<FrameSequenceDrawable>create(emitter -> {
                                decodeGif(resource, emitter);
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((d) -> {
                                setDrawableIfAlive(context,d);
                            }, (e) -> {
                                e.printStackTrace();
                            });
                        }
                    }
                });

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same GIF match as tryLoadGif, but the request follows the fragment's lifecycle and the
     * decode runs synchronously in setResource, which Glide calls on the main thread.
     */
    private static boolean tryLoadGifFragment(Fragment fragment, String url, ImageView iv) {
        if (fragment == null) {
            return false;
        }
        if(isContextInvalid(fragment.getContext())) {
            return false;
        }
        String cc=processUrl(url);
        if (!TextUtils.isEmpty(cc)&&(cc.contains(".gif") || cc.contains(".GIF"))) {
            try {
                Glide.with(fragment).
                        asFile().load(cc).into(new ImageViewTarget<File>(iv) {
                    @Override
                    protected void setResource(@Nullable File resource) {
                        if (resource != null && view != null) {
                            try (InputStream is = new FileInputStream(resource)) {
                                FrameSequenceDrawable d = new FrameSequenceDrawable(FrameSequence.decodeStream(is));
                                view.setImageDrawable(d);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Loads a drawable resource with no URL processing and no GIF check.
     */
    public static void displayResource(Context context, int resId, ImageView iv) {
        if(isContextInvalid(context)){
            return;
        }
        if (context != null)
            Glide.with(context).
                    load(resId).
                    dontAnimate().
                    into(iv);
    }
    /** The older generation's names for the display forms below. */
    public static void loadImage(Context context, String url, ImageView iv) {
        displayImage(context, url, iv);
    }

    public static void loadImage(Context context, String url, ImageView iv, @DrawableRes int wh) {
        displayImagePlaceholder(context, url, iv, wh);
    }

    /**
     * w and h go to Glide's override as the target size in pixels.
     */
    public static void loadImage(Context context, String url, ImageView iv, @DrawableRes int wh, int w, int h) {
        displayImageSized(context, url, iv, wh, w, h);
    }

    public static void loadImage(Context context, String url, ImageView iv, RequestListener listener) {
        displayImageWithListener(context, url, iv, listener);
    }

    public static void load(Context context, String url, ImageView iv) {
        displayImage(context, url, iv);
    }

    public static void load(Context context, String url, ImageView iv, @DrawableRes int wh) {
        displayImagePlaceholder(context, url, iv, wh);
    }

    // 没有占位图版本
    public static void displayImage(Context context, String url, ImageView iv) {
        if(isContextInvalid(context)){
            return;
        }
        // Runs before the GIF check, so ordinary images get the webp rewrite while GIF URLs pass
        // through unchanged.
        url=processUrl(url);
        if (tryLoadGif(context, url, iv)) {
            return;
        }
        if (context != null)
            Glide.with(context).
                    load(url).
                    dontAnimate().
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from both listener methods lets Glide continue with
                            // its default handling of the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).
                    into(iv);
    }

    // 带占位图版本
    public static void displayImagePlaceholder(Context context, String url, ImageView iv, @DrawableRes int wh) {
        if(isContextInvalid(context)){
            return;
        }
        url=processUrl(url);
        if (tryLoadGif(context, url, iv)) {
            return;
        }
        if (context != null)
            Glide.with(context).
                    load(url).
                    placeholder(wh).error(wh).
                    into(iv);
    }
    public static void displayImageSized(Context context, String url, ImageView iv, @DrawableRes int wh,int w,int h) {
        if(isContextInvalid(context)){
            return;
        }
        url=processUrl(url);
        if (tryLoadGif(context, url, iv)) {
            return;
        }
        if (context != null)
            Glide.with(context).
                    load(url).override(w,h).
                    placeholder(wh).error(wh).
                    into(iv);
    }

    /**
     * Skips the GIF path, so a .gif URL goes through Glide's normal decoding and only the caller's
     * listener sees the outcome.
     */
    public static void displayImageWithListener(Context context, String url, ImageView iv, RequestListener listener) {
        if(isContextInvalid(context)){
            return;
        }
        url=processUrl(url);
        Glide.with(context).
                load(url).
                listener(listener).
                into(iv);
    }

    /**
     * Ties the request to the fragment's lifecycle instead of a context.
     */
    public static void displayImageFragment(Fragment fragment, String url, ImageView iv) {
        if (fragment == null) {
            return;
        }
        if(isContextInvalid(fragment.getContext())){
            return;
        }
        url=processUrl(url);
        if (tryLoadGifFragment(fragment, url, iv)) {
            return;
        }
        Glide.with(fragment).
                load(url).
                dontAnimate().
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).
                into(iv);
    }

    // 不动版本
    public static void displayImageDontAnimate(Context context, String url, ImageView iv, int wh) {
        if(isContextInvalid(context)){
            return;
        }
        url=processUrl(url);
        if (tryLoadGif(context, url, iv)) {
            return;
        }
        if (context != null)
            Glide.with(context).
                    load(url).
                    dontAnimate().
                    placeholder(wh).error(wh).
                    into(iv);
    }

    /**
     * Decodes at original size regardless of view size, so memory follows the source: a 2000x1500
     * image in ARGB_8888 takes 2000*1500*4 = 12,000,000 bytes.
     */
    public static void displayArgb(Context context, String url, ImageView iv) {
        if(isContextInvalid(context)){
            return;
        }
        url=processUrl(url);
        if (tryLoadGif(context, url, iv)) {
            return;
        }
        if (context != null)
            Glide.with(context).asBitmap().
                    load(url).
                    format(DecodeFormat.PREFER_ARGB_8888).
                    override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).
                    into(iv);
    }

    public static void displayArgbPlaceholder(Context context, String url, ImageView iv, @DrawableRes int wh) {
        if(isContextInvalid(context)){
            return;
        }
        url=processUrl(url);
        if (tryLoadGif(context, url, iv)) {
            return;
        }
        if (context != null)
            Glide.with(context).asBitmap().
                    load(url).
                    format(DecodeFormat.PREFER_ARGB_8888).
                    override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).
                    placeholder(wh).error(wh).
                    into(iv);
    }

    /**
     * Uses the URL exactly as given, with no webp rewrite and no GIF path.
     */
    public static void displayPlain(Context context, String url, ImageView iv, int wh) {
        if(isContextInvalid(context)){
            return;
        }
        if (context != null)
            Glide.with(context).
                    load(url).
                    dontAnimate().
                    placeholder(wh).
                    error(wh).
                    into(iv);
    }

    /**
     * Without a placeholder, the view shows nothing while loading and shows wh only on failure.
     */
    public static void displayError(Context context, String url, ImageView iv, @DrawableRes int wh) {
        if(isContextInvalid(context)){
            return;
        }
        url=processUrl(url);
        if (tryLoadGif(context, url, iv)) {
            return;
        }
        if (context != null)
            Glide.with(context).
                    load(url).
                    error(wh).
                    into(iv);
    }
    /**
     * Rewrites only when webpEnabled is set, the URL is non-null, contains neither "webp" nor a
     * GIF extension, contains the host fragment checked below and lacks x-oss-process. For
     * example, a .jpg URL on that host gains "?x-oss-process=image%2Fformat%2Cwebp", because
     * Uri.Builder encodes the slash and comma.
     */
    public static String processUrl(String url){
        if (webpEnabled && url!=null && !url.contains("webp")&&!url.contains(".gif")&&!url.contains(".GIF")) {
            if (url.contains("img-bucket.example")&&!url.contains("x-oss-process")) {
                Map<String, String> cc= new HashMap<>();
                cc.put("x-oss-process","image/"+"format"+","+"webp");
                url=appendQueryParams(url, cc);
            }
        }
        return url;
    }
}
