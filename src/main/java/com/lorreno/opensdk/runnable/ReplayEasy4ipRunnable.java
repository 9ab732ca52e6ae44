/*
 * Replays a window's stream. It checks the window's video parameter and that a p2p port was
 * obtained, then queries device status and fetches a connection handle. It then starts play with a
 * parameter built from the window's settings, and subscribes a login observer so that a later
 * disconnect is reported as a failure. Only play types 1 and 3 go on past the status check to a
 * replay; any other type ends with no play and no result.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

public class ReplayEasy4ipRunnable extends RunnableRest {
    private static final String TAG = "RePlayEasy4ipRunnable";
    /**
     * Held weakly, so the task does not keep a closed window alive; both run and the observers
     * read it again.
     */
    private WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public ReplayEasy4ipRunnable(LCOpenSDK_PlayWindow window) {
        this.windowRef = new WeakReference<>(window);
    }

    @Override
    public void run(long breakPoint) {
        LCOpenSDK_PlayWindow window = windowRef.get();
        if (window == null) {
            return;
        }
        //---1--校验videoParam
        if (window.getVideoParameter() == null) {
            LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]");
            // Code 4 with 99 is the failure report used for every replay error in this task except
            // a missing connection handle, which uses 3.
            window.onPlayerResult("4", 99);
            return;
        }
        //---2--校验p2p
        if (!window.hasGetP2pPortSuccess()) {
            LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]");
            window.onPlayerResult("4", 99);
            return;
        }

        String serialNumber = window.getVideoParameter().getDeviceID();
        //---3--校验token
        getDeviceStatus(window.getVideoParameter().getToken(), serialNumber, "");
        // A true result ends the task silently, with no result reported.
        if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(breakPoint)) {
            return;
        }

        if (!mErrorCode.equals("0")) {
            // Unlike the other failures, this goes straight to the window listener with the
            // window's index and the status code passed through unchanged.
            window.getWindowListener().onPlayerResult(window.getIndex(), mErrorCode, 99);
            return;
        }

        //---4--是否实时播放
        if (window.getVideoParameter().getPlayType() == 1) {
            //---5--获取联网地址
            long netsdk =
                    getNetsdk(window.getVideoParameter().getToken(), serialNumber, 0);
            // Cleared before the handle is checked, so the flag is reset either way, and a later
            // replay fails step 2 until a port is obtained again.
            window.setHasGetP2PPortSuccess(false);
            // A handle of 0 means none was obtained, and it is reported as code 3.
            if (netsdk == 0L) {
                window.onPlayerResult("3", 99);
                return;
            }
            //---6--重播
            PlayerParam param = new PlayerParam(window.getVideoParameter().getChannelID(),
                    window.getVideoParameter().getBateMode(), netsdk);
            param.setContext(window.getCustomContext());
            // A non-zero play result is reported, and the login observer below is then not
            // registered.
            if (window.getPlayWindow().play(param.toJsonString()) != 0) {
                LCLogger.e(TAG, "RePlayEasy4ipRunnable, real rePlay failed");
                window.onPlayerResult("4", 99);
                return;
            }

            // The observer is stored on the window and then subscribed under the device id; its
            // login result callback is empty.
            window.setLoginObserver(new LoginListener.ILoginObserver() {
                @Override
                public void onLoginResult(int code, String msg, int clientId) {
                    // 设备登录结果回调 不暴露
                }

                @Override
                public void onNetSDKDisconnect(String deviceId) {
                    LCOpenSDK_PlayWindow playWindow = windowRef.get();
                    if (playWindow == null) {
                        return;
                    }
                    playWindow.onPlayerResult("4", 99);
                }
            });
            LoginListener.getInstance().subscribe(window.getLoginObserver(), window.getVideoParameter().getDeviceID());
        } else if (window.getVideoParameter().getPlayType() == 3)
        {
            long netsdk = getNetsdk(window.getVideoParameter().getToken(),
                    serialNumber, 0);
            window.setHasGetP2PPortSuccess(false);
            if (netsdk == 0) {
                window.onPlayerResult("3", 99);
                return;
            }

            // Record playback passes the start and end times divided by 1000, so 90000 and 120000
            // become 90 and 120; the second argument is fixed at 1 instead of the window's bate
            // mode.
            PlayerParam param = new PlayerParam(window.getVideoParameter().getChannelID(),
                    1, netsdk, window.getVideoParameter().getStartTime() / 1000,
                    window.getVideoParameter().getEndTime() / 1000, 0);
            param.setContext(window.getCustomContext());

            if (window.getPlayWindow().play(param.toJsonString()) != 0) {
                LCLogger.e(TAG, "RePlayEasy4ipRunnable, record rePlay failed");
                window.onPlayerResult("4", 99);
                return;
            }

            window.setLoginObserver(new LoginListener.ILoginObserver() {
                @Override
                public void onLoginResult(int code, String msg, int clientId) {
                    // 设备登录结果回调 不暴露
                }

                @Override
                public void onNetSDKDisconnect(String deviceId) {
                    LCOpenSDK_PlayWindow playWindow = windowRef.get();
                    if (playWindow == null) {
                        return;
                    }
                    playWindow.onPlayerResult("4", 99);
                }
            });
            LoginListener.getInstance().subscribe(window.getLoginObserver(), window.getVideoParameter().getDeviceID());
        }
    }
}
