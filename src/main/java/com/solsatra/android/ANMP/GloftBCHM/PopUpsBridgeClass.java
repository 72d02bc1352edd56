/*
 * Static facade over the PopUpsManager singleton and the native callbacks. InitBridgeLibrary must
 * run first, because ShowPopUpsView and DestroyPopUps post to the stored activity without checking
 * it. InitPopUps must run before the sizing, controller-event, survey and JavaScript calls, since
 * those reach the controller directly. ShowPopUpsView blocks its caller until the UI thread
 * finishes loading, and the On* methods hand events on to their native counterparts.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass 
{
    static Activity activity = null;
    
    public static void InitBridgeLibrary(Activity mActivity, RelativeLayout layout)
    {
        PopUpsManager.GetInstance().init(mActivity, layout);
        // This copy is what ShowPopUpsView, HidePopUpsView and DestroyPopUps post to; it is stored
        // even when the manager rejected a null argument.
        activity = mActivity;
    }

    // Loads the pop-up on the UI thread and waits for the result
    public static int ShowPopUpsView(String url, String params)
    {
        // Stays E_UNDEFINED (-1) if posting, waiting or the load throws; an interrupted wait keeps
        // the thread's interrupt flag.
        PopUpsManager.PopUpsError error = PopUpsManager.PopUpsError.E_UNDEFINED;
        try
        {
            PopUpsLoadCallable callable = new PopUpsLoadCallable(url, params);
            FutureTask<PopUpsManager.PopUpsError> futureTask = new FutureTask<PopUpsManager.PopUpsError>(callable);
            // runOnUiThread runs the task inline when already on the UI thread and queues it
            // otherwise; get then blocks until the callable finishes and rethrows its failure
            // wrapped in an ExecutionException.
            activity.runOnUiThread(futureTask);
            error = futureTask.get();
        }
        catch(Exception ex)
        {
            if (ex instanceof InterruptedException)
                Thread.currentThread().interrupt();
        }

        return error.getCode();
    }

    public static void HidePopUpsView()
    {
        if (activity != null)
        {
            activity.runOnUiThread(new PopUpsHideRunnable());
        }
    }

    public static void DestroyPopUps()
    {
        // Dereferences activity unchecked, so it requires InitBridgeLibrary to have run.
        activity.runOnUiThread(new PopUpsUpdateRunnable());
    }

    public static void SetPopUpsViewSize(int x, int y, int width, int height)
    {
        PopUpsManager.GetInstance().setViewSize(x, y, width, height);
    }

    public static boolean InitPopUps()
    {
        // Creates the controller that SetPopUpsViewSize, OnControllerEvent, SetDataSurvey and
        // CallJavascript rely on.
        return PopUpsManager.GetInstance().initWebView();
    }

    public static native void nativeOnErrorMessage(int nErrorID);
    public static void OnErrorMessage(int nErrorID)
    {
        nativeOnErrorMessage(nErrorID);
    }

    public static native void nativeOnDownloadState(int download);
    public static void OnDownloadState(int download)
    {
        nativeOnDownloadState(download);
    }

    public static native void nativeOnViewState(int state);
    public static void OnViewState(int state)
    {
        nativeOnViewState(state);
    }

    public static int PopUpsViewState()
    {
        // Yields -1 (E_VS_UNDEFINED) when InitPopUps has not created the controller.
        return PopUpsManager.GetInstance().getViewState();
    }

    public static native void nativeOnAssetTracking(String param);
    public static void OnAssetTracking(String param)
    {
        nativeOnAssetTracking(param);
    }

    public static void OnControllerEvent(int event, double delta)
    {
        PopUpsManager.GetInstance().sendControllerEvent(event, delta);
    }

    public static void SetDataSurvey(String params)
    {
        PopUpsManager.GetInstance().setSurveyData(params);
    }

    public static void CallJavascript(String jsMethod)
    {
        PopUpsManager.GetInstance().callJavascript(jsMethod);
    }
}
