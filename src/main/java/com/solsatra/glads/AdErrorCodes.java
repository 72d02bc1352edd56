package com.solsatra.glads;

class AdErrorCodes
{
	public static int CODE_FULLSCREEN_CLOSED = 207942;
	public static int CODE_LOAD_ERROR = 209321;
	public static int CODE_207943 = 207943;
	public static int CODE_207944 = 207944;
	public static int CODE_207956 = 207956;
	public static int CODE_212346 = 212346;
	public static int CODE_207955 = 207955;
	public static int CODE_CODE_3 = 3;
	public static int CODE_CODE_5 = 5;
	public static int CODE_CODE_6 = 6;
	public static int NO_AD = CODE_207943;
	public static int INVALID_RESPONSE = CODE_207944;
	public static int NO_NETWORK = CODE_207955;
	public static int NO_RESPONSE = CODE_207956;
	public static int MRAID_EXPANDED = CODE_212346;
}
