package com.solsatra.GLSocialLib.GameAPI;

import com.google.android.gms.games.Games;

/**
 * The player's achievements. Each call needs a signed-in player and throws otherwise; the writes
 * report their own completion to the engine.
 */
public class AchievementManager
{
    private static final AchievementManager instance = new AchievementManager();

    public static AchievementManager getInstance()
    {
        return instance;
    }

    /**
     * The leaderboard calls use this too. It throws before any Games call, so when signed out
     * nothing is sent and no completion is reported.
     */
    static GameHelper signedIn()
    {
        GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (!helper.isSignedIn())
            throw new IllegalStateException("The player is not signed in");
        return helper;
    }

    public void unlockAchievement(String id)
    {
        Games.achievements.unlock(signedIn().getApiClient(), id);
        // Completion is reported as soon as the unlock call returns, not when the server answers.
        GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
    }

    public void incrementAchievement(String id, int steps)
    {
        Games.achievements.increment(signedIn().getApiClient(), id, steps);
        // The steps are passed as given, and completion follows at once, as for an unlock.
        GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
    }

    /** Opens the achievements screen; its result completes the call. */
    public void showAchievements()
    {
        GameHelper helper = signedIn();
        helper.activity.startActivityForResult(Games.achievements.getAchievementsIntent(helper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
    }

    /** Only "all" is known: every achievement of the player starts over. */
    public void resetAchievement(String which, android.app.Activity activity)
    {
        if (!"all".equals(which))
            throw new IllegalArgumentException("Unknown achievement set: " + which);
        // A non-"all" value throws above, so nothing is reset and no completion is sent.
        Games.achievements.resetAll(signedIn().getApiClient());
        GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
    }
}
