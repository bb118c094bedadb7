/*
 * Stands in for the Yixin SDK's API (im.yixin.sdk.api.d).
 */
package im.yixin.sdk.api;

public class d {
}
