// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): the on-demand player's event listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
