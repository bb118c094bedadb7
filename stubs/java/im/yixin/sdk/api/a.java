/*
 * Stands in for the Yixin SDK's request from the Yixin app (im.yixin.sdk.api.a).
 */
package im.yixin.sdk.api;

public class a {
}
