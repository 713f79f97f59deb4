/*
 * Fetches the recommended interest tags for the current user and, if the server says they should
 * be shown, opens LabelActivity with the tag list. The request is built by HttpRestManager,
 * subscribed through HttpResultMerger, and the callback is bound to the fragment's lifecycle.
 * Failures are ignored.
 */
package app.label;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import account.AccountManager;
import tags.api.InterestTagApi;
import welcome.Validatable;

import com.eltalix.yanxishe.modules.tabel.LabelActivity;
import com.eltalix.yanxishe.modules.tabel.entry.RecommendLabel;

/**
 * 获取推荐标签并在需要时跳转到标签选择界面的辅助类
 * 底层调用 HttpRestManager，HTTP 请求经过 merger 处理。
 */
public class LabelJumpHelper {

    /**
     * 获取标签列表数据，如果需要展示标签且 validatable 就绪，跳转到标签选择界面。
     *
     * @param fragment     请求所属的 Fragment
     * @param requestCode  启动 Activity 时使用的请求码
     * @param validatable  跳转前需要就绪的校验对象
     */
    public static void openLabelSelection(Fragment fragment, int requestCode, Validatable validatable) {

        // The uid comes from AccountManager when the request is built, and the call returns at
        // once; the jump, if any, happens later in the callback.
        HttpResultMerger.subscribeWithCallback(
                HttpRestManager.getInstance()
                        .createService(InterestTagApi.class)
                        .getInterestTags(AccountManager.getInstance().getUid2()),
                new HttpCallback<RecommendLabel>() {
                    @Override
                    public void onSuccess(int code, RecommendLabel recommendLabel) {
                        // validatable is checked when the response arrives, not when the request
                        // is sent, so a caller that is not yet ready then gets no jump.
                        if (recommendLabel != null && recommendLabel.isNeedShowLabel() && validatable!=null && validatable.isReady()) {
                            // 直接跳转到标签选择界面
                            Bundle bundle = new Bundle();
                            // The list from getTag_list is put into the Bundle as Serializable
                            // under "bundle_key_label_list".
                            bundle.putSerializable(
                                    "bundle_key_label_list",
                                    recommendLabel.getTag_list()
                            );
                            Intent intent = new Intent(fragment.getContext(), LabelActivity.class);
                            intent.putExtras(bundle);
                            // Starting through the fragment sends the result to the fragment's
                            // onActivityResult with the given requestCode.
                            fragment.startActivityForResult(intent, requestCode);
                        }
                    }

                    @Override
                    public void onFail(int code, Throwable throwable) {

                    }
                }.bindLifeCycle(fragment));
    }
}
