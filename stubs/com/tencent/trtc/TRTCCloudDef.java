package com.tencent.trtc;

/**
 * Stand-in for the Tencent TRTC SDK's parameter classes (the SDK can't be had here).
 */
public class TRTCCloudDef {
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String userDefineRecordId;
    }

    public static class TRTCVideoEncParam {
        public int videoResolutionMode;
        public int videoResolution;
        public int videoBitrate;
        public int videoFps;
    }

    public static class TRTCRenderParams {
        public int fillMode;
        public int rotation;
        public int mirrorType;
    }
}
