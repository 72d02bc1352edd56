/*
 * Parses a VAST XML string in one pass with a pull parser. It collects the first media file URL,
 * the click-through, and the click-tracking, impression and per-event tracking URLs into fields
 * that VASTActivity reads later. Success is reported synchronously through vastReady, while every
 * failure goes through vastError posted to the main looper. play() publishes this instance in the
 * static current and then starts VASTActivity, which reads current in onCreate.
 */
package com.solsatra.glads.vast;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a VAST document (its linear creative's media file, click-through, impressions and
 * tracking URLs) and plays it in VASTActivity.
 */
public class VASTPlayer {
	/** VAST error codes: the document cannot be read, it has no ad, or no media file. */
	public static final int ERROR_XML_PARSE = 100;
	public static final int ERROR_NO_AD = 303;
	public static final int ERROR_NO_MEDIA = 403;

	public interface VASTPlayerListener {
		void vastReady();

		void vastError(int error);

		void vastClosed();
	}

	/**
	 * Holds the last player that play() was called on; a later play() replaces it.
	 */
	static VASTPlayer current = null;

	final Context context;
	final VASTPlayerListener listener;
	String mediaUrl = null;
	String clickThrough = null;
	final List<String> impressions = new ArrayList<String>();
	final List<String> clickTracking = new ArrayList<String>();
	final Map<TRACKING_EVENTS_TYPE, List<String>> tracking = new EnumMap<TRACKING_EVENTS_TYPE, List<String>>(TRACKING_EVENTS_TYPE.class);

	public VASTPlayer(Context context, VASTPlayerListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadVideoWithData(String xml) {
		boolean hasAd = false;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			String trackingEvent = null;
			// Only start tags are examined. Elements are matched by name wherever they sit in the
			// document.
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG)
					continue;
				String tag = parser.getName();
				if (tag.equals("Ad")) {
					hasAd = true;
				} else if (tag.equals("Tracking")) {
					// The event attribute must equal an enum constant's name exactly, including
					// case. For example, <Tracking event="midpoint">u</Tracking> adds u to
					// list(midpoint). An unknown or missing event matches nothing, but its text is
					// still consumed.
					trackingEvent = parser.getAttributeValue(null, "event");
					String url = parser.nextText().trim();
					for (TRACKING_EVENTS_TYPE event : TRACKING_EVENTS_TYPE.values())
						if (event.name().equals(trackingEvent))
							list(event).add(url);
				} else if (tag.equals("MediaFile") && mediaUrl == null) {
					// The mediaUrl == null test keeps the first MediaFile. Later ones fall through
					// every branch and are ignored.
					mediaUrl = parser.nextText().trim();
				} else if (tag.equals("ClickThrough")) {
					// When there are several ClickThrough elements, the last one wins.
					clickThrough = parser.nextText().trim();
				} else if (tag.equals("ClickTracking")) {
					clickTracking.add(parser.nextText().trim());
				} else if (tag.equals("Impression")) {
					impressions.add(parser.nextText().trim());
				}
			}
		} catch (Exception e) {
			// Any exception, such as malformed XML or nextText on an element with child elements,
			// becomes a parse error. Fields filled before the failure stay set.
			fail(ERROR_XML_PARSE);
			return;
		}
		// No Ad element gives 303 even if a media file was found. An Ad whose media URL is missing
		// or blank after trimming gives 403.
		if (!hasAd) {
			fail(ERROR_NO_AD);
		} else if (mediaUrl == null || mediaUrl.isEmpty()) {
			fail(ERROR_NO_MEDIA);
		} else {
			listener.vastReady();
		}
	}

	/** Reports a failed load once the caller that made this player has kept it. */
	void fail(int error) {
		// Posting makes vastError arrive after loadVideoWithData has returned, whatever thread
		// called it; vastReady, by contrast, is called directly.
		new Handler(Looper.getMainLooper()).post(() -> listener.vastError(error));
	}

	List<String> list(TRACKING_EVENTS_TYPE event) {
		// Creates the list on first use so that repeated Tracking elements for one event
		// accumulate in it.
		if (!tracking.containsKey(event))
			tracking.put(event, new ArrayList<String>());
		return tracking.get(event);
	}

	/** Shows the video in its own activity. */
	public void play() {
		current = this;
		context.startActivity(new Intent(context, VASTActivity.class));
	}
}
