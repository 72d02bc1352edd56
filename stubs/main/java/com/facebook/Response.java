package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK 3.x response: a graph object or an error. */
public class Response
{
	private final JSONObject json;
	private final FacebookRequestError error;

	Response(JSONObject json, FacebookRequestError error)
	{
		this.json = json;
		this.error = error;
	}

	public FacebookRequestError getError()
	{
		return error;
	}

	public GraphObject getGraphObject()
	{
		return json == null ? null : new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject()
			{
				return json;
			}
		};
	}

	@Override
	public String toString()
	{
		return "{Response: " + (error != null ? error : json) + "}";
	}
}
