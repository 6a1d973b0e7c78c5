/*
 * Holds one stutter record as nine string fields, filled either by the setters or by setupData
 * from a JSON object. toJsonString writes the fields back under the same PERFConstants keys, so a
 * line it writes reads back through setupData into the same values. generateLocalFileName builds
 * the room's cache file name from the session id and start date held here, plus the room id and
 * live key passed in.
 */
package com.pritaren.liveplus.performance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stutter or play-error record, as cached line by line and uploaded.
 */
public class PERFBean {
    private String sid;
    private String userId;
    private String nick;
    private String clientVersion;
    private String stuckType;
    private String stuckInfo;
    private String stuckDuration;
    private String stuckStartDate;
    private String stuckStartTime;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setStuckType(String stuckType) {
        this.stuckType = stuckType;
    }

    public void setStuckInfo(String stuckInfo) {
        this.stuckInfo = stuckInfo;
    }

    public void setStuckDuration(String stuckDuration) {
        this.stuckDuration = stuckDuration;
    }

    public void setStuckStartDate(String stuckStartDate) {
        this.stuckStartDate = stuckStartDate;
    }

    public void setStuckStartTime(String stuckStartTime) {
        this.stuckStartTime = stuckStartTime;
    }

    /**
     * The cache file of a room: PREFIX_sid_roomId_liveKey_date, five parts split on "_", parts 2
     * and 3 being the room and live key that the upload sends.
     */
    public String generateLocalFileName(String roomId, String liveKey) {
        // Each part goes through clean first. A value that contains the separator loses it, so it
        // cannot add an extra part and shift the room and live key out of their places.
        return PERFConstants.PERF_CACHE_FILE_PREFIX_NAME + PERFConstants.UNDERLINE + clean(sid)
                + PERFConstants.UNDERLINE + clean(roomId) + PERFConstants.UNDERLINE + clean(liveKey)
                + PERFConstants.UNDERLINE + clean(stuckStartDate);
    }

    private static String clean(String s) {
        // A null part becomes an empty string rather than the text "null". Only the separator is
        // removed; any other character stays.
        return s == null ? "" : s.replace(PERFConstants.UNDERLINE, "");
    }

    public void setupData(JSONObject json) {
        // optString returns an empty string, not null, for a missing key. After setupData no field
        // is null, and any field the JSON lacks overwrites the old value with an empty string.
        sid = json.optString(PERFConstants.SID);
        userId = json.optString(PERFConstants.USER_ID);
        nick = json.optString(PERFConstants.NICK);
        clientVersion = json.optString(PERFConstants.CLIENT_VERSION);
        stuckType = json.optString(PERFConstants.STUCK_TYPE);
        stuckInfo = json.optString(PERFConstants.STUCK_INFO);
        stuckDuration = json.optString(PERFConstants.STUCK_DURATION);
        stuckStartDate = json.optString(PERFConstants.STUCK_START_DATE);
        stuckStartTime = json.optString(PERFConstants.STUCK_START_TIME);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // In org.json, put with a null value removes the key. A field that was never set is
            // therefore left out of the output, not written as null, and setupData then reads it
            // back as an empty string.
            json.put(PERFConstants.SID, sid);
            json.put(PERFConstants.USER_ID, userId);
            json.put(PERFConstants.NICK, nick);
            json.put(PERFConstants.CLIENT_VERSION, clientVersion);
            json.put(PERFConstants.STUCK_TYPE, stuckType);
            json.put(PERFConstants.STUCK_INFO, stuckInfo);
            json.put(PERFConstants.STUCK_DURATION, stuckDuration);
            json.put(PERFConstants.STUCK_START_DATE, stuckStartDate);
            json.put(PERFConstants.STUCK_START_TIME, stuckStartTime);
        } catch (JSONException e) {
            // If one put fails, the fields put before it are still returned in the string, and the
            // rest are missing.
            e.printStackTrace();
        }
        return json.toString();
    }
}
