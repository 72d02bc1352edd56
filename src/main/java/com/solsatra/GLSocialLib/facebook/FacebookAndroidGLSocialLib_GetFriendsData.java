/*
 * Collects friends across pages. run checks the session, then request sends the first page. Each
 * PageCallback appends that page's entries to the shared friends array. It then either calls
 * request again with the after cursor or reports the whole array once through nativeOnFBDataLoad.
 * requests counts the pages sent and caps the loop. A failed page goes to ParseServerResponse
 * instead, and the entries gathered so far are not reported.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the current user's friends page by page, friendsLimitPerRequest at a time and at most
 * allowedNumberOfRequest pages, then reports them all as {"data":[...]}.
 */
final class FacebookAndroidGLSocialLib_GetFriendsData implements Runnable
{
    final int allowedNumberOfRequest;
    final int friendsLimitPerRequest;
    /**
     * Shared by every page; each request starts only after the previous reply, so pages are
     * appended one at a time.
     */
    final JSONArray friends = new JSONArray();
    /**
     * Incremented before each send, so the first page counts too.
     */
    int requests = 0;

    FacebookAndroidGLSocialLib_GetFriendsData(int allowedNumberOfRequest, int friendsLimitPerRequest) {
        this.allowedNumberOfRequest = allowedNumberOfRequest;
        this.friendsLimitPerRequest = friendsLimitPerRequest;
    }

    @Override
    public void run() {
        if (Session.getActiveSession() == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on GetFriendsData: Active session null");
            return;
        }
        request(null);
    }

    /** Asks the page that follows the cursor, or the first page. */
    void request(String after) {
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        // Page size sent as a string query parameter.
        bundle.putString("limit", String.valueOf(this.friendsLimitPerRequest));
        if (after != null) {
            bundle.putString("after", after);
        }
        // For example, with allowedNumberOfRequest 3, pages 1, 2 and 3 are sent; after the third,
        // requests is 3 and the next check stops.
        this.requests++;
        new Request(Session.getActiveSession(), "me/friends", bundle, HttpMethod.GET, new PageCallback(this)).executeAsync();
    }

    /**
     * Adds one page's friends and asks the next page while one follows and requests remain.
     */
    static class PageCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GetFriendsData outer;

        PageCallback(final FacebookAndroidGLSocialLib_GetFriendsData outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            // A failure on any page, later pages included, goes to the generic parser and ends
            // paging.
            if (response == null || response.getError() != null || response.getGraphObject() == null) {
                FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsData");
                return;
            }
            try {
                final JSONObject page = response.getGraphObject().getInnerJSONObject();
                final JSONArray data = page.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    outer.friends.put(data.get(i));
                }
                final JSONObject paging = page.optJSONObject("paging");
                final JSONObject cursors = paging == null ? null : paging.optJSONObject("cursors");
                // A missing paging or cursors object gives an empty cursor, which ends paging.
                final String after = cursors == null ? "" : cursors.optString("after");
                // An empty page also stops paging, even when a cursor is present.
                if (!after.isEmpty() && data != null && data.length() > 0 && outer.requests < outer.allowedNumberOfRequest) {
                    outer.request(after);
                }
                else {
                    // Reports the merged entries once, on the last page, as a JSON string.
                    FacebookAndroidGLSocialLib.nativeOnFBDataLoad(new JSONObject().put("data", outer.friends).toString());
                }
            }
            catch (JSONException e) {
                // A JSON error drops the collected entries and reports the exception text instead.
                FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
            }
        }
    }
}
