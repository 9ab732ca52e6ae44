/*
 * Sends a router's Wi-Fi name and password to a device reached over its soft access point, and
 * reports the outcome to a caller's Handler. startConfigWifi records a start tracking event,
 * restarts a 60-second timer, reads the gateway IP on the calling thread, then calls
 * OpenApiManager.setIotNetworkInfo on a pool thread. Success sends message 1 and cancels the
 * timer; a BusinessException sends message 2 with an exception. If the timer expires first,
 * message 2 with a timeout error goes to the stored handler. The singleton keeps one timer and one
 * handler field, so each new call replaces the earlier handler and restarts the timer.
 */
package com.lorreno.opensdk.softap;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.net.BusinessException;
import com.lorreno.common.net.LCBusinessHandler;
import com.lorreno.common.net.OpenApiManager;
import com.lorreno.common.net.ThreadPool;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.ConfigWifiTypes;
import com.lorreno.opensdk.utils.NetWorkUtil;

/**
 * 功能：softap建连
 */
public class IotSoftApHelper {
    private static final String TAG = "IotSoftApHelper";
    private static IotSoftApHelper instance;
    private Handler handler;
    /**
     * Sixty seconds, ticking every second; onTick does nothing, so only onFinish has an effect.
     */
    private static final int TIMEOUT_MS = 60000;
    /**
     * Created once with the helper, so every startConfigWifi call cancels and restarts this same
     * timer rather than making a new one.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(TIMEOUT_MS, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LCLogger.i(TAG, "CountDownTimer onFinish");
            // disconnect only cancels this timer and logs, so here it mainly writes the disconnect
            // log line.
            disconnect();
            // A null handler, which startConfigWifi stores as given, skips both the failure
            // tracking event and the timeout message.
            if (handler != null) {
                // addDealTime adds the time elapsed since the stored begin time, then the begin
                // time is set to now for the next step.
                BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                        .setEventId(ConfigWifiTypes.ConfigMode.IotSoftAp.name())
                        .setStep(ConfigWifiTypes.ConfigStep.End.name())
                        .setResult(ConfigWifiTypes.ConfigResult.failure.name())
                        .setFailDesc("time_out")
                        .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                        .setBeginTime(System.currentTimeMillis()));
                // Uses the same code 2 as the request-failure path, so a caller tells a timeout
                // from a request error only by the exception text.
                handler.obtainMessage(2, new Exception("config network timeout")).sendToTarget();
            }
        }
    };

    /**
     * Creates the helper on the first call and returns that same object on every later call.
     */
    public static IotSoftApHelper getInstance() {
        if (instance == null) {
            instance = new IotSoftApHelper();
        }
        return instance;
    }

    private IotSoftApHelper() {
    }

    /**
     * 功能：iot softap开启路由的wifi
     *
     * @param context
     * @param ssid            路由wifi名称
     * @param pwd             路由wifi密码
     * @param businessHandler 回调
     * @param productId       埋点参数
     * @param platform        埋点参数
     */
    public void startConfigWifi(Context context, String ssid, String pwd, LCBusinessHandler businessHandler, String productId, String platform) {
        LCLogger.i(TAG, "startIotApConfigWifi mContext:" + context + ",ssid:" + ssid + ",pwd:***" + ",handle:" + businessHandler);
        // A null context returns before the tracking event, the handler assignment and the timer
        // start, so nothing is ever reported back.
        if (context == null) {
            return;
        }
        //埋点
        BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                .reset()
                .setEventId(ConfigWifiTypes.ConfigMode.IotSoftAp.name())
                .setDid(productId)
                .setPid(platform)
                .setStep(ConfigWifiTypes.ConfigStep.Start.name())
                .setBeginTime(System.currentTimeMillis()));
        // Stored only for the timer's onFinish; the pool-thread code reports through
        // businessHandler directly.
        handler = businessHandler;

        // Cancelling before starting makes a repeated call count the full 60 seconds again from
        // now.
        timeoutTimer.cancel();
        timeoutTimer.start();
        // The gateway IP is read on the calling thread and captured by the runnable, while the
        // Wi-Fi name is read later on the pool thread through ctx.
        final String ip = NetWorkUtil.getGatewayIp(context);
        final Context ctx = context;
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String wifiName = NetWorkUtil.getCurrentWifiName(ctx);
                    LCLogger.i(TAG, "startIotApConfigWifi setIotNetworkInfo ip:" + ip + ",wifi:" + wifiName);
                    // Runs on the pool thread; a BusinessException jumps to the catch block, and
                    // other exception types are not handled there.
                    OpenApiManager.setIotNetworkInfo(ip, ssid, pwd, "5");
                    //埋点
                    BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                            .setEventId(ConfigWifiTypes.ConfigMode.IotSoftAp.name())
                            .setStep(ConfigWifiTypes.ConfigStep.End.name())
                            .setResult(ConfigWifiTypes.ConfigResult.success.name())
                            .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                            .setBeginTime(System.currentTimeMillis()));

                    // The request paths report to the handler given to this call. Success stops the
                    // timer so no timeout follows it.
                    timeoutTimer.cancel();
                    // Message 1 signals that the network info was accepted.
                    businessHandler.obtainMessage(1).sendToTarget();
                } catch (BusinessException e) {
                    e.printStackTrace();
                    //埋点
                    BuryPointManager.getInstance().callBack(BuryPointData.getInstance()
                            .setEventId(ConfigWifiTypes.ConfigMode.IotSoftAp.name())
                            .setStep(ConfigWifiTypes.ConfigStep.End.name())
                            .setResult(ConfigWifiTypes.ConfigResult.failure.name())
                            .setFailDesc("config_wifi_exception")
                            .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                            .setBeginTime(System.currentTimeMillis()));

                    // The timer is not cancelled on this path, so the timeout can still fire later
                    // and send another message 2 to the stored handler.
                    businessHandler.obtainMessage(2, new Exception("iot apconfig error")).sendToTarget();
                }
            }
        });
    }

    /**
     * 功能：断开
     */
    public void disconnect() {
        // Only stops the timer; a request already running on the pool thread still finishes and
        // sends its message.
        LCLogger.i(TAG, "disconnect");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }
}
