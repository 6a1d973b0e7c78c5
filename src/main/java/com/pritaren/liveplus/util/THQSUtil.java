/*
 * Builds signed request parameters: bodyAllBuzParam stamps the current time, sorts and filters the
 * business parameters, and appends a digest of them computed with the access key swapped for a
 * salt entry. bodySortSuffix also records roomId, and commonSuffix signs that roomId with the
 * stored timeStamp, so it depends on a prior bodyAllBuzParam call; before one, both fields are
 * null and "null" is concatenated.
 */
package com.pritaren.liveplus.util;

import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.log.LPLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名util
 */
public class THQSUtil {

    private static String TAG = "THQSUtil";
    public static final String PRIMER_SALT = "PRIMER_SALT_PLACEHOLDER";
    public static final String LIVE_ROOM_SALT = "LIVE_ROOM_SALT_PLACEHOLDER";
    private static String ROOM_ID = "roomID";
    private static String USER_ID = "userID";
    private static String USER_NAME = "userName";
    private static String REPLAY_ID = "replayId";
    private static String timeStamp;
    private static String roomId;

    /**
     * 公共后缀加密方式
     * hash = digest(roomid=房间ID&time=当前时间戳&salt=密钥)
     */
    public static String commonSuffix(String saltKey) {
        //获取hash值
        String hash = DigestUtil.digest("roomid=" + roomId + "&time=" + timeStamp + "&salt=" + saltKey).toUpperCase();
        // The salt enters only the hashed string; the returned query carries roomid, time and
        // hash.
        return "?roomid=" + roomId + "&time=" + timeStamp + "&hash=" + hash;
    }

    /**
     * 将参数按照key的字母序排序，去掉空值，并加入时间戳，用salt替换accessKey。
     *
     * @param timeAndHashMap 业务参数
     * @return 返回排序+值后的suffix
     */
    public static LinkedHashMap<String, String> bodySortSuffix(Map<String, String> timeAndHashMap) {
        List<Map.Entry<String, String>> list = new ArrayList<>(timeAndHashMap.entrySet());
        // String.compareTo is case-sensitive, so uppercase keys sort before lowercase ones, e.g.
        // "Zone" before "app"; a null key would throw here.
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                //升序排序
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> stringEntry : list) {
            if (stringEntry.getValue() == null || TextUtils.isEmpty(String.valueOf(stringEntry.getValue()))) {
                continue;
            }
            linkedHashMap.put(stringEntry.getKey(), String.valueOf(stringEntry.getValue()));
        }
        // Re-putting an existing key in a LinkedHashMap keeps its old position, so TIME lands last
        // only when the input lacks it; SALT is then appended after it with the ACCESS_KEY value,
        // or null if that key was absent.
        linkedHashMap.put(LivePlusConstants.TIME, timeStamp);
        //替换accessKey 为 SALT
        String accessKey = linkedHashMap.get(LivePlusConstants.ACCESS_KEY);
        roomId = linkedHashMap.get(ROOM_ID);
        linkedHashMap.put(LivePlusConstants.SALT, accessKey);
        linkedHashMap.remove(LivePlusConstants.ACCESS_KEY);
        return linkedHashMap;
    }

    /**
     * 获取Body排序后的hashValue值
     */
    public static String bodyHashValue(Map<String, String> bodyMap) {
        StringBuilder showStr = new StringBuilder();
        for (Map.Entry<String, String> linkedHashMap : bodySortSuffix(bodyMap).entrySet()) {
            if (linkedHashMap.getValue() == null || TextUtils.isEmpty(linkedHashMap.getValue().toString())) {
                continue;
            }
            try {
                showStr.append("&" + linkedHashMap.getKey() + "=" + URLEncoder.encode(linkedHashMap.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Drops the leading "&"; if every value was empty or null the builder is empty and
        // substring(1) throws StringIndexOutOfBoundsException.
        String substring = showStr.substring(1);
        LPLog.D(TAG, substring);
        LPLog.D(TAG, DigestUtil.digest(substring).toUpperCase());
        return DigestUtil.digest(substring).toUpperCase();
    }

    public static LinkedHashMap<String, String> bodyAllBuzParam(Map<String, String> busSuffixMap) {
        timeStamp = String.valueOf(DateTimeUtil.getTimeStamp());
        //将后缀通用参数+hash
        LinkedHashMap<String, String> suffix = bodySortSuffix(busSuffixMap);
        // The returned map omits SALT, but bodyHashValue re-sorts the original map, so the salt is
        // still part of the hashed string.
        suffix.remove(LivePlusConstants.SALT);
        suffix.put(LivePlusConstants.TIME, timeStamp);
        suffix.put(LivePlusConstants.HASH, bodyHashValue(busSuffixMap));
        return suffix;
    }

}
