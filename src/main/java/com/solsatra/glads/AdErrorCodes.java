/*
 * Integer codes passed when an ad fails, closes or is cancelled; the fields are static but not
 * final, so any code can reassign them.
 */
package com.solsatra.glads;

class AdErrorCodes
{
	public static int CODE_FULLSCREEN_CLOSED = 207942;
	public static int CODE_LOAD_ERROR = 209321;
	public static int NO_AD = 207943;
	public static int INVALID_RESPONSE = 207944;
	public static int NO_RESPONSE = 207956;
	public static int MRAID_EXPANDED = 212346;
	public static int NO_NETWORK = 207955;
	public static int LOAD_FAILED = 3;
	public static int NOT_REQUESTED = 5;
	public static int CANCELLED = 6;
}
