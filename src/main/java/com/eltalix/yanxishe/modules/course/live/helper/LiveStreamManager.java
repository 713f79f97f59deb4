/*
 * Picks and holds the live playback addresses for a course and switches them when a chat message
 * names another line. initStream reads the address list from the course detail and applies the
 * entry at default_index, falling back to the first entry. switchStream does the same for the
 * index carried by a chat. Each applied entry is copied with its URLs passed through
 * EncryptHelper.encryptData using the account's getUid2 value. The stored forms also go into the
 * shared live log payload when a log manager is set. getCurrentUrl and getVideoUrl then choose
 * among the stored URLs by two toggled flags.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import android.text.TextUtils;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUrl;
import com.eltalix.yanxishe.modules.course.live.entity.StreamInfo;
import com.eltalix.yanxishe.tools.EncryptHelper;

import account.AccountManager;
import app.common.CollectionUtils;

/**
 * 直播流管理。
 */
public class LiveStreamManager {
    /**
     * Kept from initStream so switchStream can compare and update the current index; null until
     * stream info has been read.
     */
    private StreamInfo streamInfo;
    private LiveUrl liveUrl;
    /**
     * Starts on the *_ch_url fields; toggleChLine flips to the plain URLs and back.
     */
    private boolean useChLine = true;
    private LiveLogManager logManager;
    private boolean audioOnly = false;

    /**
     * A fresh LiveUrl is built, so the list entries keep their plaintext URLs; empty source URLs
     * stay unset in the copy, and a null argument keeps the previous URLs and skips logging.
     */
    private void applyLiveUrl(LiveUrl liveUrl) {
        if (liveUrl != null) {
            this.liveUrl = new LiveUrl();
            this.liveUrl.setNet_desc(liveUrl.getNet_desc());
            if(!TextUtils.isEmpty(liveUrl.getVideo_ch_url())) {
                this.liveUrl.setVideo_ch_url(EncryptHelper.encryptData(liveUrl.getVideo_ch_url(), AccountManager.getInstance().getUid2()));
            }
            if(!TextUtils.isEmpty(liveUrl.getVideo_url())) {
                this.liveUrl.setVideo_url(EncryptHelper.encryptData(liveUrl.getVideo_url(), AccountManager.getInstance().getUid2()));
            }
            if(!TextUtils.isEmpty(liveUrl.getAudio_ch_url())) {
                this.liveUrl.setAudio_ch_url(EncryptHelper.encryptData(liveUrl.getAudio_ch_url(), AccountManager.getInstance().getUid2()));
            }
            if(!TextUtils.isEmpty(liveUrl.getAudio_url())) {
                this.liveUrl.setAudio_url(EncryptHelper.encryptData(liveUrl.getAudio_url(), AccountManager.getInstance().getUid2()));
            }
            // Runs after all four fields are set, so the log gets the encrypted forms.
            applyUrlToLog();
        }
    }

    private void reportPlayError() {
        if (logManager != null) {
            // getLiveLogInfo creates the payload if needed, and the result is set before logging,
            // so the record under code "100" carries it.
            logManager.getLiveLogInfo().setErrorResult("直播播放链接错误");
            logManager.logLive("100", "直播播放链接错误");
        }
    }

    private void applyUrlToLog() {
        if (logManager != null) {
            // Only non-empty URLs overwrite the payload, so a URL missing from the new entry
            // leaves the old entry's value in the log.
            if (liveUrl != null) {
                if (!TextUtils.isEmpty(liveUrl.getVideo_ch_url())) {
                    logManager.getLiveLogInfo().setVideoChUrl(liveUrl.getVideo_ch_url());
                }
                if (!TextUtils.isEmpty(liveUrl.getVideo_url())) {
                    logManager.getLiveLogInfo().setVideoUrl(liveUrl.getVideo_url());
                }
                if(!TextUtils.isEmpty(liveUrl.getAudio_ch_url())) {
                    logManager.getLiveLogInfo().setAudioChUrl(liveUrl.getAudio_ch_url());
                }
                if(!TextUtils.isEmpty(liveUrl.getAudio_url())) {
                    logManager.getLiveLogInfo().setAudioUrl(liveUrl.getAudio_url());
                }
            }
        }
    }

    /**
     * audioOnly picks audio over video, then useChLine picks the ch URL over the plain one; e.g.
     * audioOnly true and useChLine false gives the audio URL. Returns null before any entry is
     * applied.
     */
    public String getCurrentUrl() {
        if (liveUrl != null) {
            if(audioOnly) {
                return useChLine ? liveUrl.getAudio_ch_url() : liveUrl.getAudio_url();
            }else {
                return useChLine ? liveUrl.getVideo_ch_url() : liveUrl.getVideo_url();
            }
        }
        return null;
    }

