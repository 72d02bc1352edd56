/*
 * Holds the static state of one VAST video ad at a time and reports its playback to GLAds
 * tracking. show posts a VastPlayerCreator, built from the same arguments, to the parent view. The
 * constructor resets the per-ad flags and timers, records the ids and reward settings, and starts
 * a VASTPlayer whose listener is bound to this object. Player events arrive through
 * handleGLOTTracking, the pause and resume hooks maintain the paused time, and a click suppresses
 * the next playback event. finish and finishAd both end in releaseAd, which clears instance and
 * cancels the full-screen ad.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;

import com.solsatra.glads.vast.VASTPlayer;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

import java.util.Date;

public class VASTFullScreen {

    static String logTag = "GLAds VAST";
    static VASTPlayer player = null;
    /**
     * Set by initialize and cleared by releaseAd.
     */
    private static boolean isActive = false;

    /**
     * All values are wall-clock milliseconds. startTime is set at the start event, and
     * pausedDuration adds up each pause-to-resume gap.
     */
    private static long startTime = 0, pausedDuration = 0, pauseStartTime = 0;

    private static boolean videoCompleted = false;
    private static boolean clicked        = false;
    private static boolean closed         = false;

    private static int creativeId, campaignId, locationId;
    static boolean rewardable;
    private static String rewardCurrency;

    static VASTFullScreen instance = null;

    /**
     * The ids, reward settings and outcome flags are static, so each new ad overwrites those of
     * the previous one.
     */
    VASTFullScreen(String videoUrl, int creativeId, int campaignId, int locationId,
                   boolean rewardable, String rewardCurrency) {
        VASTFullScreen.creativeId     = creativeId;
        VASTFullScreen.campaignId     = campaignId;
        VASTFullScreen.locationId     = locationId;
        VASTFullScreen.rewardable     = rewardable;
        VASTFullScreen.rewardCurrency = rewardCurrency;

        videoCompleted = false;
        clicked        = false;
        pausedDuration = 0;
        pauseStartTime = 0;
        closed         = false;

        initialize();
        player = new VASTPlayer(GLAds.getParentView().getContext(), new VastFullScreenListener(this));
        player.loadVideoWithData(videoUrl);
    }

    static void finishIfShowing() {
        if (instance != null) {
            finish();
        }
    }

    static void show(String videoUrl, int creativeId, int campaignId, int locationId,
                     boolean rewardable, String rewardCurrency) {
        // Nothing is posted when fullScreenAdState is 1 or when there is no parent view.
        if (GLAds.fullScreenAdState != 1 && GLAds.getParentView() != null) {
            GLAds.getParentView().post(new VastPlayerCreator(
                    videoUrl, creativeId, campaignId, locationId, rewardable, rewardCurrency));
        }
    }

    /**
     * timedOut is passed on to cancelFullScreenAd, and the second argument is always false here.
     */
    static void releaseAd(boolean timedOut) {
        instance = null;
        isActive = false;
        GLAds.cancelFullScreenAd(timedOut, false);
    }

    static void finish() {
        finishAd(false);
    }

    static void finishAd(boolean timedOut) {
        releaseAd(timedOut);
    }

    // Reports the time watched so far, unless a click was already reported
    private static void trackPlayback() {
        if (clicked)
            return;

        AdEventData eventData         = new AdEventData();
        eventData.eventType           = 165062;
        eventData.adsInteraction      = 165064;
        eventData.interruptReason     = EventCodes.EVENT_OPEN;
        eventData.creativeId          = creativeId;
        eventData.campaignId          = campaignId;
        eventData.locationId          = locationId;
        eventData.extraCount          = 182346;
        eventData.additionalParams    = "0";
        // Whole seconds watched, excluding paused time and rounded down. For example, a start at 0
        // ms, 4,000 ms paused and a current time of 13,500 ms give 9.
        long elapsed                  = System.currentTimeMillis() - startTime - pausedDuration;
        eventData.timeSpent           = (int) (elapsed / 1000);
        GLAds.trackEvent(eventData);
    }

    @SuppressLint("NewApi")
    static void initialize() {
        // Only sets the flag, so a repeat call while active changes nothing.
        if (!isActive && GLAds.getParentView() != null) {
            isActive = true;
        }
    }

    public static void handleGLOTTracking(TRACKING_EVENTS_TYPE event) {
        // The first tracked event of any type stamps the shown date, unless one is already set.
        if (GLAdFullScreen.shownDate == null) {
            GLAdFullScreen.shownDate = new Date();
        }

        AdEventData eventData = new AdEventData();

        eventData.extraCount       = 182346;
        eventData.campaignId       = campaignId;
        eventData.creativeId       = creativeId;
        eventData.locationId       = locationId;
        eventData.additionalParams = "0";
        eventData.eventType        = 165062;

        // Only close and start send an event. complete just records that the video ended, and all
        // other event types are ignored.
        switch (event) {
            case close:
                  long elapsed = System.currentTimeMillis() - startTime - pausedDuration;
                  eventData.timeSpent = (int) (elapsed / 1000);
                  closed = true;
                  // A close after complete uses 165065 with EVENT_NONE and checks for a reward
                  // when the ad is rewardable. A close before complete uses 165064 with
                  // EVENT_CLOSE.
                  if (videoCompleted) {
                      eventData.adsInteraction  = 165065;
                      eventData.interruptReason = EventCodes.EVENT_NONE;
                      if (rewardable) {
                          GLAds.checkProfileForReward(rewardCurrency, true);
                      }
                  } else {
                      eventData.adsInteraction  = 165064;
                      eventData.interruptReason = EventCodes.EVENT_CLOSE;
                  }
                  break;

            case complete:
                  videoCompleted = true;
                  return;

            case start:
                  eventData.interruptReason = EventCodes.EVENT_NONE;
                  eventData.timeSpent       = 0;
                  eventData.adsInteraction  = 165063;
                  startTime = System.currentTimeMillis();
                  break;

            default:
                  return;
        }
        GLAds.trackEvent(eventData);
    }

    public static void onVastActivityPause() {
        // After a close, a pause sends nothing. Otherwise a playback event is sent unless a click
        // was just reported, and the click flag is cleared either way.
        if (!closed)
            trackPlayback();
        clicked = false;
        pauseStartTime = System.currentTimeMillis();
    }

    public static void onVastActivityResume() {
        if (pauseStartTime != 0) {
            // Adds the time since the last pause. For example, a pause at 10,000 ms and a resume
            // at 12,500 ms add 2,500 ms. Nothing is added if no pause has been recorded yet.
            pausedDuration += System.currentTimeMillis() - pauseStartTime;
        }
    }

    public static void sendClickEvent() {
        // Setting clicked makes the next onVastActivityPause skip its playback event.
        clicked = true;

        AdEventData eventData         = new AdEventData();
        eventData.eventType           = 165062;
        eventData.adsInteraction      = 165064;
        // Uses the same fields as the playback event, except that interruptReason is EVENT_READY.
        eventData.interruptReason     = EventCodes.EVENT_READY;
        eventData.creativeId          = creativeId;
        eventData.campaignId          = campaignId;
        eventData.locationId          = locationId;
        eventData.extraCount          = 182346;
        eventData.additionalParams    = "0";
        long elapsed                  = System.currentTimeMillis() - startTime - pausedDuration;
        eventData.timeSpent           = (int) (elapsed / 1000);
        GLAds.trackEvent(eventData);
    }
}
