// Stand-in for the camera SDK's NetSDK login events (vendor NetSDK): observers of a device's
// login; no NetSDK login happens here, so none is told of a result or a disconnect.
package com.lorreno.opensdk.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginListener {
    private static final LoginListener INSTANCE = new LoginListener();
    private final Map<ILoginObserver, String> observers = new ConcurrentHashMap<>();

    public interface ILoginObserver {
        void onLoginResult(int loginResult, String deviceSn, int loginType);

        void onNetSDKDisconnect(String deviceSn);
    }

    public static LoginListener getInstance() {
        return INSTANCE;
    }

    public void subscribe(ILoginObserver observer, String deviceSn) {
        if (observer != null) observers.put(observer, deviceSn);
    }

    public void unSubscribe(ILoginObserver observer) {
        if (observer != null) observers.remove(observer);
    }
}
