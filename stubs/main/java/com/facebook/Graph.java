package com.facebook;

import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The Graph server's stand-in: nodes and edges in memory. A POST to "node/edge" adds an object
 * made of its parameters to the edge, a GET reads the edge page by page (limit, after) or the node
 * (fields), a DELETE removes the edge's objects that match its parameters. "me" is the signed-in
 * user. A user has one score for the app, which a new post replaces; the app's scores are its
 * users' scores.
 */
class Graph
{
	private final Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
	private final Map<String, JSONArray> edges = new HashMap<String, JSONArray>();
	private String me = null;
	private String app = null;

	/** The user signs in to the app: both become nodes. */
	synchronized void signIn(String userId, String appId)
	{
		me = userId;
		app = appId;
		if (!nodes.containsKey(userId))
		{
			try
			{
				if (appId != null)
					nodes.put(appId, new JSONObject().put("id", appId));
				nodes.put(userId, new JSONObject().put("id", userId).put("name", "Player " + userId.substring(5, 9)).put("locale", Locale.getDefault().toString())
						.put("cover", new JSONObject().put("source", "https://graph.invalid/" + userId + "/cover.jpg")));
			}
			catch (JSONException e)
			{
			}
		}
	}

	private String resolve(String id)
	{
		return "me".equals(id) ? me : id;
	}

	synchronized Response handle(String path, Bundle parameters, HttpMethod method)
	{
		try
		{
			if (path == null)
				return error("An active access token must be used");
			String[] parts = path.split("/", 2);
			String node = resolve(parts[0]);
			if (parts.length == 1)
				return path.isEmpty() ? ids(parameters) : node(node, parameters);
			// Every picture here is a silhouette at a made-up address, whatever the node, where
			// the Graph API gives the user's real picture.
			if (parts[1].equals("picture"))
				return new Response(new JSONObject().put("data", new JSONObject().put("url", "https://graph.invalid/" + node + "/picture.jpg").put("is_silhouette", true)), null);
			String edge = node + "/" + parts[1];
			if (!edges.containsKey(edge))
				edges.put(edge, new JSONArray());
			JSONArray items = edges.get(edge);
			if (method == HttpMethod.POST)
			{
				JSONObject item = new JSONObject().put("id", UUID.randomUUID().toString());
				for (String key : parameters.keySet())
				{
					Object value = parameters.get(key);
					if (value instanceof byte[])
						value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
					if (!key.equals("access_token") && (value instanceof String || value instanceof Integer))
						item.put(key, value);
				}
				if (parts[1].equals("scores"))
					edges.put(edge, items = new JSONArray());
				items.put(item);
				return new Response(new JSONObject().put("id", item.getString("id")), null);
			}
			if (method == HttpMethod.DELETE)
			{
				JSONArray kept = new JSONArray();
				for (int i = 0; i < items.length(); i++)
					if (!matches(items.getJSONObject(i), parameters))
						kept.put(items.get(i));
				edges.put(edge, kept);
				return new Response(new JSONObject().put("success", true), null);
			}
			if (parts[1].equals("scores") && node.equals(app))
			{
				items = new JSONArray();
				for (Map.Entry<String, JSONArray> scores : edges.entrySet())
					if (scores.getKey().endsWith("/scores") && scores.getValue().length() > 0)
						items.put(scores.getValue().get(0));
			}
			return page(items, parameters);
		}
		catch (JSONException e)
		{
			return error(e.toString());
		}
	}

	private static boolean matches(JSONObject item, Bundle parameters)
	{
		for (String key : parameters.keySet())
			if (!key.equals("access_token") && !String.valueOf(parameters.get(key)).equals(item.optString(key)))
				return false;
		return true;
	}

	private Response page(JSONArray items, Bundle parameters) throws JSONException
	{
		// Cursors here are decimal offsets into the edge, where the Graph API hands out opaque
		// cursor strings.
		int start = parameters.getString("after") == null ? 0 : Integer.parseInt(parameters.getString("after"));
		int limit = parameters.getString("limit") == null ? items.length() : Integer.parseInt(parameters.getString("limit"));
		JSONArray data = new JSONArray();
		for (int i = start; i < items.length() && i < start + limit; i++)
			data.put(items.get(i));
		JSONObject result = new JSONObject().put("data", data);
		if (start + limit < items.length())
			result.put("paging", new JSONObject().put("cursors", new JSONObject().put("after", String.valueOf(start + limit))));
		return new Response(result, null);
	}

	private Response node(String id, Bundle parameters) throws JSONException
	{
		JSONObject node = nodes.get(id);
		if (node == null)
			return error("Unsupported get request. Object with ID '" + id + "' does not exist");
		String fields = parameters.getString("fields");
		if (fields == null)
			return new Response(new JSONObject(node.toString()), null);
		JSONObject result = new JSONObject().put("id", id);
		for (String field : fields.split(","))
			if (node.has(field))
				result.put(field, node.get(field));
		return new Response(result, null);
	}

	private Response ids(Bundle parameters) throws JSONException
	{
		JSONObject result = new JSONObject();
		for (String id : parameters.getString("ids", "").split(","))
		{
			Response one = node(resolve(id), parameters);
			if (one.getError() != null)
				return one;
			result.put(id, one.getGraphObject().getInnerJSONObject());
		}
		return new Response(result, null);
	}

	private static Response error(String message)
	{
		return new Response(null, new FacebookRequestError(message));
	}
}
