/*
 * Downloads the guide voice JSON named by the response's voice_list_url to a local path, reads it
 * back and parses it into a list of VoiceMeta entries. The same GameGuideVoiceData type serves for
 * both the response and the file content, and only voice_list is taken from the latter. Null
 * input, an empty path, a failed download and a null parse result each give null.
 */
package app.live.util;

import android.text.TextUtils;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.entity.GameGuideVoiceData;
import com.eltalix.yanxishe.modules.trtc.live.entity.VoiceMeta;
import com.eltalix.yanxishe.tools.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class GuideVoiceParser {
    /**
     * Returns the file's lines joined with the line breaks dropped, or an empty string for an
     * empty path or a read error.
     */
    private String readFileContent(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    public List<VoiceMeta> parseVoiceList(GameGuideVoiceData gameGuideVoiceData, String outpath) {
        // An empty path occurs when GuideVoiceHelper could not create the room directory.
        if (gameGuideVoiceData == null || TextUtils.isEmpty(outpath)) {
            return null;
        }
        // 下载文件
        boolean load = FileDownloader.downloadFile(gameGuideVoiceData.getVoice_list_url(), outpath);
        KLog.logInfoFormat("GuideJsonFile2DataHelper", "文件下载:" + load);
        // Only a successful download is read back, and its content is logged in full before
        // parsing.
        if (load) {
            String content = readFileContent(outpath);
            KLog.logInfoFormat("GuideJsonFile2DataHelper", "文件解析：");
            KLog.logWtf(content);
            GameGuideVoiceData list = ApiResponseParser.getInstance().fromJson(content, GameGuideVoiceData.class);
            if (list == null) {
                return null;
            }
            KLog.logInfoFormat("GuideJsonFile2DataHelper", "getVoice_list 为：" + list.getVoice_list());
            return list.getVoice_list();
        }
        return null;
    }
}
