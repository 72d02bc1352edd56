/*
 * Image view that shows one resource cropped to fill its bounds, and pins its size by setting
 * equal minimum and maximum width and height.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.widget.ImageView;

class ScaledImageView extends ImageView 
{        
    public ScaledImageView( Activity activity, int resourceId, int iWidth, int iHeight )
    {
        super( activity );

        this.setImageResource( resourceId );
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setFixedSize( iWidth, iHeight );
    }

    /**
     * It can be called again to resize; for example, 100, 50 sets both width bounds to 100 and
     * both height bounds to 50.
     */
    public void setFixedSize( int iWidth, int iHeight )
    {
        super.setMinimumWidth( iWidth );
        super.setMinimumHeight( iHeight );
        super.setMaxWidth( iWidth );
        super.setMaxHeight( iHeight );        
    }
}
