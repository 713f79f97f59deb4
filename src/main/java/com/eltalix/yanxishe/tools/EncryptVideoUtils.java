/*
 * Makes downloaded media playable by toggling a scrambled prefix of each file in place. getFile
 * rebuilds the path from course id, video id and audio flag, and checks the download record. Audio
 * with encrypt type 1 goes to EncryptAudioUtils; other files go through the XOR toggle in encrypt.
 * The path of the file most recently left unscrambled is shared state, stored through SPUtils
 * under SAVE_DECRYPT_PATH. clearIndex scrambles that file again before a new one is unscrambled,
 * saveDecryptPath records the new path, and isDecrypted compares against it.
 */
package com.eltalix.yanxishe.tools;

import com.eltalix.astonmartin.ApplicationContextHolder;
import android.text.TextUtils;

import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class EncryptVideoUtils {

    /**
     * A mutable static that encrypt overwrites on every call (204800 for audio, 56 otherwise), so
     * between calls it holds whatever the last call set.
     */
    private static int REVERSE_LENGTH = 56;//填写需要加密的长度
    public static final String SAVE_DECRYPT_PATH = "save_decrypt_path";//保存最后一次解密的路径

    /**
     * 获取可播放的（已解密的）文件
     * @param couserId
     * @param videoId
     * @param isAudio
     * @return
     */
    public static File getFile(String couserId, String videoId, int isAudio) {

        File files = null;
        String path = FileVideoUtils.getFilePath(couserId);//获取文件的存储路径
        String name = FileVideoUtils.getVideoName(videoId, isAudio);//获取文件的下载名称

        String Path = path + name;

        // With no download record the method returns new File(""), a file with an empty path, not
        // null.
        VideoDownloadInfo data = VideoDownloadService.get(videoId, isAudio);
        if (data ==null){
            files = new File("");
            return files;
        }
        int encrypType = data.getEncrypt_type();

        // Audio stored with encrypt type 1 bypasses the XOR toggle; EncryptAudioUtils resolves it
        // from the full path.
        if (isAudio == 1 && encrypType==1) {
            //加密方式改成ffmpeg后，执行另一个get
            files = EncryptAudioUtils.getFile(Path);
            return files;
        }else {
            // The file is already playable if its path is the recorded one or its record has
            // encrypt type 0; in both cases it is returned untouched.
            boolean isDecrypt = isDecrypted(Path, videoId, isAudio);
            if (!isDecrypt) {
                //将之前解密的文件重新加密，并清除记录的路径
                clearIndex();
                // XOR with the byte index undoes itself, so the same call that scrambles a file
                // also unscrambles it.
                boolean isSuccess = encrypt(Path, isAudio);
                if (isSuccess) {
                    //如果是成功解密的情况下，将当前解密路径进行存储
                    saveDecryptPath(Path);
                    files = new File(Path);
                    return files;
                }
            } else {
                files = new File(Path);
                return files;
            }
        }

        // Reached only when the toggle failed, so the result here is null.
        return files;
    }

    /**
     * 加密/解密 文件
     *
     * @param strPath  文件路径
     * @return true 成功      false 失败
     */
    public static boolean encrypt(String strPath,int isAudio) {

        // The length must match the one used when the file was scrambled, or bytes beyond the
        // shorter length stay scrambled.
        if (1 == isAudio) {
            REVERSE_LENGTH = 204800;  // 200KB
        }else {
            REVERSE_LENGTH = 56;
        }
        int length = REVERSE_LENGTH;

        boolean isEncrypted = true;
        RandomAccessFile raf = null;
        try {
            File f = new File(strPath);   //strPath 是文件的绝对路径
            // Mode "rw" creates the file when its folder exists, so a missing path yields an empty
            // file and a zero-length mapping rather than an exception.
            raf = new RandomAccessFile(f, "rw");

            long len = raf.length();
            // A file shorter than the prefix is toggled whole: a 100-byte audio file uses length
            // 100 instead of 204800.
            if (len < REVERSE_LENGTH) {
                length = (int) len;
            }
            FileChannel channel = raf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, length); //从第0个字节开始映射，读写模式，映射需要处理的长度

            for (int i = 0; i < length; i++) {
                byte tmp = buffer.get(i);
                // The cast keeps only the low 8 bits, so index 300 acts as 44. Applying the toggle
                // twice restores the byte: 0x10 ^ 3 = 0x13, and 0x13 ^ 3 = 0x10.
                tmp = (byte) (tmp ^ i);
                buffer.put(i, tmp);
            }
            // force writes the changed mapped bytes back to the file before the channel is closed.
            buffer.force();
            ((Buffer) buffer).clear();
            channel.close();
            raf.close();

        } catch (Exception e) {
            // Any exception, such as a missing folder, reports false, and getFile then returns
            // null.
            isEncrypted = false;
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isEncrypted;
    }

    /**
     * 清理之前的解密文件的缓存，重新加密
     */
    private static void clearIndex() {
        // Reads the path left unscrambled by the last successful getFile; an empty value means no
        // path is recorded.
        String path = SPUtils.getStringValue(SAVE_DECRYPT_PATH, ApplicationContextHolder.getInstance().getApplication());
        if (!"".equals(path)) {
            // The length follows the stored file's own type (".hd" video, ".a" audio).
            encrypt(path, path.endsWith(".hd") ? 0 : 1);
        }
        // The key is cleared whatever encrypt returned, because its result is not checked here.
        SPUtils.setStringValue(SAVE_DECRYPT_PATH, "", ApplicationContextHolder.getInstance().getApplication());
    }

    /**
     * A deleted download leaves the stored decrypt path when it is the file stored there, so that
     * clearIndex does not re-encrypt a missing file (as VideoDownloadService.delete does).
     */
    public static void delClearIndex(String path, int isAudio) {
        // Only the stored key is cleared; the file itself is not touched.
        if (TextUtils.equals(path, SPUtils.getStringValue(SAVE_DECRYPT_PATH, ApplicationContextHolder.getInstance().getApplication()))) {
            SPUtils.setStringValue(SAVE_DECRYPT_PATH, "", ApplicationContextHolder.getInstance().getApplication());
        }
    }

    /**
     * Records the newly unscrambled file, so later getFile calls return it untouched and
     * clearIndex can find it.
     */
    private static void saveDecryptPath(String path) {
        SPUtils.setStringValue(SAVE_DECRYPT_PATH, path, ApplicationContextHolder.getInstance().getApplication());
    }

    /**
     * 判断是否已解密
     * @param path 文件路径
     * @return true 解密    false 未解密
     */
    private static boolean isDecrypted(String path, String videoId, int isAudio) {
        boolean isDecrypt = false;
        String savePath = SPUtils.getStringValue(SAVE_DECRYPT_PATH, ApplicationContextHolder.getInstance().getApplication());
        VideoDownloadInfo data = VideoDownloadService.get(videoId, isAudio);
        // The record is fetched again by id and audio flag; with no record and a different saved
        // path, the result is false.
        if (TextUtils.equals(path, savePath) || (data != null && (data.getEncrypt_type() == 0))) {
            isDecrypt = true;
        }
        return isDecrypt;
    }

}
