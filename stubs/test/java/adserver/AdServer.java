package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ad server, on loopback: it answers the requests the ads code sends (init, ad
 * configs for the offline cache, banner and full-screen ads, availability check, app check and
 * status) in the shape the code parses, and serves the offline pages, VAST media and tracking URLs.
 * Ads are made from the request: a location starting "noad" has none, "broken" gets an answer that
 * is not JSON, "slow" answers after 3 s, "mraid" gets an MRAID ad, "vast" a VAST ad ("vast_reward"
 * rewards gems, "vast_nomedia" has no media file, "vast_broken" is malformed XML), any other an HTML
 * ad. It keeps every request it got, in order.
 */
public class AdServer
{
	/** The apps that show these ads, by id. */
	public static final String APPS_WITH_ADS = "[101,102]";

	final HttpServer server;
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public AdServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
	}

	public void stop()
	{
		server.stop(0);
	}

	static Map<String, String> query(String query)
	{
		Map<String, String> params = new HashMap<String, String>();
		if (query != null)
			for (String pair : query.split("&"))
			{
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return params;
	}

	void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(path + (rawQuery != null ? "?" + rawQuery : "") + (body.isEmpty() ? "" : " " + URLDecoder.decode(body, StandardCharsets.UTF_8)));
		Map<String, String> q = query(rawQuery);
		String answer;
		try
		{
			if (path.startsWith("/offline/"))
				answer = "<html><body>Offline " + path.substring(path.lastIndexOf('/') + 1) + "</body></html>";
			else if (path.startsWith("/track/") || path.startsWith("/media/"))
				answer = "";
			else if ("init".equals(q.get("event")))
				answer = new JSONObject().put("ucd", "standard").toString();
			else if ("appcheck".equals(q.get("op")))
				answer = APPS_WITH_ADS;
			else if ("appstatus".equals(q.get("op")))
				answer = "ok";
			else if ("1".equals(q.get("offline")))
				answer = offline(q.get("ad"));
			else if ("2".equals(q.get("check")))
				answer = new JSONObject().put("result", q.get("location").startsWith("noad") ? "0" : "1").toString();
			else
				answer = ad(q.get("ad"), q.get("location"));
		}
		catch (Exception e)
		{
			answer = "";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(answer.hashCode()) + "\"");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	String base()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	String offline(String type) throws Exception
	{
		String id = "banner".equals(type) ? "b1" : "f1";
		return new JSONObject().put("timeout", "banner".equals(type) ? 10 : 8)
				.put("assets", new JSONArray().put(new JSONObject().put("id", id).put("URL", base() + "/offline/" + type + "/" + id + ".html"))).toString();
	}

	String ad(String type, String location) throws Exception
	{
		if (location.startsWith("noad"))
			return new JSONObject().put("action", "exit").put("error", "no ad").toString();
		if (location.startsWith("broken"))
			return "<html>not an ad answer</html>";
		if (location.startsWith("slow"))
			Thread.sleep(3000);
		JSONObject ad = new JSONObject().put("action", "show").put("cached_id", "").put("gl_tracking.js", "")
				.put("features", new JSONObject().put("viewability", "").put("send_video_complete", true));
		if (location.startsWith("mraid"))
			return ad.put("mraid", "1").put("content", "<html><body><script>function hi(){}</script>MRAID " + type + " " + location + "</body></html>").toString();
		if (location.startsWith("vast") && "fullscreen".equals(type))
		{
			JSONObject info = new JSONObject().put("creative_id", 7).put("campaign_id", 8).put("location_id", 9);
			if (location.equals("vast_reward"))
				info.put("reward", true).put("currency", "gems");
			return ad.put("vast", "1").put("info", info).put("content", vast(location)).toString();
		}
		return ad.put("content", "<html><body>" + type + " ad for " + location + "</body></html>").toString();
	}

	String vast(String location)
	{
		if (location.equals("vast_broken"))
			return "<VAST version=\"2.0\"><Ad><InLine>";
		String media = location.equals("vast_nomedia") ? "" : "<MediaFiles><MediaFile type=\"video/mp4\"><![CDATA[" + base() + "/media/" + location + ".mp4]]></MediaFile></MediaFiles>";
		StringBuilder tracking = new StringBuilder();
		for (String event : new String[] { "start", "complete", "close" })
			tracking.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(base()).append("/track/").append(event).append("]]></Tracking>");
		return "<VAST version=\"2.0\"><Ad id=\"" + location + "\"><InLine><Impression><![CDATA[" + base() + "/track/impression]]></Impression>"
				+ "<Creatives><Creative><Linear><Duration>00:00:15</Duration><TrackingEvents>" + tracking + "</TrackingEvents>"
				+ "<VideoClicks><ClickThrough><![CDATA[http://example.test/offer]]></ClickThrough>"
				+ "<ClickTracking><![CDATA[" + base() + "/track/click]]></ClickTracking></VideoClicks>" + media
				+ "</Linear></Creative></Creatives></InLine></Ad></VAST>";
	}
}
