/*
 * Hides and restores downloaded videos by XORing their first bytes with each byte's index. Running
 * the pass a second time undoes it. getDecryptedFile checks the download record and returns plain
 * files as they are. For an encrypted file it first re-encodes the file decoded last for that
 * quality, then decodes the requested one in place. The decoded path is stored in preferences
 * under a per-quality key held in pendingPathKey.
 */
package video.download.crypto;

import android.text.TextUtils;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import app.common.AppContextHolder;
import app.common.PreferenceUtils;

public class EncryptVideoUtils {
    private static String decryptPathPrefix = "save_decrypt_path_";
    /**
     * Set by getDecryptedFile before decryptPendingFile, isDecrypted and savePendingPath read it;
     * calling those first would use a null or stale key.
     */
    private static String pendingPathKey;
    private static int decryptBufferSize;


    /**
     * 解码处理上次保存的文件
     */
    private static void decryptPendingFile() {
        String path = PreferenceUtils.getStringFromContext(pendingPathKey, AppContextHolder.getInstance()
                .getContext());
        if (!TextUtils.isEmpty(path)) {
            // The extension selects the window size: "hd" gets the 56-byte pass, and anything
            // else, such as "a", gets the 200 KB one. This matches the names getVideoFileName
            // produces.
            String suffix = path.substring(path.lastIndexOf(".") + 1);
            if ("hd".equals(suffix)) {
                xorFile(path, 0);
            } else {
                xorFile(path, 1);
            }
            PreferenceUtils.putStringWithContext(pendingPathKey, "", AppContextHolder.getInstance().getContext());
        }
    }

    /**
     * 解码处理旧版本保存的文件 此方法作废
     */
    @Deprecated
    private static void decryptLegacyFile() {
        String path = PreferenceUtils.getStringFromContext("save_decrypt_path", AppContextHolder
                .getInstance().getContext());
        if (!TextUtils.isEmpty(path)) {
            String suffix = path.substring(path.lastIndexOf(".") + 1);
            if ("hd".equals(suffix)) {
                xorFile(path, 0);
            } else {
                xorFile(path, 1);
            }
            PreferenceUtils.putStringWithContext("save_decrypt_path", "", AppContextHolder.getInstance()
                    .getContext());
        }
    }

    public static void clearSavedPath(String path, int definition) {
        String key = decryptPathPrefix + definition;
        // The key is cleared only when it holds the given path, so a call for an older path keeps
        // a newer record.
        if (TextUtils.equals(path, PreferenceUtils.getStringFromContext(key, AppContextHolder.getInstance
                ().getContext()))) {
            PreferenceUtils.putStringWithContext(key, "", AppContextHolder.getInstance().getContext());
        }
    }


    /**
     * 对文件做异或运算
     */
    public static boolean xorFile(String str, int qulity) {
        if (qulity == 1) {
            decryptBufferSize = 200 * 1024;
        } else {
            decryptBufferSize = 56;//=14*4,int=4byte
        }
        int xorLength = decryptBufferSize;
        try {
            File f = new File(str);
            RandomAccessFile rf = new RandomAccessFile(f, "rw");
            long len = rf.length();
            // A file shorter than the window is processed only up to its length, and an empty file
            // maps zero bytes and still returns true.
            if (len < decryptBufferSize) {
                xorLength = (int) len;
            }
            FileChannel fc = rf.getChannel();
            // 只映射文件已有的部分，避免把短文件扩大
            MappedByteBuffer buf = fc.map(FileChannel.MapMode.READ_WRITE, 0, xorLength);
            for (int i = 0; i < xorLength; i++) {
                byte original = buf.get(i);
                // Casting to byte keeps only the index's low 8 bits, so byte 300 is XORed with 44.
                byte flipped = (byte) (original ^ i);
                buf.put(i, flipped);
            }
            buf.force();
            buf.clear();
            fc.close();
            rf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any I/O error, such as a missing file, is printed and reported as false.
        return false;
    }

    /**
     * 创建解密的文件
     */
    public static File getDecryptedFile(String relateId, String videoIdString, int qulity) {
        File file = null;
        DebugLog.recordSimple("EncryptVideoUtils", "getFile");
        //为每个清晰度保存单独的解密路径
        pendingPathKey = decryptPathPrefix + qulity;
        VideoDownloadInfo downloadInfo = DownloadDaoHelper.getVideoInfo(relateId, videoIdString,
                qulity);
        if (downloadInfo == null) {
            // A missing record yields null, whereas a failed decode later yields an empty-path
            // File.
            return null;
        }
        //下载完成才提供播放文件
        long sqlDownloadSize = downloadInfo.getDownSize();
        long sqlFileSize = downloadInfo.getFileSize();
        // Only a complete download is served; if the sizes differ or nothing was recorded, the
        // block is skipped and null is returned.
        if (sqlDownloadSize != 0 && sqlDownloadSize == sqlFileSize) {
            String videoPath = DownloadPathUtils.getDownloadDir(relateId) + DownloadPathUtils
                    .getVideoFileName(videoIdString, qulity);
            if (downloadInfo.getEncrypt_type() == 0) {
                file = new File(videoPath);
            } else {
                //已经解密过
                boolean isDecrypted = isDecrypted(videoPath);
                DebugLog.recordSimple("EncryptVideoUtils", "是否解密" + isDecrypted);
                if (isDecrypted) {
                    file = new File(videoPath);
                } else {
                    //解码处理上次保存的文件
                    decryptPendingFile();
                    // The file decoded last for this quality is XORed back first, so at most one
                    // file per quality stays decoded on disk.
                    boolean result = xorFile(videoPath, qulity);
                    DebugLog.recordSimple("EncryptVideoUtils", "是否解密成功" + result);
                    if (result) {
                        // With the path recorded, the next call returns this file directly, and a
                        // call for a different file re-encodes it.
                        savePendingPath(videoPath);
                        file = new File(videoPath);
                    }
                }
            }

            if (file == null) {
                DebugLog.recordSimple("EncryptVideoUtils", "文件不存在");
                // A failed pass returns a File with an empty path, which does not exist, instead
                // of null.
                file = new File("");
            }
            if (file.exists()) {
                DebugLog.recordSimple("EncryptVideoUtils", "filesize-->" + file.length());
            } else {
                DebugLog.recordSimple("EncryptVideoUtils", "filesize-->0");
            }
        }
        return file;
    }

    /**
     * 是否解密过
     *
     * @param videoPath 视频路径
     * @return 是否解密过
     */
    private static boolean isDecrypted(String videoPath) {
        //兼容先前版本
        if (matchesLegacyPath(videoPath)) {
            // A path stored under the old single key is XORed back and that key is cleared. Unless
            // the per-quality key also holds this path, the file is then decoded afresh.
            decryptLegacyFile();
        }
        //该文件已经解密
        return TextUtils.equals(videoPath, PreferenceUtils.getStringFromContext(pendingPathKey,
                AppContextHolder.getInstance().getContext()));
    }

    /**
     * 兼容旧版本逻辑
     */
    @Deprecated
    private static boolean matchesLegacyPath(String videoPath) {
        return TextUtils.equals(videoPath, PreferenceUtils.getStringFromContext
                ("save_decrypt_path", AppContextHolder.getInstance().getContext()));
    }

    /**
     * 保存刚才解密的文件，等待下次解密
     *
     * @param videoPath 当前视频路径
     */
    private static void savePendingPath(String videoPath) {
        PreferenceUtils.putStringWithContext(pendingPathKey, videoPath,
                AppContextHolder.getInstance().getContext());
    }

}
