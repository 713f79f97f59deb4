/*
 * Static helpers for storage and media work: free space on the first mounted storage volume,
 * creating, sizing and recursively deleting files, and writing bitmaps or base64 image bytes
 * either to a File or into a new MediaStore image row. Volume paths are found by reflection on
 * StorageManager and cached in two static fields, which getAvailableSpaceMb fills lazily. Many
 * failures are caught and printed, so callers learn of them only through null, false or zero
 * results.
 */
package com.eltalix.astonmartin.fileutils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.Base64;

import com.eltalix.astonmartin.StorageCommon;
import com.eltalix.astonmartin.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Cached by initStorageVolumes. Each stays null until a volume path is found. Once set,
     * neither is refreshed, so the mounted flags keep the state seen at lookup time.
     */
    private static StorageVolume primaryVolume;
    private static StorageVolume secondaryVolume;

    public static float getAvailableSpaceMb(Context context) {
        // The lookup runs whenever either volume is missing, so on a device that reports a single
        // volume path the reflection repeats on every call.
        if (secondaryVolume == null || primaryVolume == null) {
            initStorageVolumes(context);
        }
        StatFs statFs = null;
        // A mounted primary volume is measured through Environment.getExternalStorageDirectory()
        // rather than its cached path. The secondary volume is used only when the primary is
        // absent or unmounted.
        if (primaryVolume != null && primaryVolume.mounted) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            statFs = new StatFs(externalStorageDirectory.getPath());
        } else if (secondaryVolume != null && secondaryVolume.mounted){
            statFs = new StatFs(secondaryVolume.path);
        }

        if (statFs != null) {
            long blockSize = statFs.getBlockSize();
            // blockSize is a long, so the byte product is computed in 64 bits before the float
            // division; e.g. 4096-byte blocks × 262144 available = 1073741824 bytes = 1024.0 MB.
            return ((blockSize * statFs.getAvailableBlocks()) / 1024.0f) / 1024.0f;
        } else {
            return 0f;
        }
    }

    /**
     * volume路径是否已被挂载
     */
    protected static boolean isVolumeMounted(Context context, String volumePath){
        if(volumePath == null) return false;
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // getVolumeState is reached by reflection. A missing method, a failed invocation or any
        // state other than MEDIA_MOUNTED all give false.
        try {
            //通过反射调用此方法获取是否已挂载
            Method getVolumeStateMethod = sm.getClass().getMethod("getVolumeState", String.class);
            String state = (String) getVolumeStateMethod.invoke(sm, volumePath);
            if(Environment.MEDIA_MOUNTED.equals(state)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *
     * @return 返回已创建的文件
     */
    public static File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // A failure here, such as a missing parent directory, is only printed. The File is
            // returned either way, so callers must check exists() themselves.
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     *
     * @return 返回已创建的目录
     */
    public static File createDirectory(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }

        // Children go first because File.delete removes only empty directories. If listFiles
        // returns null, the directory delete is still attempted and simply fails.
        if (file.isDirectory()) {
            final File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deletePath(String path) {
        File fileToDelete = new File(path);
        deleteRecursively(fileToDelete);
    }

    public static String getFormattedFileSize(String path) {
        if (!isExistingFilePath(path)) {
            // Missing paths and directories both report "0KB". The path must be non-null, since
            // new File(null) throws.
            return "0KB";
        }
        return StringUtils.formatFileSize(new File(path).length());
    }

    public static long getFileSizeBytes(File file) {
        if (file == null) {
            return 0;
        }

        if (!file.exists()) {
            return 0;
        }

        // A directory's own length is not counted, only the regular files beneath it; e.g. a
        // folder holding a 100-byte file and a subfolder with a 50-byte file yields 150.
        if (file.isDirectory()) {
            long sum = 0;
            final File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    sum += getFileSizeBytes(child);
                }
            }
            return sum;
        } else {
            return file.length();
        }
    }

    public static void initStorageVolumes(Context context) {
        String[] strArray = null;
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = sm.getClass().getMethod("getVolumePaths");
            strArray = (String[]) getVolumePathsMethod.invoke(sm);
        }   catch (Exception e) {
            e.printStackTrace();
        }
        // The first reported path becomes the primary volume and the second the secondary; further
        // paths are ignored. If the lookup fails or returns nothing, the cached volumes stay as
        // they were.
        if (strArray != null && strArray.length > 0){
            String primaryVolumePath = strArray[0];
            primaryVolume = new StorageVolume();
            primaryVolume.path = primaryVolumePath;
            primaryVolume.mounted = isVolumeMounted(context, primaryVolumePath);

            if (strArray.length >= 2){
                String secondaryVolumePath = strArray[1];
                secondaryVolume = new StorageVolume();
                secondaryVolume.path = strArray[1];
                secondaryVolume.mounted = isVolumeMounted(context, secondaryVolumePath);
            }
        }
    }

    static class StorageVolume {
        private String path;
        private boolean mounted;
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.isFile() && file.exists();
    }

    public static boolean isExistingFilePath(String path) {
        File file = new File(path);
        // Unlike isExistingFile there is no null guard: a null path throws NullPointerException
        // from the File constructor.
        return file.isFile() && file.exists();
    }

    /**
     * 将bitmap保存到指定文件
     */
    public static File saveBitmapToFile(File file, Bitmap bitmap) {
        // Writes JPEG at quality 100 and returns the same File, or null on IOException or
        // OutOfMemoryError. The bitmap must be non-null. closeQuietly repeats the close in finally
        // so the stream is also released on the failure path.
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            return file;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outStream);
        }
        return null;
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        // Returns saveBitmapToUri's result, which is true only when the JPEG was fully written
        // into a new MediaStore image.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(StorageCommon.getCacheDirPath()+ fileName);
        return saveBitmapToUri(context, file, bitmap);
    }

    public static boolean saveBitmapToUri(Context context, File file, Bitmap bitmap) {
        boolean result = false;
        // A null or recycled bitmap returns false before any MediaStore row is created.
        if (bitmap == null || bitmap.isRecycled()) {
            return result;
        }
        ContentValues values = new ContentValues();
        // Locale.ENGLISH keeps the timestamp digits ASCII whatever the device locale, giving names
        // of the form image_yyyyMMdd_HHmmss. Two saves within the same second get the same display
        // name.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd_HHmmss", Locale.ENGLISH);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + formatter.format(new Date()));
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "This is a picture");
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");

        Uri url = null;
        OutputStream outStream = null;
        try {
            // The row must be inserted first to obtain the Uri the stream is opened on. If insert
            // returns null, opening on that Uri fails, is caught, and result stays false.
            url = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            outStream = context.getContentResolver().openOutputStream(url);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outStream);
        }
        // A row that was inserted but not fully written is deleted, so no empty image entry is
        // left behind.
        if (!result && url != null) {
            context.getContentResolver().delete(url, null, null);
        }

        return result;
    }

    public static boolean saveBase64Image(Context context, String imageBase64Encoded) {
        boolean result = false;
        // Decoding runs outside the try, so malformed base64 throws IllegalArgumentException to
        // the caller. The decoded bytes are stored as they are and labelled image/jpeg whatever
        // their real format.
        byte[] data =  Base64.decode(imageBase64Encoded, Base64.DEFAULT);

        ContentValues values = new ContentValues();
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd_HHmmss", Locale.ENGLISH);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + formatter.format(new Date()));
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "This is a picture");
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");

        Uri url = null;
        OutputStream outStream = null;
        try {
            url = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            outStream = context.getContentResolver().openOutputStream(url);
            outStream.write(data);
            outStream.flush();
            outStream.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outStream);
        }
        if (!result && url != null) {
            context.getContentResolver().delete(url, null, null);
        }

        return result;
    }

    public static File compressBitmapToFile(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            // Quality drops in tiers by pixel count (height × width, held in width): up to 512000
            // gives 100, up to 1536000 gives 80, up to 2560000 gives 50, and above that 45; e.g.
            // 1920×1080 = 2073600 pixels gives 50.
            long bigSize = 800 * 640;

            long width = bitmap.getHeight() * bitmap.getWidth();

            if (width <= bigSize) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } else if (width > bigSize && width <= bigSize * 3) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            } else if (width > bigSize * 3 && width <= bigSize * 5) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, outStream);
            }
            outStream.flush();
            outStream.close();
            // The bitmap is recycled only after a successful write, so callers must not draw or
            // reuse it once a File is returned. On failure it stays usable.
            bitmap.recycle();

            return file;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outStream);
        }
        return null;
    }

    private static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
