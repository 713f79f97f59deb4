/*
 * Static helpers for creating and deleting files and folders, writing bitmaps as JPEG and
 * registering them with the system gallery, measuring storage capacity, and reading text or
 * serialized objects from disk. The two storage size queries share two cached volume records,
 * which getSDCardInfo fills lazily through reflective StorageManager calls. The first reported
 * volume becomes the internal record and the second, if present, the external one. Caught
 * exceptions are printed or logged rather than rethrown, and several methods report failure as
 * null or false.
 */
package com.eltalix.yanxishe.tools.fileutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.eltalix.yanxishe.config.StorageCommon;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

public class FileUtils {

    /**
     * Record for the first reported volume path; stays null until getSDCardInfo finds at least one
     * path.
     */
    private static SDCardInfo SDCARD_INTERNAL = null;
    /**
     * Set only when two or more volume paths are reported; while it is null, each size query runs
     * getSDCardInfo again.
     */
    private static SDCardInfo SDCARD_EXTERNAL = null;

    /**
     * 如果文件夹不存在创建文件夹
     *
     * @param path
     * @return
     */
    public static File createFileDir(String path) {
        // The mkdirs result is ignored, so the returned File may still not exist if creation
        // failed.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 如果文件不存在创建文件
     *
     * @param path
     * @return
     */
    public static File createFile(String path) {
        File file = new File(path);
        // Parent folders are not created; if they are missing, createNewFile throws, the trace is
        // printed and the still nonexistent File is returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 删除文件夹里面的所有文件
     *
     * @param mFile 文件或文件夹
     */
    public static void deleteAllFile(File mFile) {
        // Recursion is depth-first: children go before their folder, because File.delete fails on
        // a non-empty directory. Null or missing input returns quietly, and delete results are
        // ignored.
        if (mFile == null || !mFile.exists()) {//判断文件是否存在
            return;
        }
        if (mFile.isDirectory()) {//判断是否是文件夹
            File[] listFiles = mFile.listFiles();
            // listFiles gives null on an I/O error or denied access; the folder delete below then
            // fails silently if the folder is not empty.
            if (listFiles != null) {
                for (File cFile : listFiles) {
                        deleteAllFile(cFile);
                }
            }
            try {
                mFile.delete();//删除文件夹
            } catch (Exception e) {
                KLog.e(e);
            }
        } else {
            try {
                mFile.delete();
            } catch (Exception e) {
                KLog.e(e);
            }
        }
    }

    public static void deleteAllFile(final String path) {
        File mFile = new File(path);
        deleteAllFile(mFile);
    }

    public static boolean isFileExists(String path){
        File mFile = new File(path);
       // Returns false for directories as well as for missing paths.
       return mFile.isFile() && mFile.exists();
    }

    /**
     * 保存bitmap图片到指定路径下
     *
     * @param file
     * @param mBitmap
     * @return path of saved file
     */
    public static File saveBitmapToFile(File file, Bitmap mBitmap) {
        // Writes JPEG at quality 100; on a write error or OutOfMemoryError it returns null instead
        // of the file. The bitmap is left for the caller to recycle.
        try (FileOutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    public static File saveBitmapToSDCard(File file, Bitmap mBitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The thresholds compare pixel count, not bytes. For example, 1080 × 1920 = 2,073,600
            // pixels is above 1,536,000 (1500*1024) and at most 2,560,000 (2500*1024), so quality
            // 50 is chosen.
            long len = mBitmap.getHeight()*mBitmap.getWidth();
            if(len <= 500*1024)//小于500k
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            else if(len > 500*1024 && len <=1500*1024)//500到1500之间，质量为80
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            else if(len > 1500*1024 && len <= 2500*1024)//1500k到2500之间，质量为50
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            else //大于2500k, 质量为45
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 45, out);
            out.flush();
            out.close();
            // Reached only after a successful write; from here on the caller's bitmap can no
            // longer be drawn.
            mBitmap.recycle();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * 缓存图片，并扫描
     *
     * @param mContext
     * @param file
     * @param bmp
     * @return
     */
    public static boolean saveBitmapToSystem(Context mContext, File file, Bitmap bmp) {
        // A null or recycled bitmap returns false without touching the file. The result reflects
        // only the file write, because a failure in insertImage is printed and does not change it.
        boolean isSuccess = false;
        if (bmp != null && !bmp.isRecycled()) {
            isSuccess = true;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Inserts the written file into the system image store under its file name, so the
                // image can appear in gallery apps.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ file.getAbsolutePath())));
        }
        return isSuccess;
    }

    /**
     * 保存图片
     * @param mContext
     * @param bmp
     * @return
     */
    public static boolean saveBitmapToSystem(Context mContext, Bitmap bmp) {
        // The name is the current millisecond time, so a time of 123456789 gives "123456789.jpg".
        // It is appended to getPhotoDir() with no separator added between them.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(StorageCommon.getPhotoDir() + fileName);
        return saveBitmapToSystem(mContext, file, bmp);
    }

    /**
     * 保存拍照生成的图片
     * @param mContext
     * @param base64
     * @return
     */
    public static boolean saveBitmapToSystem(Context mContext, String base64){
        // Invalid Base64 makes decode throw IllegalArgumentException here, outside the try, so the
        // exception reaches the caller. The decoded bytes are written unchanged, with no
        // insertImage step, and the scan broadcast below is sent even if the write failed.
        byte[] bytes = Base64.decode(base64,Base64.DEFAULT);
        String fileName = System.currentTimeMillis() + ".jpg";
        boolean isSuccess = true;
        File file = new File(StorageCommon.getPhotoDir() + fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ file.getAbsolutePath())));
        return isSuccess;
    }

    /**
     * 获得SD卡总大小
     *
     * @return
     */
    public static float SDCardSize(Context context) {
        String dir = null;
        // 取得SD卡文件路径
        File pathFile = null;
        StatFs statfs = null;
        // The first volume is preferred when mounted, but its size is read from
        // Environment.getExternalStorageDirectory() rather than from its recorded mount point.
        // Otherwise the second volume's mount point is used, and if neither is mounted the result
        // is 0.
        if (SDCARD_EXTERNAL == null || SDCARD_INTERNAL == null) {
            getSDCardInfo(context);
        }
        if (SDCARD_INTERNAL != null && SDCARD_INTERNAL.mounted) {
            pathFile = Environment.getExternalStorageDirectory();
            statfs = new StatFs(pathFile.getPath());
        } else if (SDCARD_EXTERNAL != null && SDCARD_EXTERNAL.mounted) {
            dir = SDCARD_EXTERNAL.mountPoint;
            statfs = new StatFs(dir);
        }
        long nTotalBlocks = 0;
        long nBlocSize = 0;
        float fSize = 0.0f;
        if (statfs != null) {
            // 获取SDCard上BLOCK总数
            nTotalBlocks = statfs.getBlockCount();
            // 获取SDCard上每个block的SIZE
            nBlocSize = statfs.getBlockSize();
            // 计算SDCard 总容量大小MB
            fSize = (nTotalBlocks * nBlocSize) / 1024f / 1024f;
        }
        return fSize;
    }

    /**
     * 获得sd卡剩余容量，即可用大小
     *
     * @return
     */
    public static float SDCardRemainSize(Context context) {
        String dir = null;
        // 取得SD卡文件路径
        File pathFile = null;
        StatFs statfs = null;
        // Volume selection matches SDCardSize. getAvailableBlocks counts only blocks usable by
        // apps, so it can be lower than the raw free space.
        if (SDCARD_EXTERNAL == null || SDCARD_INTERNAL == null) {
            getSDCardInfo(context);
        }
        if (SDCARD_INTERNAL != null && SDCARD_INTERNAL.mounted) {
            pathFile = Environment.getExternalStorageDirectory();
            statfs = new StatFs(pathFile.getPath());
        } else if (SDCARD_EXTERNAL != null && SDCARD_EXTERNAL.mounted) {
            dir = SDCARD_EXTERNAL.mountPoint;
            statfs = new StatFs(dir);
        }
        long nBlocSize = 0;
        long nAvailaBlock = 0;
        float fSize = 0.0f;
        if (statfs != null) {
            // 获取SDCard上每个block的SIZE
            nBlocSize = statfs.getBlockSize();
            // 获取可供程序使用的Block的数量
            nAvailaBlock = statfs.getAvailableBlocks();
            // 计算  SDCARD 剩余大小MB
            fSize = (nAvailaBlock * nBlocSize) / 1024f / 1024f;
        }
        return fSize;
    }

    /**
     * SD卡信息
     */
    static class SDCardInfo {
        /**
         * Path string as returned by getVolumePaths.
         */
        private String mountPoint;
        /**
         * True only when getVolumeState returned exactly "mounted" at scan time; the flag is not
         * refreshed until getSDCardInfo runs again.
         */
        private boolean mounted;

    }

    /**
     * 获得sdcard信息
     *
     * @param context
     */
    public static void getSDCardInfo(Context context) {
        String mSDCardPath = null;
        String[] storagePathList = null;
        SDCardInfo devInfo = null;
        try {
            StorageManager mStorageManager = (StorageManager)context
                    .getSystemService(Context.STORAGE_SERVICE);
            Class<?> storageClass = mStorageManager.getClass();
            // The method is looked up by reflection. If the lookup or the call fails, the trace is
            // printed, the list stays null, and the cached records keep their previous values.
            Method getVolumePathsMethod = storageClass.getMethod("getVolumePaths");
            storagePathList = (String[])getVolumePathsMethod.invoke(mStorageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (storagePathList != null && storagePathList.length > 0) {
            mSDCardPath = storagePathList[0];
            devInfo = new SDCardInfo();
            devInfo.mountPoint = mSDCardPath;
            devInfo.mounted = checkSDCardMount14(context, mSDCardPath);
            SDCARD_INTERNAL = devInfo;
            // Only the first two paths are used; any further volumes are ignored. Each run
            // replaces the cached records with new objects.
            if (storagePathList.length >= 2) {
                String externalDevPath = storagePathList[1];
                devInfo = new SDCardInfo();
                devInfo.mountPoint = storagePathList[1];
                devInfo.mounted = checkSDCardMount14(context, externalDevPath);
                SDCARD_EXTERNAL = devInfo;
            }
        }
    }

    /**
     * 判断SD卡是否挂载
     *
     * @param context
     * @param mountPoint
     * @return
     */
    protected static boolean checkSDCardMount14(Context context, String mountPoint) {
        boolean isMounted = false;
        if (mountPoint != null) {
            StorageManager mStorageManager = (StorageManager)context
                    .getSystemService(Context.STORAGE_SERVICE);
            try {
                Method getStorageState = mStorageManager.getClass().getMethod("getVolumeState",
                        String.class);
                String state = (String)getStorageState.invoke(mStorageManager, mountPoint);
                // Any other state, such as read-only "mounted_ro", counts as not mounted, and a
                // reflection failure also yields false.
                isMounted = "mounted".equals(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isMounted;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and decodes it with the platform default
     * charset. A null argument, a missing file, a directory or a read error all lead to a null
     * return, since the NullPointerException is caught by the outer catch.
     */
    public static String readFile(File mFile) {
        try {
            if (mFile.isFile() && mFile.exists()) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                try (FileInputStream fis = new FileInputStream(mFile)) {
                    int length;
                    byte[] buffer = new byte[1024];
                    while ((length = fis.read(buffer)) != -1) {
                        outStream.write(buffer, 0, length);
                    }
                    byte[] b = outStream.toByteArray();
                    fis.close();
                    outStream.flush();
                    outStream.close();
                    return new String(b);
                }
            } else {
                KLog.i("指定文件不存在");
            }
        } catch (Exception e) {
            KLog.i("读取文件出错");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存对象
     *
     * @param filePath
     * @param t
     * @return
     */
    public static <T extends Serializable> boolean saveObject(String filePath, T t) {
        // An empty path returns false. Parent folders are not created, and an existing file is
        // overwritten. If any object in the graph is not serializable, the exception is caught and
        // false is returned, possibly leaving the file partly written.
        boolean flag = false;
        if (!TextUtils.isEmpty(filePath)) {
            ObjectOutputStream fos = null;
            try {
                File file = new File(filePath);
                if (!file.exists()) {
                    boolean bRet = file.createNewFile();
                    if (!bRet) {
                        return false;
                    }
                }
                fos = new ObjectOutputStream(new FileOutputStream(file));
                fos.writeObject(t);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Returns true when nothing exists at the path or the delete succeeded, and false for an empty
     * path. Any file is deleted, not only one written by saveObject.
     */
    public boolean deleteObjectInFile(String filePath) {
        boolean bRet = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                bRet = true;
            } else {
                bRet = file.delete();
            }
        }
        return bRet;
    }

    /**
     * 读取对象
     *
     * @param filePath
     * @param clazz
     * @return
     */
    public static <T> T readObject(String filePath, Class<T> clazz) {
        // clazz only fixes T; the cast is unchecked, so a stored object of another type fails with
        // ClassCastException where the caller uses the result. A missing file or a read error
        // gives null.
        T t = null;
        if (!TextUtils.isEmpty(filePath)) {
            ObjectInputStream in = null;
            try {
                File file = new File(filePath);
                // The zero-length check skips empty files, such as one made by createFile, whose
                // missing stream header would otherwise raise an EOFException.
                if (file.exists() && 0 != file.length()) {
                    in = new ObjectInputStream(new FileInputStream(file));
                    t = (T)in.readObject();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return t;
    }

}
