/*
 * Plain mutable holder of a device's MAC address, random bytes, serial number, type, model and
 * initial name, with a toString for logging.
 */
package com.lorreno.opensdk.data;

import com.lorreno.opensdk.utils.ByteUtils;

import java.io.Serializable;

public class BleBindInfo implements Serializable, Cloneable {

    private String macAddress;
    private byte[] random;
    private String sn;
    /**
     * Defaults to 0 until setDevType is called.
     */
    private int devType = 0;
    private String model;
    private String initName;

    public String getMacAddress() {
        return macAddress;
    }

    public byte[] getRandom() {
        // Returns the stored array itself, so changes the caller makes to it show up in this
        // object.
        return random;
    }

    public String getSn() {
        return sn;
    }

    public int getDevType() {
        return devType;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setInitName(String initName) {
        this.initName = initName;
    }

    public void setRandom(byte[] random) {
        // Keeps the caller's array reference without copying it.
        this.random = random;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getModel() {
        return model;
    }

    public String getInitName() {
        return initName;
    }

    @Override
    public String toString() {
        // The random bytes are turned into text by ByteUtils.bytesToString, and the other fields
        // print as they are, so unset strings appear as null.
        return "BleBindInfo{" +
                "macAddress='" + macAddress + '\'' +
                ", random byte: " + ByteUtils.bytesToString(this.random) + "', " +
                "sn='" + sn + '\'' +
                ", devType=" + devType +
                ", Model='" + model + '\'' +
                ", initName='" + initName + '\'' +
                '}';
    }
}
