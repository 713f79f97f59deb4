/*
 * Builds an upload file name from the device id (or a random number when the id is empty), an
 * underscore, the current time in milliseconds, and the file's own name (or another random
 * number), so that two uploads rarely share a name.
 */
package app.filename;

import android.text.TextUtils;

import java.io.File;
import java.util.Random;

import app.common.DeviceInfo2;

public class FileNameBuilder {
    private static int randomNumber() {
        Random random = new Random();
        return random.nextInt(100000);
    }

    /**
     * 生成文件名称
     * 防止同名文件出现
     */
    public static String buildFileName(File uploadFile) {
        String deviceId = DeviceInfo2.getDeviceId2();
        // For device id abc, time 1234 and file a.jpg, the result is abc_1234a.jpg, because no
        // separator goes between the time and the file name.
        return (TextUtils.isEmpty(deviceId) ? String.valueOf(randomNumber()) : deviceId) +
                "_" +
                System.currentTimeMillis() +
                ((uploadFile != null && !TextUtils.isEmpty(uploadFile.getName()))
                        ? uploadFile.getName()
                        : String.valueOf(randomNumber()));
    }
}
