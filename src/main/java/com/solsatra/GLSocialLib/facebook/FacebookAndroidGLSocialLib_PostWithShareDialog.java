package com.solsatra.GLSocialLib.facebook;

import com.facebook.widget.FacebookDialog;

/**
 * Presents the native share dialog for a link.
 */
final class FacebookAndroidGLSocialLib_PostWithShareDialog
  implements Runnable
{
  final String link;
  final String title;
  final String pictureUrl;
  final String description;
  final String gameName;
  
  FacebookAndroidGLSocialLib_PostWithShareDialog(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    this.link = paramString1;
    this.pictureUrl = paramString2;
    this.title = paramString3;
    this.gameName = paramString4;
    this.description = paramString5;
  }
  
  public void run()
  {
    FacebookDialog.ShareDialogBuilder localShareDialogBuilder = new FacebookDialog.ShareDialogBuilder(FacebookAndroidGLSocialLib.s_instance.m_activity);
    // The pending call is kept in s_pendingCall so its result can be matched later. Each share
    // overwrites the previous one.
    FacebookAndroidGLSocialLib.s_pendingCall = localShareDialogBuilder.setLink(this.link).setName(this.title).setPicture(this.pictureUrl).setDescription(this.description).setCaption(this.gameName).build().present();
  }
}
