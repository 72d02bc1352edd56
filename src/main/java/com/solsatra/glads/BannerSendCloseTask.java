/*
 * Asks the current banner MRAID view to send its close command.
 */
package com.solsatra.glads;

final class BannerSendCloseTask implements Runnable {
	@Override
	public void run() {
		MRAIDBanner.mraidView.sendCloseCommand();
	}
}
