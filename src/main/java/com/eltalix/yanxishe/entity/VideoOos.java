/*
 * Serializable play data for one video: a source URL, the current clarity and the list of
 * clarities that can be played. getDecryptUrl turns the stored URL into the string used for
 * playback.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.tools.EncryptHelper;

import java.io.Serializable;
import java.util.List;

import account.AccountManager;

public class VideoOos implements Serializable {

	/**
	 * 视频地址
	 */
	private String url;

	/**
	 * 当前清晰度
	 */
	private int cur_clarity;

	/**
	 * 可播放的清晰度列表
	 */
	private List<Integer> clarity_list;

	public List<Integer> getClarity_list() {
		return clarity_list;
	}

	public int getCur_clarity() {
		return cur_clarity;
	}

	/**
	 * Returns "" for a null or empty URL. Otherwise it passes the URL and the current
	 * AccountManager singleton's getUid2 value to EncryptHelper.encryptData, so the result depends
	 * on the account at call time.
	 */
	public String getDecryptUrl() {
		if (TextUtils.isEmpty(url))
			return "";
		return EncryptHelper.encryptData(url, AccountManager.getInstance()
				.getUid2());
	}

	public String getUrl() {
		return url;
	}

	public void setClarity_list(List<Integer> clarity_list) {
		this.clarity_list = clarity_list;
	}

	public void setCur_clarity(int cur_clarity) {
		this.cur_clarity = cur_clarity;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "VideoOos [url=" + url + ", cur_clarity=" + cur_clarity
				+ ", clarity_list=" + clarity_list + "]";
	}

}