    public String getNetDesc() {
        if (liveUrl != null) {
            return liveUrl.getNet_desc();
        }
        return null;
    }

    /**
     * Ignores audioOnly and returns a video URL chosen by the line flag alone.
     */
    public String getVideoUrl() {
        if (liveUrl != null) {
            return useChLine ? liveUrl.getVideo_ch_url() : liveUrl.getVideo_url();
        }
        return null;
    }

    public void initStream(CourseDetail courseDetail) {
        if (courseDetail != null) {
            // Replaced even when the new value is null, which leaves switchStream nothing to
            // switch while liveUrl keeps any earlier addresses.
            streamInfo = courseDetail.getStream_address_info();
            if (streamInfo != null) {
                if (!CollectionUtils.isEmpty(streamInfo.getAddress_list())) {
                    if (logManager != null) {
                        // The server's index is logged before the range check, so an out-of-range
                        // value shows in the log even though entry 0 is played.
                        logManager.getLiveLogInfo().setDefaultIndex(streamInfo.getDefault_index());
                    }
                    // With three entries, an index of 3 or -1 falls back to entry 0; unlike
                    // switchStream, the stored default_index is not rewritten here.
                    if (streamInfo.getDefault_index() >= 0 && streamInfo.getDefault_index() < streamInfo.getAddress_list().size()) {
                        applyLiveUrl(streamInfo.getAddress_list().get(streamInfo.getDefault_index()));
                    } else {
                        applyLiveUrl(streamInfo.getAddress_list().get(0));
                    }
                } else {
                    //address_list, 列表为空
                    if (logManager != null) {
                        // The reason is set before reportPlayError sets the result and logs, so
                        // both land in one record.
                        logManager.getLiveLogInfo().setErrorReason("address_list列表为空");
                    }
                    reportPlayError();
                }
            } else {
                //无此结构
                if (logManager != null) {
                    logManager.getLiveLogInfo().setErrorReason("无stream_address_info结构");
                }
                reportPlayError();
            }
        }
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    /**
     * testNet only changes which info line is logged, not the switching.
     */
    public boolean switchStream(Chat chat, boolean testNet) {
        if (testNet) {
            EltaLixLog.logInfoFormat("LIVE_PLAY", "切流---->101");
        } else {
            EltaLixLog.logInfoFormat("LIVE_PLAY", "切流---->100");
        }
        boolean changed = false;
        // Needs stream info with a non-empty list from initStream; otherwise nothing is applied
        // and the method returns false.
        if (streamInfo != null && streamInfo.getAddress_list() != null && streamInfo.getAddress_list().size() > 0) {
            //如果服务没有修改默认线路,这里什么都不做。
            if (streamInfo.getDefault_index() != chat.getDefault_index()) {
                EltaLixLog.logInfoFormat("LIVE_PLAY", "切流---->平台切换");
                int nextIndex = chat.getDefault_index();
                if (nextIndex >= 0 && nextIndex < streamInfo.getAddress_list().size()) {
                    EltaLixLog.logInfoFormat("LIVE_PLAY", "切流---->新平台");
                    LiveUrl data = streamInfo.getAddress_list().get(nextIndex);
                    // The chat's net description is written into the shared list entry before
                    // copying, so that entry keeps it for later switches.
                    data.setNet_desc(chat.getNet_desc());
                    applyLiveUrl(data);
                    // Storing the new index makes a repeated chat with the same index a no-op that
                    // returns false.
                    streamInfo.setDefault_index(nextIndex);
                    changed = true;
                } else {
                    //没找到当前值得情况下使用默认线路
                    EltaLixLog.logInfoFormat("LIVE_PLAY", "切流---->默认平台");
                    // An out-of-range chat index falls back to entry 0 and stores 0, so the same
                    // bad index in a later chat still differs from 0 and switches again.
                    applyLiveUrl(streamInfo.getAddress_list().get(0));
                    streamInfo.setDefault_index(0);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Without a log manager every logging step here is skipped, while URLs are still applied.
     */
    public void setLogManager(LiveLogManager logManager) {
        this.logManager = logManager;
    }

    public void toggleAudioOnly() {
        audioOnly = !audioOnly;
    }

    public void toggleChLine() {
        useChLine = !useChLine;
    }
}
