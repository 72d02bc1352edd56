package com.solsatra.android.ANMP.GloftBCHM;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class BrowserWebView extends WebView {

	final InGameBrowser browser;

	/**
	 * Default constructor
	 * 
	 * @param browser The browser that will handle events passed down from this WebView
	 * @param context The Activity that is using the WebView (the Java equivalent of "this")
	 */
	public BrowserWebView (InGameBrowser browser, Context context) {
		super(context);
		this.browser = browser;
	}

	/*
	 * Forwards D-pad and gamepad keys to the browser
	 */
	@Override
	public boolean dispatchKeyEventPreIme (KeyEvent event) {

		// Listed keys fall through to one shared handler; the empty statements do not stop the
		// fall-through.
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP: case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT: case KeyEvent.KEYCODE_DPAD_RIGHT:
				;
			case KeyEvent.KEYCODE_BUTTON_A: case KeyEvent.KEYCODE_BUTTON_B:
			case KeyEvent.KEYCODE_BUTTON_X: case KeyEvent.KEYCODE_BUTTON_Y:
				;
			case KeyEvent.KEYCODE_BUTTON_START: case KeyEvent.KEYCODE_BUTTON_SELECT:
			case KeyEvent.KEYCODE_BUTTON_L1: case KeyEvent.KEYCODE_BUTTON_R1:

				// Actions other than down and up, such as multiple, are not forwarded.
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					browser.onKeyDown(event.getKeyCode(), event);
				else if(event.getAction() == KeyEvent.ACTION_UP)
					browser.onKeyUp(event.getKeyCode(), event);

				break;
		}

		// Every key, forwarded or not, still reaches the WebView, so the page also sees D-pad and
		// gamepad input.
		return super.dispatchKeyEventPreIme(event);
	}

}
