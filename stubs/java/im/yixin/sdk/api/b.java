/*
 * Stands in for the Yixin SDK's answer from the Yixin app (im.yixin.sdk.api.b).
 */
package im.yixin.sdk.api;

public class b {
}
