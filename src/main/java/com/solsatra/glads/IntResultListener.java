package com.solsatra.glads;

/**
 * This is a functional interface used to receive a single int value through a callback.
 */
public interface IntResultListener
{
    /**
     * This is invoked with the integer result.
     */
    public void onResult(int state);
}
