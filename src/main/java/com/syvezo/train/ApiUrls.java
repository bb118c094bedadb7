/*
 * Holds the request URL templates for the station list, train list, ticket price and train route
 * queries. The last three are String.format patterns whose %s slots are filled in the order the
 * query parameters appear.
 */
package com.syvezo.train;

public class ApiUrls {
    public static String stationNameUrl = "https://kyfw.12306.cn/otn/resources/js/framework/station_name.js";
    public static String trainListUrl = "https://kyfw.12306.cn/otn/lcxxcx/query?purpose_codes=ADULT&queryDate=%s&from_station=%s&to_station=%s";
    public static String ticketPriceUrl = "https://kyfw.12306.cn/otn/leftTicket/queryTicketPrice?train_no=%s&from_station_no=%s&to_station_no=%s&seat_types=%s&train_date=%s";
    public static String trainRouteUrl = "https://kyfw.12306.cn/otn/czxx/queryByTrainNo?train_no=%s&from_station_telecode=%s&to_station_telecode=%s&depart_date=%s";
}
