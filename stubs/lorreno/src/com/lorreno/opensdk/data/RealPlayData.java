// Stand-in for the camera SDK's live play statistics record (vendor camera SDK).
package com.lorreno.opensdk.data;

public class RealPlayData extends PlayReportData {
    private int encryptMode;

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }
}
