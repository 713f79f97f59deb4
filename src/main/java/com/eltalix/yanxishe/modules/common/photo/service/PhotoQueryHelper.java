/*
 * Reads images from the external MediaStore and groups them by parent folder for the photo
 * service. indexImages does a full scan, newest first, and fills each size-keyed collection with
 * the images larger than that size; it returns the highest _ID it saw. queryImagesAfter fetches
 * only rows above a given _ID, oldest first, and returns the new highest id, so a caller can pass
 * the result back in on the next scan to get only newer images. filterBySize derives a
 * size-limited collection from an existing one. Image dimensions come from MediaStore columns on
 * API 16 and later, and from decoding the file header before that.
 */
package com.eltalix.yanxishe.modules.common.photo.service;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

public class PhotoQueryHelper {

    /**
     * Returns {width, height}; the caller passes options with inJustDecodeBounds set, so
     * decodeFile fills outWidth and outHeight without allocating pixels, and the same options
     * object is overwritten on each row.
     */
    private static int[] readImageSize(String filepath, Cursor cursor, BitmapFactory.Options options) {
        int[] imageSize = new int[2]; // 0 ==> width, 1 ==> height
        // The WIDTH and HEIGHT columns exist from API 16; older devices read the dimensions from
        // the file header instead.
        if (Build.VERSION.SDK_INT >= 16) {
            imageSize[0] = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
            imageSize[1] = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
        } else {
            BitmapFactory.decodeFile(filepath, options);
            imageSize[0] = options.outWidth;
            imageSize[1] = options.outHeight;
        }
        return imageSize;
    }

    /**
     * @param collections 用于接收和放置数据
     * @return lastImageId
     */
    static int indexImages(Context context, HashMap<PhotoServiceRemote.ImageSize, RemoteCollectionData> collections) {
        // maxImageId starts at 0, so a failed query or an empty store returns 0.
        Cursor cursor = null;
        int maxImageId = 0;
        try {
            try {
                // A null projection returns every column, which covers DATA, _ID and the size
                // columns; rows come newest-added first.
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            } catch (NoSuchFieldError e) {
                return 0;
            }
            if (cursor != null && cursor.getCount() > 0) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding keeps the pre-16 path from loading full bitmaps.
                options.inJustDecodeBounds = true;

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                    // The id is tracked before the skip checks, so rows that are skipped still
                    // advance the returned id, and a later incremental query will not fetch them
                    // again.
                    if (imageId > maxImageId) {
                        maxImageId = imageId;
                    }

                    if (TextUtils.isEmpty(filepath)) {
                        cursor.moveToNext();
                        continue;
                    }

                    File file = new File(filepath);
                    // Rows whose file no longer exists, or whose path starts with a dot, are
                    // skipped.
                    if (!file.exists() || filepath.startsWith(".")) {
                        cursor.moveToNext();
                        continue;
                    }

                    // The folder key is the parent's absolute path, e.g. "/sdcard/DCIM/a.jpg" goes
                    // under "/sdcard/DCIM".
                    String parentPath = file.getParentFile().getAbsolutePath();
                    if (TextUtils.isEmpty(parentPath)) {
                        parentPath = "image_no_folder";
                    }

                    int[] imageSize = readImageSize(filepath, cursor, options);

                    for (Entry<PhotoServiceRemote.ImageSize, RemoteCollectionData> entry : collections.entrySet()) {
                        PhotoServiceRemote.ImageSize size = entry.getKey();
                        RemoteCollectionData collection = entry.getValue();
                        // The comparison is strict in both dimensions: under a 50x50 key, a 50x80
                        // image is left out and a 51x51 image is kept, while the 0x0 key takes any
                        // image with positive dimensions.
                        if (imageSize[0] > size.width && imageSize[1] > size.height) {
                            if (!collection.containsKey(parentPath)) {
                                collection.put(parentPath, new ArrayList<PhotoData>());
                            }
                            // Images are appended in cursor order, so each folder list ends up
                            // newest first.
                            collection.get(parentPath).add(new PhotoData(filepath, imageSize[0], imageSize[1], imageId));
                        }
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop; whatever was collected stays in the collections, and
            // the highest id reached so far is returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxImageId;
    }

    /**
     * Appends each image with _ID above lastImageId to src, oldest first, and returns the largest
     * id seen, or lastImageId unchanged when nothing new is found.
     */
    static int queryImagesAfter(Context context, int lastImageId, List<PhotoData> src) {
        Cursor cursor = null;
        try {
            try {
                // The selection restricts the query to ids newer than the last indexed one, sorted
                // ascending by date added.
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.ImageColumns._ID + " > " + lastImageId, null, MediaStore.Images.Media.DATE_ADDED + " asc");
            } catch (NoSuchFieldError e) {
                return lastImageId;
            }
            if (cursor == null || cursor.getCount() == 0) {
                return lastImageId;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                if (imageId > lastImageId) {
                    lastImageId = imageId;
                }
                // Unlike indexImages, this method does not check that the file exists and applies
                // no size filter; every row with a usable path is added.
                if (TextUtils.isEmpty(filepath) || filepath.startsWith(".")) {
                    cursor.moveToNext();
                    continue;
                }

                int[] imageSize = readImageSize(filepath, cursor, options);

                PhotoData data = new PhotoData(filepath, imageSize[0],  imageSize[1], imageId);

                src.add(data);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastImageId;
    }

    /**
     * Builds a new collection that keeps only images strictly larger than width x height and drops
     * folders left with none. With 50x50, a folder holding 40x100 and 60x60 images keeps only the
     * 60x60 one. The lists are new, but the PhotoData objects are shared with src, and a null or
     * empty src yields an empty collection.
     */
    static RemoteCollectionData filterBySize(RemoteCollectionData src, int width, int height) {
        if (src == null || src.size() == 0) {
            return new RemoteCollectionData();
        }

        RemoteCollectionData collection = new RemoteCollectionData();
        for (Entry<String, ArrayList<PhotoData>> entry : src.entrySet()) {
            String key = entry.getKey();
            ArrayList<PhotoData> list = entry.getValue();
            ArrayList<PhotoData> innerList = new ArrayList<>(0);
            for (PhotoData photoData : list) {
                if (photoData.width > width && photoData.height > height) {
                    innerList.add(photoData);
                }
            }
            if (innerList.size() > 0) {
                collection.put(key, innerList);
            }
        }
        return collection;
    }

}
