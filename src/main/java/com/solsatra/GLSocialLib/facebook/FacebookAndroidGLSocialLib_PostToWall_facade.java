package com.solsatra.GLSocialLib.facebook;

/**
 * Hands the post details on to PostToWall unchanged, in the same argument order.
 */
final class FacebookAndroidGLSocialLib_PostToWall_facade
  implements Runnable
{
  final String msg;
  final String link;
  final String title;
  final String pictureUrl;
  final String description;
  final String gameName;
  final String locale;
  
  FacebookAndroidGLSocialLib_PostToWall_facade(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7)
  {
    this.msg = paramString1;
    this.link = paramString2;
    this.title = paramString3;
    this.pictureUrl = paramString4;
    this.description = paramString5;
    this.gameName = paramString6;
    this.locale = paramString7;
  }
  
  public void run()
  {
    FacebookAndroidGLSocialLib.PostToWall(this.msg, this.link, this.title, this.pictureUrl, this.description, this.gameName, this.locale);
  }
}
