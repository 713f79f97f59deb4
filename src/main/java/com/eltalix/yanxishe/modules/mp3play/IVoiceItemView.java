/*
 * Callback contract told, by media URI, when playback starts and finishes.
 */
package com.eltalix.yanxishe.modules.mp3play;

public interface IVoiceItemView {

    void onMediaPlayStart(String uri);

    void onMediaPlayFinish(String uri);
}
