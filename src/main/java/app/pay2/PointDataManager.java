/*
 * Stores the single red-dot state row with LitePal and broadcasts a refresh intent on RxBus after
 * each save. It also reports a dot type to the server.
 */
package app.pay2;

import android.content.Intent;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.model.RemRedDotPost;

import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import io.reactivex.Flowable;

import org.litepal.LitePal;

public class PointDataManager {

  public static void savePointData(PointData pointData) {

    try {
      long updateId = pointData.getId();
      // A positive id means the row already exists and is updated in place; otherwise a new row is
      // inserted. Any exception skips the refresh post.
      if (updateId > 0) {
        pointData.update(updateId);
      } else {
        pointData.save();
      }
      RxBus.getInstance()
          .post(new Intent("RECEIVER_ACTION_REFRESH_DOT"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static PointData loadPointData() {
    PointData data = null;
    try {
      data = LitePal.findFirst(PointData.class);
    } catch (Exception e) {
      e.printStackTrace();
      EltaLixLog.logThrowable(e);
    }

    // Never returns null: when no row exists or the query throws, a fresh unsaved PointData is
    // returned.
    if (data != null) {
      return data;
    } else {
      return new PointData();
    }
  }

  /**
   * 上报红点
   */
  public static void reportRedDot(int dotType) {

    RemRedDotPost redDotPost = new RemRedDotPost();
    redDotPost.setDot_type(dotType);

    RedDotApi redDotApi = HttpRestManager.getInstance().createService(RedDotApi.class);
    Flowable<HttpResult<EmptNetData>> flowable = redDotApi.postRedDot(redDotPost);
    // A null callback means the server's answer is not handled.
    HttpResultMerger.subscribeWithCallback(flowable, null);
  }
}
