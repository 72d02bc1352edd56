/*
 * Static clipboard helpers backed by the activity saved in init. Copying posts work to the UI
 * thread, while pasting reads the primary clip directly. init must run first.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class ClipboardPlugin implements LifecyclePlugin
{
    public static String text;
    static Activity activity = null;

	public ClipboardPlugin() {}

	@Override
	public void init(Activity activity , ViewGroup viewGroup)
    {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onResume() {}

    @Override
    public void onStop()  {}

    @Override
    public void onDestroy() {}

    @Override
    public boolean onActivityResult(int requestCode , int resultCode , Intent data)
    {
        return false;
    }
    
    public static void CopyToClipboard(String text)
    {
        // Stores the text in the shared static field before posting ClipboardCopyRunnable to the
        // UI thread.
        ClipboardPlugin.text = text;
        activity.runOnUiThread(new ClipboardCopyRunnable());
    }

    public static String PasteFromClipboard()
    {
        String pasted = "";
        // getPrimaryClip can return null and getText returns null for non-text items. Any
        // exception is swallowed, so those cases, and an empty clip, return "".
        try {
            ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData clip = myClipboard.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            pasted = item.getText().toString();
        }
        catch (Exception e) {}

        return pasted;
    }

}
