/*
 * Reads and saves the single point-status record stored through LitePal, and reports whether any
 * of its flags is set. getPointStatus loads the first stored row, or an empty unsaved one when
 * there is none; ChangePointStatus saves it.
 */
package com.eltalix.yanxishe.model;

import com.eltalix.yanxishe.database.model.PointDate;

import org.litepal.crud.DataSupport;

public class PoinUtils {

	public static PointDate getPointStatus() {
		PointDate msg = DataSupport.findFirst(PointDate.class);
		return msg == null ? new PointDate() : msg;
	}

	public static void ChangePointStatus(PointDate msg) {
		try {
			// A positive id marks a row loaded from the database, which is updated in place;
			// otherwise the object is inserted as a new row.
			if (msg.getId() > 0) {
				msg.update(msg.getId());
			} else {
				msg.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean tabIsShowPiont() {
		PointDate pointStatus = getPointStatus();

		// A flag counts only when its text is exactly "yes"; null or any other text is false, so a
		// fresh empty record yields false.
		boolean isBuy = "yes".equals(pointStatus.getIs_buy());
		boolean isDownload = "yes".equals(pointStatus.getIs_download());
		boolean isStudy = "yes".equals(pointStatus.getIs_study());
		boolean isBuyAgain = "yes".equals(pointStatus.getIs_buy());
		boolean isUpdate = "yes".equals(pointStatus.getIs_update());
		boolean isValue = "yes".equals(pointStatus.getIs_value());
		boolean isClass = "yes".equals(pointStatus.getMy_class());
		boolean isFeedback = "yes".equals(pointStatus.getFeedback());

		return isBuy || isDownload || isStudy || isBuyAgain || isUpdate || isValue || isClass || isFeedback;
	}

}
