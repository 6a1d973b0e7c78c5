package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlpaperlibrary.paper.model.TimedNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handout data helpers. The time list last parsed (one handout is active at a time, see
 * PaperManager) is kept here, so that a play position in milliseconds maps to a node index and an
 * index back to its start in milliseconds. Node times are seconds.
 */
public class PaperUtils {
    private static List<TimedNode> currentNodes = new ArrayList<>();

    /**
     * Reads the course API's handout reply {code, paper, timelist:[{nodeName, startTime,
     * endTime}]} (through the gateway, the "result" of its reply) into a map with the same keys;
     * the time list becomes the current one.
     */
    public static Map<String, Object> parseJson(String rawData) throws PaperException {
        try {
            JSONObject json = new JSONObject(rawData);
            if (json.optJSONObject("result") != null) {
                json = json.getJSONObject("result");
            }
            Map<String, Object> result = new HashMap<>();
            result.put("code", json.optString("code"));
            result.put("paper", json.optString("paper"));
            List<TimedNode> nodes = new ArrayList<>();
            JSONArray list = json.optJSONArray("timelist");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject node = list.getJSONObject(i);
                nodes.add(new TimedNode(node.optString("nodeName"), node.optInt("startTime"), node.optInt("endTime")));
            }
            result.put("timelist", nodes);
            setCurrentNodes(nodes);
            return result;
        } catch (JSONException | NullPointerException e) {
            throw new PaperException(3, "parse paper fail, because : " + e, "解析讲义失败");
        }
    }

    static void setCurrentNodes(List<TimedNode> nodes) {
        currentNodes = nodes == null ? new ArrayList<TimedNode>() : nodes;
    }

    /** The index of the node playing at time (milliseconds), or -1. A node without an end runs on. */
    public static int getIndexByTime(long time) {
        long seconds = time / 1000;
        for (int i = 0; i < currentNodes.size(); i++) {
            TimedNode node = currentNodes.get(i);
            if (seconds >= node.getStartTime() && (node.getEndTime() <= node.getStartTime() || seconds < node.getEndTime())) {
                return i;
            }
        }
        return -1;
    }

    /** The JSON the page's setDIV marks: {index, nodeName} of the current node, or "" for none. */
    public static String buildNodesJson(List<TimedNode> timedNodes, int curIndex) {
        if (timedNodes == null || curIndex < 0 || curIndex >= timedNodes.size()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("index", curIndex);
            json.put("nodeName", timedNodes.get(curIndex).getNodeName());
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static int findNodeIndex(List<TimedNode> timedNodes, String nodeName) {
        for (int i = 0; timedNodes != null && i < timedNodes.size(); i++) {
            if (timedNodes.get(i).getNodeName() != null && timedNodes.get(i).getNodeName().equals(nodeName)) {
                return i;
            }
        }
        return -1;
    }

    /** The start of the node at index, in milliseconds; 0 for an unknown index. */
    public static int getPositionByIndex(int index) {
        if (index < 0 || index >= currentNodes.size()) {
            return 0;
        }
        return currentNodes.get(index).getStartTime() * 1000;
    }
}
