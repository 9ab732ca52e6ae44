// Stand-in for the camera SDK's native player parameters (vendor native library): the values a play
// is started with (stream address or file, keys, speed ...), handed to the player as JSON.
package com.lorreno.common.play;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerParam {
    private final Object[] values;
    private String context;

    public PlayerParam(Object... values) {
        this.values = values;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public String toJsonString() {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(value == null ? JSONObject.NULL : value instanceof String ? value : String.valueOf(value));
        }
        try {
            return new JSONObject().put("context", context).put("values", array).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
