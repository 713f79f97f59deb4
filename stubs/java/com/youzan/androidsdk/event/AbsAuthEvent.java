// Stands in for the Youzan shop SDK's login request event (vendor repository only).
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(Context context, boolean authRequired);
}
