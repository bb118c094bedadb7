/*
 * Serializable train station record with name, code, pinyin and short-name fields, all of them
 * settable. Only the name and code have getters.
 */
package com.syvezo.train;

import java.io.Serializable;

/**
 * 火车站：名称、电报码、拼音、简拼.
 */
public class TrainStation implements Serializable {
	private String stationName;
	private String stationCode;
	private String pinyin;
	private String shortName;

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getStationCode() {
		return stationCode;
	}

	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
