/*
 * Hides the logo view, detaches it without requesting a layout pass, and clears its image. It then
 * nulls the plugin's reference, so it works once for each added view.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

class LogoViewRemoveRunnable implements Runnable
{
    final LogoViewPlugin plugin;
    
    LogoViewRemoveRunnable( LogoViewPlugin plugin )
    {
        super();
        
        this.plugin = plugin;
    }
    
    @Override
    public void run()
    {                    
        plugin.logoView.setVisibility( android.view.View.GONE );        

        plugin.layout.removeViewInLayout( plugin.logoView );

        // Resource id 0 clears the drawable before the view reference is dropped.
        plugin.logoView.setImageResource( 0 );
        plugin.logoView = null;
    }    
}
