package com.facebook.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Stand-in for the Facebook SDK 3.x like button: a plain "Like" button for the object.
 */
public class LikeView extends Button
{
	public enum Style
	{
		STANDARD, BUTTON, BOX_COUNT
	}

	public enum AuxiliaryViewPosition
	{
		BOTTOM, INLINE, TOP
	}

	public interface OnErrorListener
	{
		void onError(Bundle errorBundle);
	}

	String objectId = null;
	Style style = Style.STANDARD;
	AuxiliaryViewPosition position = AuxiliaryViewPosition.BOTTOM;
	OnErrorListener errorListener = null;

	/**
	 * A plain labelled button: unlike the real like control, clicks do nothing and the stored
	 * settings go unused.
	 */
	public LikeView(Context context)
	{
		super(context);
		setText("Like");
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public void setLikeViewStyle(Style style)
	{
		this.style = style;
	}

	public void setAuxiliaryViewPosition(AuxiliaryViewPosition position)
	{
		this.position = position;
	}

	public void setOnErrorListener(OnErrorListener listener)
	{
		errorListener = listener;
	}

	public static boolean handleOnActivityResult(Context context, int requestCode, int resultCode, Intent data)
	{
		return false;
	}
}
