package engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import adserver.AdServer;

import com.solsatra.glads.GLAds;

import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity under Robolectric, the Android host, with this folder's engine stand-in and
 * the ad server stand-in, and asks for a banner as the engine would; prints the views it shows and
 * the engine calls it made, and saves a screenshot to target/start.png. Run by `mvn -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame
{
	@Test
	public void start() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The engine's first calls: the ads, against the ad server stand-in, and a banner.
		AdServer server = new AdServer();
		GLAds.setGLAdsBaseURL(server.url());
		GLAds.initGLAds();
		GLAds.showBanner("menu", "");
		for (int i = 0; i < 100 && GLAds.getBannerState() == 0; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			// Robolectric's WebView renders nothing: the run plays the page's load as the renderer would.
			for (WebView page : pages(activity.getWindow().getDecorView()))
				shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== MainActivity shows:");
		print(root, "  ");
		System.out.println("== Engine calls:");
		for (String call : EngineCalls.all())
			System.out.println("  " + call);

		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screenshot: target/start.png");
		server.stop();
	}

	static java.util.List<WebView> pages(View view)
	{
		java.util.List<WebView> found = new java.util.ArrayList<WebView>();
		if (view instanceof WebView)
			found.add((WebView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(pages(((ViewGroup) view).getChildAt(i)));
		return found;
	}

	static void print(View view, String indent)
	{
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
