// Stand-in for the camera SDK's older play window (vendor camera SDK), which the replay tasks of
// opensdk/runnable drive: what it plays, its player (PlayWindow) and where it reports results.
package com.lorreno.opensdk.media;

import com.lorreno.common.play.PlayWindow;

public class LCOpenSDK_PlayWindow {
    private final int index;
    private final PlayWindow playWindow;
    private final WindowListener windowListener;
    private VideoParameter videoParameter;
    private boolean hasGetP2pPortSuccess;
    private LoginListener.ILoginObserver loginObserver;
    private String customContext;

    public LCOpenSDK_PlayWindow(int index, PlayWindow playWindow, WindowListener windowListener) {
        this.index = index;
        this.playWindow = playWindow;
        this.windowListener = windowListener;
    }

    /** Where the window reports a player result: the code and its source. */
    public interface WindowListener {
        void onPlayerResult(int index, String code, int resultSource);
    }

    /** What the window plays: 1 live, 3 a card's recordings by time, else a recording by file. */
    public static class VideoParameter {
        private final String token;
        private final String deviceID;
        private final int playType;
        private final int channelID;
        private final int bateMode;
        private final long startTime;
        private final long endTime;
        private final String fileId;

        public VideoParameter(String token, String deviceID, int playType, int channelID, int bateMode,
                              long startTime, long endTime, String fileId) {
            this.token = token;
            this.deviceID = deviceID;
            this.playType = playType;
            this.channelID = channelID;
            this.bateMode = bateMode;
            this.startTime = startTime;
            this.endTime = endTime;
            this.fileId = fileId;
        }

        public String getToken() {
            return token;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public int getPlayType() {
            return playType;
        }

        public int getChannelID() {
            return channelID;
        }

        public int getBateMode() {
            return bateMode;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getFileId() {
            return fileId;
        }
    }

    public void onPlayerResult(String code, int resultSource) {
        windowListener.onPlayerResult(index, code, resultSource);
    }

    public VideoParameter getVideoParameter() {
        return videoParameter;
    }

    public void setVideoParameter(VideoParameter videoParameter) {
        this.videoParameter = videoParameter;
    }

    public boolean hasGetP2pPortSuccess() {
        return hasGetP2pPortSuccess;
    }

    public void setHasGetP2PPortSuccess(boolean success) {
        hasGetP2pPortSuccess = success;
    }

    public WindowListener getWindowListener() {
        return windowListener;
    }

    public int getIndex() {
        return index;
    }

    public String getCustomContext() {
        return customContext;
    }

    public PlayWindow getPlayWindow() {
        return playWindow;
    }

    public LoginListener.ILoginObserver getLoginObserver() {
        return loginObserver;
    }

    public void setLoginObserver(LoginListener.ILoginObserver loginObserver) {
        this.loginObserver = loginObserver;
    }
}
