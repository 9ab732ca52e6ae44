// Stand-in for the camera SDK's cloud recording playback statistics record (vendor camera SDK).
package com.lorreno.opensdk.data;

public class CloudRecordData extends PlayReportData {
    private String encryptMode;
    private String recordId;

    public String getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(String encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
