package com.syvezo.advert.model;

public class DeviceInfo {

    public String udid;

    public String vendor; // 设备厂商代号

    public String model; // 设备型号

    public Integer os; // 操作系统类型

    public String version; // 设备软件版本

    public Integer area; // 城市编码

    public String isp; // 互联网服务提供商
}
