/*
 * Event code constants for ad close, open and ready, plus zero for none.
 */
package com.solsatra.glads;

class EventCodes {
	public static int EVENT_CLOSE = 165089;
	public static int EVENT_OPEN = 165088;
	public static int EVENT_READY = 165090;
	public static int EVENT_NONE = 0;
}
