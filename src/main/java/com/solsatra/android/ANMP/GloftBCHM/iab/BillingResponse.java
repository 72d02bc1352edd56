/*
 * Holds a billing reply's result, message and signature. They are read from a JSON object's R, M
 * and S keys or given directly, and null or empty values are stored as empty strings. toString
 * returns the original JSON text when it parsed, and otherwise rebuilds a JSON object from the
 * three fields.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingResponse
{
    private String rawJson;
    private String result;
    private String message;
    private String signature;
    
    public BillingResponse(final String rawJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(rawJson);
            this.rawJson = rawJson;
        }
        catch (JSONException ex) {
            // Text that is not JSON is wrapped under key I, so R, M and S all read as empty and
            // rawJson stays null.
            this.rawJson = null;
            try {
                (jsonObject = new JSONObject()).put("I", rawJson);
            }
            catch (JSONException ignored) {}
        }
        // optString gives an empty string for a missing key. For example, {"R":"0"} yields result
        // "0" with empty message and signature.
        this.result = this.emptyIfNull(jsonObject.optString("R"));
        this.message = this.emptyIfNull(jsonObject.optString("M"));
        this.signature = this.emptyIfNull(jsonObject.optString("S"));
    }
    
    public BillingResponse(final String result, final String message, final String signature) {
        this.result = this.emptyIfNull(result);
        this.message = this.emptyIfNull(message);
        this.signature = this.emptyIfNull(signature);
    }
    
    /**
     * Maps both null and empty to "", so getResult and getMessage never return null.
     */
    private String emptyIfNull(final String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }
    
    public String getResult() {
        return this.result;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    @Override
    public String toString() {
        String rawJson;
        // The three-string constructor never sets rawJson, so those objects always take the
        // rebuild branch.
        if (!TextUtils.isEmpty(this.rawJson)) {
            rawJson = this.rawJson;
        }
        else {
            rawJson = "";
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("R", this.result);
                jsonObject.put("M", this.message);
                jsonObject.put("S", this.signature);
                rawJson = jsonObject.toString();
            }
            catch (JSONException ex) {}
        }
        return rawJson;
    }
}
