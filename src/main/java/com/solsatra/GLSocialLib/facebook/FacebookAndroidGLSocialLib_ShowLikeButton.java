/*
 * Configures the shared Like button view for an object id and adds it to the frame layout at a
 * pixel offset. All of its state lives in static fields of FacebookAndroidGLSocialLib.
 */
package com.solsatra.GLSocialLib.facebook;

import android.widget.RelativeLayout;

import com.facebook.widget.LikeView;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_ShowLikeButton
  implements Runnable
{
  final String objectId;
  final int style;
  final int auxiliaryViewPosition;
  final int left;
  final int top;
  
  FacebookAndroidGLSocialLib_ShowLikeButton(String objectId, int style, int auxiliaryViewPosition, int left, int top)
  {
    this.objectId = objectId;
    this.style = style;
    this.auxiliaryViewPosition = auxiliaryViewPosition;
    this.left = left;
    this.top = top;
  }
  
  public void run()
  {
    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib ShowLikeButton");
    FacebookAndroidGLSocialLib.m_likeView.setObjectId(this.objectId);
    // style and position arrive as enum ordinals
    FacebookAndroidGLSocialLib.m_likeView.setLikeViewStyle(LikeView.Style.values()[this.style]);
    FacebookAndroidGLSocialLib.m_likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.values()[this.auxiliaryViewPosition]);
    // Removing the view first stops addView from throwing for a view that already has this parent,
    // so repeated calls just move the button.
    FacebookAndroidGLSocialLib.m_frameLayout.removeViewInLayout(FacebookAndroidGLSocialLib.m_likeView);
    FacebookAndroidGLSocialLib.m_frameLayout.addView(FacebookAndroidGLSocialLib.m_likeView);
    // The params are read only after addView because the parent supplies them, and the cast
    // requires them to be RelativeLayout.LayoutParams.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)FacebookAndroidGLSocialLib.m_likeView.getLayoutParams();
    layoutParams.leftMargin = this.left;
    layoutParams.topMargin = this.top;
    FacebookAndroidGLSocialLib.m_likeView.setLayoutParams(layoutParams);
  }
}
