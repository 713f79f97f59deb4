/*
 * Base activity that reads and checks its launching Intent before the rest of creation runs, and
 * keeps the outcome in isParamlegal.
 */
package com.eltalix.template.v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseActivity;

/**
 * 这里自己封装一个初始化化Intent的。。
 */
public abstract class BaseAct extends AbsBaseActivity {


    protected boolean isParamlegal = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so anything the base class's creation triggers can already
        // read the flag.
        isParamlegal = handlerIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * 重写此初始化方法
     *
     * @return 是否合法
     */
    protected abstract boolean handlerIntent(Intent intent);
}
