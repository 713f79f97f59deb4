/*
 * Lifecycle hooks that a host forwards to a business view, plus setData for its model of type T
 * and a factory for its binding relation.
 */
package com.eltalix.yanxishe.widget.bizvm;


import com.eltalix.template.bizvm.IBinderCreate;
import android.content.Context;
import android.content.Intent;

import com.eltalix.yanxishe.base.context.HDContext;

public interface ISimpleBizVm<T> {

    void onVmActivityResult(int requestCode, int resultCode, Intent data);

    void onVmResume();

    void onVmPause();

    /**
     * 在绑定自己的上下文取得
     */
    HDContext getHDContext();

    void setData(T data);

    IBinderCreate createBindRelation(Context mContext);
}
