/*
 * Finds a device on the local network by serial number, or reports every IPv4 device found when no
 * serial is given. Two searches run side by side. A broadcast search is restarted every 3 seconds
 * on the Handler's thread. A background thread probes the gateway address every 2 seconds. Both
 * callbacks turn the SDK record into a DeviceInitInfo and pass it to the listener, and a serial
 * match sets searchFinished, which ends both searches. A timeout runnable sets timedOut and tears
 * everything down. The listener, target serial, flags and search handle are shared through the
 * singleton between the Handler thread, the probe thread and the SDK callbacks.
 */
package com.lorreno.opensdk.device;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.CB_fSearchDevicesCBEx;
import com.company.NetSDK.DEVICE_IP_SEARCH_INFO;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.DEVICE_NET_INFO_EX2;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_STARTSERACH_DEVICE;
import com.company.NetSDK.NET_OUT_STARTSERACH_DEVICE;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.ConfigWifiTypes;
import com.lorreno.opensdk.media.DeviceInitInfo;
import com.lorreno.opensdk.utils.NetWorkUtil;

public class LCOpenSDK_SearchDevices {
    private static final String TAG = "LCOpenSDK_SearchDevices";
    private ISearchDeviceListener listener;
    /**
     * Built with no Looper argument, so it is bound to the thread that first calls getInstance().
     * searchTask and the timeout runnable run on that thread.
     */
    private Handler handler = new Handler();
    private String gatewayIp;
    private String deviceId;
    /**
     * Handle of the current broadcast search; 0 means none is active. searchTask replaces it on
     * each restart, and stopSearch resets it to 0.
     */
    private long searchHandle;
    /**
     * Volatile because the SDK callbacks, the Handler thread and the probe thread all read or
     * write these flags. Either flag being true stops searchByIpLoop at its next check.
     */
    private volatile boolean searchFinished = false;
    private volatile boolean timedOut = false;
    public static LCOpenSDK_SearchDevices instance;

    /**
     * A single input object is reused for every broadcast restart. searchTask sets its callback
     * before each StartSearchDevicesEx call.
     */
    NET_IN_STARTSERACH_DEVICE searchInParam = new NET_IN_STARTSERACH_DEVICE();


    NET_OUT_STARTSERACH_DEVICE searchOutParam = new NET_OUT_STARTSERACH_DEVICE();

