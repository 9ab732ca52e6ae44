// Stand-in for the camera SDK's live play parameters (vendor camera SDK): what a live play was
// started with, and the platform the cloud named for the device.
package com.lorreno.opensdk.media.realtime;

public class RealPlayParameter {
    private int platForm;
    private String token;
    private String deviceID;
    private String decryptKey;
    private int channelID;
    private int bateMode;
    private boolean opt;
    private String playToken;
    private boolean openAudio;
    private int imageSize;
    private String productId;
    private boolean tlsEnable;

    public String getToken() {
        return token;
    }

    public RealPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public RealPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public RealPlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public int getChannelID() {
        return channelID;
    }

    public RealPlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public int getBateMode() {
        return bateMode;
    }

    public RealPlayParameter setBateMode(int bateMode) {
        this.bateMode = bateMode;
        return this;
    }

    public boolean isOpt() {
        return opt;
    }

    public RealPlayParameter setIsOpt(boolean opt) {
        this.opt = opt;
        return this;
    }

    public String getPlayToken() {
        return playToken;
    }

    public RealPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }

    public RealPlayParameter setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
        return this;
    }

    public int getImageSize() {
        return imageSize;
    }

    public RealPlayParameter setImageSize(int imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public RealPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public boolean isTlsEnable() {
        return tlsEnable;
    }

    public RealPlayParameter setTlsEnable(boolean tlsEnable) {
        this.tlsEnable = tlsEnable;
        return this;
    }

    public int getPlatForm() {
        return platForm;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }
}
