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
}
