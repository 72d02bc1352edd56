/*
 * Each button callback logs only its name.
 */
package engine;

import com.solsatra.android.ANMP.GloftBCHM.NativeDialogPopUp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Engine stand-in: records the yes/no dialog's callbacks. */
@Implements(NativeDialogPopUp.class)
public class ShadowNativeDialogPopUp extends ShadowDialog
{
	@Implementation
	public static void onButtonLeftReleased() { EngineCalls.record("onButtonLeftReleased"); }
	@Implementation
	public static void onButtonRightReleased() { EngineCalls.record("onButtonRightReleased"); }

}
