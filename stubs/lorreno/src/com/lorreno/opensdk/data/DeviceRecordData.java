// Stand-in for the camera SDK's card recording playback statistics record (vendor camera SDK).
package com.lorreno.opensdk.data;

public class DeviceRecordData extends PlayReportData {
    private String encryptMode;
    private String recordType;
    private String recordId;
    private boolean isMultiFlag;

    public String getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(String encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public boolean isMultiFlag() {
        return isMultiFlag;
    }

    public void setMultiFlag(boolean isMultiFlag) {
        this.isMultiFlag = isMultiFlag;
    }
}
