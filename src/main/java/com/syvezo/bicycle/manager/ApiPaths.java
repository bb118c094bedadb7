/*
 * Path templates for the bike server, filled in by String.format after ApiClient.buildUrl joins
 * them to the server address; where a template has a %d, the first one is the area code.
 */
package com.syvezo.bicycle.manager;

public class ApiPaths {
    public static String searchPath = "bikeStations/%d/%s/%d/%d";
    public static String nearbyPath = "bikeStations/location/%d/%f/%f/%f";
    public static String stationPath = "bikeStations/%d/%s";
    public static String stationsUploadPath = "bikeStations/%d";
    public static String favoritesPath = "bikeFavorites/%d/%s";
    public static String favoritePath = "bikeFavorites/";
    public static String favoriteDeletePath = "bikeFavorites/%s";
}
