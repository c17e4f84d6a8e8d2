/*
 * Stand-in for the maker's HTTP layer (not served): the one reply type. It wraps the server's
 * envelope {"Code": "000" on success, "Message": ..., "Result": {...}}.
 */
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResult {
    public static final String CODE_SUCCESS = "000";

    private final JSONObject envelope;

    public JsonResult(JSONObject envelope) {
        this.envelope = envelope;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(getCode());
    }

    /**
     * Refused for a plain reason the message tells ("001"), with no special code.
     */
    public boolean isFailed() {
        return "001".equals(getCode());
    }

    public String getCode() {
        return envelope.optString("Code");
    }

    public String getMessage() {
        return envelope.optString("Message");
    }

    /**
     * The whole envelope.
     */
    public JSONObject getJsonObject() {
        return envelope;
    }

    /**
     * The "Result" object; empty when the reply has none.
     */
    public JSONObject getData() {
        JSONObject data = envelope.optJSONObject("Result");
        return data != null ? data : new JSONObject();
    }

    /**
     * Without a "Result".
     */
    public boolean isEmpty() {
        return getData().length() == 0;
    }

    /**
     * The "Result" as text, for a JSON parser.
     */
    public String getResult() {
        return envelope.optString("Result");
    }

    public String getString(String key) throws JSONException {
        return getData().getString(key);
    }

    public int getInt(String key) throws JSONException {
        return getData().getInt(key);
    }
}
