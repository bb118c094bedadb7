package com.syvezo.coach;

public class CoachUrls {

    public static String coachPath = "coach/%s";
    public static String ticketsPath = "coach/tickets/%s/%s/%s/%d";

    public static String cityListUrl = "http://img1.96520.com/resource/js/bus/cityList.js?t=13.js";

    // placeholders: station lookup type, keyword
    public static String stationSearchUrl = "http://keyun.96520.com/station/%s.htm?q=%s&limit=100";

    // placeholders: from, to, date, page
    public static String ticketSearchUrl = "http://keyun.96520.com/ticket/searchbus.htm?from=%s&to=%s&order=1&date=%s&page=%d";

    // placeholders: from, to, area id, date, page
    public static String busQueryUrl = "http://keyun.96520.com/bus/querybus.htm?from=%s&to=%s&areaId=%s&date=%s&page=%d";
}
