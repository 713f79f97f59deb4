/*
 * Charges a taste course, with taste type "surplus", and handles the result in an inner callback.
 * payWithCoupon records the activity, builds the CourseBuy and subscribes a CouponPayCallback
 * bound to that activity's lifecycle. The callback reads the helper's activity field. When
 * charge_ok is yes, it posts a WebFinishEvent and a RESULT_PAY_SUCCESS intent on RxBus and
 * finishes the activity. Otherwise it shows the failure text in a toast. On a failed request it
 * only hides the loading indicator.
 */
package com.eltalix.yanxishe.modules.pay.helper;

import android.content.Intent;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.entity.CourseBuyResult;
import com.eltalix.yanxishe.modules.course.entity.post.CourseBuy;
import com.eltalix.yanxishe.modules.pay.api.PayApiService;
import com.eltalix.yanxishe.web.event.WebFinishEvent;

public class CouponPayHelper {

    private AbsBaseActivity activity;
    private PayApiService payApiService;

    public void payWithCoupon(AbsBaseActivity activity, String courseId) {
        this.activity = activity;
        CourseBuy courseBuy = new CourseBuy();
        courseBuy.setCourse_id(courseId);
        courseBuy.setTaste_type("surplus");

        payApiService = HttpRestManager.getInstance().createService(PayApiService.class);
        HttpRxCom.subscribeWithCallback(payApiService.chargeTasteCourse(courseBuy), new CouponPayCallback().bindLifeCycle(this.activity));
    }

    /**
     * A non-static inner class, so it can reach the helper's activity field. It keeps a reference
     * to the helper while the request is pending.
     */
    private class CouponPayCallback extends CallBackBinder<CourseBuyResult> {

        @Override
        public void onSuccess(int requestId, CourseBuyResult value) {
            if (activity != null) {
                activity.hideLoadingProgress();
            }
            if (StringUtils.isYes(value.getCharge_ok())) {
                RxBus.getInstance().post(new WebFinishEvent());
                RxBus.getInstance().post(new Intent("RESULT_PAY_SUCCESS"));
                activity.finish();

            } else {
                ToastUtils.showToast(value.getFail_toast());
            }
        }

        @Override
        public void onFail(int requestId, Throwable error) {
            if (activity != null) {
                activity.hideLoadingProgress();
            }
        }

    }
}
