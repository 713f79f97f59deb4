/*
 * Callback contract for a TV projection session: connection, binding a player with its URL, and
 * playback progress updates.
 */
package com.eltalix.yanxishe.modules.course.projector.listener;

import com.eltalix.yanxishe.modules.course.replay.service.IPlayer;

public interface ITvConnectedListener {

    void onConnected();

    void onPlayerBound(IPlayer player, String url);

    void onPlayProgress(long progress, long duration);

}
