/*
 * Single shared record of one tracked event: event id, ids, step, result, timing and failure text.
 * Callers fill it through chained setters and pass it to BuryPointManager.callBack, which delivers
 * it as JSON. reset() blanks every field except requestId, so the same instance is reused across
 * events.
 */
package com.lorreno.opensdk.data;

import com.lorreno.opensdk.burypoint.BuryPointManager;

public class BuryPointData {
    private volatile static BuryPointData instance = null;

    /**
     * Double-checked locking on the class. Building the instance also reads the request id once,
     * through BuryPointManager.
     */
    public static BuryPointData getInstance() {
        if (instance == null) {
            synchronized (BuryPointData.class) {
                if (instance == null) {
                    instance = new BuryPointData();
                }
            }
        }
        return instance;
    }

    private BuryPointData() {
    }

    public String getStep() {
        return step;
    }

    public String getEventId() {
        return event_id;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getDid() {
        return did;
    }

    public String getPid() {
        return pid;
    }

    /**
     * requestId is left untouched; the string fields go back to "" and both times go back to 0.
     */
    public BuryPointData reset() {
        setBeginTime(0L);
        setEventId("");
        setDid("");
        setPid("");
        setStep("");
        setDealTime(0L);
        setResult("");
        setFailDesc("");
        return this;
    }

    private String event_id = "";
    private String did = "";
    private String pid = "";
    private String step = "";
    private String result = "";
    /**
     * Captured once, when the singleton is constructed. A request id set later through
     * LCOpenSDK_BuryPoint does not reach this field, and if none was set yet the value is "".
     */
    private String requestId = BuryPointManager.getInstance().getRequestId();

    private long beginTime;
    private long dealTime;
    private String failDesc = "";

    public String getResult() {
        return result;
    }

    public long getDealTime() {
        return dealTime;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public BuryPointData setDid(String did) {
        this.did = did;
        return this;
    }

    public BuryPointData setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public BuryPointData setResult(String result) {
        this.result = result;
        return this;
    }

    public BuryPointData setFailDesc(String failDesc) {
        this.failDesc = failDesc;
        return this;
    }

    public BuryPointData setDealTime(long dealTime) {
        this.dealTime = dealTime;
        return this;
    }

    public BuryPointData setStep(String step) {
        this.step = step;
        return this;
    }

    public BuryPointData setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public BuryPointData setEventId(String event_id) {
        this.event_id = event_id;
        return this;
    }

    /**
     * Adds to the current total instead of replacing it: setDealTime(100) followed by
     * addDealTime(50) leaves 150.
     */
    public BuryPointData addDealTime(long dealTiem) {
        this.dealTime += dealTiem;
        return this;
    }

    @Override
    public String toString() {
        // Lists requestId and every event field for logging; the static instance field is not part
        // of it.
        return "BuryPointData{" +
                "" +
                ", requestID=" + requestId +
                ", event_id='" + event_id + '\'' +
                ", did='" + did + '\'' +
                ", pid='" + pid + '\'' +
                ", step='" + step + '\'' +
                ", result='" + result + '\'' +
                ", beginTime=" + beginTime +
                ", dealTime=" + dealTime +
                ", failDesc='" + failDesc + '\'' +
                '}';
    }
}
