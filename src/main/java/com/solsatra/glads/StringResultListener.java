package com.solsatra.glads;

/**
 * This is a functional interface used to receive a single string through a callback.
 */
public interface StringResultListener
{
    /**
     * This is invoked with the string result.
     */
    public void onResult(String str);
}
