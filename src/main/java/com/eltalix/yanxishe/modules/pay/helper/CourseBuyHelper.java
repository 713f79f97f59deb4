/*
 * Charges a course with the fixed taste type "surplus" and handles the result in an inner callback
 * bound to the activity's lifecycle. buyCourse stores the activity, and the callback reads it to
 * hide the loading indicator on either outcome. When charge_ok is affirmative, the callback posts
 * finish and pay-success events and closes the activity. Otherwise it shows the failure toast from
 * the server.
 */
package com.eltalix.yanxishe.modules.pay.helper;

import android.content.Intent;

import app.event.RxBus;
import callback.HttpCallback;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.pay.net.PurchaseApi;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.entity.CourseBuyResult;
import com.eltalix.yanxishe.modules.course.entity.post.CourseBuy;
import com.eltalix.yanxishe.web.event.WebFinishEvent;

public class CourseBuyHelper {

    private AbsBaseActivity activity;
    private PurchaseApi api;

    public void buyCourse(AbsBaseActivity activity,String course_id){
        this.activity=activity;
        api= HttpRestManager.getInstance().createService(PurchaseApi.class);
        CourseBuy courseBuy=new CourseBuy();
        courseBuy.setCourse_id(course_id);
        // "surplus" is the only taste type this helper sends.
        courseBuy.setTaste_type("surplus");
        HttpResultMerger.subscribeWithCallback(api.chargeTasteCourse(courseBuy),new CourseBuyCallback().bindLifeCycle(activity));
    }

    /**
     * The callback is an inner class so it can reach the outer activity field. A new instance is
     * created for each buyCourse call.
     */
    private class CourseBuyCallback extends HttpCallback<CourseBuyResult>{

        @Override
        public void onSuccess(int status, CourseBuyResult data) {
            if (activity!=null) {
                activity.hideLoadingProgress();
            }

            if (StringUtils.isYes(data.getCharge_ok())) {
                RxBus.getInstance().post(new WebFinishEvent());
                RxBus.getInstance().post(new Intent("RESULT_PAY_SUCCESS"));
                activity.finish();
            } else {
                ToastUtils.showShort(data.getFail_toast());
            }
        }

        @Override
        public void onFail(int status, Throwable throwable) {
            if (activity!=null) {
                activity.hideLoadingProgress();
            }
        }
    }

}