    /**
     * Receives broadcast search results. Non-IPv4 records and records with no device info are
     * dropped without reaching the listener.
     */
    CB_fSearchDevicesCBEx searchCallbackEx = new CB_fSearchDevicesCBEx() {
        @Override
        public void invoke(long lSearchHandle, DEVICE_NET_INFO_EX2 pDevNetInfoEx2) {
            DEVICE_NET_INFO_EX pDevNetInfoEx = pDevNetInfoEx2.stuDevInfo;
            if (pDevNetInfoEx != null) {
                DeviceInitInfo mInitInfo = new DeviceInitInfo();
                String sn = new String(pDevNetInfoEx.szSerialNo).trim();
                if (pDevNetInfoEx.iIPVersion == 4) {
                    // This copy only feeds the log line below; mIp is filled from its own copy
                    // further down.
                    byte[] t = pDevNetInfoEx.szIP;
                    byte[] b1 = new byte[t.length];
                    System.arraycopy(t, 0, b1, 0, t.length);
                    String ip = new String(b1).trim();
                    mInitInfo.mSerialNo = sn;
                    // Keeps the low two bits of the init status, so mStatus is always 0 to 3; for
                    // example 0x05 (binary 101) gives 1.
                    mInitInfo.mStatus = ( pDevNetInfoEx.byInitStatus& 0x03);
                    byte[] mac = new byte[pDevNetInfoEx.szMac.length];
                    System.arraycopy(pDevNetInfoEx.szMac, 0, mac, 0, pDevNetInfoEx.szMac.length);
                    mInitInfo.mMac = new String(mac).trim();
                    byte ip2[] = new byte[pDevNetInfoEx.szIP.length];
                    System.arraycopy(pDevNetInfoEx.szIP, 0, ip2, 0, pDevNetInfoEx.szIP.length);
                    mInitInfo.mIp = new String(ip2).trim();
                    mInitInfo.mPort = pDevNetInfoEx.nPort;
                    mInitInfo.mInitStatus = pDevNetInfoEx.byInitStatus;
                    mInitInfo.mPwdResetWay = pDevNetInfoEx.byPwdResetWay;
                    mInitInfo.mSpecialAbility = pDevNetInfoEx.bySpecialAbility;
                    mInitInfo.mIPVersion = pDevNetInfoEx.iIPVersion;
                    LCLogger.d(TAG, "CB_fSearchDevicesCBEx sn : " + sn + ", IP : " + ip + ", InitStatus：" + Integer.toBinaryString(mInitInfo.mInitStatus) + "mStatus:" + mInitInfo.mStatus);

                    // A null deviceId never matches here, because equals(null) is false, but it
                    // passes the isEmpty check in the next branch. A match ends the search:
                    // searchTask sees searchFinished on its next run and stops instead of
                    // restarting.
                    if (listener != null && sn.equals(deviceId)) {
                        listener.onDeviceSearched(sn, mInitInfo);
                        searchFinished = true;
                        LCLogger.d(TAG, "--------CB_fSearchDevicesCB success quitSearch ");
                        BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                                .setEventId(ConfigWifiTypes.ConfigMode.SearchDevice.name())
                                .setStep(ConfigWifiTypes.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(ConfigWifiTypes.ConfigResult.success.name())
                                .setBeginTime(System.currentTimeMillis()));
                    } else if (listener != null && TextUtils.isEmpty(deviceId)) {
                        listener.onDeviceSearched(sn, mInitInfo);
                        BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                                .setEventId(ConfigWifiTypes.ConfigMode.SearchDevice.name())
                                .setStep(ConfigWifiTypes.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(ConfigWifiTypes.ConfigResult.failure.name())
                                .setFailDesc("SearchDevices_error")
                                .setBeginTime(System.currentTimeMillis()));
                    }
                }
            }
        }
    };

    /**
     * Runs once at once and then every 3 seconds until searchFinished is seen. Returning without
     * reposting is what ends the chain.
     */
    private Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            //判断是否已经搜索到设备
            if (searchFinished) {
                stopSearch("configWifi success");
                return;
            }
            LCLogger.d(TAG, "-------------" + "handler---" + searchHandle);
            //先停止上一次或者保存的搜索设备那个handler
            if (searchHandle != 0) {
                // Drops any other pending copy of this task before it is reposted below, so at
                // most one stays queued.
                handler.removeCallbacks(searchTask);
                LCLogger.d(TAG, "--------" + "StopSearchDevices");
                if (!INetSDK.StopSearchDevices(searchHandle)) {
                    // Masking with 0x7fffffff clears the sign bit of the error code; for example
                    // 0x80000017 is logged as 23.
                    LCLogger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
                }
            }

