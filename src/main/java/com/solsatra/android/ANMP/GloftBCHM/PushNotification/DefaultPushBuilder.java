/*
 * Builds a platform Notification from the title, message, timestamp, content intent, auto-cancel
 * flag, count and delete intent inherited from PushBuilder. The title is used for both the content
 * title and the ticker. Sound and default effects depend on the mute setting and on whether a
 * custom sound name is configured. The large icon from PushTheme is added last, and
 * getNotification returns the finished notification.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftBCHM.R;

public class DefaultPushBuilder extends PushBuilder
{

    public DefaultPushBuilder(Context context)
    {
        super(context);
    }
    
    @Override
    public Notification buildNotification()
    {
    	Notification.Builder builder = new Notification.Builder(context);	
		
    	builder.setContentTitle(title)
    	.setContentText(message)
           .setSmallIcon(R.drawable.pn_status_icon)
           .setWhen(when)
           .setContentIntent(contentIntent)
           .setTicker(title)
           .setAutoCancel(autoCancel);
   	
		// Notification sound
    	if (!NotificationSettings.isMuted(context)) {
	    	// The custom sound is tried only when it is enabled and a name is set; otherwise all
	    	// system defaults apply. When the app is muted, this whole block is skipped and no
	    	// defaults are set, so the notification has no sound or vibration.
	    	if ((SimplifiedAndroidUtils.useCustomSound) && (SimplifiedAndroidUtils.soundName != null)) {
				try {
					
					// Check whether we have a sound file in raw folder by that name and set it if so
					int resId = context.getResources().getIdentifier(SimplifiedAndroidUtils.soundName, "raw", context.getPackageName());
					// getIdentifier returns 0 when the raw folder has no resource with that name,
					// so a missing file falls back to DEFAULT_ALL instead of pointing the URI at
					// nothing.
					if (resId > 0){
						builder.setSound(Uri.parse("android.resource://" + context.getPackageName()
					                + "/raw/" + SimplifiedAndroidUtils.soundName));
						// DEFAULT_SOUND is left out because it would make the system play its
						// default sound instead of the custom URI set above.
						builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);							
					}
					else
						builder.setDefaults(Notification.DEFAULT_ALL);
				} catch (Exception e) {
					builder.setDefaults(Notification.DEFAULT_ALL);	
					e.printStackTrace();
				}
	    	}
	    	else
	    	{
					builder.setDefaults(Notification.DEFAULT_ALL);
	    	}
    	}

       
        // Large icon, badge number and delete intent
	Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon());
	builder.setLargeIcon(largeIcon);
	// A count of 1 or less is not shown, so a single message carries no number.
	if (number > 1) {
	    builder.setNumber(number);
	}
	if (deleteIntent != null) {
	    builder.setDeleteIntent(deleteIntent);
	}

        return builder.getNotification();
    }
    
}
