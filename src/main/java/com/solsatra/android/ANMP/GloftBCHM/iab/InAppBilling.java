/*
 * Sits between native code and the billing flow. Callers pass a Bundle to getData. dispatch reads
 * the request type, copies order, item, sku or payload values into static fields, and starts
 * billing for type 0. It runs types 1, 2, 3, 7, 10 and 11 through handleAction on a new thread and
 * returns the same bundle, filled by fillBundle. Most keys and names come from callNative, which
 * sends an O/I pair to nativeSendData and returns the reply's R string. State is held in static
 * fields shared by the calling, worker and UI threads, and in encrypted preferences.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftBCHM.R;
import com.solsatra.android.ANMP.GloftBCHM.iab.common.DefReader;
import com.solsatra.android.ANMP.GloftBCHM.iab.common.StringEncrypter;
import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBilling
{
    public static InAppBilling instance;
    /**
     * Set to the last value given to handleAction before it branches, including values it does not
     * handle.
     */
    static int action;
    private static String publicKey = null;
    static String itemId = null;
    /**
     * handleAction creates this for actions 1, 2 and 7. Actions 3, 10 and 11 only use a helper
     * that already exists.
     */
    private BillingHelper service;
    static String orderId = null;
    static boolean spareFlag = false;
    /**
     * Created by startBilling or action 7, and passed to each GMPHelper that is built.
     */
    public BillingService store;
    /**
     * Loaded from preferences by restoreSettings. Values 1, 2, 3, 5 and 6 make action 2 report
     * status 3 for the restored order.
     */
    static int state = 0;
    static boolean initialized = false;
    static boolean spareSwitch = false;
    static String payload = null;
    static String spareString = null;
    static String pendingState = null;
    static String enabledFlag = null;
    static String cachedData = null;
    static String sku = null;
    static String spareText = null;
    /**
     * Starts at -1; startBilling posts InitRunnable only while it still has that value.
     */
    public static int serverState = -1;
    /**
     * Result of verifyPurchases, read by action 2 right after the call: 3, or a copy of
     * serverState.
     */
    public static int resultState = -1;
    /**
     * Hashes to compare against. While the list is empty, verifyPurchases starts a sync, and
     * syncPurchases is the only place that sends a request.
     */
    ArrayList<String> validHashes = new ArrayList<>();
    /**
     * Set by startBilling from native code and appended to each value before hashing.
     */
    private String salt = null;
    /**
     * Filled by loadClientKey just before buildRequestJson reads it.
     */
    private String clientKey = null;
    
    /**
     * Writes the reply for request types 8, 9 and 12 under the key from callNative(0, 13). Any
     * other type returns the bundle unchanged.
     */
    private Bundle fillBundle(final int n, final Bundle bundle) {
        // Type 8 returns the helper's response data as bytes, or an empty byte array when there is
        // no helper or no data.
        if (n == 8) {
            final byte[] bytes = new String().getBytes();
            if (this.service == null) {
                bundle.putByteArray(callNative(0, 13), bytes);
            }
            else {
                final String data = this.service.getResponseData();
                if (data != null) {
                    bundle.putByteArray(callNative(0, 13), data.getBytes());
                }
                else {
                    bundle.putByteArray(callNative(0, 13), bytes);
                }
            }
        }
        else if (n == 9) {
            final byte[] emptyBytes = new String().getBytes();
            // Type 9 returns the default locale followed by "@currency=", for example
            // en_US@currency=.
            final String localeText = Locale.getDefault().toString() + "@currency=";
            if (localeText != null) {
                bundle.putByteArray(callNative(0, 13), localeText.getBytes());
            }
            else {
                bundle.putByteArray(callNative(0, 13), emptyBytes);
            }
        }
        else if (n == 12) {
            // Flags the result when any reflectively queried entry matches the comma-separated names from native code
            try {
                final Intent intent = new Intent("android.intent.action.MAIN", null).addCategory("android.intent.category.LAUNCHER");
                // The flag starts at 0, and any check below can set it to 1; nothing sets it back
                // to 0.
                bundle.putInt(callNative(0, 13), 0);
                final String nameList = callNative(0, 216);
                final List<String> names = new ArrayList<>();
                final Object manager = Class.forName(callNative(0, 199)).getMethod(callNative(0, 217)).invoke(InAppBillingPlugin.getActivityContext());
                final Class<?> managerClass = manager.getClass();
                final List items = (List)managerClass.getMethod(callNative(0, 218), Integer.TYPE).invoke(manager, 0);
                final List launchers = (List)managerClass.getMethod(callNative(0, 219), Intent.class, Integer.TYPE).invoke(manager, intent, 0);
                // An empty result from the second query also sets the flag.
                if (launchers.size() == 0) {
                    bundle.putInt(callNative(0, 13), 1);
                }
                else {
                    Field infoField = null;
                    Field nameField = null;
                    Class<?> infoClass = null;
                    for (final Object entry : launchers) {
                        // Both fields are looked up from the first entry and reused for the rest,
                        // since nameField and infoClass are set together on that pass.
                        if (infoClass == null) {
                            infoField = entry.getClass().getField(callNative(0, 214));
                            infoClass = null;
                        }
                        final Object info = infoField.get(entry);
                        if (nameField == null) {
                            infoClass = info.getClass();
                            nameField = infoClass.getField(callNative(0, 215));
                        }
                        final String name = (String)nameField.get(info);
                        for (final String candidate : nameList.split(",")) {
                            // This is a substring test, so a listed name also matches any longer
                            // name that contains it.
                            if (name.contains(candidate)) {
                                bundle.putInt(callNative(0, 13), 1);
                            }
                        }
                    }
                }
                Field itemField = null;
                Class<?> itemClass = null;
                // Collects one string field from each entry of the first query, with the field
                // looked up once from the first entry's class.
                for (final Object entry : items) {
                    if (itemClass == null) {
                        itemClass = entry.getClass();
                        itemField = itemClass.getField(callNative(0, 213));
                    }
                    names.add((String)itemField.get(entry));
                }
                // An empty first list also sets the flag.
                if (names.isEmpty()) {
                    bundle.putInt(callNative(0, 13), 1);
                }
                for (final String candidate : nameList.split(",")) {
                    // Exact match here, unlike the substring test on the second list.
                    if (names.contains(candidate)) {
                        bundle.putInt(callNative(0, 13), 1);
                    }
                }
            }
            catch (Exception ex) {
                // Any reflection or cast failure, including a null name list from native code
                // reaching split, sets the flag to 1.
                bundle.putInt(callNative(0, 13), 1);
            }
        }
        return bundle;
    }
    
    /**
     * Sends O=n and I=n2 to nativeSendData and returns the reply's R string, or null when the
     * reply is null. With n=0, the class uses it to look up keys and names; for example,
     * callNative(0, 13) is the reply key in fillBundle.
     */
    public static String callNative(final int n, final int n2) {
        final Bundle bundle = new Bundle();
        bundle.putInt("O", n);
        bundle.putInt("I", n2);
        final Bundle nativeSendData = nativeSendData(bundle);
        String string;
        if (nativeSendData != null) {
            string = nativeSendData.getString("R");
        }
        else {
            string = null;
        }
        return string;
    }
    
    public static String sendNativeData(final int n, final String s, final int n2, final String s2) {
        final Bundle bundle = new Bundle();
        bundle.putInt("O", n);
        bundle.putInt("I", n2);
        if (s != null) {
            bundle.putByteArray(callNative(0, 33), s.getBytes());
        }
        String s3;
        if (s2 == null) {
            s3 = "";
        }
        else {
            bundle.putByteArray(callNative(0, 17), s2.getBytes());
            final Bundle nativeSendData = nativeSendData(bundle);
            if (nativeSendData != null) {
                s3 = nativeSendData.getString("R");
            }
            else {
                s3 = null;
            }
        }
        return s3;
    }
    
    public static String sendNativeDataPair(final int n, final String s, final String s2, final String s3) {
        final Bundle bundle = new Bundle();
        bundle.putInt("O", n);
        if (s != null) {
            bundle.putByteArray(callNative(0, 33), s.getBytes());
        }
        String s4;
        if (s2 == null) {
            s4 = "";
        }
        else {
            bundle.putByteArray(callNative(0, 32), s2.getBytes());
            if (s3 == null) {
                s4 = "";
            }
            else {
                bundle.putByteArray(callNative(0, 17), s3.getBytes());
                final Bundle nativeSendData = nativeSendData(bundle);
                if (nativeSendData != null) {
                    s4 = nativeSendData.getString("R");
                }
                else {
                    s4 = null;
                }
            }
        }
        return s4;
    }
    
    /**
     * Runs on the worker thread that dispatch starts. Being synchronized, two actions never
     * overlap on this instance. Returns false only for action numbers outside 1, 2, 3, 7, 10 and
     * 11; actions 10 and 11 count as handled even with no helper.
     */
    final synchronized boolean handleAction(final int action) {
        boolean handled = true;
        InAppBilling.action = action;
        if (action == 2) {
            try {
                if (this.service == null) {
                    this.service = new GMPHelper(this.store);
                }
                // When the stored flag reads true, the saved order fields are loaded back, and the
                // restored order gets status 3 for the listed states instead of a new purchase.
                if (this.readStoredFlag()) {
                    this.restoreSettings();
                    if (InAppBilling.state == 1 || InAppBilling.state == 2 || InAppBilling.state == 5 || InAppBilling.state == 3 || InAppBilling.state == 6) {
                        this.service.reportStatus(3, InAppBilling.orderId);
                    }
                }
                else {
                    // Otherwise the purchase depends on verifyPurchases. For example, with
                    // validHashes empty, resultState becomes 3, so serverState 0 leads to
                    // reportStatus(1) rather than purchase. serverState 1 reports 2.
                    this.store.setCurrentOrder(InAppBilling.orderId);
                    this.verifyPurchases();
                    if (InAppBilling.resultState != 3 && InAppBilling.serverState == 0) {
                        this.service.purchase(InAppBilling.orderId);
                    }
                    else if (InAppBilling.serverState == 1) {
                        this.service.reportStatus(2, InAppBilling.orderId);
                    }
                    else if (InAppBilling.resultState == 3 || InAppBilling.serverState == 2) {
                        this.service.reportStatus(1, InAppBilling.orderId);
                    }
                }
            }
            catch (Exception ex) {}
        }
        else if (action == 1) {
            try {
                if (this.service == null) {
                    this.service = new GMPHelper(this.store);
                }
                this.service.handleRefresh();
            }
            catch (Exception ex) {}
        }
        else if (action == 3) {
            // Requires the helper to exist from an earlier action 1, 2 or 7; this branch neither
            // creates it nor catches exceptions.
            this.service.processSku(InAppBilling.sku);
        }
        else if (action == 7) {
            // Only action 7 also creates the store, which must exist before the helper is built
            // around it; it then runs the helper's setup.
            if (this.store == null) {
                this.store = new BillingService();
            }
            if (this.service == null) {
                this.service = new GMPHelper(this.store);
            }
            this.service.setup();
        }
        else if (action != 10) {
            // Action 11 passes the saved order id and action 10 the saved item id to the helper,
            // each only when a helper exists.
            if (action != 11) {
                handled = false;
            }
            else if (this.service != null) {
                this.service.processOrder(InAppBilling.orderId);
            }
        }
        else if (this.service != null) {
            this.service.processItem(InAppBilling.itemId);
        }
        return handled;
    }
    
    /**
     * Sends O, L and S ints plus optional s bytes and returns the native R string, or null for a
     * null reply. Unlike sendNativeData, it calls native code even when s is null.
     */
    public static String callNativeWithCounts(final int n, final int n2, final int n3, final String s) {
        final Bundle bundle = new Bundle();
        bundle.putInt("O", n);
        bundle.putInt("L", n2);
        bundle.putInt("S", n3);
        if (s != null) {
            bundle.putByteArray(callNative(0, 32), s.getBytes());
        }
        final Bundle nativeSendData = nativeSendData(bundle);
        String string;
        if (nativeSendData != null) {
            string = nativeSendData.getString("R");
        }
        else {
            string = null;
        }
        return string;
    }
    
    /**
     * Decrypts the flag preference, splits it on a separator resource and parses the first part.
     * Only the text "true", in any case, gives true; a missing preference or failed decrypt yields
     * false.
     */
    private boolean readStoredFlag() {
        boolean flag = false;
        try {
            final String[] split = new StringEncrypter(StringEncrypter.getString(R.string.IAB_A), StringEncrypter.getString(R.string.IAB_Q)).decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_D), StringEncrypter.getString(R.string.IAB_B))).split(StringEncrypter.getString(R.string.IAB_C));
            flag = new Boolean(split[0]);
        }
        catch (Exception ex) {}
        return flag;
    }
    
    private void loadClientKey() {
        this.clientKey = callNative(17, 1);
    }
    
    /**
     * Static entry that routes the bundle to the shared instance's dispatch.
     */
    public static Bundle getData(final Bundle bundle) {
        return getInstance().dispatch(bundle);
    }
    
    /**
     * Creates the shared instance on first use; getData, the plugin and restoreSettings all go
     * through it.
     */
    public static InAppBilling getInstance() {
        if (InAppBilling.instance == null) {
            InAppBilling.instance = new InAppBilling();
        }
        return InAppBilling.instance;
    }
    
    /**
     * Caches the value on first call. It is decoded from the embedded text with DefReader, and the
     * literal below is used when decoding yields null.
     */
    public static String gk() {
        if (InAppBilling.publicKey == null) {
            InAppBilling.publicKey = DefReader.getInstance().decode("hRVqyfk5VXfylu7QlLzN8aXQpfJXxveRH4a20MH1b4/U20zEEJ6lJ3EzVmshIKqbAyZPPtK7yK2zVgD/4vh+D/wiqptEH9Tmo49K+GiK+IElVneq/T56bqkbj3bAfnq+ewF9ZvLZyyVZeaPnqNRwrwVG0ovgC6yG36xH4wLivnZyQL+mOXAh8AAR4xexTgv8MiUDVG290uQRoWR7t+mINGqQu7MQpRjIYBmwkPSBzD2tm4oRZNrRDejbgxdk2UueeVrc2AACuTctXG6IcLk0uvSc66scx3gAffGCFNKPywcaPVBfWLPOehhur9mM1rF2Ldts4qo2dyuapIPPtNm4afrvLvHZ1UBsHMwOis8NSya5PzJ0nI82ZevEBHRx3yg3I2keKft4xIXQELqVf2uavXSp+CzsagCxUM7mIJY80ds/GWwct+5EghOkUyzyesjqbjduFPiRrlkqgoMROietrz9yaSCarQ7wtWY3vvGqqtWR5dDgdh/MvPxG+VB0u8Tr0uNUhknx/dJsEyglMJt+cA==", "BCHM");
        }
        if (InAppBilling.publicKey == null) {
            InAppBilling.publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0apk+aD46nv4t2utni2rYmToO0pFHM9UlqohWyCvaYQo18ElxTRyPLN5cHpyypZltSPNx+QnlZYV9aM/CVoKgTH58djTrnIok8YABn1tz89nHR9wsP5Akz5js3E2AaiJLWm/HsAuERH3pLg/oHoWTBBr0+iXuWUGeLH0KATN/6STKLNZLpdXyHXyQayUzFdSuYKOOnxHVJX79ty5kluCqRlSpfHHOd93lKi6L8+p92RB9pwcXeEjjHfAw7EGzdS7slkE1na/L75TcoBNhQxG9RdvZfnXfWnHJ07n+051qlVwF7FXgbpHrnOpC9uJOFjrSJa+VM25pQfymmzoR6LEDwIDAQAB";
        }
        return InAppBilling.publicKey;
    }
    
    /**
     * Builds the sync request from native-supplied keys and values plus clientKey. Returns null
     * when callNative(18, 2) is null or empty, or on a JSON error; syncPurchases then schedules a
     * retry.
     */
    private String buildRequestJson() {
        final JSONObject json = new JSONObject();
        try {
            final String value = callNative(18, 2);
            if (!TextUtils.isEmpty(value)) {
                json.put(callNative(0, 113), value);
                json.put(callNative(0, 114), callNative(19, 3));
                json.put(callNative(0, 115), callNative(20, 4));
                json.put(callNative(0, 116), this.clientKey);
                return json.toString();
            }
        }
        catch (JSONException ex) {}
        return null;
    }
    
    /**
     * loadClientKey must run before buildRequestJson, since the JSON includes clientKey.
     */
    final void syncPurchases() {
        final String endpoint = callNative(0, 120);
        this.loadClientKey();
        final String jsonRequest = this.buildRequestJson();
        if (jsonRequest == null) {
            // With no request data, RetryPurchaseTask runs on its own thread and nothing is sent
            // now.
            new Thread(new RetryPurchaseTask(this)).start();
            return;
        }
        // A request is sent only while no hashes are held; once validHashes has entries, later
        // calls send nothing. RequestCallback receives the key used for this request.
        if (this.validHashes.isEmpty()) {
            final String key = this.clientKey;
            RequestManager.getInstance().sendRequest(endpoint, null, jsonRequest, new RequestCallback(this, key));
        }
    }
    
    /**
     * Sets the SUtils context on every call; the flag only records that init ran at least once.
     */
    public static void init(final Context context) {
        SUtils.setContext(context);
        if (!InAppBilling.initialized) {
            InAppBilling.initialized = true;
        }
    }
    
    public static native void nativeInit(final Context context);
    
    /**
     * Implemented in native code; every caller here treats a null reply as a null result.
     */
    public static native Bundle nativeSendData(final Bundle data);
    
    /**
     * Stores the type's values in static fields before starting the worker, because handleAction
     * reads them from there. fillBundle runs at once without waiting for that thread. For example,
     * type 2 saves orderId, starts handleAction(2) and returns the bundle with no reply added.
     */
    public Bundle dispatch(final Bundle bundle) {
        final int type = bundle.getInt(callNative(0, 12));
        if (type == 2 || type == 11) {
            InAppBilling.orderId = bundle.getString(callNative(0, 17));
        }
        if (type == 10) {
            InAppBilling.itemId = bundle.getString(callNative(0, 20));
        }
        if (type == 3) {
            InAppBilling.sku = bundle.getString(callNative(0, 22));
            InAppBilling.payload = bundle.getString(callNative(0, 17));
        }
        if (type == 0) {
            getInstance().startBilling();
        }
        if (type == 2 || type == 1 || type == 7 || type == 3 || type == 10 || type == 11) {
            new Thread(new ActionRunnable(this, type)).start();
        }
        return this.fillBundle(type, bundle);
    }
    
    /**
     * Reads the same flag preference as readStoredFlag, using the IAB_P key resource. A failed
     * decrypt or parse counts as false, and then nothing is loaded.
     */
    void restoreSettings() {
        final StringEncrypter stringEncrypter = new StringEncrypter(StringEncrypter.getString(R.string.IAB_A), StringEncrypter.getString(R.string.IAB_P));
        final String preferenceString = SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_D), StringEncrypter.getString(R.string.IAB_B));
        Boolean enabled;
        try {
            enabled = new Boolean(stringEncrypter.decrypt(preferenceString).split(StringEncrypter.getString(R.string.IAB_C))[0]);
        }
        catch (Exception ex) {
            enabled = new Boolean(false);
        }
        // When the flag is set, loads item, order, pending state, enabled flag, state, cached data
        // and sku. A non-numeric state makes parseInt throw out of this method.
        if (enabled) {
            InAppBilling.itemId = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_E), StringEncrypter.getString(R.string.IAB_B)));
            InAppBilling.orderId = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_F), StringEncrypter.getString(R.string.IAB_B)));
            pendingState = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_G), StringEncrypter.getString(R.string.IAB_B)));
            enabledFlag = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_H), StringEncrypter.getString(R.string.IAB_B)));
            InAppBilling.state = Integer.parseInt(stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_K), StringEncrypter.getString(R.string.IAB_B))));
            cachedData = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_M), StringEncrypter.getString(R.string.IAB_B)));
            InAppBilling.sku = stringEncrypter.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.IAB_T), StringEncrypter.getString(R.string.IAB_B)));
            // The store must already exist here; startBilling and action 7 create it.
            getInstance().store.setCurrentOrder(InAppBilling.orderId);
        }
    }
    
    /**
     * Encrypts orderId, the text "false" and the status, joined by the separator resource, into
     * the IAB_J preference. For example, order abc with status 2 becomes abc<sep>false<sep>2
     * before encryption.
     */
    public void saveState(final int status) {
        final StringEncrypter stringEncrypter = new StringEncrypter(StringEncrypter.getString(R.string.IAB_A), StringEncrypter.getString(R.string.IAB_Q));
        final String[] array = new String[3];
        array[0] = new Boolean(true).toString();
        array[1] = new Boolean(false).toString();
        // Only the order record is stored; the other records are built but never used
        final String falseRecord = array[1] + StringEncrypter.getString(R.string.IAB_C) + stringEncrypter.nextToken() + StringEncrypter.getString(R.string.IAB_C) + array[0];
        array[2] = new Boolean(false).toString();
        final String emptyRecord = array[2] + StringEncrypter.getString(R.string.IAB_C) + stringEncrypter.nextToken() + StringEncrypter.getString(R.string.IAB_C) + array[1];
        final String orderRecord = InAppBilling.orderId + StringEncrypter.getString(R.string.IAB_C) + array[2] + StringEncrypter.getString(R.string.IAB_C) + status;
        final String trueRecord = array[0] + StringEncrypter.getString(R.string.IAB_C) + stringEncrypter.nextToken() + StringEncrypter.getString(R.string.IAB_C) + array[0];
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_J), stringEncrypter.encrypt(orderRecord), StringEncrypter.getString(R.string.IAB_B));
    }
    
    /**
     * Overwrites eight preferences with defaults: two resource strings, true, 0 and false. The
     * flag preference gets the IAB_R resource text, which readStoredFlag and restoreSettings later
     * decrypt.
     */
    public void resetPreferences() {
        final Boolean falseValue = new Boolean(false);
        final Boolean trueValue = new Boolean(true);
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_D), SUtils.getContext().getString(R.string.IAB_R), StringEncrypter.getString(R.string.IAB_B));
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_E), SUtils.getContext().getString(R.string.IAB_AU), StringEncrypter.getString(R.string.IAB_B));
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_F), SUtils.getContext().getString(R.string.IAB_AU), StringEncrypter.getString(R.string.IAB_B));
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_G), SUtils.getContext().getString(R.string.IAB_AU), StringEncrypter.getString(R.string.IAB_B));
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_H), trueValue.toString(), StringEncrypter.getString(R.string.IAB_B));
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_K), 0, StringEncrypter.getString(R.string.IAB_B));
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_I), falseValue.toString(), StringEncrypter.getString(R.string.IAB_B));
        SUtils.setPreference(StringEncrypter.getString(R.string.IAB_N), falseValue.toString(), StringEncrypter.getString(R.string.IAB_B));
    }
    
    /**
     * Sets resultState for action 2 to read right after. With no hashes yet, it starts
     * syncPurchases and sets 3 at once, without waiting for the reply.
     */
    public void verifyPurchases() {
        Method method = null;
        Class<?> entryClass = null;
        if (this.validHashes.isEmpty()) {
            this.syncPurchases();
            InAppBilling.resultState = 3;
        }
        else {
            // Hashes entries of two reflectively queried lists with the salt and compares them to validHashes
            try {
                // Keeps serverState only when both lists are non-empty and no entry matches. An
                // empty first list, an empty second list, a match or any exception all end at 3.
                InAppBilling.resultState = InAppBilling.serverState;
                final Object manager = Class.forName(callNative(0, 199)).getMethod(callNative(0, 201), String.class).invoke(InAppBillingPlugin.getActivityContext(), "activity");
                // Integer.MAX_VALUE asks for as many entries as the call will return.
                final List entries = (List)manager.getClass().getMethod(callNative(0, 202), Integer.TYPE).invoke(manager, Integer.MAX_VALUE);
                if (entries != null && !entries.isEmpty()) {
                    final Field entryField = entries.get(0).getClass().getField(callNative(0, 205));
                    final Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        final Object entry = entryField.get(iterator.next());
                        // The method is looked up once, from the first entry's class, and reused
                        // for the rest.
                        if (entryClass == null) {
                            entryClass = entry.getClass();
                            method = entryClass.getMethod(callNative(0, 203));
                        }
                        // Each value is joined with salt before hashing, so value x with salt s
                        // hashes the text xs; a null salt appends the text null.
                        final String hash = RequestManager.getInstance().hash(method.invoke(entry) + this.salt);
                        if (this.validHashes.contains(hash)) {
                            InAppBilling.resultState = 3;
                            return;
                        }
                    }
                    final Method listMethod = manager.getClass().getMethod(callNative(0, 204));
                    entries.clear();
                    final List otherEntries = (List)listMethod.invoke(manager);
                    if (otherEntries != null && !otherEntries.isEmpty()) {
                        // The second list's field is read from its first entry and applied to
                        // every entry, each hashed with the same salt.
                        final Field nameField = otherEntries.get(0).getClass().getField(callNative(0, 206));
                        final Iterator otherIterator = otherEntries.iterator();
                        while (otherIterator.hasNext()) {
                            final Object entry = otherIterator.next();
                            final String hash = RequestManager.getInstance().hash(nameField.get(entry) + this.salt);
                            if (this.validHashes.contains(hash)) {
                                InAppBilling.resultState = 3;
                                return;
                            }
                        }
                    }
                    else {
                        InAppBilling.resultState = 3;
                    }
                    return;
                }
                InAppBilling.resultState = 3;
            }
            catch (Exception ex) {
                InAppBilling.resultState = 3;
            }
        }
    }
    
    /**
     * Loads salt from native code, creates the store if needed and, while serverState is -1, posts
     * InitRunnable to the UI thread. The plugin's activity must be set by then.
     */
    public void startBilling() {
        new Thread(new ServiceStartRunnable(this)).start();
        this.salt = callNative(0, 121);
        if (this.store == null) {
            this.store = new BillingService();
        }
        if (InAppBilling.serverState == -1) {
            InAppBillingPlugin.getActivityContext().runOnUiThread(new InitRunnable(this));
        }
    }
    
    /**
     * Null until handleAction creates a helper; the plugin's lifecycle methods check for that
     * before forwarding.
     */
    public BillingHelper getHelper() {
        return this.service;
    }
}
