/*
 * Shows the Facebook share dialog for a link from the library's activity and stores the returned
 * pending call in s_pendingCall.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.widget.FacebookDialog;

final class FacebookAndroidGLSocialLib_PostWithShareDialog
  implements Runnable
{
  final String link;
  final String title;
  final String pictureUrl;
  final String description;
  final String gameName;
  
  /**
   * Parameter order differs from the field order and from the other post classes: pictureUrl comes
   * before title, and gameName comes before description.
   */
  FacebookAndroidGLSocialLib_PostWithShareDialog(String link, String pictureUrl, String title, String gameName, String description)
  {
    this.link = link;
    this.pictureUrl = pictureUrl;
    this.title = title;
    this.gameName = gameName;
    this.description = description;
  }
  
  public void run()
  {
    FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(FacebookAndroidGLSocialLib.s_instance.m_activity);
    FacebookAndroidGLSocialLib.s_pendingCall = shareDialogBuilder.setLink(this.link).setName(this.title).setPicture(this.pictureUrl).setDescription(this.description).setCaption(this.gameName).build().present();
  }
}
