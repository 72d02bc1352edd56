/*
 * Intercepts navigations in an ad WebView and turns custom URL schemes into actions for the banner
 * or the full-screen ad chosen at construction. shouldOverrideUrlLoading strips a click prefix
 * with parseUrl and passes the URL to handleUrlCommand. If no scheme matched and click tracking is
 * allowed now, handleLoad notifies the page, adds the configured prefix and runs the URL through
 * handleUrlCommand again. The page lifecycle callbacks set the banner or full-screen state. The
 * static pageFailed flag keeps onPageFinished from marking a failed page ready.
 */
package com.solsatra.glads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

class AdWebViewClient extends WebViewClient {
	public static int TYPE_NONE = 0;
	public static int TYPE_BANNER = 1;
	public static int TYPE_FULLSCREEN = 2;
	/**
	 * Static, so every instance shares one flag across banner and full-screen; onPageStarted
	 * clears it and onReceivedError sets it.
	 */
	public static boolean pageFailed;
	int adType = TYPE_NONE;

	AdWebViewClient(int adType) {
		this.adType = adType;
	}

	/**
	 * Hides the banner, or cancels the full-screen ad and passes rewarded on; TYPE_NONE does
	 * nothing.
	 */
	private void closeAd(boolean rewarded) {
		if (adType == TYPE_BANNER) {
			GLAds.hideBanner();
		} else if (adType == TYPE_FULLSCREEN) {
			GLAds.cancelFullScreenAd(rewarded, false);
		}
	}

