// Stand-in for the camera SDK's device request and its answer (the vendor's open platform): the
// request names the token and the device; LCOpenSDK_Api.request answers it.
package com.lorreno.opensdk.media;

public class DeviceInfo {
    public final RequestData data = new RequestData();

    public static class RequestData {
        public String token;
        public String deviceId;
    }

    public static class Response {
        private final int code;
        private final String apiRetCode;
        private final String apiRetMsg;
        public final ResponseData data;

        public Response(int code, String apiRetCode, String apiRetMsg, ResponseData data) {
            this.code = code;
            this.apiRetCode = apiRetCode;
            this.apiRetMsg = apiRetMsg;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getApiRetCode() {
            return apiRetCode;
        }

        public String getApiRetMsg() {
            return apiRetMsg;
        }

        public String getDesc() {
            return apiRetMsg;
        }
    }

    public static class ResponseData {
        public String ability = "";
        public int encryptMode;
        public int platForm;
        public String devLoginName = "";
        public String devLoginPassword = "";
        public int rtspPort;
        public int p2pPort;
        public int httpPort;
        public int port;

        /** The stream a play token or the cloud names for a play. */
        public static class StreamInfo {
            public String assistStream;
            public int videoLimit;
            public String deviceType;
            public String skipAuth;
            public String rtspToken;
            public boolean timeLimit;
            public String requestType;
            public String encrypt;
            public String type;
            public String endTime;
            public String owner;
            public String duration;
            public String windowNum;
            public String recordId;
            public String startTime;
            public String ownerType;
            public String channelId;
            public String streamId;
            public String streamAddr;
            public String project;
        }
    }
}
