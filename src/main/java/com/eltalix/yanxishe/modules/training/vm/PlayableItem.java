package com.eltalix.yanxishe.modules.training.vm;

import com.eltalix.yanxishe.modules.training.TitleVideoFragment;

/**
 * A list row that can play in the screen's shared {@link TitleVideoFragment}: true puts the fragment
 * into the row and starts it, false stops it and shows the row's cover again.
 */
public interface PlayableItem {

    PlayableItem setPlayStateChange(boolean playOrStop, TitleVideoFragment videoFragment);
}
