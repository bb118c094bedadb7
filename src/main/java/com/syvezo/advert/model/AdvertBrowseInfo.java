/*
 * Body of a browse report: the device udid plus three lists that AdvertView keeps aligned by
 * index, holding the advert id, start time and duration, both in milliseconds.
 */
package com.syvezo.advert.model;

import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertBrowseInfo {

    public String udid;

    public List<String> ads;

    public List<Long> statTimes;

    public List<Long> durations;

    public AdvertBrowseInfo() {
        super();
        this.udid = ToastUtils.getUdid();
        this.ads = new ArrayList<String>();
        this.statTimes = new ArrayList<Long>();
        this.durations = new ArrayList<Long>();
    }
}
