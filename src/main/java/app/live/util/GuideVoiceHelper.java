/*
 * Downloads and caches a room's guide voice clips, then plays them one after another.
 * loadGuideVoices skips the request when the room's cache is complete; otherwise the callback, on
 * an IO thread, has GuideVoiceParser download the JSON voice list and then decodes each clip's
 * Base64 data into an mp3 file under a per-room cache directory. A preference entry keyed by room
 * records how many clips were written, or -1, and isRoomCached trusts the cache only when that
 * count matches the mp3 files on disk. startGuide creates the player and plays the in-memory list
 * with a 2 s gap between clips.
 */
package app.live.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import app.common.CollectionUtils;
import common.HandlerUtils;
import app.common.PreferenceUtils;
import app.common.StoragePaths;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import app.fileutil.FileUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.entity.GameGuideVoiceData;
import com.eltalix.yanxishe.modules.trtc.live.entity.VoiceMeta;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 指引语音处理
 *
 */
public class GuideVoiceHelper {

    /**
     * Created anew by each startGuide call, which is the only entry into playNextVoice.
     */
    SoundPoolHelper voicePlayer;

    final String tag = "GuideVoiceHelper";

    /**
     * Within this class it is assigned only in the download callback, and only on dev devices, so
     * startGuide plays nothing unless that has happened.
     */
    List<VoiceMeta> voiceList = null;

    DiscussRoomActivity discussRoom;

    public GuideVoiceHelper(DiscussRoomActivity discussRoom) {
        this.discussRoom = discussRoom;
    }

    /**
     * Handles the voice-list response for one room; the room id is captured because the callback
     * runs after loadGuideVoices has returned.
     */
    class VoiceDownloadCallback extends HttpCallback<GameGuideVoiceData> {

        int roomId ;

        public VoiceDownloadCallback(int roomId) {
            this.roomId = roomId;
        }

