package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google+'s +1 button (the ProGuard names the project calls): a "+1" button, grey
 * until the player has given the link a +1, then red. The +1s live in memory; a click records one
 * and hands the +1 intent to the listener.
 */
public class PlusOneButton extends FrameLayout
{
	public interface OnPlusOneClickListener
	{
		void onPlusOneClick(Intent intent);
	}

	static final Set<String> plusOnes = new HashSet<String>();

	final Button button;
	String url = null;
	OnPlusOneClickListener listener = null;
	int size = 0;
	int annotation = 0;

	public PlusOneButton(Context context)
	{
		super(context);
		button = new Button(context);
		button.setText("+1");
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if (url == null || listener == null)
					return;
				plusOnes.add(url);
				show();
				listener.onPlusOneClick(new Intent("com.google.android.gms.plus.action.PLUS_ONE").putExtra("url", url));
			}
		});
		addView(button, new LayoutParams(160, 64));
		show();
	}

	void show()
	{
		button.setBackgroundColor(url != null && plusOnes.contains(url) ? Color.rgb(0xDD, 0x4B, 0x39) : Color.GRAY);
	}

	public void setSize(int size)
	{
		// Only stored; the button's look never changes, unlike Google+'s, where size and
		// annotation set it.
		this.size = size;
	}

	public void setAnnotation(int annotation)
	{
		this.annotation = annotation;
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener)
	{
		this.listener = listener;
	}

	/** Binds the button to the link. */
	public void a(String url, OnPlusOneClickListener listener)
	{
		this.url = url;
		this.listener = listener;
		show();
	}
}
