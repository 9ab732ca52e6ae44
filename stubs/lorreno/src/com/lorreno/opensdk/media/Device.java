// Stand-in for the camera SDK's device record (vendor camera SDK): what the cloud tells of a camera
// (platform, abilities, login, stream) and how it is played.
package com.lorreno.opensdk.media;

public class Device {
    private String ability = "";
    private DeviceInfo.ResponseData.StreamInfo streamInfo;
    private boolean isEncrypt;
    private String productId;
    private String deviceCatalog;
    private int platForm;
    private int encryptMode;
    private String devLoginName;
    private String devLoginPassword;
    private String salt;
    private int streamPort;
    private int p2pPort;
    private int rtspPort;
    private int httpPort;
    private int port;
    private boolean tlsEnable;

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public DeviceInfo.ResponseData.StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(DeviceInfo.ResponseData.StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceCatalog() {
        return deviceCatalog;
    }

    public void setDeviceCatalog(String deviceCatalog) {
        this.deviceCatalog = deviceCatalog;
    }

    public int getPlatForm() {
        return platForm;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getDevLoginName() {
        return devLoginName;
    }

    public void setDevLoginName(String devLoginName) {
        this.devLoginName = devLoginName;
    }

    public String getDevLoginPassword() {
        return devLoginPassword;
    }

    public void setDevLoginPassword(String devLoginPassword) {
        this.devLoginPassword = devLoginPassword;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public void setP2pPort(int p2pPort) {
        this.p2pPort = p2pPort;
    }

    public void setRtspPort(int rtspPort) {
        this.rtspPort = rtspPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isTlsEnable() {
        return tlsEnable;
    }

    public void setTlsEnable(boolean tlsEnable) {
        this.tlsEnable = tlsEnable;
    }

    /** Devices of platforms 0 and 1 are played over the P2P network (Easy4ip). */
    public boolean isEasy4ipDevice() {
        return platForm == 0 || platForm == 1;
    }

    public boolean hasOneOfAbilitys(String... abilities) {
        for (String one : abilities) {
            if (ability != null && ability.contains(one)) return true;
        }
        return false;
    }
}
