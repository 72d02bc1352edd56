package engine;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftBCHM.iab.InAppBilling;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for billing: answers InAppBilling.nativeSendData. Its string table (opcode 0)
 * holds keys of its own ("k" + index), names this class's receive as the target of the results,
 * and points the validation server at {@link #serverUrl}. It gives no anti-tamper or
 * buy-intent-check names (88, 199 to 219), so those checks fail closed. Opcode 21 reads the game's
 * catalog ({@link #catalog}); opcodes 17 to 20 give the client key and the request values.
 * {@link Keys} turns the key text that the signature check hands the engine into its public key.
 */
@Implements(InAppBilling.class)
public class EngineBilling
{
	public static String serverUrl = null;
	/** The game's items: item id to field key to value. */
	public static final Map<String, Map<String, String>> catalog = new HashMap<String, Map<String, String>>();
	public static final List<Bundle> results = new ArrayList<Bundle>();

	@Implementation
	public static Bundle nativeSendData(Bundle request)
	{
		int op = request.getInt("O");
		String answer = null;
		if (op == 0)
			answer = string(request.getInt("I"));
		else if (op == 5 && request.getInt("I") == 124)
			answer = EngineBilling.class.getName();
		else if (op >= 17 && op <= 20)
			answer = "engine-" + op;
		else if (op == 21)
		{
			Map<String, String> item = catalog.get(new String(request.getByteArray(string(17))));
			answer = item == null ? null : item.get(new String(request.getByteArray(string(32))));
		}
		Bundle reply = new Bundle();
		reply.putString("R", answer);
		return reply;
	}

	static String string(int index)
	{
		if (index == 88 || (index >= 199 && index <= 219))
			return null;
		switch (index)
		{
			case 90: return "USD";
			case 120: return serverUrl;
			case 121: return "engine-salt";
			case 138: return "receive";
			default: return "k" + index;
		}
	}

	/** The results' target: records type, status, result and error code. */
	public static synchronized Bundle receive(Bundle result)
	{
		results.add(result);
		Object value = result.get("k13");
		EngineCalls.record("billingResult", result.getInt("k12"), result.getInt("k14"),
				value instanceof byte[] ? new String((byte[]) value) : value, result.getInt("k62"));
		return null;
	}

	@Implements(className = "com.solsatra.android.ANMP.GloftBCHM.iab.SignatureVerifier")
	public static class Keys
	{
		/** The engine's gk: the Base64 X.509 text of an RSA key as a PublicKey. */
		@Implementation
		public static PublicKey gk(String key) throws Exception
		{
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
		}
	}
}