        private String getRoomIdText() {
            return String.valueOf(roomId);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(int code, GameGuideVoiceData gameGuideVoiceData) {
            // 1. 保存所有语音文件
            Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    GuideVoiceParser parser = new GuideVoiceParser();
                    String guideJsonPath = getGuideJsonPath(roomId);
                    // 下载文件内容
                    List<VoiceMeta> voiceMetaList = parser.parseVoiceList(gameGuideVoiceData, guideJsonPath);
                    // 文件信息获取
                    if (Config.IS_DEV_DEVICE) {
                        voiceList = voiceMetaList;
                    }
                    return saveVoices(roomId, voiceMetaList);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.logText(tag, "roomId:" + roomId + " 引导语音处理失败 " + throwable);
                        }
                    });
        }

        @Override
        public void onFail(int requestTime, Throwable throwable) {
            // 上报接口访问出错
            ApiErrorReporter.reportApiError(throwable, getRoomIdText(), 101, null);
        }
    }

    /**
     * 保存语音
     * @param roomId  房间id
     * @param voiceMetaList 语音列表
     * @return true/false
     */
    private boolean saveVoices(int roomId, List<VoiceMeta> voiceMetaList) {
        // 清除缓存数据,重新开始保存
        clearRoomCache(roomId);
        // 保存音频文件
        int totalCount = 0;
        // The cache is wiped first, which also deletes the process_guide_mp3.json that
        // parseVoiceList just downloaded into the same directory; getVoiceFilePath recreates the
        // directory on the first write.
        int writeSucessCount = 0;
        if (!CollectionUtils.isEmpty(voiceMetaList)){
            for (VoiceMeta voiceMeta : voiceMetaList){
                // 保存
                if (voiceMeta != null){
                    String data = voiceMeta.getVoice_data();
                    int voice_id = voiceMeta.getVoice_id();
                    // Entries with no data or a voice_id of 0 or less are skipped and not counted,
                    // e.g. three entries with one missing its data give totalCount 2.
                    if (!TextUtils.isEmpty(data) && voice_id > 0){
                        totalCount ++;
                        File file = writeVoiceFile(getVoiceFilePath(roomId, voice_id), data);
                        if (FileUtils.isValidFile(file)){
                            // 保存成功
                            KLog.logVerboseFormat(tag, "roomId:" + roomId + " voiceid:" + voice_id + " 保存成功 " +
                                    "filepath" +  file.getAbsolutePath());
                            writeSucessCount ++;
                        } else {
                            // 保存失败
                            KLog.logVerboseFormat(tag, "roomId:" + roomId + " voiceid:" + voice_id + " " +
                                    "保存失败");
                        }
                    }
                }
            }
        }
        // 保存成功
        if (voiceMetaList != null && totalCount == writeSucessCount) {
            // Success needs every counted entry to be written. An empty but non-null list stores 0
            // and returns true, while a null list or any failed write stores -1, so isRoomCached
            // reports no cache.
            PreferenceUtils.putInt2(getRoomCacheKey(roomId), writeSucessCount);
            return true;
        } else {
            PreferenceUtils.putInt2(getRoomCacheKey(roomId), -1);
            return false;
        }
    }

    /**
     * 清除房间缓存
     * @param roomId 房间id
     */
    private boolean clearRoomCache(int roomId) {
        // Deletes the direct children and then the directory itself; a directory that does not
        // exist counts as cleared.
        try {
            String voiceDir = getRoomCacheDir(roomId);
            File dirFile = new File(voiceDir);
            if (dirFile.exists() && dirFile.isDirectory()) {
                File[] children = dirFile.listFiles();
                if (children != null) {
                    for (File child : children) {
                        child.delete();
                    }
                }
                return dirFile.delete();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建房间缓存目录,如果没有的话
     * @param roomId 房间id
     */
    private boolean ensureRoomDir(int roomId) {
        // Returns true if the room directory already exists or mkdirs creates it; on false, the
        // path helpers return an empty string.
        try {
            String voiceDir = getRoomCacheDir(roomId);
            File dirFile = new File(voiceDir);
            if (dirFile.exists() && dirFile.isDirectory()) {
                return true;
            } else {
                return dirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解码base64数据并写入文件
     * @param path 文件路径
     * @param base64Data base64音频数据
     * @return 写入的文件, 失败返回null
     */
    private File writeVoiceFile(String path, String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        try {
            // 创建文件
            File file = FileUtils.createFile(path);
            // 获取数据
            byte[] mp3Bytes = Base64.decode(base64Data, Base64.DEFAULT);
            // 写入
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(mp3Bytes);
            outputStream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 指引语音json文件路径
     * @param roomId 房间id
     * @return 文件路径
     */
    private String getGuideJsonPath(int roomId) {
        // Calling this creates the room directory as a side effect, before the downloader writes
        // the JSON file into it.
        boolean dirOk = ensureRoomDir(roomId);
        if (dirOk) {
            return getRoomCacheDir(roomId) + "/process_guide_mp3.json";
        }
        return "";
    }

    /**
     * 获取缓存
     * @param roomId 房间id
     * @param voiceId 语音id
     * @return 文件路径
     */
    private String getVoiceFilePath(int roomId, int voiceId) {
        // findVoiceFile also goes through here, so a lookup alone can create an empty room
        // directory.
        boolean dirOk = ensureRoomDir(roomId);
        if (dirOk) {
            return getRoomCacheDir(roomId) + "/process_guide_" + voiceId + ".mp3";
        }
        return "";
    }

    /**
     * 语音缓存目录
     * @param roomId 房间id
     * @return 文件目录
     */
    private String getRoomCacheDir(int roomId) {
        return StoragePaths.cacheDir + "/audioCache/trtc_room_" + roomId;
    }

    /**
     * 房间缓存key
     * @param roomId 房间id
     * @return key
     */
    private String getRoomCacheKey(int roomId) {
        // Preference key that holds the saved clip count for the room, e.g. room 42 gives
        // "trtr_room_42".
        return "trtr_room_" + roomId;
    }

    /**
     * 是否是指引文件
     * @param filename 文件名称
     * @return true/false
     */
    private boolean isGuideVoiceFileName(String filename) {
        // Matches clip files such as process_guide_7.mp3 but not process_guide_mp3.json, so the
        // JSON file never counts toward the cached total.
        return !TextUtils.isEmpty(filename) && filename.startsWith("process_guide") && filename.endsWith(".mp3");
    }

    /**
     * 播放voice list中的音频
     * @param roomId  房间id
     * @param voices  语音列表
     */
    private void playNextVoice(int roomId, List<VoiceMeta> voices) {
        // Takes the head of the list, plays it and posts itself again 2 s later, so three clips
        // start at 0, 2 and 4 s. A missing file or an empty list ends the chain.
        VoiceMeta voiceMeta = null;
        // 取出第一个语音
        if (!CollectionUtils.isEmpty(voices)){
            // remove(0) changes the list passed in, which is why startGuide hands over a copy.
            voiceMeta = voices.remove(0);
        }
        if (voiceMeta != null){
            String filepath = findVoiceFile(roomId, voiceMeta.getVoice_id());
            if (!TextUtils.isEmpty(filepath)) {
                voicePlayer.playFile(filepath);
                // 播放后延迟播放下一个
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNextVoice(roomId, voices);
                    }
                } , 2000);
            }
        }
    }

    /**
     * @param roomId 房间id
     * @return true/false
     */
    private boolean isRoomCached(int roomId) {
        // A stored count of -1, or no entry at all, means there is no usable cache.
        int size = PreferenceUtils.getIntOrDefault(getRoomCacheKey(roomId), -1);
        if (-1 == size) {
            return false;
        }
        // 读取文件夹list 然速配置的缓存大小和该大小一致才认为该房间语音缓存存在
        File voiceCacheDir = new File(getRoomCacheDir(roomId));
        if (voiceCacheDir.exists() && voiceCacheDir.isDirectory()) {
            File[] files = voiceCacheDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return isGuideVoiceFileName(name);
                }
            });
            // For example, a stored count of 5 with only 4 clip files left on disk returns false,
            // so loadGuideVoices downloads again.
            return files != null && files.length == size;
        }
        return false;
    }

    /**
     * 加载指引语音，先下载到本地
     * @param roomId 房间id
     */
    public void loadGuideVoices(int roomId) {
        // 检查是否已经下载过该房间数据
        if (isRoomCached(roomId)) {
            return;
        }
        HttpResultMerger.subscribe(HttpRestManager.getInstance().createService(TRTCApiService.class).getVoiceList(roomId),
                new VoiceDownloadCallback(roomId).bindLifeCycle(discussRoom), false);
    }

    public String findVoiceFile(int roomId, int voiceId) {
        String mp3FilePath = getVoiceFilePath(roomId, voiceId);
        // Returns the path only when the file exists; otherwise it returns null, which
        // playNextVoice treats as the end of playback.
        if (FileUtils.fileExists(mp3FilePath)) {
            KLog.logDebugFormat("GuideVoiceHelper", "mp3FilePath", mp3FilePath);
            return mp3FilePath;
        }
        return null;
    }

    /**
     * 开始引导语音
     * @param roomId 房间id
     */
    public void startGuide(int roomId) {
        voicePlayer = new SoundPoolHelper(discussRoom, roomId);

        if (voiceList != null){
            // 开始播放
            playNextVoice(roomId, new ArrayList<>(voiceList));
        }
    }

}
