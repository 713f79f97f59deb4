package com.eltalix.yanxishe.modules.course.live.helper;

import android.text.TextUtils;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUrl;
import com.eltalix.yanxishe.modules.course.live.entity.StreamInfo;
import account.AccountManager;
import com.eltalix.yanxishe.tools.DecryptUtils;

/**
 * Chooses and decrypts the live stream addresses of a course and supplies the one to play.
 * loadStreamInfo takes the address list from the course detail and applies the entry at
 * default_index, or entry 0 when that index is out of range. switchStream later moves to the entry
 * named by a chat message. Applying an entry decrypts its four URLs with the account's uid2 and
 * copies them into the stream log record. getPlayUrl picks one of the four by the audioOnly and
 * preferChannel flags, and setLogHelper has to be called before loading for log fields to be
 * filled.
 */
public class LiveStreamDataSet {
    private StreamInfo streamInfo;
    private LiveUrl liveUrl;
    private LiveLogHelper logHelper;
    /**
     * true selects the _ch variants of the audio and video URLs.
     */
    private boolean preferChannel = true;
    private boolean audioOnly = false;

    /**
     * A fresh LiveUrl is built each time, so no URL from the previous entry carries over. A source
     * field that is empty stays unset, and a null source is ignored, which keeps the current URLs.
     */
    private void applyLiveUrl(LiveUrl source) {
        if (null != source) {
            liveUrl = new LiveUrl();
            liveUrl.setNet_desc(source.getNet_desc());

            if (!TextUtils.isEmpty(source.getVideo_ch_url())) {
                // Every URL is decrypted with the current account's uid2, so the result depends on
                // which account is signed in.
                String url = DecryptUtils.decryptRemoteContent(source.getVideo_ch_url(),
                        AccountManager.getInstance().getUid2());
                liveUrl.setVideo_ch_url(url);
            }

            if (!TextUtils.isEmpty(source.getVideo_url())) {
                String url = DecryptUtils.decryptRemoteContent(source.getVideo_url(),
                        AccountManager.getInstance().getUid2());
                liveUrl.setVideo_url(url);
            }

            if (!TextUtils.isEmpty(source.getAudio_ch_url())) {
                String url = DecryptUtils.decryptRemoteContent(source.getAudio_ch_url(),
                        AccountManager.getInstance().getUid2());
                liveUrl.setAudio_ch_url(url);
            }

            if (!TextUtils.isEmpty(source.getAudio_url())) {
                String url = DecryptUtils.decryptRemoteContent(source.getAudio_url(),
                        AccountManager.getInstance().getUid2());
                liveUrl.setAudio_url(url);
            }

            updateLogUrls();
        }
    }

    private void reportPlayError() {
        if (null != logHelper) {
            // The error result is stored before logging so that the logged JSON already includes
            // it.
            logHelper.getLiveLogInfo().setErrorResult("直播播放链接错误");
            logHelper.logLiveInfo("100", "直播播放链接错误");
        }
    }

    private void updateLogUrls() {
        if (null != logHelper && null != liveUrl) {
            if (!TextUtils.isEmpty(liveUrl.getVideo_ch_url())) {
                logHelper.getLiveLogInfo().setVideoChUrl(liveUrl.getVideo_ch_url());
            }
            if (!TextUtils.isEmpty(liveUrl.getVideo_url())) {
                logHelper.getLiveLogInfo().setVideoUrl(liveUrl.getVideo_url());
            }
            if (!TextUtils.isEmpty(liveUrl.getAudio_ch_url())) {
                logHelper.getLiveLogInfo().setAudioChUrl(liveUrl.getAudio_ch_url());
            }
            if (!TextUtils.isEmpty(liveUrl.getAudio_url())) {
                logHelper.getLiveLogInfo().setAudioUrl(liveUrl.getAudio_url());
            }
        }
    }

    /**
     * With audioOnly false and preferChannel true this returns video_ch_url; with audioOnly true
     * and preferChannel false it returns audio_url. It returns null before any entry is applied,
     * or when the chosen field was empty in the source.
     */
    public String getPlayUrl() {
        if (null != liveUrl) {
            if (audioOnly) {
                return preferChannel ? liveUrl.getAudio_ch_url() : liveUrl.getAudio_url();
            } else {
                return preferChannel ? liveUrl.getVideo_ch_url() : liveUrl.getVideo_url();
            }
        } else {
            return null;
        }
    }

