package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the promotion library's screen and its reward server, which are not rebuilt. The
 * screen shows the language and layout it was opened with; the rewards that the server would hold
 * for this player live in memory, in {@link #rewards}, and retrieveItems hands each one over once.
 */
public class IGPFreemiumActivity extends Activity
{
	public static final String[] supportedLanguages = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU" };

	/** One reward the server holds: its currency, amount and text. */
	public static class Reward
	{
		final String currency;
		final int amount;
		final String text;

		public Reward(String currency, int amount, String text)
		{
			this.currency = currency;
			this.amount = amount;
			this.text = text;
		}
	}

	public static final List<Reward> rewards = new ArrayList<Reward>();

	public static void retrieveItems(int language, String gameCode, RewardCallback callback)
	{
		synchronized (rewards)
		{
			callback.onRewardStatus(0, gameCode);
			for (Reward reward : rewards)
			{
				callback.onRewardAmount(0, reward.currency, reward.amount, 0, "", "");
				callback.onRewardText("%s", reward.text);
			}
			rewards.clear();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("Promotions, language " + getIntent().getIntExtra("language", 0) + (getIntent().getBooleanExtra("isPortrait", false) ? " portrait" : " landscape"));
		setContentView(view);
	}
}
