/*
 * Router-provided contract for joining: start a join flow from an activity or fragment with a code
 * and from-string, join a course by id and arks, expose ShareActions, and turn an activity result
 * into a string.
 */
package com.eltalix.yanxishe.service.join;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.share2.ShareActions;

public interface JoinService extends IProvider {


    void startJoin(Activity activity, String code, String from);


    void joinCourse(FragmentActivity activity, int from, int id, String arks, String jobB, String shareId);

    void joinFromFragment(Fragment fragment, String code, String from);

    ShareActions getJoinCallback();

    String parseJoinResult(int requestCode, int resultCode, Intent data);
}
