/*
 * Collects relative endpoint templates for the bus web API as format strings, whose %d, %s and %f
 * placeholders are filled in order by String.format. Entries without placeholders are complete
 * paths.
 */
package com.syvezo.bus.data;

public class BusApiUrls {
	public static String simpleLinesUrl = "buslines/simple/%d/%s/%d/%d";

	public static String simpleStationsUrl = "busStations/simple/%d/%s/%d/%d";

	/**
	 * Takes one integer followed by three floating-point values, which %f prints with six decimals
	 * by default.
	 */
	public static String nearbyStationsUrl = "busStations/nearby/%d/%f/%f/%f";

	/**
	 * Takes four %f values, then ends with a literal "p" segment.
	 */
	public static String transferUrl = "bustransfer/%d/%f/%f/%f/%f/p";

	public static String lineUrl = "buslines/%d/%s";

    public static String lineDetailUrl = "buslines/%d/%s/%s/%s";

	public static String oppositeLineUrl = "buslines/theOtherDirection/%d/%s";

    public static String busesByLineUrl = "buses/busline/%d/%s";

    public static String busesUrl = "buses/%d/%s";

	public static String favoriteUrl = "busFavorites/%d/%s";

    public static String favoritesUrl = "busFavorites/";

    public static String favoriteItemUrl = "busFavorites/%s";

    public static String favoritesDeleteUrl = "busFavorites/deleteMultiple";

	public static String announcementsUrl = "busAnnouncements/%d/%s/%d/%d";

	public static String proposalUrl = "busProposals/%d/%s";

	public static String proposalReplyUrl = "busProposalReplies/%s";

	public static String proposalsUrl = "busProposals";

	public static String complaintsUrl = "busComplaints";

	public static String linesSyncUrl = "buslines/syncMultiple/%s";
}
