/*
 * Loads the prepared script into the listener's WebView, ignoring any exception.
 */
package com.solsatra.glads;

class ModalExitScriptTask implements Runnable {
	final ModalExitListener listener;
	final String script;

	ModalExitScriptTask(ModalExitListener listener, String script) {
		this.listener = listener;
		this.script = script;
	}

	@Override
	public void run() {
		try {
			listener.webView.loadUrl(script);
		} catch (Exception e) {
		}
	}
}
