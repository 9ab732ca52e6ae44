// Stand-in for the camera SDK's cloud requests (the vendor's open platform, which can't be had
// here): a task of the SDK's queue asks the cloud for a device (LCOpenSDK_Api.request) and for the
// address of its stream, both only with the token the SDK was initialised with (else error TK1002).
// The address names the device and what it plays (rtsp://<host>/<device>/<path>); there is no P2P
// or NetSDK route to a camera from this machine. The play reports are kept in memory.
package com.lorreno.opensdk.media.rest;

import com.lorreno.opensdk.api.InitParams;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.DeviceInfo;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RunnableRest implements Runnable {
    public static boolean isSupportP2P;
    public static String streamAddr;

    protected String mErrorCode = "0";
    protected String mErrorMsg = "";

    public abstract void run(long sequence);

    @Override
    public void run() {
        run(0);
    }

    public static boolean checkPlayTokenKey() {
        String key = LCOpenSDK_Strore.getInstance().getKey();
        return key != null && !key.isEmpty();
    }

    public static String createServerParam(String streamAddr) {
        return streamAddr;
    }

    private boolean authorised(String token) {
        InitParams params = LCOpenSDK_Api.INSTANCE.getParams();
        boolean known = params != null && token != null && !token.isEmpty() && token.equals(params.getToken());
        mErrorCode = known ? "0" : "TK1002";
        mErrorMsg = known ? "" : "token is invalid";
        return known;
    }

    private static String address(String deviceId, String path) {
        InitParams params = LCOpenSDK_Api.INSTANCE.getParams();
        return "rtsp://" + (params == null ? "" : params.getHost()) + "/" + deviceId + path;
    }

    protected Device getDeviceStatus(String token, String deviceId, String query) {
        DeviceInfo request = new DeviceInfo();
        request.data.token = token;
        request.data.deviceId = deviceId;
        DeviceInfo.Response response = LCOpenSDK_Api.request(request, 60000);
        mErrorCode = response.getApiRetCode();
        mErrorMsg = response.getApiRetMsg();
        if (!"0".equals(mErrorCode)) return null;
        Device device = new Device();
        device.setEncrypt(response.data.ability.contains("HSEncrypt"));
        device.setAbility(response.data.ability);
        device.setPlatForm(response.data.platForm);
        device.setEncryptMode(response.data.encryptMode);
        device.setDevLoginName(response.data.devLoginName);
        device.setDevLoginPassword(response.data.devLoginPassword);
        return device;
    }

    protected String getPlayAddress(Device device, String path, String token, String deviceId, boolean isCloud,
                                    String linkType, int imageSize, String productId) {
        return authorised(token) ? address(deviceId, path) : null;
    }

    protected String getRtspUrl(Device device, String token, String deviceId, String serverParam, String linkType, int imageSize) {
        DeviceInfo.ResponseData.StreamInfo stream = device.getStreamInfo();
        String id = stream.recordId != null && !stream.recordId.isEmpty() ? stream.recordId : stream.channelId;
        return authorised(token) ? address(deviceId, "/" + stream.requestType + "/" + id) : null;
    }

    protected String getOptionalP2PUri(int rtspType, String linkType, int channelId, int bateMode, int encryptMode, int imageSize) {
        return "/real/" + channelId + "/" + bateMode;
    }

    protected String getP2PPlayAddress(String token, String deviceId, Object... route) {
        return null;
    }

    protected String getEasy4ipP2PPlayAddress(String token, String deviceId, Object... route) {
        return null;
    }

    protected String getEasy4ipP2pPlayAddress(String token, String deviceId, Object... route) {
        return null;
    }

    protected long getNetsdk(String token, String deviceId, int type) {
        return 0;
    }

    protected String getCloudPlayAddress(String token, String deviceId, int channelId, String recordRegionId,
                                         int recordType, String productId) {
        return authorised(token) ? address(deviceId, "/cloud/" + recordRegionId) : null;
    }

    protected String getCloudRecordDomain(String token) {
        return address("", "").replaceFirst("/$", "");
    }

    protected String getCloudRecordEncryptDomain(String token) {
        return getCloudRecordDomain(token);
    }

    /** The play reports the SDK sends to the cloud. */
    public static class ReportDataList {
        private static final ReportDataList INSTANCE = new ReportDataList();
        private final List<Object> data = new CopyOnWriteArrayList<>();

        public static ReportDataList getInstance() {
            return INSTANCE;
        }

        public void saveData(Object report) {
            if (report != null) data.add(report);
        }
    }
}
