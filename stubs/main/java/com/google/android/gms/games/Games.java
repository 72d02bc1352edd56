package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games (the members the project calls; the players under the ProGuard name o).
 * The games server is not rebuilt: the player comes from the signed-in account, and achievements
 * and leaderboards live in memory.
 */
public class Games
{
	public static class GamesOptions
	{
		public static Builder builder()
		{
			return new Builder();
		}

		public static class Builder
		{
			public Builder a(boolean showConnectingPopup)
			{
				// The flag is ignored here; Play Games uses it to show or hide its connecting
				// popup.
				return this;
			}

			public GamesOptions a()
			{
				return new GamesOptions();
			}
		}
	}

	/** The players API: a() the current player's id, b() the current player. */
	public static class Players
	{
		public String a(GoogleApiClient client)
		{
			return "g" + Math.abs(client.getAccountName().hashCode());
		}

		public Player b(GoogleApiClient client)
		{
			String name = client.getAccountName();
			return new Player(a(client), name.substring(0, name.indexOf('@') < 0 ? name.length() : name.indexOf('@')));
		}
	}

	public static final Players o = new Players();

	/** Achievements of each player: unlocked ids and steps made. */
	public static class Achievements
	{
		public final Set<String> unlocked = new HashSet<String>();
		public final Map<String, Integer> steps = new HashMap<String, Integer>();

		public synchronized void unlock(GoogleApiClient client, String id)
		{
			unlocked.add(o.a(client) + "/" + id);
		}

		public synchronized void increment(GoogleApiClient client, String id, int numSteps)
		{
			String key = o.a(client) + "/" + id;
			steps.put(key, (steps.containsKey(key) ? steps.get(key) : 0) + numSteps);
		}

		public synchronized void resetAll(GoogleApiClient client)
		{
			String prefix = o.a(client) + "/";
			unlocked.removeIf(key -> key.startsWith(prefix));
			steps.keySet().removeIf(key -> key.startsWith(prefix));
		}

		public Intent getAchievementsIntent(GoogleApiClient client)
		{
			client.getAccountName();
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final Achievements achievements = new Achievements();

	/** Leaderboards: each player's best score on each board. */
	public static class Leaderboards
	{
		public final Map<String, Long> best = new HashMap<String, Long>();

		public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			String key = leaderboardId + "/" + o.a(client);
			// Higher always wins here; Play Games also has boards where the lower score is better.
			if (!best.containsKey(key) || best.get(key) < score)
				best.put(key, score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			client.getAccountName();
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			client.getAccountName();
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
		}
	}

	public static final Leaderboards leaderboards = new Leaderboards();
}
