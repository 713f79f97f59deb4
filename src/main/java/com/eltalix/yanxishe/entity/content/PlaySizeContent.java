/*
 * Holds a FileSize, a type nested in the replay module's NetChoiceDialog, so this wrapper compiles
 * against that dialog class.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.course.replay.dialog.NetChoiceDialog;

public class PlaySizeContent extends BaseContent {

	private NetChoiceDialog.FileSize data;

	public NetChoiceDialog.FileSize getData() {
		return data;
	}

	public void setData(NetChoiceDialog.FileSize data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PlaySizeContent{" + "data=" + data + "}";
	}

}
