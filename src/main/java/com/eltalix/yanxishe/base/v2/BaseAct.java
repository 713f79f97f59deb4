/*
 * Base activity that runs handlerIntent on the launching Intent before the parent onCreate and
 * stores the result in isParamlegal, so setup called from super.onCreate can already read it.
 */
package com.eltalix.yanxishe.base.v2;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.base.AbsBaseActivity;

public abstract class BaseAct extends AbsBaseActivity {

    /**
     * 参数合法性，需在 {@link #handlerIntent(Intent)} 中初始化
     */
    protected boolean isParamlegal = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isParamlegal = handlerIntent(getIntent());

        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses read their Intent extras here and return whether they are usable.
     */
    protected abstract boolean handlerIntent(Intent intent);

}
