/*
 * Static Android helpers for storage, files, serialized objects and images. initVolumes finds up
 * to two storage volumes through reflective StorageManager calls and caches them in two static
 * fields, and getAvailableSpace fills those fields on first use and then reads them. The other
 * helpers create files and directories, measure them, delete whole trees, and read or write one
 * serialized object per file. Bitmaps and base64 bytes can be saved as JPEG to a plain file or to
 * a new MediaStore image entry. Most failures are printed and returned as null, false or zero
 * instead of being thrown.
 */
package app.fileutil;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.StoragePaths;
import com.eltalix.astonmartin.StringUtils;

public class FileUtils {

    /**
     * Holds the first path from getVolumePaths and its mount state; stays null until initVolumes
     * finds at least one path.
     */
    private static VolumeInfo primaryVolume;
    /**
     * Set only when getVolumePaths returns two or more paths; while it stays null, every
     * getAvailableSpace call runs initVolumes again.
     */
    private static VolumeInfo secondaryVolume;

    static class VolumeInfo {
        private String path;
        private boolean mounted;
    }

    /**
     * 获取存储空间
     *
     * @param context:
     */
    public static float getAvailableSpace(Context context) {
        // Discovery runs again whenever either cache is null, so on a device with one volume the
        // reflective lookup repeats on every call.
        if (secondaryVolume == null || primaryVolume == null) {
            initVolumes(context);
        }
        StatFs statFs = null;
        // A mounted primary volume wins, and the space measured is that of
        // Environment.getExternalStorageDirectory, not the cached primary path; the secondary path
        // is measured only when the primary is absent or not mounted.
        if (primaryVolume != null && primaryVolume.mounted) {
            File folder = Environment.getExternalStorageDirectory();
            statFs = new StatFs(folder.getPath());
        } else if (secondaryVolume != null && secondaryVolume.mounted) {
            statFs = new StatFs(secondaryVolume.path);
        }
        if (statFs != null) {
            long blockSize = statFs.getBlockSize();
            // Free bytes become megabytes: 262144 available blocks of 4096 bytes is 1073741824
            // bytes, and dividing by 1024 twice gives 1024.0. If neither volume is usable, the
            // result is 0.
            return statFs.getAvailableBlocks() * blockSize / 1024.0F / 1024.0F;
        }
        return 0;
    }

    /**
     * 判断指定路径是否挂在成功
     *
     * @param context:
     * @param path:
     * @return boolean
     */
    protected static boolean isVolumeMounted(Context context, String path) {
        if (path == null) return false;
        boolean mount = false;
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumeState is looked up by reflection; any failure, such as the method being
            // absent or throwing, is printed and leaves the result false.
            Method method = storageManager.getClass().getMethod("getVolumeState", String.class);
            String state = (String) method.invoke(storageManager, path);
            // Only the exact MEDIA_MOUNTED state counts, so a read-only or unknown state reports
            // false.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mount = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mount;
    }

