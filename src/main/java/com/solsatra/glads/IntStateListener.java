package com.solsatra.glads;

/**
 * This is a functional interface used to receive a single int value through a callback.
 */
public interface IntStateListener
{
    /**
     * This is invoked with the integer value.
     */
    public void onState(int state);
}
