package com.aldevio.avid.library.solsatra;

import android.content.Context;

public class AvidContext
{
    /**
     * Eagerly created, so every caller shares one holder and its package name.
     */
    private static final AvidContext instance = new AvidContext();
    private String packageName;

    public static AvidContext getInstance()
    {
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }
    
    /**
     * Initializes package name from the application context; only the first call has an effect.
     */
    public void initPackageName(Context context) {
        // A non-null name is never replaced, so later calls with any context are ignored and
        // getPackageName returns null until the first call.
        if (packageName == null) {
            packageName = context.getApplicationContext().getPackageName();
        }
    }
    
    public String getVersion() {
        return "3.0.0";
    }
    
    public String getBuildDate() {
        return "30-Jun-16";
    }
    
    public String getLibraryName() {
        return "solsatra";
    }
}
