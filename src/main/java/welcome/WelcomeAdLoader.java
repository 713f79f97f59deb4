/*
 * Fetches the startup advertisement in the background and stores it as JSON in preferences under
 * "advertisement" for later display. It also warms Glide's disk cache with the ad's cover image.
 * An ad without a cover image removes the stored entry, so an old ad is not shown again. A failed
 * request changes nothing.
 */
package welcome;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalix.yanxishe.modules.welcome.api.AdvertisementApi;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;

import app.callback.HttpCallback2;
import app.common.AppContextHolder;
import app.common.GsonHolder;
import app.common.PreferenceUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

public class WelcomeAdLoader {
    public static void preloadWelcomeAd() {
        HttpResultMerger.subscribeWithFlagAndCallback(
                HttpRestManager.getInstance().createService(AdvertisementApi.class).getStartupImage(),
                new HttpCallback2<WelcomeData>() {
                    @Override
                    public void onFail(int requestId, Throwable t) {
                    }

                    @Override
                    public void onSuccess(int requestId, WelcomeData returnData) {
                        // Any exception here, including one from a null response, is only printed,
                        // and the stored entry is left as it was before the failing step.
                        try {
                            if (TextUtils.isEmpty(returnData.getCover_image())) {
                                PreferenceUtils.remove2("advertisement");
                            } else {
                                String jsonStr = GsonHolder.getGson().toJson(returnData);
                                // Only non-empty JSON is committed, so a failed conversion keeps
                                // the previous ad.
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    PreferenceUtils.commitString("advertisement", jsonStr);
                                }
                            }
                            if (!TextUtils.isEmpty(returnData.getCover_image())) {
                                // DiskCacheStrategy.DATA keeps the original downloaded bytes, so a
                                // later load of the same URL can be read from disk. preload()
                                // fetches the image without showing it anywhere.
                                Glide.with(AppContextHolder.getInstance().getContext())
                                        .load(returnData.getCover_image())
                                        .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, false);
    }
}
