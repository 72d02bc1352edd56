package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game's native engine: the shadows in this package record every native
 * callback that the Java layer makes, as "Class.method(arg, ...)", where tests and runs read it.
 */
public class EngineCalls
{
	private static final List<String> calls = new ArrayList<String>();

	public static synchronized void record(String name, Object... args)
	{
		String text = Arrays.deepToString(args);
		calls.add(name + "(" + text.substring(1, text.length() - 1) + ")");
	}

	public static synchronized List<String> all()
	{
		return new ArrayList<String>(calls);
	}

	/** The recorded calls whose text starts with the given prefix, in order. */
	public static synchronized List<String> named(String prefix)
	{
		List<String> found = new ArrayList<String>();
		for (String call : calls)
			if (call.startsWith(prefix))
				found.add(call);
		return found;
	}

	public static synchronized void clear()
	{
		calls.clear();
	}
}
