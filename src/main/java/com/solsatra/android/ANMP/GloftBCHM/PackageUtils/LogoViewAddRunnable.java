/*
 * Adds the plugin's logo view to its layout and gives it focus. It needs a non-null logoView, so
 * it has to run before the remove runnable clears it.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

class LogoViewAddRunnable implements Runnable
{
    final LogoViewPlugin plugin;
            
    LogoViewAddRunnable( LogoViewPlugin plugin )
    {
        super();
        
        this.plugin = plugin;
    }
    
    @Override
    public void run()
    {            
        plugin.layout.addView( plugin.logoView );
        plugin.logoView.requestFocus();    
    }    
}
