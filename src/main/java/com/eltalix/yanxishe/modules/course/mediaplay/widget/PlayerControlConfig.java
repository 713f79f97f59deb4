package com.eltalix.yanxishe.modules.course.mediaplay.widget;

/**
 * Which controls the common player controller's bars show: the top bar's back, audio, download,
 * share and projector buttons with the video title, the bottom bar's next, clarity and speed.
 */
public class PlayerControlConfig {
    public boolean showBack, showAudio, showDownload, showShare, showProjector;
    public boolean nextEnabled, clarityEnabled, speedEnabled;
    public String title;
}
