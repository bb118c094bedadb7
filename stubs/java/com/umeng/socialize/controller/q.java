/*
 * Stands in for the obfuscated Umeng share SDK's service factory (com.umeng.socialize.controller.q,
 * UMServiceFactory): one share service per descriptor.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class q {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    /** getUMSocialService */
    public static synchronized UMSocialService a(String descriptor, a_2 type) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new ShareService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
