/*
 * Opens a player for one item of a list of course videos played offline, choosing the route from
 * info_source: the value 1 opens the audio player with that item's ids, and any other value opens
 * the offline video player with the whole list and the position.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.ArrayList;

public class DownloadSkipHelper {

	public static void navigateToPlayer(Context ctx,int index, int info_source, ArrayList<CourseVideo> playDataList) {
		Bundle bundle = new Bundle();
		String router;
		// 1 为音频
		if (info_source == 1) {
			bundle.putBoolean("is_offline", true);
			// In the audio branch, an index outside the list leaves only is_offline in the bundle,
			// and navigation to the audio route still happens.
			if (ArrayUtils.isValidIndex(playDataList, index)) {
				bundle.putString("video_id", playDataList.get(index).getVideo_id());
				bundle.putString("course_id", playDataList.get(index).getCourse_id());
				bundle.putInt("is_fm", playDataList.get(index).getIs_Fm());
				bundle.putString("scene_id", playDataList.get(index).getSceneId());
				bundle.putString("sku_mode", playDataList.get(index).getSku_mode());
			}
			router = "/course/audio";
		} else {
			// The video player gets the full list plus the position. index must be a valid
			// position in a non-null list here, since get(index) is called directly.
			bundle.putSerializable("playDataList", playDataList);
			bundle.putInt("position", index);
			bundle.putString("scene_id", playDataList.get(index).getSceneId());
			bundle.putString("sku_mode", playDataList.get(index).getSku_mode());
			router = "/course/offlinevideo";
		}
		ARouter.getInstance().build(router).with(bundle).navigation(ctx);
	}

}
