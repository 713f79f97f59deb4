/*
 * Reads images from MediaStore external storage into PhotoData entries holding path, width, height
 * and id. collectImagesByFolder does a full scan, newest first, grouping images by parent folder
 * inside each size threshold's collection, and returns the highest _ID it saw. loadImagesAfterId
 * then queries only rows above such an id, appends them to a list and returns the new highest id,
 * so a full scan can be followed by incremental ones. filterBySize builds a fresh collection
 * holding only images larger than the given dimensions. Errors during a scan are printed, and the
 * id reached so far is returned.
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
import java.util.Map;

/**
 * @desc 图片扫描帮助类
 *
 */

public class ImageScanHelper {

    /**
     * On API 16 and above the size comes from the cursor's WIDTH and HEIGHT columns; below that
     * the file is decoded with the caller's options, which must have inJustDecodeBounds set so
     * only bounds are read. Index 0 holds width and index 1 holds height.
     */
    private static int[] readImageSize(String imagePath, Cursor cursor, BitmapFactory.Options options) {
        int[] size = new int[2];
        if (Build.VERSION.SDK_INT >= 16){
            size[0] = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
            size[1] = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
        } else{
            BitmapFactory.decodeFile(imagePath,options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        }
        return size;
    }

    /**
     * The caller supplies the thresholds as keys, and their collections are filled in place; the
     * method returns 0 when the query fails or finds no rows.
     */
    static int collectImagesByFolder(Context context, HashMap<PhotoServiceRemote.SizeThreshold, RemoteCollectionData> folders) {
        Cursor cursor = null;
        int lastId = 0;
        try {
            try {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " desc");
            } catch (NoSuchFieldError exception) {
                return 0;
            }
            if (cursor == null || cursor.getCount() <= 0) {
                return 0;
            }
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The highest id is tracked before any skip, so rows skipped below still advance
                // the id used by later incremental loads.
                if (id > lastId) {
                    lastId = id;
                }
                if (TextUtils.isEmpty(imagePath)) {
                    cursor.moveToNext();
                    continue;
                }
                File parentFile = new File(imagePath);
                // Rows whose file is gone from disk or whose path starts with a dot are skipped.
                if (!parentFile.exists() || imagePath.startsWith(".")) {
                    cursor.moveToNext();
                    continue;
                }
                parentFile = parentFile.getParentFile();
                String parentAbsolutePath = parentFile.getAbsolutePath();
                if (TextUtils.isEmpty(parentAbsolutePath)) {
                    // Fallback key used when the parent path is empty.
                    parentAbsolutePath = "image_no_folder";
                }
                int[] imageSize = readImageSize(imagePath, cursor, op);
                for (Map.Entry<PhotoServiceRemote.SizeThreshold, RemoteCollectionData> entry : folders.entrySet()) {
                    PhotoServiceRemote.SizeThreshold sizeThreshold = entry.getKey();
                    RemoteCollectionData folderImages = entry.getValue();
                    // Both dimensions must be strictly greater, so with a 100x100 threshold a
                    // 100x200 image is left out; one image can land in several thresholds'
                    // collections.
                    if (imageSize[0] > sizeThreshold.minWidth && imageSize[1] > sizeThreshold.minHeight) {
                        // Each folder's list is created the first time an image from that folder
                        // qualifies.
                        if (!folderImages.containsKey(parentAbsolutePath)) {
                            folderImages.put(parentAbsolutePath, new ArrayList<PhotoData>());
                        }
                        folderImages.get(parentAbsolutePath).add(new PhotoData(imagePath, imageSize[0], imageSize[1], id));
                    }
                }
                cursor.moveToNext();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return lastId;
    }

    /**
     * Selects rows with _ID above lastIndex, oldest first, and appends them to images without
     * grouping or size filtering; lastIndex is returned unchanged when there are no new rows.
     */
    static int loadImagesAfterId(Context context, int lastIndex, List<PhotoData> images) {
        Cursor cursor = null;
        int lastId = lastIndex;
        try {
            try {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " > " + lastId,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " asc");
            } catch (NoSuchFieldError exception) {
                return lastId;
            }
            if (null == cursor || cursor.getCount() == 0) {
                return lastId;
            }
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                if (id > lastId) {
                    lastId = id;
                }
                if (TextUtils.isEmpty(imagePath)) {
                    cursor.moveToNext();
                    continue;
                }
                // Unlike the full scan, this loop does not check that the file exists, only that
                // the path is non-empty and does not start with a dot.
                if (imagePath.startsWith(".")) {
                    cursor.moveToNext();
                    continue;
                }
                int[] imageSize = readImageSize(imagePath, cursor, op);
                images.add(new PhotoData(imagePath, imageSize[0], imageSize[1], id));
                cursor.moveToNext();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return lastId;
    }

    /**
     * A null or empty input yields a new empty collection, and folders left with no qualifying
     * images are omitted; the result holds the same PhotoData objects as the input.
     */
    static RemoteCollectionData filterBySize(RemoteCollectionData allFolders, int width, int height) {
        if (null == allFolders || allFolders.size() == 0) {
            return new RemoteCollectionData();
        }
        RemoteCollectionData collection = new RemoteCollectionData();
        for (Map.Entry<String, ArrayList<PhotoData>> eachFolder : allFolders.entrySet()) {
            String folderName = eachFolder.getKey();
            ArrayList<PhotoData> origin = eachFolder.getValue();
            ArrayList<PhotoData> tempImages = new ArrayList<>(0);
            for (PhotoData data : origin) {
                // Strict comparison, matching the threshold test in collectImagesByFolder.
                if (data.width > width && data.height > height) {
                    tempImages.add(data);
                }
            }
            if (tempImages.size() > 0) {
                collection.put(folderName, tempImages);
            }
        }
        return collection;
    }
}
