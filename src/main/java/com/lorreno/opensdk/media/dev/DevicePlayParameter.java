/*
 * Holds the settings for playing one device channel, live or recorded, as a plain value object.
 * Every setter returns this, so a caller can chain calls such as new
 * DevicePlayParameter().setDeviceID(id).setChannelID(0).setReplay(true). No setter checks its
 * input, so any null, zero or out-of-range value is stored as given, and only the code that reads
 * it decides what it means.
 */
package com.lorreno.opensdk.media.dev;

public class DevicePlayParameter {
    private String deviceID;        //设备序列号
    private String decryptKey;      //视频加密key
    private int channelID;          //通道号
    /**
     * Stored as given, and never checked against endTime, so an end earlier than the start is
     * accepted.
     */
    private long startTime;         //近程录像回放 起始时间，时间戳单位秒
    private long endTime;           // 近程录像回放 结束时间，时间戳单位秒
    private String recordRegionId;  //近程录像回放时录像存储的服务器地区id
    /**
     * Any int is accepted; only 1 and 2 have the meanings noted here.
     */
    private int recordType;         //录像类型，仅近程回放时需要传入，1代表全录像， 2代表事件录像
    private int timeout;            //近程录像回放超时时间 单位s
    /**
     * The only field with an explicit initial value; false is also Java's default, so a fresh
     * object is not a replay until setReplay(true) is called.
     */
    private boolean replay = false; //是否是回放录像
    /**
     * Defaults to 0, not 1, when never set.
     */
    private float speed;            //倍速回放标识
    private boolean openAudio;      //是否打开语音通话
    private String productId;       //产品id
    private String playToken;       //播放token
    private String token;           //上传token
    /**
     * Stays 0, which the comment lists as high definition, unless another mode is set.
     */
    private int definitionMode;     //清晰度   0高清  1普清  2低清晰增强  3普清增强
    /**
     * Public, so it can be written directly as well as through setTlsEnable; both reach the same
     * field.
     */
    public boolean tlsEnable;       //TLS加密是否开启
    public boolean isOpt() {
        return opt;
    }

    public DevicePlayParameter setOpt(boolean opt) {
        this.opt = opt;
        return this;
    }

    /**
     * Read by isOpt and written by setOpt, which are declared above it; Java allows fields to be
     * declared after the methods that use them.
     */
    private boolean opt;

    public String getFileId() {
        return fileId;
    }

    public DevicePlayParameter setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public DevicePlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }

    public DevicePlayParameter setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    public DevicePlayParameter setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public boolean isReplay() {
        return replay;
    }

    /**
     * Null until setFileId is called.
     */
    private String fileId;

    public DevicePlayParameter setReplay(boolean replay) {
        this.replay = replay;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public DevicePlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public DevicePlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public int getRecordType() {
        return recordType;
    }

    public DevicePlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public DevicePlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public DevicePlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public int getChannelID() {
        return channelID;
    }

    public DevicePlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public DevicePlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public DevicePlayParameter setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getPlayToken() {
        return playToken;
    }

    public DevicePlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public DevicePlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public DevicePlayParameter setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
        return this;
    }

    /**
     * An int, unlike the long start and end times, so it holds only values within the int range.
     */
    private int offsetTime;

    public int getDefinitionMode() {
        return definitionMode;
    }

    public DevicePlayParameter setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
        return this;
    }

    /**
     * The only setter whose parameter is named differently from its field; it still returns this
     * for chaining.
     */
    public DevicePlayParameter setTlsEnable(boolean state){
        this.tlsEnable = state;
        return this;
    }

    public boolean isTlsEnable() {
        return tlsEnable;
    }

    @Override
    public String toString() {
        // Leaves out endTime, fileId, both tokens, offsetTime, definitionMode, opt and tlsEnable,
        // so log output built from it does not show those.
        return "VideoPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", channelID=" + channelID +
                ", startTime=" + startTime +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + replay +
                ", speed=" + speed +
                ", isOpenAudio=" + openAudio +
                ", productId=" + productId +
                '}';
    }
}
