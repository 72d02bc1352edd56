/*
 * Collects reward callbacks and sends one native reward once an amount with a currency type and
 * some text have both arrived, in either order. Until then, amounts add up and text concatenates.
 * After a send, the amount and text are cleared but the currency type is kept. Status callbacks
 * are ignored.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import com.solsatra.android.ANMP.GloftBCHM.RewardCallback;

public class RewardAccumulator implements RewardCallback 
{
    String pendingText;
    int pendingReward;
    String rewardType;
    final InGamePromotionPlugin plugin;
    
    public RewardAccumulator( InGamePromotionPlugin plugin )
    {
        super();
        
        this.plugin = plugin;
        
        pendingText = "";
        pendingReward = 0;
        rewardType = "";
    }
    
    @Override
    public void onRewardStatus(int status, String description)
    {
        
    }
    
    @Override
    public void onRewardAmount(int status, String currencyType, int amount, int tagId, String tagName, String tagSince )
    {    
        // The type sent is whichever currency type arrived last.
        pendingReward += amount;
        rewardType = currencyType;
                        
        // This sends as soon as any text is pending, even when the summed amount is 0.
        if( !pendingText.equals( "" ) )
        {
            JNIBridge.NativeSetReward( pendingReward, rewardType, pendingText );
            pendingReward = 0;
            pendingText = "";
        }
    }
    
    @Override
    public void onRewardText(String format, String text)
    {
        pendingText += text;
                        
        // For example, amounts 30 and 20 of "gold" followed by the text "Win" send 50, "gold",
        // "Win". Text that arrives first waits for a later amount, which then sends.
        if( pendingReward != 0 && rewardType.equals( "" ) == false )
        {
            JNIBridge.NativeSetReward( pendingReward, rewardType, pendingText );
            pendingReward = 0;
            pendingText = "";
        }
    } 
}
