/*
 * Holds one line of a coin detail list as three ready-made strings: the entry name, its time and
 * its value text. Nothing here parses numbers or dates.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class CoinDetail implements Serializable {
	/**
	 * 内容
	 */
	private String name;
	/**
	 * 时间
	 */
	private String time_display;
	/**
	 * 数字显示
	 */
	private String value_display;

	public String getName() {
		return name;
	}

	public String getTime_display() {
		return time_display;
	}

	public String getValue_display() {
		return value_display;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime_display(String time_display) {
		this.time_display = time_display;
	}

	public void setValue_display(String value_display) {
		this.value_display = value_display;
	}

	@Override
	public String toString() {
		// Joins all three fields; unset ones print as "null".
		return "CoinDetail [name=" + name + ", time_display=" + time_display
				+ ", value_display=" + value_display + "]";
	}
}
