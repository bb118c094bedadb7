/*
 * Body of a click report: the device udid plus three lists kept aligned by index, holding the
 * advert id, the click time in milliseconds and a count that AdvertClickListener sets to 1 per
 * tap.
 */
package com.syvezo.advert.model;

import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertClickInfo {

    public String udid;

    public List<String> ads;

    public List<Long> statTimes;

    public List<Integer> nums;

    public AdvertClickInfo() {
        super();
        this.udid = ToastUtils.getUdid();
        this.ads = new ArrayList<>();
        this.statTimes = new ArrayList<>();
        this.nums = new ArrayList<>();
    }

}
