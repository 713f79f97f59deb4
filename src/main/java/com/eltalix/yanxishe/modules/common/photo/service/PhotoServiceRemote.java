/*
 * Bound service that keeps an in-memory index of device images, grouped by folder, with one
 * collection per minimum image size. onCreate starts a thread that creates the 0x0 root and 50x50
 * collections and fills them through indexImages. It also registers a MediaStore observer on a
 * HandlerThread. Each change schedules a ScanTask 100 ms later, which adds newer images, removes
 * entries whose files are gone from root, and rebuilds the other sizes from root. Clients call
 * fetchAll on the binder to get a copy of one size's folder map. All work on collections
 * synchronizes on that map, so the reference is set once in onCreate.
 */
package com.eltalix.yanxishe.modules.common.photo.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 统一获取本地图片
 */
public class PhotoServiceRemote extends Service {

    private static final String TAG = "PhotoService";

    private PhotoBinder binder = new PhotoBinder();

    /**
     * Highest MediaStore _ID indexed so far; the init thread and the scan thread both write it,
     * and each scan queries only ids above it.
     */
    private volatile int lastImageId;

    /**
     * [ImageSize(0, 0): 全部图片, ImageSize(50, 50): 筛选过的图片]
     */
    private volatile HashMap<ImageSize, RemoteCollectionData> collections;

    /**
     * Key of the unfiltered collection; it is set by the init thread while holding the lock, and
     * scans and fetchAll read root data through it.
     */
    private ImageSize rootKey;

    private MediaObserver observer;

    /**
     * Pending scan, kept so that a newer change can cancel it before it runs.
     */
    private ScanTask scanTask;

    private HandlerThread scanThread;

    private class ScanTask implements Runnable {

        @Override
        public void run() {
            // Holding the map's lock keeps a scan from overlapping the initial index or a fetchAll
            // call.
            synchronized (collections) {
                scan();
            }
        }

        private void scan() {
            List<PhotoData> photoDataList = new ArrayList<>();
            lastImageId = PhotoQueryHelper.queryImagesAfter(PhotoServiceRemote.this, lastImageId, photoDataList);

            // 增量添加到collection
            for (PhotoData item : photoDataList) {
                File file = new File(item.path);
                String parentPath = file.getParent();
                if (TextUtils.isEmpty(parentPath)) {
                    parentPath = "image_no_folder";
                }
                // Every collection receives the new item whatever its size limit; the non-root
                // collections are re-derived by filtering root later in scan.
                for (Entry<ImageSize, RemoteCollectionData> entry : collections.entrySet()) {
                    RemoteCollectionData collection = entry.getValue();
                    if (collection == null) {
                        continue;
                    }
                    ArrayList<PhotoData> photoList;
                    if (!collection.containsKey(parentPath)) {
                        photoList = new ArrayList<>(1);
                        collection.put(parentPath, photoList);
                    } else {
                        photoList = collection.get(parentPath);
                    }
                    // New images arrive oldest first and are each inserted at the front, so ids
                    // 101 then 102 become [102, 101, ...older], which keeps the newest-first order
                    // of the initial index.
                    photoList.add(0, item);
                }
            }

            // There is nothing to prune or rebuild when no collections exist or root is empty.
            if (collections.size() == 0 || collections.get(rootKey).size() == 0) {
                return;
            }

            // 模拟数据库的 on update cascade
            Iterator<Entry<String, ArrayList<PhotoData>>> iterator = collections.get(rootKey).entrySet().iterator();
            HashMap<String, ArrayList<PhotoData>> removedRecords = new HashMap<>();
            while (iterator.hasNext()) {
                Entry<String, ArrayList<PhotoData>> entry = iterator.next();
                String folderName = entry.getKey();
                ArrayList<PhotoData> list = entry.getValue();
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    PhotoData data = list.get(i);
                    File file = new File(data.path);
                    // An entry is dropped when its file is gone, unless it is one of the images
                    // added by this scan.
                    if (!file.exists() && !photoDataList.contains(data)) {
                        Log.e(TAG, "delete==>" + data);
                        if (!removedRecords.containsKey(folderName) || removedRecords.get(folderName) == null) {
                            removedRecords.put(folderName, new ArrayList<PhotoData>(1));
                        }
                        removedRecords.get(folderName).add(data);
                        // After removing index i, decrementing i and listSize makes the element
                        // that shifted into i the next one checked: removing b from [a, b, c] at
                        // i=1 leads to checking c at i=1 next.
                        list.remove(i);
                        listSize--;
                        i--;
                    }
                }
                if (list.size() == 0) {
                    // Folders left empty are removed through the iterator, which keeps the ongoing
                    // iteration valid.
                    iterator.remove();
                }
            }