    /**
     * @param path:
     * @return java.io.File
     * @description 创建文件
     */
    public static File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                // The boolean result is ignored and an IOException is only printed, so the
                // returned File may not exist; missing parent directories are not created here.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * @param path:
     * @return java.io.File
     * @description 创建文件夹
     */
    public static File ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            // mkdirs also creates missing parents; its result is not checked, so the returned
            // directory may still be absent.
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * 删除文件或文件夹
     *
     * @param path: 要删除的文件或文件夹
     */
    public static void deleteRecursively(File path) {
        if (path == null) {
            return;
        }
        // The flag holds existence, not file type; a missing path returns at once.
        boolean isFile = path.exists();
        if (!isFile) {
            return;
        }
        // Children are deleted depth-first before the directory itself, because File.delete
        // removes only empty directories; if a child cannot be deleted, its parent quietly stays.
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            // listFiles gives null when the directory cannot be read; then only the directory's
            // own delete is tried.
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            try {
                path.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                path.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param path: 文件路径
     */
    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * 将文件大小转换为可读的文本
     *
     * @param path: 文件路径
     */
    public static String getFileSizeText(String path) {
        // A missing path and a directory both report "0KB"; otherwise the byte length goes to
        // StringUtils.formatFileSize.
        if (!fileExists(path)) {
            return "0KB";
        }
        return StringUtils.formatFileSize(new File(path).length());
    }

    /**
     * 获取文件大小
     *
     * @param path: 文件
     */
    public static long getDirectorySize(File path) {
        if (path == null || !path.exists()) {
            return 0;
        }
        // Recurses through the tree and sums the lengths of regular files only; an unreadable
        // directory, where listFiles is null, adds 0.
        if (path.isDirectory()) {
            long size = 0;
            File[] files = path.listFiles();
            if (files != null) {
                for (File f : files) {
                    size = size + getDirectorySize(f);
                }
            }
            return size;
        } else {
            return path.length();
        }
    }

    /**
     * 初始化存储卷
     *
     * @param context:
     * @return void
     */
    public static void initVolumes(Context context) {
        // Starts empty so that a failed reflective call skips initialisation and leaves both
        // caches as they were.
        String[] paths = {};
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method method = sm.getClass().getMethod("getVolumePaths");
            paths = (String[]) method.invoke(sm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result is treated the same as no volumes; only the first two paths are used and
        // any others are ignored.
        if (paths != null && paths.length > 0) {
            String path = paths[0];
            primaryVolume = new VolumeInfo();
            primaryVolume.path = path;
            primaryVolume.mounted = isVolumeMounted(context, path);
            if (paths.length >= 2) {
                path = paths[1];
                secondaryVolume = new VolumeInfo();
                secondaryVolume.path = paths[1];
                secondaryVolume.mounted = isVolumeMounted(context, path);
            }
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param file: 文件路径
     * @return boolean
     */
    public static boolean isValidFile(File file) {
        // isFile already implies existence, so directories, missing paths and null all give false.
        return file != null && file.isFile() && file.exists();
    }

    /**
     * 判断文件是否存在
     *
     * @param filePathName: 文件路径
     * @return boolean
     */
    public static boolean fileExists(String filePathName) {
        // A null path makes the File constructor throw NullPointerException instead of returning
        // false.
        File file = new File(filePathName);
        return file.isFile() && file.exists();
    }

    /**
     * 读取对象
     *
     * @param path:  文件路底
     * @param clazz: 对应的class类型
     */
    public static <T> T readObject(String path, Class<T> clazz) {
        if (TextUtils.isEmpty(path)) {

            return null;
        }
        ObjectInputStream inputStream = null;
        try {
            File file = new File(path);
            // Missing or zero-length files return null before any stream opens, so an empty file
            // never reaches ObjectInputStream, which would fail while reading its stream header.
            if (!file.exists() || 0 == file.length()) {

                return null;
            }
            inputStream = new ObjectInputStream(new FileInputStream(file));
            // clazz only fixes T for the compiler; the cast is unchecked, so the stored object's
            // type is not checked here.
            return (T) inputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩图片并保存到文件
     *
     * @param storeFile: 文件
     * @param bitmap:    图片
     * @return java.io.File
     */
    public static File saveBitmapToFile(File storeFile, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(storeFile);
            try {
                // Always quality 100; finally closes the stream even if compress throws, and an
                // IOException or OutOfMemoryError returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return storeFile;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {

        String name = System.currentTimeMillis() + ".jpg";
        // The name comes from the current time in milliseconds and is appended to
        // StoragePaths.getAppDirectory() with no separator added.
        File file = new File(StoragePaths.getAppDirectory() + name);
        return saveBitmapToMediaStore(context, file, bitmap);
    }


    public static boolean saveBitmapToMediaStore(Context context, File file, Bitmap bitmap) {
        boolean isOk = false;
        // A null or recycled bitmap returns false without touching MediaStore.
        if (bitmap != null && !bitmap.isRecycled()) {
            ContentValues values = new ContentValues();
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale; the name has
            // one-second resolution, so two saves within the same second get the same display
            // name.
            String name = "photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is a picture");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri;
            OutputStream imageOut;
            try {
                // The row is inserted before the stream opens; any exception, including one caused
                // by a null uri from insert, is swallowed and reported only as false.
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                imageOut = context.getContentResolver().openOutputStream(uri);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                } finally {
                    imageOut.close();
                }
                isOk = true;
            } catch (Exception e) {

            }
        }
        return isOk;
    }

    public static boolean saveBase64Image(Context context, String base64Data) {
        boolean isOk = false;
        // Decoding sits outside the try, so malformed base64 throws IllegalArgumentException to
        // the caller instead of returning false.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        ContentValues values = new ContentValues();
        String name = "photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is a picture");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri;
        OutputStream imageOut;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            imageOut = context.getContentResolver().openOutputStream(uri);
            try {
                // The decoded bytes are written unchanged; they are not checked or re-encoded,
                // whatever MIME type the entry declares.
                imageOut.write(bytes);
                imageOut.flush();
            } finally {
                imageOut.close();
            }
            isOk = true;
        } catch (Exception e) {

        }
        return isOk;
    }

    /**
     * 压缩图片
     *
     * @param storeFile: 图片保存到的文件
     * @param bitmap:    要处理的图片
     * @return File:     返回保存的图片
     */
    public static File compressBitmapToFile(File storeFile, Bitmap bitmap) {
        if (bitmap == null) {

            return null;
        }
        // 像素数越多，压缩质量越低
        try {
            FileOutputStream fos = new FileOutputStream(storeFile);
            // Quality falls as the pixel count rises: up to 512000 pixels gives 100, up to 1536000
            // gives 80, up to 2560000 gives 50, and above that 45. A 1280×960 bitmap has 1228800
            // pixels and lands in the 80 band.
            long size = bitmap.getHeight() * bitmap.getWidth();
            if (size <= 500 * 1024) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else if (size > 500 * 1024 && size <= 1500 * 1024) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } else if (size > 1500 * 1024 && size <= 2500 * 1024) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, fos);

            }

            fos.flush();
            fos.close();
            // After a successful write the bitmap is recycled, so callers cannot draw or compress
            // it again.
            bitmap.recycle();
            return storeFile;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 持久化对象
     *
     * @param path: 文件存储路底
     * @param serializable:   对象
     */
    public static <T extends Serializable> boolean writeObject(String path, T serializable) {
        if (TextUtils.isEmpty(path)) {

            return false;
        }
        ObjectOutputStream outputStream = null;
        try {
            File file = new File(path);
            // An existing file is overwritten by the stream; a new file is created first, and a
            // false result from createNewFile returns false. A missing parent directory makes
            // createNewFile throw, which also yields false.
            if (!file.exists()) {
                if (!file.createNewFile()) {

                    return false;
                }
            }
            outputStream = new ObjectOutputStream(new FileOutputStream(file));
            // Writes exactly one object graph per file, which is the form readObject reads back.
            outputStream.writeObject(serializable);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
