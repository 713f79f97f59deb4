/*
 * Keeps downloaded course videos scrambled on disk and unscrambles only the one being played.
 * Scrambling XORs each of the first 56 bytes with its own offset, so running encrypt twice on a
 * file restores it. getFile checks whether the wanted file is already playable. If it is not,
 * getFile scrambles again the file recorded in shared preferences, unscrambles the new one and
 * records its path, so only the recorded file stays unscrambled.
 */
package com.eltalix.yanxishe.tools;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class EncryptUtils {

    //文件开头参与异或处理的字节数
    private static final int REVERSE_LENGTH = 56;
    /**
     * Shared-preferences key that holds the path of the file currently left unscrambled.
     */
    private static final String SAVE_DECRYPT_PATH = "save_decrypt_path";

    /**
     * 解密并获取File
     *
     * @param couserId 课程id
     * @param videoId  视频id
     * @return 解密后的文件，失败时为null
     */
    public static File getFile(String couserId, String videoId) {
        File file = null;
        // The course directory and the video file name for index 0 are joined as they are, with no
        // separator added.
        String filePath = FileVideoUtils.getFilePath(couserId);
        String fileName = FileVideoUtils.getVideoName(videoId, 0);
        String path = filePath + fileName;
        if (!isDecrypted(path, videoId)) {
            //只保留一个解密后可以播放的文件
            //之前解密过的文件会重新加密
            clear();
            boolean isSuccess = encrypt(path);
            if (isSuccess) {
                saveDecryptPath(path);
                file = new File(path);
            }
        } else {
            file = new File(path);
        }
        return file;
    }

    /**
     * 文件加密和解密
     *
     * @param path
     */
    public static boolean encrypt(String path) {
        // The same XOR pass both scrambles and unscrambles. Which one it means depends on the path
        // recorded by the caller. It returns false for a missing file or any exception.
        int len = REVERSE_LENGTH;
        boolean b;
        RandomAccessFile raf = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            raf = new RandomAccessFile(file, "rw");
            long length = raf.length();
            //文件不足REVERSE_LENGTH时只处理实际长度
            if (length < REVERSE_LENGTH) {
                // A 20-byte file, for example, has only those 20 bytes mapped and toggled.
                len = (int) length;
            }
            FileChannel channel = raf.getChannel();
            //将文件内容给映射到内存
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, len);

            for (int i = 0; i < len; i++) {
                byte temp = buffer.get(i);
                // A byte 0x41 at offset 3 becomes 0x42, and the next pass turns it back into 0x41.
                // Offset 0 never changes.
                temp = (byte) (temp ^ i); //异或加密
                buffer.put(i, temp);
            }
            buffer.force(); //将缓存中的内容强制刷到磁盘上
            ((Buffer) buffer).clear();
            channel.close();
            raf.close();
            b = true;
        } catch (Exception e) {
            b = false;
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
        return b;
    }

    //清除
    private static void clear() {
        String savePath = SPUtils.getStringValue(SAVE_DECRYPT_PATH, ApplicationContextHolder.getInstance().getApplication());
        if (!"".equals(savePath)) {
            encrypt(savePath);
        }
        SPUtils.setStringValue(SAVE_DECRYPT_PATH, "", ApplicationContextHolder.getInstance().getApplication());
    }

    private static void saveDecryptPath(String path) {
        SPUtils.setStringValue(SAVE_DECRYPT_PATH, path, ApplicationContextHolder.getInstance().getApplication());
    }

    private static boolean isDecrypted(String path, String videoId) {
        boolean isDec = false;
        String savePath = SPUtils.getStringValue(SAVE_DECRYPT_PATH, ApplicationContextHolder.getInstance().getApplication());
        VideoDownloadInfo videoDownloadInfo = VideoDownloadService.get(videoId, 0);
        // The file counts as playable if it is the recorded unscrambled file. It also counts as
        // playable if its download record reports encrypt type 0, and then nothing is toggled.
        if (path.equals(savePath) || (videoDownloadInfo != null && videoDownloadInfo.getEncrypt_type() == 0)) {
            isDec = true;
        }
        return isDec;
    }
}