	/**
	 * Returns true when the URL is consumed and false only for a non-store URL that matches no
	 * scheme. The branches are tested in order, so exit:checkreward: must stay ahead of the
	 * broader exit: test.
	 */
	private boolean handleUrlCommand(WebView webView, String url) {
		boolean handled = true;

		if (url.startsWith("exit:checkreward:")) {
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.onExit();
			}
			// Example: exit:checkreward:abc:delivered:1 splits into abc, delivered and 1, so
			// reward abc is checked with true. A bare id is also checked with true. Any other
			// shape checks nothing, but the ad still closes.
			String[] parts = url.replace("exit:checkreward:", "").split("[:]");
			if (parts.length == 1) {
				GLAds.checkProfileForReward(parts[0], true);
			}
			if (parts.length == 3 && parts[1].equals("delivered")) {
				if (parts[2].equals("1")) {
					GLAds.checkProfileForReward(parts[0], true);
				} else {
					GLAds.checkProfileForReward(parts[0], false);
				}
			}
			webView.stopLoading();
			closeAd(true);
			// Set for every ad type, not only for full-screen.
			GLAdFullScreen.displayState = -1;
		} else if (url.startsWith("exit:")) {
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.onExit();
			}
			webView.stopLoading();
			closeAd(false);
			GLAdFullScreen.displayState = -1;
		} else if (url.startsWith("unavailable:")) {
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.onExit();
			}
			webView.stopLoading();
			closeAd(false);
		} else if (url.startsWith("track:")) {
			// The rest of the URL is percent-decoded before the ad type's tracker receives it.
			String trackParam = URLDecoder.decode(url.replace("track:", ""));
			if (adType == TYPE_BANNER) {
				GLAdBanner.handleTrackEvent(trackParam);
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.handleTrackEvent(trackParam);
			}
		} else if (url.startsWith("link:")) {
			openExternalUrl(url.replaceFirst("link:", ""));
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.onAdClicked();
			}
		} else if (url.startsWith("play:")) {
			// Drops any query, so play:a.b.c?ref=x launches package a.b.c.
			String packageName = url.replace("play:", "").split("[?]")[0];
			launchApp(packageName);
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.onAdClicked();
			}
		} else if (url.startsWith("goto:")) {
			GLAds.ingameRedirectTo(url.replaceFirst("goto:", ""));
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.onAdClicked();
			}
			GLAdFullScreen.displayState = -1;
		} else if (url.startsWith("browser:")) {
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
			}
			openExternalUrl(url.replaceFirst("browser:", ""));
		} else if (!url.startsWith("market://") && !url.startsWith("amzn://")
				&& !url.contains("www.amazon.com") && !url.contains("play.google.com")) {
			// Reached only for URLs that are not store links. A redirect link, one containing
			// /redir/?from without ctg=PLAY, is followed on a new thread because resolveRedirect
			// does network I/O.
			if (!url.contains("/redir/?from") || url.contains("ctg=PLAY")) {
				if (url.startsWith("videocomplete:")) {
					GLAdFullScreen.videoCompleted = true;
					GLAdFullScreen.onVideoComplete();
				} else if (url.startsWith("modalwebview:")) {
					Utils.openModalInGameBrowser(webView, url.replaceFirst("modalwebview:", ""));
				} else if (url.startsWith("pauseusermusic:")) {
					GLAds.pauseUserMusic();
				} else if (url.startsWith("resumevideo:")) {
					// consumed without further action
				} else if (url.startsWith("clear_cache_and_cookies:")) {
					Utils.ClearWebViewCacheAndCookies(webView);
				} else {
					// Unmatched, so shouldOverrideUrlLoading decides between click tracking and
					// loading the URL in place.
					handled = false;
				}
			} else {
				Thread follower = new Thread(new RedirectFollowTask(this, url));
				follower.start();
			}
		} else {
			// Store links open externally and count as a click.
			openExternalUrl(url);
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.onAdClicked();
			}
		}

		return handled;
	}

	/**
	 * Fires a VIEW intent through the parent view's context; any exception, such as having no
	 * handling activity, is swallowed.
	 */
	final void openExternalUrl(String url) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			GLAds.getParentView().getContext().startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Makes one GET without following redirects and returns its Location header. It returns null
	 * when there is no such header or when any step fails, and the connection is always
	 * disconnected. Only one hop is resolved.
	 */
	final String resolveRedirect(String url) {
		HttpURLConnection conn = null;
		String location = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setAllowUserInteraction(false);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("GET");
			conn.connect();
			location = conn.getHeaderField("Location");
		} catch (MalformedURLException e) {
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		} catch (Exception e) {
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		System.gc();
		return location;
	}

	public ClickDetectionConfig getAdConfig() {
		// The full-screen type uses the full-screen config; every other type, TYPE_NONE included,
		// uses the banner's.
		return adType == TYPE_FULLSCREEN ? GLAdFullScreen.clickConfig : GLAdBanner.clickConfig;
	}

	/**
	 * With programmatic clicks off, the input comes back unchanged and internal. Otherwise link:x
	 * and browser:x become x, not internal, and anything else stays internal.
	 */
	public ParsedUrl parseUrl(String input) {
		ClickDetectionConfig config = getAdConfig();
		if (!config.programmaticEnabled) {
			return new ParsedUrl(input, true);
		}
		if (input.startsWith("link:")) {
			return new ParsedUrl(input.replaceFirst("link:", ""), false);
		}
		if (input.startsWith("browser:")) {
			return new ParsedUrl(input.replaceFirst("browser:", ""), false);
		}
		return new ParsedUrl(input, true);
	}

	/**
	 * Returns true without notifying the page if encoding fails. Otherwise the page callback runs
	 * first, and partner pings run only when rawUrl is true. The prefixed URL is then run as a
	 * command, so prefix goto: with URL a b runs goto:a+b.
	 */
	public boolean handleLoad(WebView webView, String url, boolean rawUrl) {
		ClickDetectionConfig config = getAdConfig();
		boolean handled = true;

		String encoded = url;
		try {
			// link: and browser: take a raw URL, so only other prefixes get the URL form-encoded.
			if (!config.prefixUrl.equals("link:") && !config.prefixUrl.equals("browser:")) {
				encoded = URLEncoder.encode(url, "UTF-8");
			}
		} catch (Exception e) {
			return handled;
		}
		config.dispatchClick(webView, url, rawUrl);
		String command = config.prefixUrl + encoded;
		handled = handleUrlCommand(webView, command);

		return handled;
	}

	public void launchApp(String packageName) {
		try {
			new Intent("android.intent.action.MAIN");
			Context context = GLAds.getParentView().getContext();
			// Returns null when the package has no launch intent; the resulting exception is
			// caught, and nothing launches.
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			launchIntent.addCategory("android.intent.category.LAUNCHER");
			GLAds.getParentView().getContext().startActivity(launchIntent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// A page that failed was already reported and closed by onReceivedError.
		if (pageFailed)
			return;
		// The banner is marked checked and set to state 1; the full-screen is marked and set to
		// state 1.
		view.setVisibility(View.VISIBLE);
		if (adType == TYPE_BANNER) {
			GLAds.markAdAvailabilityChecked();
			GLAds.setBannerState(1);
		}
		if (adType == TYPE_FULLSCREEN) {
			GLAds.markCancelled();
			GLAds.setFullScreenAdState(1, false);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		pageFailed = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Set before the close so that a later onPageFinished for this load returns early.
		pageFailed = true;
		if (adType == TYPE_BANNER) {
			GLAds.setBannerState(2);
		}
		if (adType == TYPE_FULLSCREEN) {
			GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.CODE_LOAD_ERROR);
		}
		closeAd(false);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = true;

		if (url.equals("about:blank")) {
			override = false;
		} else {
			ParsedUrl parsed = parseUrl(url);
			boolean handled = handleUrlCommand(view, parsed.url);

			if (!handled) {
				if (getAdConfig().isClickTrackingAllowed()) {
					override = handleLoad(view, parsed.url, parsed.internal);
				} else if (parsed.internal) {
					override = false;
				}
			}
		}

		return override;
	}
}
