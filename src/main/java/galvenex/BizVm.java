/*
 * View-model contract: it takes typed data and receives the activity's result, resume, pause and
 * destroy callbacks, and it is tied to an AbsBaseActivity.
 */
package galvenex;

import android.content.Intent;

import com.eltalix.template.AbsBaseActivity;

public interface BizVm<T> {

    AbsBaseActivity getAbsAct();

    void setData(T data);

    void onVmActivityResult(int requestCode, int resultCode, Intent data);

    void onVmResume();

    void onVmPause();

    void onDestroy();
}
