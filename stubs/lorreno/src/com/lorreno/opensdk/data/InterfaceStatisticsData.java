// Stand-in for the camera SDK's interface statistics (vendor camera SDK): how often each SDK call
// was made between a window's set-up and its release.
package com.lorreno.opensdk.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InterfaceStatisticsData {
    private static final InterfaceStatisticsData INSTANCE = new InterfaceStatisticsData();
    private final Map<String, Integer> map = new ConcurrentHashMap<>();
    private volatile Call calls;

    public static InterfaceStatisticsData getInstance() {
        return INSTANCE;
    }

    public Call getCalls() {
        return calls;
    }

    public void setCalls(Call call) {
        calls = call;
        if (call.getName() != null) map.merge(call.getName(), 1, Integer::sum);
    }

    public void setBeginTime(String beginTime) {
        map.clear();
    }

    /** The calls counted since setBeginTime stay in the map for the report. */
    public void setEndTime(String endTime) {
    }

    public Map<String, Integer> getMap() {
        return map;
    }
}
