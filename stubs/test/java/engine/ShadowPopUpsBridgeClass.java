/*
 * Each callback logs its name and its one argument to EngineCalls.
 */
package engine;

import com.solsatra.android.ANMP.GloftBCHM.PopUpsBridgeClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records the pop-ups' callbacks. */
@Implements(PopUpsBridgeClass.class)
public class ShadowPopUpsBridgeClass
{
	@Implementation
	public static void nativeOnErrorMessage(int nErrorID) { EngineCalls.record("nativeOnErrorMessage", nErrorID); }
	@Implementation
	public static void nativeOnViewState(int state) { EngineCalls.record("nativeOnViewState", state); }
	@Implementation
	public static void nativeOnAssetTracking(String param) { EngineCalls.record("nativeOnAssetTracking", param); }
}
