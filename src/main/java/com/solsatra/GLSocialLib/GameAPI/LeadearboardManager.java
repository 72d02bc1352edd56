package com.solsatra.GLSocialLib.GameAPI;

import com.google.android.gms.games.Games;

/**
 * The leaderboards. Each call needs a signed-in player and throws otherwise; a submitted score
 * reports its own completion to the engine.
 */
public class LeadearboardManager
{
    private static final LeadearboardManager instance = new LeadearboardManager();

    public static LeadearboardManager getInstance()
    {
        return instance;
    }

    public void submitScore(int score, String leaderboardId)
    {
        // Completion is reported as soon as the submit call returns, not on the server's answer.
        Games.leaderboards.submitScore(AchievementManager.signedIn().getApiClient(), leaderboardId, score);
        GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
    }

    /** Opens the leaderboards screen; its result completes the call. */
    public void showAllLeadearboards()
    {
        // Throws before the screen opens when signed out.
        GameHelper helper = AchievementManager.signedIn();
        helper.activity.startActivityForResult(Games.leaderboards.getAllLeaderboardsIntent(helper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
    }

    /**
     * Both show calls use the same request code, so their results cannot be told apart by it.
     */
    public void ShowLeadearboard(String leaderboardId)
    {
        GameHelper helper = AchievementManager.signedIn();
        helper.activity.startActivityForResult(Games.leaderboards.getLeaderboardIntent(helper.getApiClient(), leaderboardId), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
    }
}
