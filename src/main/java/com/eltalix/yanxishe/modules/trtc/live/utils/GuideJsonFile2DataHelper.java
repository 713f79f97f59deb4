/*
 * Turns a server response into a voice list in three steps. First it downloads the JSON file named
 * by voice_list_url to a caller-given local path. Then it reads that file back as one string.
 * Finally it parses the string with Gson into GameGuideVoiceData and returns its voice_list.
 * Whenever any step cannot give a result, the caller receives null.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import android.text.TextUtils;

import com.eltalix.connect.GsonUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.entity.GameGuideVoiceData;
import com.eltalix.yanxishe.modules.trtc.live.entity.VoiceMeta;
import com.eltalix.yanxishe.tools.FileDownLoadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 处理初始化语音列表的，从线上到本地json到内存的缓存操作
 */
public class GuideJsonFile2DataHelper {

    public List<VoiceMeta> parseVoiceList(
            GameGuideVoiceData guideVoiceData,
            String jsonFilePath
    ) {
        // Both a response and a target path are required; without either, nothing is downloaded.
        if (guideVoiceData == null || TextUtils.isEmpty(jsonFilePath)) {
            return null;
        }
        String remoteVoiceJsonUrl = guideVoiceData.getVoice_list_url();
        boolean isSuccess = FileDownLoadUtils.downloadFile(remoteVoiceJsonUrl, jsonFilePath);

        KLog.logText("GuideJsonFile2DataHelper", "文件下载:" + isSuccess);


        // When the download fails the file is not read, so an older copy left at the path is never
        // used.
        if (isSuccess) {
            String jsonStr = readFileText(jsonFilePath);

            KLog.logText("GuideJsonFile2DataHelper", "文件解析：");
            KLog.logMsg(jsonStr);

            // A null parse result ends with null. Gson gives null for empty text, such as the ""
            // that readFileText returns on a read error.
            GameGuideVoiceData guideVoiceDataByFile = GsonUtils.getInstance().fromJson(jsonStr, GameGuideVoiceData.class);
            if (guideVoiceDataByFile == null) {
                return null;
            }
            KLog.logText("GuideJsonFile2DataHelper", "getVoice_list 为：" + guideVoiceDataByFile.getVoice_list());

            return guideVoiceDataByFile.getVoice_list();
        }
        return null;
    }

    /**
     * Reads the whole file with the platform default charset and joins the lines with no
     * separator; valid JSON never depends on the line breaks dropped here. Returns "" for an empty
     * path or any IOException.
     */
    private String readFileText(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            // 读取文件
            File file = new File(filePath);
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file));
                 BufferedReader bufferedReader = new BufferedReader(reader)) {
                String line = null;
                StringBuilder builder = new StringBuilder();
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                // 返回JSON的String数据
                return builder.toString();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
