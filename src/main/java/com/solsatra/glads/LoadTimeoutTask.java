/*
 * Polls every 100 ms until the ad availability flag is set or timeoutSeconds pass. If the flag is
 * still unset, it destroys the banner and calls showBannerInternal with message.
 */
package com.solsatra.glads;

final class LoadTimeoutTask implements Runnable {
	final int timeoutSeconds;
	final String message;

	LoadTimeoutTask(int timeoutSeconds, String message) {
		this.timeoutSeconds = timeoutSeconds;
		this.message = message;
	}

	@Override
	public void run() {
		long elapsed = System.currentTimeMillis();

		while (!GLAds.adAvailabilityChecked) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			if (System.currentTimeMillis() - elapsed >= timeoutSeconds * 1000) {
				break;
			}
		}

		if (!GLAds.adAvailabilityChecked) {
			GLAdBanner.destroyBanner();
			GLAds.showBannerInternal(message);
		}
	}
}
