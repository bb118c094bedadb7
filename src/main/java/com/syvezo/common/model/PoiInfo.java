package com.syvezo.common.model;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable
public class PoiInfo implements Serializable {
	
	public static final String FIELD_CITY = "city";
	public static final String FIELD_ACTIVE_TIME = "activeTime";
	
	@DatabaseField(id = true)
	private String uid; //id
	@DatabaseField
	private String name; //名称
	@DatabaseField
	private String address; //地址信息
    @DatabaseField
    private int poiType; //poi类型
    @DatabaseField
    private String city; //城市
    @DatabaseField
    private Integer latE6;
    @DatabaseField
    private Integer lngE6;
    @DatabaseField
	private Date activeTime;
	
    public PoiInfo() {
    }
    
    public PoiInfo(String name, GeoPoint location, String city, String address) {
    	this.name = name;
    	this.latE6 = location.getLatitudeE6();
    	this.lngE6 = location.getLongitudeE6();
    	this.city = city;
    	this.address = address;
    }
    
    public PoiInfo(MKPoiInfo poiInfo) {
    	this.uid = poiInfo.uid;
    	this.name = poiInfo.name;
        this.address = poiInfo.address;
        this.poiType = poiInfo.ePoiType;
        this.city = poiInfo.city;
        this.latE6 = poiInfo.pt.getLatitudeE6();
        this.lngE6 = poiInfo.pt.getLongitudeE6();
    }
    
    public PoiInfo(String name, BDLocation loc) {
    	this.name = name;
    	this.latE6 = (int)(loc.getLatitude() * 1E6);
    	this.lngE6 = (int)(loc.getLongitude() * 1E6);
    }

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the poiType
	 */
	public int getPoiType() {
		return poiType;
	}

	/**
	 * @param poiType the poiType to set
	 */
	public void setPoiType(int poiType) {
		this.poiType = poiType;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the latE6
	 */
	public Integer getLatE6() {
		return latE6;
	}

	/**
	 * @param latE6 the latE6 to set
	 */
	public void setLatE6(Integer latE6) {
		this.latE6 = latE6;
	}

	/**
	 * @return the lngE6
	 */
	public Integer getLngE6() {
		return lngE6;
	}

	/**
	 * @param lngE6 the lngE6 to set
	 */
	public void setLngE6(Integer lngE6) {
		this.lngE6 = lngE6;
	}

	/**
	 * @return the activeTime
	 */
	public Date getActiveTime() {
		return activeTime;
	}

	/**
	 * @param activeTime the activeTime to set
	 */
	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}
}