    public String getNetDesc() {
        if (null != liveUrl) {
            return liveUrl.getNet_desc();
        } else {
            return null;
        }
    }

    public String getVideoUrl() {
        if (null != liveUrl) {
            return preferChannel ? liveUrl.getVideo_ch_url() : liveUrl.getVideo_url();
        } else {
            return null;
        }
    }

    /**
     * A null detail changes nothing. Otherwise streamInfo is replaced even when the new value is
     * null, which makes a later switchStream return false.
     */
    public void loadStreamInfo(CourseDetail courseDetail) {
        if (null != courseDetail) {
            streamInfo = courseDetail.getStream_address_info();
            if (null != streamInfo) {
                if (!ArrayUtils.isEmpty(streamInfo.getAddress_list())) {
                    if (null != logHelper) {
                        logHelper.getLiveLogInfo().setDefaultIndex(streamInfo.getDefault_index());
                    }
                    // With default_index 5 and three entries, entry 0 is applied, but streamInfo
                    // keeps 5 and the log records 5.
                    if (streamInfo.getDefault_index() >= 0 &&
                            streamInfo.getDefault_index() < streamInfo.getAddress_list().size()) {
                        applyLiveUrl(streamInfo.getAddress_list().get(streamInfo.getDefault_index()));
                    } else {
                        applyLiveUrl(streamInfo.getAddress_list().get(0));
                    }
                } else {
                    if (null != logHelper) {
                        logHelper.getLiveLogInfo().setErrorReason("address_list列表为空");
                    }
                    reportPlayError();
                }
            } else {
                if (null != logHelper) {
                    logHelper.getLiveLogInfo().setErrorReason("无stream_address_info结构");
                }
                reportPlayError();
            }
        }
    }


    public boolean isAudioOnly() {
        return audioOnly;
    }

    /**
     * Returns true when an entry was applied. Example with three entries and current index 1: a
     * chat index of 2 applies entry 2, a chat index of 9 applies entry 0, and a chat index of 1
     * changes nothing and returns false.
     */
    public boolean switchStream(Chat chat, boolean manual) {
        boolean ok = false;
        if (manual) {
            KLog.i("LIVE_PLAY", "切流---->101");
        } else {
            KLog.i("LIVE_PLAY", "切流---->100");
        }
        // chat is dereferenced here, so a non-null chat is required whenever a non-empty address
        // list is loaded.
        if (null != streamInfo && null != streamInfo.getAddress_list() &&
                streamInfo.getAddress_list().size() > 0
                && streamInfo.getDefault_index() != chat.getDefault_index()) {
            KLog.i("LIVE_PLAY", "切流---->平台切换");
            int index = chat.getDefault_index();

            if (index >= 0 && index < streamInfo.getAddress_list().size()) {
                KLog.i("LIVE_PLAY", "切流---->新平台");
                LiveUrl source = streamInfo.getAddress_list().get(index);
                // This writes the chat's net_desc into the shared list entry itself, so the value
                // stays in streamInfo and applyLiveUrl copies it.
                source.setNet_desc(chat.getNet_desc());
                applyLiveUrl(source);
                // Recording the new index makes a repeated chat with the same index a no-op.
                streamInfo.setDefault_index(index);
            } else {
                KLog.i("LIVE_PLAY", "切流---->默认平台");
                applyLiveUrl(streamInfo.getAddress_list().get(0));
                streamInfo.setDefault_index(0);
            }
            ok = true;
        }
        return ok;
    }

    public void setLogHelper(LiveLogHelper logHelper) {
        this.logHelper = logHelper;
    }

    /**
     * The toggles change only what later getPlayUrl calls return; nothing is re-applied or
     * re-logged.
     */
    public void toggleAudioOnly() {
        audioOnly = !audioOnly;
    }

    public void togglePreferChannel() {
        preferChannel = !preferChannel;
    }
}
