/*
 * Caches a room's guide voices on local storage and plays them back. fetchGuideVoices asks the
 * server for the room's voice data unless the cache is already complete. On an IO thread, the
 * callback then downloads and parses the voice-list JSON and decodes each entry's base64 audio
 * into an mp3 under the room's directory. Through SPUtils, a per-room key stores the number of
 * files written, or -1 when any write failed, and isRoomCached compares that number with the mp3
 * files on disk. startPlayback plays the kept list one file every two seconds, but that list is
 * kept only on dev devices.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.astonmartin.StorageCommon;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import com.eltalix.yanxishe.modules.trtc.live.entity.GameGuideVoiceData;
import com.eltalix.yanxishe.modules.trtc.live.entity.VoiceMeta;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 引导语音处理Helper
 * 1、引导语音获取
 * 2、引导语音json到声音的转换
 */
public class GuideVoiceHelper {

    final String tag = "GuideVoiceHelper";

    /**
     * Serves as the lifecycle owner for the network callback and as the Context for
     * SoundPoolHelper.
     */
    DiscussRoomActivity activity;
    /**
     * Each startPlayback call creates a new one; it is null until then.
     */
    SoundPoolHelper soundPool;

    /**
     * 一些调试配置使用
     * 保存线上的引导语音列表
     */
    List<VoiceMeta> voiceList = null;

    /**
     * Does no work itself; call fetchGuideVoices to fill the cache.
     */
    public GuideVoiceHelper(DiscussRoomActivity activity) {
        this.activity = activity;
    }

    // check保存是否成功...
    private boolean saveVoices(int roomId, List<VoiceMeta> voiceList) {

        // Removes the room's old guide mp3 files first, so the count below matches what is on
        // disk; getVoiceFilePath creates the directory again.
        deleteRoomDir(roomId);
        int total = 0;
        int savedCount = 0;
        if (!ArrayUtils.isEmpty(voiceList)) {
            for (VoiceMeta item : voiceList) {
                // Entries without audio or with a non-positive id are skipped and not counted, so
                // they never mark the save as failed.
                if (item == null || TextUtils.isEmpty(item.getVoice_data()) || item.getVoice_id() <= 0) {
                    continue;
                } else {
                    total++;
                    int voiceId = item.getVoice_id();
                    File voiceFile = writeBase64ToFile(
                            getVoiceFilePath(roomId, voiceId),
                            item.getVoice_data()
                    );
                    if (FileUtils.isExistingFile(voiceFile)) {
                        KLog.logText(tag, "roomId:" + roomId + " voiceid:" + voiceId + " 保存成功 filepath" + voiceFile.getAbsolutePath());
                        savedCount++;
                    } else {
                        KLog.logText(tag, "roomId:" + roomId + " voiceid:" + voiceId + " 保存失败");
                    }
                }
            }
        }
        // Example: four valid entries with three written gives 3 != 4, so -1 is stored and the
        // next fetch downloads again. A null or empty list gives 0 == 0 and records 0.
        if (total == savedCount) {
            SPUtils.putInt2(getRoomSpKey(roomId), savedCount);
            return true;
        } else {
            SPUtils.putInt2(getRoomSpKey(roomId), -1);
            return false;
        }
    }

