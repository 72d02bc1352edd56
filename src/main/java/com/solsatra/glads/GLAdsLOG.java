/*
 * Writes ad diagnostics to files. SaveResponse parses a JSON response, builds a file name from its
 * tracking creative_id (or, failing that, the current time) and appends the raw JSON through
 * WriteToFile. info always sends text to logcat and, only when GLAds.IsLoggingEnabled() is true,
 * appends a timestamped entry naming the calling method to a fixed log file under external
 * storage. Exceptions are caught in every method: SaveResponse drops them silently, the others log
 * a debug line and print the stack trace.
 */
package com.solsatra.glads;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class GLAdsLOG
{

	/**
	 * text is used as a path prefix, so it must end with a separator to name a file inside a
	 * directory.
	 */
	public static void SaveResponse(String text, String jsonString)
	{
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject track = json.optJSONObject("tracking");
			// A missing or zero creative_id selects the timestamp name; for example, text
			// "/sdcard/r/" with creative_id 42 gives "/sdcard/r/42.json".
			int placement = track.optInt("creative_id", 0);
			String path;
			if (placement == 0)
			{
				// The timestamp has one-second resolution, so responses saved within the same
				// second with no creative_id go to the same file.
				String timeStamp = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(Calendar.getInstance().getTime());
				path = text + timeStamp + ".json"; 
			} else {
				path = text + placement + ".json";
			}
			WriteToFile(path, jsonString);
		} catch (Exception e) {
		}

	}

	public static void WriteToFile(String path, String body) {
		try {
			File myFile = new File(path);
			// Parent directories and the file are created only when the file is absent; an
			// existing file is appended to, not replaced.
			if (!myFile.exists()) {
				File WriteToMyFile = new File(myFile.getParent());
				WriteToMyFile.mkdirs();
				myFile.createNewFile();
			}

			// Write the Body
			FileWriter writer = new FileWriter(myFile, true);
			// The writer was opened in append mode, so repeated writes to one path build up rather
			// than overwrite.
			writer.write(body);
			writer.flush();
			writer.close();

		} catch (Exception e) {
			Log.d("GLAdsLOG"," LogFile EXCEPTION");
			e.printStackTrace();
		}
	}

	/**
	 * Does the same creation step as WriteToFile without writing, so info can prepare the log
	 * before appending to it.
	 */
	private static void ensureFileExists(String path) {
		try {
			File myFile = new File(path);
			if (!myFile.exists()) {
				File WriteToMyFile = new File(myFile.getParent());
				WriteToMyFile.mkdirs();
				myFile.createNewFile();
			}
		} catch (Exception e) {
			Log.d("GLAdsLOG"," LogFile EXCEPTION");
			e.printStackTrace();
		}
	}
	public static void info(String sT, String text) {
		
		Log.d(sT,text);

		if (GLAds.IsLoggingEnabled()) {
			try {
				// Keeps only the text after the first "java" plus five characters; text with no
				// "java" is kept whole.
				if (text.indexOf("java") >= 0)
					text = text.substring(text.indexOf("java") + 5);
				final String path = Environment.getExternalStorageDirectory()+ "/solsatra/games/glads/glads.log";
				ensureFileExists(path);
				// The frame at index 3 supplies the method name written into the entry, taken as
				// the caller of info.
				StackTraceElement[] elements = Thread.currentThread().getStackTrace();
				if (elements.length < 3) {
					Log.d(sT," Stack trace too small:" + elements[0].getMethodName());
				} else {
					StackTraceElement currentElement = Thread.currentThread().getStackTrace()[3];
			
					// The leading newline separates entries; for example, a call from onPause
					// writes "[GLAdsV1] LOG ## At: <time> # [ onPause ] [" followed by the trimmed
					// text.
					WriteToFile(path,"\n[GLAdsV1] LOG ## At: "
								+ new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(Calendar.getInstance().getTime()) + " # [ "
								+ currentElement.getMethodName() + " ] [" + text);
				}
			} catch (Exception e) {
				Log.d("GLAdsLOG"," info EXCEPTION");
				e.printStackTrace();
			}

		}

	}
}
