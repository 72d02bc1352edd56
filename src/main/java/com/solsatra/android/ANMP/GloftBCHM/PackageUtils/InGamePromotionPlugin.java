/*
 * Launches IGPFreemiumActivity for a result and notifies native code when it closes. It also
 * forwards item-retrieval requests together with a RewardAccumulator built in init. launchIGP and
 * onActivityResult share request code 400. retrieveItems passes a null listener if init has not
 * run.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.IGPFreemiumActivity;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class InGamePromotionPlugin implements LifecyclePlugin
{
	private static Activity activity = null;
	private static RewardAccumulator promotionListener = null;
	
    public InGamePromotionPlugin() {}

    @Override
    public void init(Activity activity , ViewGroup viewGroup)
    {
    	InGamePromotionPlugin.activity = activity;
    	promotionListener = new RewardAccumulator(this);
    }

    @Override
    public void onStart()
    {
        
    }

    @Override
    public void onStop()
    {
        
    }

    @Override
    public void onResume()
    {
        
    }

    @Override
    public void onDestroy()
    {
        
    }

    @Override
    public boolean onActivityResult(int requestCode , int resultCode , Intent data)
    {
        boolean ret = false;
        
        // Only request code 400, the one launchIGP uses, is consumed. It returns true and tells
        // native code that IGP closed. Every other code returns false.
        switch(requestCode)
        {
        	case 400:
        		JNIBridge.NativeOnIGPClosed();
        		
                ret = true;
        		break;
        }
        
        return ret;
    }
    
    
    /**
     * Returns false without launching if init has not run. Negative languages are clamped to 0,
     * but there is no upper bound here. For example, -3 is sent as 0.
     */
    public static boolean launchIGP(int language, boolean bIsPortrait)
    {
    	boolean ret = false;
    	
		if( activity != null )
		{
			int nLanguage = language;
			
			if ( nLanguage < 0 )
				nLanguage = 0;
			
			Intent intent = new Intent(activity , IGPFreemiumActivity.class );
			intent.putExtra( "language" , nLanguage );
			intent.putExtra( "isPortrait" , bIsPortrait );
			activity.startActivityForResult( intent , 400 );
	
			ret = true;
		}
		
		return ret;
    }
    
    public static void retrieveItems(int language, String gameCode)
    {
    	IGPFreemiumActivity.retrieveItems(language, gameCode, promotionListener);
    }
}
