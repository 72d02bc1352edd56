/*
 * Builds an expanded-style notification from PushBuilder's fields. It first sets the same basic
 * fields as DefaultPushBuilder. It then picks one expanded style: a big picture when that is
 * enabled and the remote asset is available locally; otherwise an inbox list when there is more
 * than one line; otherwise big text of the message. Sound, large icon, count and delete intent
 * follow the same rules as DefaultPushBuilder, and build() returns the result.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftBCHM.R;

public class StylePushBuilder extends PushBuilder
{

    public StylePushBuilder(Context context)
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
    	
    	// Big text is the fallback style; each later setStyle call replaces it, so it survives
    	// only when neither branch below runs.
    	builder.setStyle(new Notification.BigTextStyle().bigText(message));
        
        	// Because of short-circuit evaluation, GetLocalAsset is called only when the first two
        	// conditions hold. The bitmap is read with GetAsset only after GetLocalAsset returned
        	// true.
        	if ((SimplifiedAndroidUtils.showBigPicture) &&
        		(SimplifiedAndroidUtils.bigPictureAsset != null) &&
        		RemoteImageManager.GetLocalAsset(context)) {
        		Notification.BigPictureStyle style =
        			new Notification.BigPictureStyle();
        		style.setBigContentTitle(title);
        		// In the expanded picture view, the summary line shows the message text.
        		style.setSummaryText(message);
        		Bitmap asset = RemoteImageManager.GetAsset();
        		style.bigPicture(asset);
        		builder.setStyle(style);
        	}
        	else if (lines != null &&
    			   lines.length > 1) {
        		Notification.InboxStyle style = new Notification.InboxStyle();
        		style.setBigContentTitle(title);
        		// Lines are added from last to first, so the newest appears on top. For example,
        		// {"a","b","c"} shows c, b, a.
        		for (int i = lines.length - 1; i >=0; i--) {
        			style.addLine(lines[i]);
        		}        		
        		builder.setStyle(style);
        	}
    	
		// Muting leaves the defaults unset, so the notification is silent and does not vibrate.
		if (!NotificationSettings.isMuted(context)) {				
			if ((SimplifiedAndroidUtils.useCustomSound) && (SimplifiedAndroidUtils.soundName != null)) {
				try {
					// Check whether we have a sound file in raw folder by that name and set it if so
					int resId = context.getResources().getIdentifier(SimplifiedAndroidUtils.soundName, "raw", context.getPackageName());
					// A name with no matching raw resource gives 0, which falls back to
					// DEFAULT_ALL. DEFAULT_SOUND is left out here so that the system default sound
					// does not replace the custom URI.
					if (resId > 0){
						builder.setSound(Uri.parse("android.resource://" + context.getPackageName()
					                + "/raw/" + SimplifiedAndroidUtils.soundName));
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
	// A count of 1 or less is not shown.
	if (number > 1) {
	  builder.setNumber(number);
	}
	if (deleteIntent != null) {
	  builder.setDeleteIntent(deleteIntent);
	}

        return builder.build();
    }
    
}
