/*
 * Builds Device objects in two ways. PlayTokenToObject decrypts a play token with the app id and
 * secret, then reads device and optional stream fields from the JSON it holds. getDeviceStatus
 * requests a device's details from the open API and copies the response fields. PlayTokenToObject
 * returns null for an empty token or any failure. getDeviceStatus always returns a Device,
 * possibly empty, and leaves the outcome in the static mErrorCode, which its next call overwrites.
 */
package com.lorreno.opensdk.utils;

import android.util.Log;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.DeviceInfo;

import org.json.JSONObject;

public class LCOpenSDK_DeviceInfo_Util {
    private static final int DMS_TIMEOUT = 60000;
    private static final String TAG = "Lcopen_DeviceInfo_Util";
    /**
     * Result of the last getDeviceStatus call: "0" on success, otherwise the API return code, the
     * HTTP status as text, or "-1000" after an exception.
     */
    static String mErrorCode;

    /**
     * 解码playToken字符串为设备信息
     *
     * @param playToken
     * @param appId
     * @param appSecret
     * @return
     */
    public static Device PlayTokenToObject(String playToken, String appId, String appSecret) {
        // A null or empty token returns null before decrypting; appId and appSecret are not
        // checked, so a null in either throws outside the try block.
        if (playToken == null || playToken.length() == 0) {
            return null;
        }
        Device device = new Device();
        // iret carries the 500000-byte buffer capacity into decryptPlayToken, and iret[0] is then
        // read as the plaintext length, so the decrypt call is expected to overwrite it.
        byte out[] = new byte[500000];
        int iret[] = new int[1];
        iret[0] = 500000;
        LCOpenSDK_Utils.decryptPlayToken(playToken, playToken.length(), appId, appId.length(), appSecret,
                appSecret.length(), out, iret);
        try {
            // If iret[0] is negative or larger than the buffer, this throws, and the catch makes
            // the method return null.
            String plaintext = new String(out, 0, iret[0], "utf-8");
            LCLogger.d(TAG, "PlayTokenToObject res length = " + plaintext.length());

            JSONObject playTokenObject = new JSONObject(plaintext);
            // The decrypted JSON object itself is treated as the device body; no nested wrapper is
            // unwrapped.
            JSONObject deviceBody = playTokenObject;

            LCLogger.d(TAG, "deviceBody keys = " + deviceBody.names());
            // These five keys are required: a missing one throws a JSONException, and the whole
            // method returns null.
            device.setPlatForm(deviceBody.getInt("platForm"));
            device.setDevLoginName(deviceBody.getString("devLoginName"));
            device.setDevLoginPassword(deviceBody.getString("devLoginPassword"));
            device.setAbility(deviceBody.getString("ability"));
            device.setEncryptMode(deviceBody.getInt("encryptMode"));
            if (deviceBody.has("salt")) {
                device.setSalt(deviceBody.getString("salt"));
            }

            if (deviceBody.has("streamPort")) {
                // streamPort is read as a string and parsed, so a non-numeric value such as "abc"
                // throws NumberFormatException and also ends in null.
                device.setStreamPort(Integer.parseInt(deviceBody.getString("streamPort")));
            }
            if (deviceBody.has("deviceCatalog")) {
                device.setDeviceCatalog(deviceBody.getString("deviceCatalog"));
            }
            if (deviceBody.has("productId")) {
                device.setProductId(deviceBody.getString("productId"));
            }
            if (deviceBody.has("p2pPort")) {
                device.setP2pPort(deviceBody.getInt("p2pPort"));
            }
            // Without streamInfo, the device is returned holding only the login and optional
            // fields read above.
            if (!deviceBody.has("streamInfo")) {
                return device;
            }
            JSONObject streamInfoBody = deviceBody.getJSONObject("streamInfo");

            LCLogger.d(TAG, "streamInfoBody keys = " + streamInfoBody.names());

            DeviceInfo.ResponseData.StreamInfo streamInfo = new DeviceInfo.ResponseData.StreamInfo();

            // assistStream is always set to "true" here rather than read from the token.
            streamInfo.assistStream = "true";
            // Every stream field except project is required; one missing key discards the whole
            // device, not just its stream info.
            streamInfo.videoLimit = streamInfoBody.getInt("videoLimit");
            streamInfo.deviceType = streamInfoBody.getString("deviceType");
            streamInfo.skipAuth = streamInfoBody.getString("skipAuth");
            streamInfo.rtspToken = streamInfoBody.getString("rtspToken");
            streamInfo.timeLimit = streamInfoBody.getBoolean("timeLimit");
            streamInfo.requestType = streamInfoBody.getString("requestType");
            streamInfo.encrypt = streamInfoBody.getString("encrypt");
            streamInfo.type = streamInfoBody.getString("type");
            streamInfo.endTime = streamInfoBody.getString("endTime");
            streamInfo.owner = streamInfoBody.getString("owner");
            streamInfo.duration = streamInfoBody.getString("duration");
            streamInfo.windowNum = streamInfoBody.getString("windowNum");
            streamInfo.recordId = streamInfoBody.getString("recordId");
            streamInfo.startTime = streamInfoBody.getString("startTime");
            streamInfo.ownerType = streamInfoBody.getString("ownerType");
            // channelId is read as a number and stored as text, so 3 becomes "3".
            streamInfo.channelId = String.valueOf(streamInfoBody.getInt("channelId"));
            streamInfo.streamId = streamInfoBody.getString("streamId");
            streamInfo.streamAddr = streamInfoBody.getString("streamAddr");
            // project is optional and defaults to an empty string when absent.
            streamInfo.project = streamInfoBody.has("project") ?
                    streamInfoBody.getString("project") : "";

            device.setStreamInfo(streamInfo);

            return device;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from decoding through field parsing ends here and is logged twice,
            // then the method falls through to return null.
            Log.e(TAG, "PlayTokenToObject JSONException: " + Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * 功能：获取设备信息
     *
     * @param token
     * @param deviceId
     * @return
     */
    public static Device getDeviceStatus(String token, String deviceId) {
        // Reset at the start so a failure code from an earlier call does not carry over to this
        // one.
        mErrorCode = "0";
        Device res = new Device();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.data.token = token;
        deviceInfo.data.deviceId = deviceId;
        try {
            // Blocking request with a 60-second timeout; the result is cast to
            // DeviceInfo.Response, so any other type throws and is caught below as "-1000".
            DeviceInfo.Response response = (DeviceInfo.Response) LCOpenSDK_Api.request(deviceInfo, DMS_TIMEOUT);
            if (response.getCode() == 200) {
                if (response.getApiRetCode().equals("0")) {
                    // The encrypt flag is set only when the ability string contains "HSEncrypt";
                    // otherwise it keeps the Device's default.
                    if (response.data != null && response.data.ability.contains("HSEncrypt")) {
                        res.setEncrypt(true);
                    }
                    res.setEncryptMode(response.data.encryptMode);
                    res.setPlatForm(response.data.platForm);
                    res.setDevLoginName(response.data.devLoginName);
                    res.setDevLoginPassword(response.data.devLoginPassword);
                    res.setRtspPort(response.data.rtspPort);
                    res.setP2pPort(response.data.p2pPort);
                    res.setHttpPort(response.data.httpPort);
                    res.setPort(response.data.port);
                    res.setAbility(response.data.ability);
                    LCLogger.d(TAG, "(DeviceEncrypt)Request True, Encrypt ：" + res.isEncrypt() + ", Mode : " + response.data.encryptMode );
                } else {
                    LCLogger.w(TAG, "(DeviceEncrypt)Business Code : " + response.getApiRetCode() + ", Msg ：" + response.getApiRetMsg() + ", ！NO_Encrypt！");
                    // On a business error the returned Device keeps its defaults, and callers
                    // learn the reason only from mErrorCode.
                    mErrorCode = response.getApiRetCode();
                }
            } else {
                LCLogger.e(TAG, "(DeviceEncrypt)HTTP Code : " + response.getCode() + ", Msg ：" + response.getDesc() + ", ！NO_Encrypt！");
                // The HTTP status is stored as text, for example 500 becomes "500".
                mErrorCode = String.valueOf(response.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception during field copying after a successful response also lands here, so
            // res may come back partly filled while mErrorCode is "-1000".
            mErrorCode = "-1000";
            LCLogger.e(TAG, " mErrorCode : " + mErrorCode + "  getDeviceStatus  Exception  : " + e.toString());
        }
        // Returned in every case; callers must check mErrorCode to tell success from failure.
        return res;
    }

}