            if (collections.size() <= 1) {
                return;
            }
            // Each non-root size is replaced by a fresh filter of root; put on an existing key
            // only replaces the value, so the entry iteration continues.
            for (Entry<ImageSize, RemoteCollectionData> entry : collections.entrySet()) {
                if (entry.getKey().equals(rootKey)) {
                    continue;
                }
                ImageSize size = entry.getKey();
                RemoteCollectionData collection = PhotoQueryHelper.filterBySize(collections.get(rootKey), size.width, size.height);
                collections.put(size, collection);
            }
        }
    }

    /**
     * Observer whose callbacks run on the scan thread's handler; it holds that handler only
     * weakly.
     */
    private class MediaObserver extends ContentObserver {

        private WeakReference<Handler> handlerRef;

        public MediaObserver(Handler handler) {
            super(handler);
            handlerRef = new WeakReference<Handler>(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Cancelling the pending scan collapses a burst of changes into one scan, run 100 ms
            // after the last change.
            if (scanTask != null) {
                handlerRef.get().removeCallbacks(scanTask);
            }
            // The lock makes scheduling wait while the init thread is still building the index.
            synchronized (collections) {
                scanTask = new ScanTask();
                handlerRef.get().postDelayed(scanTask, 100);
            }
        }

        /**
         * The base implementation forwards to onChange(boolean), so notifications that carry a URI
         * also schedule a scan.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
        }

    }

    /**
     * Binder returned to bound clients; its result is a shallow copy of the map, so the folder
     * lists are shared with the index.
     */
    public class PhotoBinder extends android.os.Binder {

        /**
         * The indexed folders (folder -> photos) of the images larger than widthLimit x
         * heightLimit; a size not indexed yet is derived from the full index and kept, so later
         * scans refresh it too.
         */
        public Map<String, ArrayList<PhotoData>> fetchAll(int heightLimit, int widthLimit) throws RemoteException {
            synchronized (collections) {
                for (Entry<ImageSize, RemoteCollectionData> entry : collections.entrySet()) {
                    if (entry.getKey().width == widthLimit && entry.getKey().height == heightLimit) {
                        return new HashMap<String, ArrayList<PhotoData>>(entry.getValue().getInternal());
                    }
                }
                // Note the parameter order: fetchAll(100, 200) creates and stores ImageSize(200,
                // 100), meaning width 200 and height 100.
                RemoteCollectionData collection = PhotoQueryHelper.filterBySize(collections.get(rootKey), widthLimit, heightLimit);
                collections.put(new ImageSize(widthLimit, heightLimit), collection);
                return new HashMap<String, ArrayList<PhotoData>>(collection.getInternal());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Builds the initial index on a separate thread, holding the lock for the whole scan so
     * fetchAll and scans wait until it completes.
     */
    private void initCollections() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (collections) {
                    System.currentTimeMillis();
                    rootKey = new ImageSize(0, 0);
                    RemoteCollectionData newCollection = new RemoteCollectionData();
                    collections.put(rootKey, newCollection);
                    ImageSize size = new ImageSize(50, 50);
                    newCollection = new RemoteCollectionData();
                    collections.put(size, newCollection);

                    // Starting the incremental scans from this id keeps them from adding images
                    // that are already indexed.
                    lastImageId = PhotoQueryHelper.indexImages(PhotoServiceRemote.this, collections);
                }
            }
        }).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The map must exist before the init thread and the observer run, because both lock on it.
        collections = new HashMap<>(2);

        initCollections();

        // Uses a dedicated looper, so media changes and the scans they post run off the main thread.
        scanThread = new HandlerThread(TAG);
        scanThread.start();
        observer = new MediaObserver(new Handler(scanThread.getLooper()));
        try {
            // Passing true also reports changes to descendant URIs of the image collection.
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } catch (NoSuchFieldError e) {

        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops new scans from being posted; quitting the thread then drops
        // any scan still pending.
        getContentResolver().unregisterContentObserver(observer);
        scanThread.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Minimum-size key, compared by width and height; 0x0 is the root, which holds every image.
     */
    static class ImageSize {

        public int width;

        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            if (obj != null && obj instanceof ImageSize) {
                ImageSize size = (ImageSize) obj;
                if (this.width == size.width && this.height == size.height) {
                    isEqual = true;
                }
            }
            return isEqual;
        }

        @Override
        public String toString() {
            return super.toString() + " (width=" + width + ", height=" + height + ")";
        }
    }

}