            searchInParam.cbSearchDevices = searchCallbackEx;
            LCLogger.d(TAG, "--------" + "INetSDK.StartSearchDevicesEx");
            searchHandle = INetSDK.StartSearchDevicesEx(searchInParam, searchOutParam);
            // A failed start leaves the handle at 0, so the next run skips the stop call. The task
            // is still reposted, so the start is retried in 3 seconds.
            if (searchHandle == 0) {
                LCLogger.e(TAG, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }
            handler.postDelayed(searchTask, 3000);
        }
    };


    /**
     * Receives results from the gateway probe. It applies the same conversion and matching rules
     * as searchCallbackEx, but its event records a different failure description.
     */
    CB_fSearchDevicesCB searchCallback = new CB_fSearchDevicesCB() {
        @Override
        public void invoke(DEVICE_NET_INFO_EX pDevNetInfoEx) {
            if (pDevNetInfoEx != null) {
                DeviceInitInfo mInitInfo = new DeviceInitInfo();
                String sn = new String(pDevNetInfoEx.szSerialNo).trim();
                if (pDevNetInfoEx.iIPVersion == 4) {
                    byte[] b1 = new byte[pDevNetInfoEx.szIP.length];
                    System.arraycopy(pDevNetInfoEx.szIP, 0, b1, 0, pDevNetInfoEx.szIP.length);
                    String ip = new String(b1).trim();
                    mInitInfo.mSerialNo = sn;
                    mInitInfo.mStatus = (pDevNetInfoEx.byInitStatus & 0x03);
                    byte[] mac = new byte[pDevNetInfoEx.szMac.length];
                    System.arraycopy(pDevNetInfoEx.szMac, 0, mac, 0, pDevNetInfoEx.szMac.length);
                    mInitInfo.mMac = new String(mac).trim();
                    byte ip2[] = new byte[pDevNetInfoEx.szIP.length];
                    System.arraycopy(pDevNetInfoEx.szIP, 0, ip2, 0, pDevNetInfoEx.szIP.length);
                    mInitInfo.mIp = new String(ip2).trim();
                    mInitInfo.mPort = pDevNetInfoEx.nPort;
                    mInitInfo.mInitStatus = pDevNetInfoEx.byInitStatus;
                    mInitInfo.mPwdResetWay = pDevNetInfoEx.byPwdResetWay;
                    mInitInfo.mSpecialAbility = pDevNetInfoEx.bySpecialAbility;
                    mInitInfo.mIPVersion = pDevNetInfoEx.iIPVersion;
                    LCLogger.d(TAG, "CB_fSearchDevicesCBEx sn : " + sn + ", IP : " + ip + ", InitStatus：" + Integer.toBinaryString(mInitInfo.mInitStatus) + "mStatus:" + mInitInfo.mStatus);

                    if (listener != null && sn.equals(deviceId)) {
                        listener.onDeviceSearched(sn, mInitInfo);
                        searchFinished = true;
                        LCLogger.d(TAG, "--------CB_fSearchDevicesCB success quitSearch ");

                        BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                                .setEventId(ConfigWifiTypes.ConfigMode.SearchDevice.name())
                                .setStep(ConfigWifiTypes.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(ConfigWifiTypes.ConfigResult.success.name())
                                .setFailDesc("")
                                .setBeginTime(System.currentTimeMillis()));
                    } else if (listener != null && TextUtils.isEmpty(deviceId)) {
                        listener.onDeviceSearched(sn, mInitInfo);
                        BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                                .setEventId(ConfigWifiTypes.ConfigMode.SearchDevice.name())
                                .setStep(ConfigWifiTypes.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(ConfigWifiTypes.ConfigResult.failure.name())
                                .setFailDesc("searchByIpAsync_error")
                                .setBeginTime(System.currentTimeMillis()));
                    }
                }
            }
        }
    };

    /**
     * Runs on its own thread until a match or the timeout sets a flag. Each pass sends one probe
     * to the gateway address with a 5000 ms SDK timeout. It relies on gatewayIp being non-null and
     * on its bytes fitting in the first szIP slot.
     */
    private void searchByIpLoop() {
        while (!searchFinished && !timedOut) {
            DEVICE_IP_SEARCH_INFO op = new DEVICE_IP_SEARCH_INFO();
            op.nIpNum = 1;
            byte[] szIp = gatewayIp.getBytes();
            System.arraycopy(szIp, 0, op.szIP[0], 0, szIp.length);
            boolean startSearchByIPs = INetSDK.SearchDevicesByIPs(op, searchCallback, 5000);
            LCLogger.i(TAG, "------->>gatewayIp=" + gatewayIp + "      result=" + startSearchByIPs + "    error=" + INetSDK.GetLastError());
            try {
                // The 2 second pause between probes still applies when a flag is set mid-sleep, so
                // the loop can run up to one more sleep before it exits.
                Thread.sleep(1000 * 2);
            } catch (InterruptedException e) {
                // Interruption does not end the loop; only the two flags do.
                e.printStackTrace();
            }
        }
    }

    private void startSearchByIpAsync() {
        // 启动IP段查询设备
        LCLogger.d(TAG, "--------" + "INetSDK.SearchDevicesByIPs");
        // A new thread starts on every call; nothing keeps a reference to it, so the flags are its
        // only stop signal.
        new Thread(() -> searchByIpLoop()).start();
    }

    public void stopSearchDevices() {
        if (handler != null) {
            handler.removeCallbacks(searchTask);
            LCLogger.i(TAG, "stopSearchDevices>>removeCallbacks");
        }
        // Setting the flag also stops the probe thread after its current sleep and makes any
        // searchTask run that is already underway return early.
        searchFinished = true;
        stopSearch("user stopSearchDevice");
    }

    /**
     * Stops the active broadcast search, if any, and clears every pending Handler message. It does
     * not touch the probe thread, which relies on the flags.
     */
    private void stopSearch(String type) {
        if (searchHandle != 0) {
            if (!INetSDK.StopSearchDevices(searchHandle)) {
                LCLogger.e(TAG, "StopSearchDevices failed,error:" + INetSDK.GetLastError());
            }
            searchHandle = 0;
            LCLogger.d(TAG, "--------" + "StopSearchDevices   quit  " + type);
        }
        if (handler != null) {
            // Passing null removes all callbacks, including the timeout runnable. After a serial
            // match, the timeout failure event is therefore never recorded.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * May be called more than once for the same serial, since both search paths report and neither
     * keeps track of what it has already reported.
     */
    public interface ISearchDeviceListener {
        void onDeviceSearched(String deviceId, DeviceInitInfo deviceInitInfo);
    }

    public static LCOpenSDK_SearchDevices getInstance() {
        if (instance == null) {
            synchronized (LCOpenSDK_SearchDevices.class) {
                if (instance == null) {
                    instance = new LCOpenSDK_SearchDevices();
                }
            }
        }
        return instance;
    }

    // 开启局域网查询设备线程
    public void startSearchDevices(Context context, String deviceId, int timeout, ISearchDeviceListener listener) {
        LCLogger.d(TAG, "deviceId: " + deviceId + ", timeout: " + timeout);

        BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                .setEventId(ConfigWifiTypes.ConfigMode.SearchDevice.name())
                .setDid(deviceId)
                .setStep(ConfigWifiTypes.ConfigStep.Start.name())
                .setFailDesc("")
                .setResult("")
                .addDealTime(0)
                .setBeginTime(System.currentTimeMillis()));


        // 设置局域网查询回调函数
        gatewayIp = NetWorkUtil.getGatewayIp(context);
        LCLogger.d(TAG, "gatewayIp: " + gatewayIp);
        LCOpenSDK_SearchDevices.this.listener = listener;
        LCOpenSDK_SearchDevices.this.deviceId = deviceId;
        // Cleared before any task or the probe thread starts; a stale true from an earlier search
        // would end the new search at once.
        searchFinished = false;
        timedOut = false;
        // An empty serial is only logged; the search still runs, and every device found is
        // reported.
        if (TextUtils.isEmpty(deviceId)) {
            LCLogger.e(TAG, "searchDeviceInitInfo deviceId is empty");
        }

        /**
         * 第一次进入后开始延迟searchTask任务，每3s查询一次，如果已经查到设备信息，
         * 就此次及时取消 searchTask任务，取消延迟任务，不再开始延迟searchTask任务，
         * 如果还没有查到就在回调中间进入 searchTask任务，然后再延迟
         * */
        handler.post(searchTask);
        //设备查询超过一定时间后，停止查询任务
        handler.postDelayed(new Runnable() {
            // Runs unless stopSearch cleared it first; for example, with a 60000 timeout and no
            // match, it fires after 60 seconds, marks the search timed out and stops the broadcast
            // loop.
            @Override
            public void run() {
                BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                        .setEventId(ConfigWifiTypes.ConfigMode.SearchDevice.name())
                        .setDid(deviceId)
                        .setStep(ConfigWifiTypes.ConfigStep.End.name())
                        .setResult(ConfigWifiTypes.ConfigResult.failure.name())
                        .setFailDesc("time_out")
                        .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                        .setBeginTime(System.currentTimeMillis()));
                // The probe thread sees this on its next loop check and exits.
                timedOut = true;
                stopSearch("configWifi Time out");
            }
        }, timeout);
        startSearchByIpAsync();
    }

}
