/*
 * Shows a purchase screen that pays for a course out of the stored user's balance. initData reads
 * the type and the serialized course from the intent extras, and takes the price from the course's
 * buy item. bindData shows that price, the item description and the balance left after paying,
 * which it reads from the first locally stored user record. Tapping the pay button posts the
 * course id and shows a loading indicator. onSuccess or onError hides the indicator, and a
 * confirmed purchase triggers a user reload and returns RESULT_BUY_SUCCESS to the caller.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.CoinCourseContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CoinPayActivity extends AbsBaseActivity {

    /**
     * Value expected in the "type" extra. Any other value, including the default 0 when the extra
     * is absent, leaves no course loaded and the price at 0.
     */
    public static final int TYPE_BUY_COURSE = 1;

    /**
     * Request id sent with the purchase post and matched in onSuccess to route its response.
     */
    public static final int ACTION_BUY_COIN_COURSE = 1;

    /**
     * Result code reported to the caller once the server answers that the purchase went through.
     */
    public static final int RESULT_BUY_SUCCESS = 1;

    private BackButton mBackButton;
    private TextView textName;
    private TextView textContent;
    private TextView textPrice;
    private TextView textLeft;

    private Button mButton;

    private CallBackListener mListener;

    private int type;
    /**
     * Price stays 0 unless a course of TYPE_BUY_COURSE came with the intent.
     */
    private int price;

    private CourseDetail mCourseDetail;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coin_pay);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_coin_pay);
        textName = (TextView) findViewById(R.id.text_coin_pay_name);
        textContent = (TextView) findViewById(R.id.text_coin_pay_content);
        textPrice = (TextView) findViewById(R.id.text_coin_pay_price);
        textLeft = (TextView) findViewById(R.id.text_coin_pay_left);

        mButton = (Button) findViewById(R.id.button_coin_pay);
    }

    @Override
    protected void initData() {
        // Without extras there is nothing to buy, so the screen closes at once. The return keeps
        // the rest of initData from reading absent extras.
        if(getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }

        type = getIntent().getExtras().getInt("type");

        if(type == TYPE_BUY_COURSE) {
            mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("data");

            if(mCourseDetail != null) {
                // Price comes from the course's playback buy item. Both the price text and the
                // remaining-balance text use it.
                price = mCourseDetail.getPlayback_button().getBuy_item().getYanzhi_price();

            }
        }

        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        // The price is shown as two rich-text parts: the number at a larger size, then the unit
        // label at title size, joined by StringUtils.richText2String.
        List<RichText> temp =new ArrayList<>();

        RichText mRichText = new RichText();
        mRichText.setTextSizeId(R.dimen.sp_40);
        mRichText.setStr(String.valueOf(price));
        temp.add(mRichText);

        RichText mRichText1 =new RichText();
        mRichText1.setTextSizeId(R.dimen.text_title);
        mRichText1.setStr("研值");
        temp.add(mRichText1);

        textPrice.setText(StringUtils.richText2String(temp,mContext));

        if(mCourseDetail != null) {
            textName.setText(mCourseDetail.getPlayback_button().getBuy_item().getBuy_desc());
        }
        textContent.setText("课程购买费用");

        // Balance comes from the first stored user record. When there is none, the
        // remaining-balance line is left unset.
        User mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));

        if(mUser != null) {
            // Remaining is balance minus price, e.g. a balance of 500 and a price of 120 show 380.
            textLeft.setText("使用后剩余" + (mUser.getYanzhi() - price) + "研值");
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mButton.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        // The loading indicator shown when the pay request was sent is hidden for every response,
        // whatever its action id.
        hideLoadingProgress();

        switch (actionId) {
            case ACTION_BUY_COIN_COURSE:
                CoinCourseContent mContent = mGsonUtils.handleResult(response,CoinCourseContent.class,true);
                if(mContent != null && mContent.getData() != null) {
                    // Only an exact "yes" counts as bought. Any other value shows the server's
                    // failure text as a short toast.
                    if(mContent.getData().getBuy_ok().equals("yes")) {

                        UAUtils.courseBackplayStudyValuePaySuccess();

                        AppBroadcasts.loadUserOnly();

                        setResult(RESULT_BUY_SUCCESS,true,null);

                    } else {
                        ToastUtils.toastShort(mContent.getData().getFail_toast());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);

        // On failure this only hides the loading indicator.
        hideLoadingProgress();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);

            switch (view.getId()) {
                case R.id.back_coin_pay:
                    finish();
                    break;

                case R.id.button_coin_pay:
                    // The purchase is sent only for a course purchase that has course data, so a
                    // tap in any other setup does nothing.
                    if(type == TYPE_BUY_COURSE && mCourseDetail != null) {

                        UAUtils.courseBackplayStudyValuePayButton();

                        CoinCourse mCoinCourse = new CoinCourse();
                        // Common post fields are filled by HttpUtils.addToPost before the course
                        // id is set. The response arrives in onSuccess under
                        // ACTION_BUY_COIN_COURSE.
                        HttpUtils.addToPost(mCoinCourse,mContext);
                        mCoinCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());

                        mRequestFactory.postCoinCourse(CoinPayActivity.this, mCoinCourse, ACTION_BUY_COIN_COURSE);
                        // Loading is shown after the request is queued and hidden again in
                        // onSuccess or onError.
                        showLoading(true);
                    }
                    break;
            }
        }
    }
}
