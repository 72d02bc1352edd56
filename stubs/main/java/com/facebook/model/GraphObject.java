package com.facebook.model;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK 3.x graph object. */
public interface GraphObject
{
	JSONObject getInnerJSONObject();
}
