package com.solsatra.android.ANMP.GloftBCHM;

/**
 * Internal structure of the PopUpViewController to represent
 * the new boundaries of the webview, when it needs to be resized
 */
class LayoutBounds {
	/**
	 * A plain value holder; the controller replaces the whole object whenever setBounds is called.
	 */
	final PopUpViewController popUp;
	public int   left = 0;
	public int   top = 0;
	public int   width = 0;
	public int   height = 0;

	/**
	 * Default constructor
	 *
	 * @param popUp The owning view controller
	 * @param l The left position
	 * @param t The top position
	 * @param w The width
	 * @param h The height
	 */
	public LayoutBounds (PopUpViewController popUp, int l, int t, int w, int h) {
		this.popUp = popUp;
		left = l;
		top = t;
		width = w;
		height = h;
	}
}
