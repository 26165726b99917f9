// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the IM services. They run in this process.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            if (clazz == AuthService.class) {
                service = new AuthService();
            } else if (clazz == UserService.class) {
                service = new UserService();
            } else if (clazz == TeamService.class) {
                service = new TeamService();
            } else {
                throw new IllegalArgumentException("No IM service " + clazz.getName());
            }
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }
}
