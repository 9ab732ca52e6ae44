// Stand-in for what the camera SDK's play statistics records share (vendor camera SDK): one play's
// start, end, result and stream, kept for the report (RunnableRest.ReportDataList).
package com.lorreno.opensdk.data;

public class PlayReportData {
    private String beginTime;
    private String endTime;
    private String code;
    private String consume;
    private String did;
    private int cid;
    private String clientNetworkType;
    private String mobileVersion;
    private long linkCatchUpCost;
    private long streamSourceSwitchCost;
    private String streamType;
    private String streamAddr;
    private boolean isPrivate;
    private boolean optimize;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClientNetworkType() {
        return clientNetworkType;
    }

    public void setClientNetworkType(String clientNetworkType) {
        this.clientNetworkType = clientNetworkType;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public long getLinkCatchUpCost() {
        return linkCatchUpCost;
    }

    public void setLinkCatchUpCost(long linkCatchUpCost) {
        this.linkCatchUpCost = linkCatchUpCost;
    }

    public long getStreamSourceSwitchCost() {
        return streamSourceSwitchCost;
    }

    public void setStreamSourceSwitchCost(long streamSourceSwitchCost) {
        this.streamSourceSwitchCost = streamSourceSwitchCost;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamAddr() {
        return streamAddr;
    }

    public void setStreamAddr(String streamAddr) {
        this.streamAddr = streamAddr;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean getOptimize() {
        return optimize;
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }
}
