/*
 * Lazily created singleton that holds the host activity, its layout and the PopUpViewController
 * showing web pop-ups. init stores the activity and layout, initWebView creates the controller,
 * and most other methods delegate to that controller. loadContent reports a missing controller
 * through the bridge's error callback. destroy tears the controller down and clears the stored
 * references, after which init and initWebView must run again.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager {

    private int state = 0;
    private int extra = 0;

    Activity activity;
    ProgressDialog progressDialog;
    private RelativeLayout layout;
    private static PopUpsManager instance;

    private PopUpViewController webView = null;

    private PopUpsManager() {

    }

    public static PopUpsManager GetInstance()
    {
        if (instance == null) {
            instance = new PopUpsManager();
        }
        return instance;
    }

    public static boolean IsPopupShow()
    {
        if (instance != null) {
            // False also when no controller exists, because getViewState then returns -1 rather
            // than 2.
            return instance.getViewState() == ViewState.E_VS_VISIBLE.getCode();
        }
        return false;
    }

    private boolean canGoBack()
    {
        if (webView != null) {
            return webView.sendExitEvent();
        }
        return false;
    }

    /**
     * Returns false when there is no manager or no controller; otherwise it passes on the
     * controller's sendExitEvent result.
     */
    public static boolean handleBackKey()
    {
        if (instance != null) {
            return instance.canGoBack();
        }
        return false;
    }

    public PopUpsError loadContent(boolean bShowLoading, String url, String jsCallbackMethod)
    {
        PopUpsError nResult = PopUpsError.E_UNDEFINED;

        // Without initWebView having run, the result is E_FAILED_TO_CREATE_WEBVIEW (6), and it is
        // also sent to native code through OnErrorMessage.
        if (getWebView() == null)
        {
            nResult = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            reportError(nResult.getCode());
        }
        else
        {
            nResult = getWebView().show(bShowLoading, url, jsCallbackMethod);
        }

        return nResult;
    }

    public void reportError(int nErrorID)
    {
        PopUpsBridgeClass.OnErrorMessage(nErrorID);
    }

    public void sendControllerEvent(int event, double delta)
    {
        webView.sendControllerEvent(event, delta);
    }

    public void setViewSize(int x, int y, int width, int height)
    {
        getWebView().setBounds(x, y, width, height);
    }

    public void init(Activity context, RelativeLayout layout)
    {
        if (context == null || layout == null)
        {
            // A null argument reports code -1 and leaves any earlier activity and layout in place.
            reportError(PopUpsError.E_UNDEFINED.getCode());
        }
        else
        {
            this.activity = context;
            this.layout = layout;
        }
    }

    public void callJavascript(String jsMethod)
    {
        webView.runJavascript(jsMethod);
    }

    public void showUrl(String url, boolean bShow)
    {
        // Posts through activity, so init must have stored one.
        activity.runOnUiThread(new ProgressDialogRunnable(this, bShow, url));
    }

    public boolean initWebView()
    {
        webView = new PopUpViewController(this);
        // Always true, because new never yields null.
        return webView != null;
    }

    public void destroyView()
    {
        getWebView().hide();
    }

    public void setSurveyData(String params)
    {
        webView.setSurveyParams(params);
    }

    public int getViewState()
    {
        return getWebView() != null ? getWebView().getViewState() : ViewState.E_VS_UNDEFINED.getCode();
    }

    public void openUrlExternally(String url)
    {
        // A null or empty URL is ignored before any Intent is built.
        if (url == null || url.isEmpty()) { return; }

        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.activity.startActivity(intent);
        }
        catch (Exception ex){

        }
    }

    public void destroy() {

        // A non-null activity marks a completed init, so a destroy before init, or a second
        // destroy, does nothing.
        if (activity != null) {
            webView.destroyWebView();

            // This must run before activity is cleared, because showUrl posts through activity.
            showUrl("",false);

            webView = null;
            layout = null;
            activity = null;
        }
    }

    public PopUpViewController getWebView() {
        return webView;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Each error's int code is what ShowPopUpsView returns to its caller.
     */
    public enum PopUpsError
    {
        E_UNDEFINED (-1), 
        E_SUCCESSFUL (0),                  //completed successfully
        E_FILE_NOT_VALID (1),
        E_FILE_DOWNLONDING (2),
        E_FILE_DOWNLOND_FAILED (3),
        E_BRIDGE_CLASS_NEVER_INIT (4),
        E_UNZIP_FAILED( 5),
        E_FAILED_TO_CREATE_WEBVIEW (6);
    
        private final int code;
     
         private PopUpsError(int code) 
         {
             this.code = code;
         }

         public int getCode() 
         {
             return code;
         }
    }

    /**
     * getViewState reports these codes, and IsPopupShow treats only 2 as showing.
     */
    public enum ViewState
    {
        E_VS_UNDEFINED (-1), 
        E_VS_NOT_DOWNLOAD (0),
        E_VS_INVISIBLE (1),
        E_VS_VISIBLE (2);
    
        private final int code; 
     
         private ViewState(int code) 
         {
             this.code = code;
         }

         public int getCode() 
         {
             return code;
         } 
    }
}
