/*
 * Replays a window's stream by asking for a play address. It checks device status and builds a
 * path from the play type and the device's encrypt flag and abilities. It then gets an RTSP
 * address for that path and starts play with a parameter whose encryption level and constructor
 * depend on the same abilities.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

public class ReplayLorrenoRunnable extends RunnableRest {
    private static final String TAG = "RePlayLorrenoRunnable";
    private WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public ReplayLorrenoRunnable(LCOpenSDK_PlayWindow window) {
        this.windowRef = new WeakReference<>(window);
    }

    @Override
    public void run(long breakPoint) {
        LCOpenSDK_PlayWindow window = windowRef.get();
        if (window == null) {
            return;
        }
        //---1--校验token
        Device device = getDeviceStatus(window.getVideoParameter().getToken(),
                window.getVideoParameter().getDeviceID(), "");

        // A true result ends the task quietly, before mErrorCode is read.
        if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(breakPoint)) {
            return;
        }

        LCLogger.e(TAG, "RePlayEasy4ipRunnable mErrorCode:" + mErrorCode);
        if (!mErrorCode.equals("0")) {
            window.getWindowListener().onPlayerResult(window.getIndex(), mErrorCode, 99);
            return;
        }

        //---2--校验手机端与设备端的网络状况
        String playUrl = "";
        LCLogger.e(TAG, "RePlayEasy4ipRunnable getPlayType:" + window.getVideoParameter().getPlayType());
        // For live play, the path is the channel, then the bate mode, then the suffixes. For
        // example, channel 2, bate mode 0, encrypted, with abilities holding RTSV2 and TCM gives
        // /real/2/0/encrypt/RTSV1/TCM.
        if (window.getVideoParameter().getPlayType() == 1) {
            playUrl = "/real/" + window.getVideoParameter().getChannelID() + "/" + window.getVideoParameter().getBateMode();
            if (device.isEncrypt()) {
                playUrl += "/encrypt";
            }
            // Either RTSV1 or RTSV2 adds the same /RTSV1 suffix.
            if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                playUrl += "/RTSV1";
            }
            /* 安全传输协议 */
            if (device.getAbility().contains("TCM")) {
                playUrl += "/TCM";
            }
        } else if (window.getVideoParameter().getPlayType() == 3) {
            // The start and end times are divided by 1000 and joined by a dash, so 5000 and 65000
            // give 5-65.
            String time = window.getVideoParameter().getStartTime() / 1000 + "-" + window.getVideoParameter().getEndTime() / 1000;
            playUrl = "/playback/" + window.getVideoParameter().getChannelID() + "/" + time;
            if (device.isEncrypt()) {
                playUrl += "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                playUrl += "/PBSV1";
            }
            /* 安全传输协议 */
            if (device.getAbility().contains("TCM")) {
                playUrl += "/TCM";
            }
        } else {
            playUrl = "/playback/" + window.getVideoParameter().getFileId();
            if (device.isEncrypt()) {
                playUrl += "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                playUrl += "/PBSV1";
            }
            /* 安全传输协议 */
            if (device.getAbility().contains("TCM")) {
                playUrl += "/TCM";
            }
        }

        String rtspAddress = getPlayAddress(device, playUrl, window.getVideoParameter().getToken(),
                window.getVideoParameter().getDeviceID(), false,
                "first", -1, device.getProductId());
        if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(breakPoint)) {
            return;
        }

        LCLogger.e(TAG, "RePlayEasy4ipRunnable rtspAddress:" + rtspAddress);

        //---3--实时或者回放
        if (rtspAddress != null) {
            PlayerParam param;
            // The level is 0 when plain and 1 when encrypted, and 3 whenever TCM is present, since
            // that check runs last and overrides the encrypted case.
            int block = 0;
            if (device.isEncrypt()) {
                block = 1;
            }
            if (device.getAbility().contains("TCM")) {
                block = 3;
            }
            // Any of the four stream abilities selects the constructor that also passes the device
            // salt; the first argument is true for every play type except live (1).
            if (device.getAbility().contains("RTSV1") || device.getAbility().contains("PBSV1") ||
                    device.getAbility().contains("RTSV2") || device.getAbility().contains("PBSV2")) {
                param = new PlayerParam(window.getVideoParameter().getPlayType() != 1,
                        rtspAddress, "", "",
                        block, window.getVideoParameter().getDeviceID(), 0.0,
                        window.getVideoParameter().getDeviceID(), "", 0, "", false,
                        device.getSalt());
            } else {
                param = new PlayerParam(window.getVideoParameter().getPlayType() != 1,
                        rtspAddress, block, window.getVideoParameter().getDeviceID(), 0.0);
            }
            param.setContext(window.getCustomContext());
            window.getPlayWindow().play(param.toJsonString());

        } else {
            // A null address is reported with whatever mErrorCode holds at this point.
            window.getWindowListener().onPlayerResult(window.getIndex(), mErrorCode, 99);
        }

        // Cleared only on this path; the early returns above leave the video parameter set.
        window.setVideoParameter(null);
    }
}
