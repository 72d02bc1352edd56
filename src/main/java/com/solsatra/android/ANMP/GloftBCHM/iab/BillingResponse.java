package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds result, message and signature. Each is stored as "" rather than null.
 */
public class BillingResponse
{
    private String rawJson;
    private String result;
    private String message;
    private String signature;
    
    /**
     * Text that is not valid JSON is kept under key "I", and rawJson stays null. That makes
     * toString rebuild its output from R, M and S, which are all "" in this case.
     */
    public BillingResponse(final String rawJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(rawJson);
            this.rawJson = rawJson;
        }
        catch (JSONException ex) {
            this.rawJson = null;
            try {
                (jsonObject = new JSONObject()).put("I", rawJson);
            }
            catch (JSONException ex2) {}
        }
        this.result = this.emptyIfNull(jsonObject.optString("R"));
        this.message = this.emptyIfNull(jsonObject.optString("M"));
        this.signature = this.emptyIfNull(jsonObject.optString("S"));
    }
    
    public BillingResponse(final String s, final String s2, final String s3) {
        this.result = this.emptyIfNull(s);
        this.message = this.emptyIfNull(s2);
        this.signature = this.emptyIfNull(s3);
    }
    
    /**
     * Turns null and empty into "". For example, null becomes "" and "OK" stays "OK".
     */
    private String emptyIfNull(final String s) {
        String empty;
        if (TextUtils.isEmpty(s)) {
            empty = "";
        }
        else {
            empty = s;
        }
        return empty;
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
