package com.solsatra.android.ANMP.GloftBCHM;

/**
 * Stand-in for the promotion library's reward listener (the members RewardAccumulator implements).
 */
public interface RewardCallback
{
	void onRewardStatus(int status, String description);

	void onRewardAmount(int status, String currencyType, int amount, int tagId, String tagName, String tagSince);

	void onRewardText(String format, String text);
}