    /**
     * Deletes only the files that pass isGuideVoiceFile, then the directory. Because File.delete
     * does not remove a non-empty directory, the directory goes only when nothing else, such as
     * the downloaded JSON, is left in it.
     */
    private boolean deleteRoomDir(int roomId) {
        try {
            String roomDir = getRoomDir(roomId);
            File roomDirFile = new File(roomDir);
            if (roomDirFile.exists() && roomDirFile.isDirectory()) {
                File[] files = roomDirFile.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String name) {
                        return isGuideVoiceFile(name);
                    }
                });
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                return roomDirFile.delete();
            } else {
                // A missing directory counts as already deleted.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when the directory exists or mkdirs creates it along with any missing parents.
     * Returns false on failure or on an exception.
     */
    private boolean ensureRoomDir(int roomId) {
        try {
            String roomDir = getRoomDir(roomId);
            File roomDirFile = new File(roomDir);
            if (roomDirFile.exists() && roomDirFile.isDirectory()) {
                return true;
            }
            return roomDirFile.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Decodes the whole base64 string in memory and writes the bytes to the path. Returns null for
     * empty input or any exception, such as malformed base64, so callers check that the file
     * exists.
     */
    private File writeBase64ToFile(String mp3FilePath, String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            return null;
        }
        try {
            File mp3File = FileUtils.createFile(mp3FilePath);
            byte[] mp3Data = Base64.decode(base64Str, Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(mp3File);
            fos.write(mp3Data);
            fos.close();
            return mp3File;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty path when the room directory cannot be made, which makes parseVoiceList
     * return null.
     */
    private String getGuideJsonPath(int roomId) {
        if (ensureRoomDir(roomId)) {
            return getRoomDir(roomId) + "/process_guide_mp3.json";
        }
        return "";
    }

    /**
     * Example: voice 5 in room 12 gives <room dir>/process_guide_5.mp3, a name that
     * isGuideVoiceFile accepts.
     */
    private String getVoiceFilePath(int roomId, int voiceId) {
        if (ensureRoomDir(roomId)) {
            return getRoomDir(roomId) + "/process_guide_" + voiceId + ".mp3";
        }
        return "";
    }

    /**
     * Every per-room path hangs off this directory under the app's data root; the JSON and the mp3
     * files share it.
     */
    private String getRoomDir(int roomId) {
        return StorageCommon.dataRootPath + "/audioCache" + "/trtc_room_" + roomId;
    }

    private String getRoomSpKey(int roomId) {
        return "trtr_room_" + roomId;
    }

    /**
     * Matches the mp3 names built by getVoiceFilePath but not the JSON file, whose name ends in
     * .json.
     */
    private boolean isGuideVoiceFile(String fileName) {
        return !TextUtils.isEmpty(fileName)
                && fileName.startsWith("process_guide")
                && fileName.endsWith(".mp3");
    }

    /**
     * Returns at once when the cache is complete. Otherwise the response goes to a
     * GuideVoiceLoadCallback for this room, bound to the activity's lifecycle.
     */
    public void fetchGuideVoices(int roomId) {
        if (isRoomCached(roomId)) {
            return;
        }
        TRTCApiService trtcApiService = HttpRestManager.getInstance().createService(TRTCApiService.class);
        HttpRxCom.subscribeWithFlag(
                trtcApiService.getVoiceList(roomId),
                new GuideVoiceLoadCallback(roomId).bindLifeCycle(activity),
                false
        );
    }

    /**
     * Takes the first entry off the list and loads its file, which SoundPoolHelper plays once
     * loading completes. It then schedules itself two seconds later for the next entry, so the
     * list is used up as it goes.
     */
    private void playVoicesInOrder(int roomId, List<VoiceMeta> voiceList) {
        VoiceMeta voice = null;
        if (!ArrayUtils.isEmpty(voiceList)) {
            voice = voiceList.remove(0);
        }
        if (voice != null) {
            String filePath = findVoiceFile(roomId, voice.getVoice_id());
            // A missing file stops the sequence at that entry; entries after it are not played.
            if (!TextUtils.isEmpty(filePath)) {
                soundPool.loadSoundFile(filePath);
                HDSingleInstance.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVoicesInOrder(roomId, voiceList);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Returns the cached mp3 path, or null when the file is absent. Building the path also creates
     * the room directory if needed.
     */
    public String findVoiceFile(int roomId, int voiceId) {
        String mp3FilePath = getVoiceFilePath(roomId, voiceId);
        if (FileUtils.isExistingFilePath(mp3FilePath)) {
            KLog.d(tag, "mp3FilePath", mp3FilePath);
            return mp3FilePath;
        } else {
            return null;
        }
    }

    /**
     * Example: a stored count of 3 with three process_guide*.mp3 files present gives true. A
     * fourth matching file, a missing directory or a stored -1 gives false, so the voices are
     * fetched again.
     */
    private boolean isRoomCached(int roomId) {
        int savedCount = SPUtils.getIntWithDefault(getRoomSpKey(roomId), -1);
        if (-1 == savedCount) {
            return false;
        }
        File roomDirFile = new File(getRoomDir(roomId));
        if (roomDirFile.exists() && roomDirFile.isDirectory()) {
            File[] files = roomDirFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    return isGuideVoiceFile(name);
                }
            });
            if (files != null && files.length == savedCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces soundPool with a new helper for this room. Playback happens only when voiceList has
     * been set, which only dev devices do.
     */
    public void startPlayback(int roomId) {
        soundPool = new SoundPoolHelper(activity, roomId);
        if (voiceList != null) {
            playVoicesInOrder(roomId, voiceList);
        }
    }


    /**
     * Handles the voice-data response for one room; the room id is captured at construction
     * because the callback runs later.
     */
    class GuideVoiceLoadCallback extends CallBackBinder<GameGuideVoiceData> {
        int roomId;

        public GuideVoiceLoadCallback(int roomId) {
            this.roomId = roomId;
        }

        private String getRoomIdText() {
            return String.valueOf(roomId);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(int requestTag, GameGuideVoiceData guideVoiceData) {
            // The download, parsing and file writes run on Schedulers.io(). The boolean from
            // saveVoices reaches the main thread but is not used, and errors are only logged.
            Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // 在IO线程中，json写到文件中，保存音频数据到文件中
                    GuideJsonFile2DataHelper guideJsonFileHelper = new GuideJsonFile2DataHelper();
                    String savePath = getOuterHelper().getGuideJsonPath(roomId);
                    List<VoiceMeta> voiceList = guideJsonFileHelper.parseVoiceList(guideVoiceData, savePath);

                    // Only dev devices keep the parsed list for startPlayback.
                    if (Config.IS_DEV_DEVICE) {
                        GuideVoiceHelper.this.voiceList = voiceList;
                    }
                    // 处理写文件
                    return getOuterHelper().saveVoices(roomId, voiceList);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.logText(tag, "roomId:" + roomId + " 引导语音处理失败 " + throwable);
                        }
                    });
        }

        @Override
        public void onFail(int requestTag, Throwable throwable) {
            // With no class name given, the report's class field is just "101"; the room id serves
            // as the resource tag.
            ExceptionMsgLogUtils.logApiError(throwable, getRoomIdText(), 101, null);
        }

        /**
         * Gives the anonymous Callable a way to reach the enclosing helper.
         */
        final GuideVoiceHelper getOuterHelper() {
            return GuideVoiceHelper.this;
        }
    }

}
