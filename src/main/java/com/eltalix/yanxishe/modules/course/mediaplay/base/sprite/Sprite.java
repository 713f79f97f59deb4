/*
 * Loads a WEBVTT thumbnail index and its sprite images on one background thread, then cuts the
 * preview bitmap for a playback time out of the matching image. The cues go in before any image is
 * fetched, so frameAt can find a cue whose image is not yet there and return null. release stops
 * the loader and drops the images; both maps are guarded by their own locks.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base.sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Seek-preview frames of a video: a WEBVTT index whose cues name a sprite image and a region
 * ("sprite_0.jpg#xywh=0,0,160,90"), and the sprite images themselves. Index and images are loaded
 * in the background; frameAt returns null until the frame's image is there.
 */
class Sprite {

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final List<SpriteInfo> cues = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private volatile boolean released;

    void load(String url, List<String> remoteImages) {
        // Tasks on the single-thread executor run one after another. A second load appends its
        // cues after the first load's cues.
        loader.execute(() -> {
            try {
                List<SpriteInfo> parsed = parse(fetch(url).string(), remoteImages);
                synchronized (cues) {
                    // Cues are published before the image downloads start, so time lookups work
                    // while the images are still loading.
                    cues.addAll(parsed);
                }
                for (String image : remoteImages) {
                    Bitmap bitmap;
                    try (okhttp3.ResponseBody body = fetch(image)) {
                        bitmap = BitmapFactory.decodeStream(body.byteStream());
                    }
                    synchronized (images) {
                        // Checked under the lock that release also takes, so an image decoded
                        // after release is not stored; a stream that fails to decode is skipped.
                        if (!released && bitmap != null) {
                            images.put(image, bitmap);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private okhttp3.ResponseBody fetch(String url) throws java.io.IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        return response.body();
    }

    private static List<SpriteInfo> parse(String vtt, List<String> remoteImages) {
        List<SpriteInfo> list = new ArrayList<>();
        String[] lines = vtt.split("\r?\n");
        // Stops one line early because each timing line's cue text is read from the next line.
        for (int i = 0; i + 1 < lines.length; i++) {
            if (!lines[i].contains("-->")) {
                continue;
            }
            String[] times = lines[i].split("-->");
            String target = lines[i + 1].trim();
            int hash = target.indexOf("#xywh=");
            if (hash < 0) {
                continue;
            }
            SpriteInfo info = new SpriteInfo();
            info.startTime = seconds(times[0]);
            // For "00:00:05.000 --> 00:00:10.000" this gives start 5 and duration 5.
            info.duration = seconds(times[1]) - info.startTime;
            info.text = target;
            String name = target.substring(0, hash);
            info.url = name;
            // If no remote image ends with the cue's file name, the bare name stays as the key. If
            // several match, the last one in the list wins.
            for (String image : remoteImages) {
                if (image.endsWith(name)) {
                    info.url = image;
                }
            }
            // The six characters of "#xywh=" are skipped, so "sprite_0.jpg#xywh=0,0,160,90" gives
            // x 0, y 0, width 160 and height 90.
            String[] xywh = target.substring(hash + 6).split(",");
            info.x = Integer.parseInt(xywh[0].trim());
            info.y = Integer.parseInt(xywh[1].trim());
            info.width = Integer.parseInt(xywh[2].trim());
            info.height = Integer.parseInt(xywh[3].trim());
            list.add(info);
        }
        return list;
    }

    /** "hh:mm:ss.mmm" or "mm:ss.mmm" in seconds. */
    private static float seconds(String time) {
        float total = 0;
        // Each colon part is a base-60 digit: "01:02:03.5" becomes ((1·60)+2)·60+3.5 = 3723.5
        // seconds.
        for (String part : time.trim().split(":")) {
            total = total * 60 + Float.parseFloat(part);
        }
        return total;
    }

    Bitmap frameAt(float time) {
        SpriteInfo found = null;
        synchronized (cues) {
            for (SpriteInfo info : cues) {
                // The range excludes its end, so with the cue above 7 s matches and 10 s does not;
                // the first cue that matches is taken.
                if (time >= info.startTime && time < info.startTime + info.duration) {
                    found = info;
                    break;
                }
            }
        }
        if (found == null) {
            return null;
        }
        Bitmap image;
        synchronized (images) {
            image = images.get(found.url);
        }
        // A region that reaches past the loaded image gives null, so createBitmap is only called
        // with a region inside the image.
        if (image == null || found.x + found.width > image.getWidth() || found.y + found.height > image.getHeight()) {
            return null;
        }
        return Bitmap.createBitmap(image, found.x, found.y, found.width, found.height);
    }

    void release() {
        // The flag is set first so an in-flight download sees it; shutdownNow interrupts the
        // loader thread.
        released = true;
        loader.shutdownNow();
        synchronized (images) {
            images.clear();
        }
    }
}
