/*
 * Wraps one call to FacebookAndroidGLSocialLib.PostToWall in a Runnable. The constructor captures
 * the seven post fields, locale included, and run passes them on in the same order, so the call
 * can be queued and executed later on whichever thread runs it.
 */
package com.solsatra.GLSocialLib.facebook;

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
  
  FacebookAndroidGLSocialLib_PostToWall_facade(String msg, String link, String title, String pictureUrl, String description, String gameName, String locale)
  {
    this.msg = msg;
    this.link = link;
    this.title = title;
    this.pictureUrl = pictureUrl;
    this.description = description;
    this.gameName = gameName;
    this.locale = locale;
  }
  
  public void run()
  {
    FacebookAndroidGLSocialLib.PostToWall(this.msg, this.link, this.title, this.pictureUrl, this.description, this.gameName, this.locale);
  }
}
