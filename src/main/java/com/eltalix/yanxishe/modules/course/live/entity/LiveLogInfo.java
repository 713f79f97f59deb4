/*
 * Collects playback diagnostics for one live course: the stream URLs in use, network and host
 * details, delay readings, error text, a start index and two flags. All fields go through plain
 * accessors that neither convert nor check values. So every text value, delays included, is kept
 * exactly as the caller passes it.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveLogInfo implements Serializable {
    /**
     * The four audio and video URL fields match LiveUrl's audio_url, audio_ch_url, video_url and
     * video_ch_url, written here in camel case.
     */
    private String audioChUrl;
    private String audioUrl;
    private String courseId;
    private String courseName;
    /**
     * This is an int like StreamInfo's default_index, and it reads 0 until set, the same value as
     * a first-entry index.
     */
    private int defaultIndex;
    /**
     * Both delay and delayTime are Strings, so their units and format are whatever the caller
     * wrote, and nothing here parses them.
     */
    private String delay;
    private String delayTime;
    /**
     * This is a single String, so several codes must be combined into it by the caller.
     */
    private String errorCodeSet;
    private String errorReason;
    private String errorResult;
    private String host;
    private String ipAddress;
    private boolean isFixMode;
    private boolean isHardDecodeFail;
    private String net;
    private String netName;
    private String playUrl;
    private String serviceIp;
    /**
     * This is a String here, while LiveH5DialogLogInfo keeps userType as an int, so values moved
     * between them need converting.
     */
    private String userType;
    private String videoChUrl;
    private String videoUrl;

    public String getAudioChUrl() {
        return audioChUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public String getDelay() {
        return delay;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getErrorCodeSet() {
        return errorCodeSet;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getErrorResult() {
        return errorResult;
    }

    public String getHost() {
        return host;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getNet() {
        return net;
    }

    public String getNetName() {
        return netName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getServiceIp() {
        return serviceIp;
    }

    public String getUserType() {
        return userType;
    }

    public String getVideoChUrl() {
        return videoChUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * These boolean fields carry an is prefix, so the getters are isFixMode and isHardDecodeFail
     * and the setters drop the prefix. JavaBeans tools therefore see the property names fixMode
     * and hardDecodeFail.
     */
    public boolean isFixMode() {
        return isFixMode;
    }

    public boolean isHardDecodeFail() {
        return isHardDecodeFail;
    }

    public void setAudioChUrl(String audioChUrl) {
        this.audioChUrl = audioChUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setErrorCodeSet(String errorCodeSet) {
        this.errorCodeSet = errorCodeSet;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setErrorResult(String errorResult) {
        this.errorResult = errorResult;
    }

    public void setFixMode(boolean fixMode) {
        isFixMode = fixMode;
    }

    public void setHardDecodeFail(boolean hardDecodeFail) {
        isHardDecodeFail = hardDecodeFail;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVideoChUrl(String videoChUrl) {
        this.videoChUrl = videoChUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
