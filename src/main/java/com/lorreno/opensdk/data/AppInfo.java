/*
 * Process-wide singleton holding app identity and session values. Each setter returns the same
 * instance so calls can be chained, for example getInstance().setAppId(a).setUserId(u).
 */
package com.lorreno.opensdk.data;

public class AppInfo {
    private volatile static AppInfo instance = null;
    /**
     * Fixed value, since the class has no setter for the platform.
     */
    private String platform = "Android";
    /**
     * sessionId, appId, userId and appToken stay null until their setters are called.
     */
    private String sessionId;
    private String appId;
    private String userId;
    private String appToken;
    /**
     * Default version string, kept until setVersion replaces it.
     */
    private String version = "V3.12.08_openMedia";

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    private AppInfo() {
    }

    public String getAppToken() {
        return appToken;
    }

    public String getAppId() {
        return appId;
    }


    public String getUserId() {
        return userId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVersion() {
        return version;
    }


    public AppInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AppInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AppInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public AppInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public AppInfo setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }
}
