/*
 * Robolectric tests for in-app billing. Each test resets the InAppBilling and GMPUtils statics,
 * starts a local HTTP server that answers every path with one fixed JSON body, adds a one-item
 * engine catalog for gems and creates a new billing service stub, all before the main activity
 * starts. Requests go to InAppBilling.getData as Bundles whose k12 int picks the operation.
 * Results come back asynchronously as recorded billingResult calls or as an IABDialog, so helpers
 * poll while idling the main looper. installStore makes the package manager resolve and bind the
 * store's intent to the stub; tests that skip it run with no store.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.solsatra.android.ANMP.GloftBCHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftBCHM.MainActivity;
import com.sun.net.httpserver.HttpServer;

import engine.EngineBilling;
import engine.EngineCalls;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
	/** A purchase whose developer payload is what launchPurchaseFlow sends for the gems. */
	static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"gems\",\"purchaseToken\":\"tok1\",\"developerPayload\":\""
			+ Base64.encode(new BillingResponse("Gems", "1", "0").toString().getBytes()) + "\"}";

	/**
	 * Created in start and stopped in stop, so each test gets its own port.
	 */
	HttpServer validationServer;
	/**
	 * Tests fill its owned and details maps to shape what the store returns.
	 */
	IInAppBillingService.Stub store;
	MainActivity activity;

	@Before
	public void start() throws Exception
	{
		// These statics outlive a test, so they are reset to no instance and -1 for both states;
		// startBilling then waits for serverState to change.
		InAppBilling.instance = null;
		InAppBilling.serverState = -1;
		InAppBilling.resultState = -1;
		GMPUtils.getInstance().setUp = false;
		GMPUtils.getInstance().active = false;
		GMPHelper.purchasesByKey.clear();
		EngineCalls.clear();
		// The validation server stand-in: no hash blocks this client.
		validationServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same 200 reply holding an empty engine-17 list.
		validationServer.createContext("/", exchange -> {
			byte[] body = "{\"engine-17\":[]}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		validationServer.start();
		// The engine's URL points at /sync, which the root context above also answers.
		EngineBilling.serverUrl = "http://127.0.0.1:" + validationServer.getAddress().getPort() + "/sync";
		// One catalog entry keyed by the product id gems; its k53, k72 and k73 values match the
		// BillingResponse fields encoded into PURCHASE.
		Map<String, String> gems = new HashMap<String, String>();
		gems.put("k53", "Gems");
		gems.put("k72", "1");
		gems.put("k73", "0");
		EngineBilling.catalog.put("gems", gems);
		store = new IInAppBillingService.Stub();
		// The activity is built last, so it starts with the reset billing state and the new server
		// URL.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop()
	{
		validationServer.stop(0);
	}

	/** Lists the stand-in store as the device's billing service. */
	void installStore()
	{
		Application app = RuntimeEnvironment.getApplication();
		// The bind intent must match in both action and package; a ResolveInfo and a bound
		// component are both registered, since resolving and binding are separate steps.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "BillingService";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "BillingService"), store);
	}

	static Bundle request(int type, String... pairs)
	{
		Bundle bundle = new Bundle();
		// k12 carries the operation number; the remaining arguments are key/value string pairs
		// read two at a time.
		bundle.putInt("k12", type);
		for (int i = 0; i < pairs.length; i += 2)
			bundle.putString(pairs[i], pairs[i + 1]);
		return bundle;
	}

	static <T> T await(Callable<T> found) throws Exception
	{
		T value = null;
		// Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each round so
		// posted callbacks run; on timeout it returns null, which the caller's assertEquals then
		// reports.
		for (int i = 0; i < 200 && (value = found.call()) == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return value;
	}

	static String awaitResult(String prefix) throws Exception
	{
		return await(() -> {
			// Matching is by prefix, so awaitResult("15") waits for the first call that begins
			// billingResult(15.
			List<String> results = EngineCalls.named("billingResult(" + prefix);
			return results.isEmpty() ? null : results.get(0);
		});
	}

	static String awaitDialogText() throws Exception
	{
		return await(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Only a showing IABDialog counts; its header and body are joined as header: text.
			return dialog instanceof IABDialog && dialog.isShowing() ? ((IABDialog) dialog).header.getText() + ": " + ((IABDialog) dialog).text.getText() : null;
		});
	}

	void startBilling(int expectedState) throws Exception
	{
		// Operation 0 starts billing; the tests expect serverState 0 with a store installed and 1
		// without one.
		InAppBilling.getData(request(0));
		// The lambda yields null until the state matches, so await keeps polling.
		assertEquals(Integer.valueOf(expectedState), await(() -> InAppBilling.serverState == expectedState ? expectedState : null));
	}

	@Test
	public void withoutAStoreBillingIsNotSupportedAndBuyingSaysSo() throws Exception
	{
		startBilling(1);
		InAppBilling.getData(request(2, "k17", "gems"));
		assertEquals("Billing not supported: Purchases are not available on this device.", awaitDialogText());
	}

	@Test
	public void buyingEndsAtTheCannotConnectDialogWhileTheTamperCheckFailsClosed() throws Exception
	{
		installStore();
		startBilling(0);
		InAppBilling.getData(request(2, "k17", "gems"));
		assertEquals("Cannot connect: The store cannot be reached. Check your connection and try again.", awaitDialogText());
		assertEquals(3, InAppBilling.resultState);

		// The dialog's first button is pressed next, and only then does the buy's result reach the
		// engine.
		IABDialog dialog = (IABDialog) ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.buttons).getChildAt(0).performClick();
		assertEquals("billingResult(2, 1, -2, -1008)", awaitResult("2"));
	}

	@Test
	public void behindTheCheckARefusedBuyIntentReachesTheEngineAsAFailure() throws Exception
	{
		installStore();
		startBilling(0);
		// startPurchase goes straight to the helper without a request Bundle; with nothing set up
		// in the stub for gems, the result is billingResult(2, 2, -3, 3).
		GMPHelper.getInstance().startPurchase("gems");
		assertEquals("billingResult(2, 2, -3, 3)", awaitResult("2"));
	}

	@Test
	public void behindTheSignatureCheckAPaidPurchaseIsDeliveredAndConsumed() throws Exception
	{
		installStore();
		startBilling(0);
		// Each owned entry maps a purchase token to its JSON, signature and product id; tok1 is
		// the token inside PURCHASE.
		store.owned.put("tok1", new String[] { PURCHASE, "signature", "gems" });
		InAppBilling.getInstance().store.setCurrentOrder("gems");
		GMPHelper.getInstance().purchase(new Purchase(PURCHASE, "signature"));
		assertEquals("billingResult(2, 2, 1, 0)", awaitResult("2"));
		// The raw purchase JSON reaches the engine under k64 in the last recorded result Bundle.
		assertEquals(PURCHASE, new String(EngineBilling.results.get(EngineBilling.results.size() - 1).getByteArray("k64")));

		// Operation 3 gets k22 as orderId|token; tok1 leaving the stub's owned map shows that the
		// request reached the store.
		InAppBilling.getData(request(3, "k22", "GPA.1|tok1", "k17", "p"));
		assertEquals(Boolean.TRUE, await(() -> store.owned.isEmpty() ? true : null));
	}

	@Test
	public void ownedItemsWhoseSignatureFailsAreNotDeliveredAndBillingStaysFree() throws Exception
	{
		installStore();
		// Both purchases carry the signature forged and are placed before billing starts, so the
		// stub holds them from the first query.
		store.owned.put("tok1", new String[] { PURCHASE, "forged", "gems" });
		store.owned.put("tok2", new String[] { PURCHASE.replace("tok1", "tok2"), "forged", "gems" });
		startBilling(0);
		// The store, another app, can reach the purchases-updated receiver.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(receiver ->
				receiver.intentFilter.hasAction("com.android.vending.billing.PURCHASES_UPDATED") && (receiver.flags & Context.RECEIVER_EXPORTED) != 0));
		InAppBilling.getData(request(1));
		// Operation 1 records no result to wait for, so a fixed sleep gives it time to run.
		Thread.sleep(300);
		// Billing is free again: buying an owned item goes on to a restore, whose failed check ends the buy.
		GMPHelper.getInstance().startPurchase("gems");
		assertEquals("billingResult(2, 3, -3, -1003)", awaitResult("2"));
		// No billingResult(6 call appears and both entries stay owned, so neither purchase was
		// delivered.
		assertTrue(EngineCalls.named("billingResult(6").isEmpty());
		assertEquals(2, store.owned.size());
	}

	@Test
	public void aForgedBuyScreenResultFailsTheSignatureCheck() throws Exception
	{
		installStore();
		startBilling(0);
		// The request code and listener are set directly, so the activity result below goes to the
		// purchase listener.
		GMPUtils.getInstance().requestCode = 10001;
		GMPUtils.getInstance().pendingListener = GMPHelper.getInstance().purchaseListener;
		// The result carries PURCHASE with the signature forged.
		Intent result = new Intent().putExtra("k0", 0).putExtra("k3", PURCHASE).putExtra("k4", "forged");
		shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, result);
		assertEquals("billingResult(2, 2, -3, -1003)", awaitResult("2"));
	}

	@Test
	public void productDetailsAndPurchaseStatusReachTheEngine() throws Exception
	{
		installStore();
		// The stub answers detail queries for gems with this JSON, which comes back nested under
		// k24.
		store.details.put("gems", "{\"productId\":\"gems\",\"price\":\"0.99\"}");
		startBilling(0);
		// Operation 10 takes the product list as JSON under k20; operation 11 below asks about a
		// single product under k17.
		InAppBilling.getData(request(10, "k20", "{\"k25\":[\"gems\"]}"));
		assertEquals("billingResult(15, 1, {\"k24\":{\"productId\":\"gems\",\"price\":\"0.99\"}}, 0)", awaitResult("15"));

		InAppBilling.getData(request(11, "k17", "gems"));
		assertEquals("billingResult(16, 1, {\"k74\":-3}, 0)", awaitResult("16"));
	}

	@Test
	public void quickQueriesAnswerInTheSameBundle()
	{
		// These operations answer at once in the returned Bundle's k13: empty bytes for 8, the
		// default locale followed by @currency= for 9.
		assertEquals(0, InAppBilling.getData(request(8)).getByteArray("k13").length);
		assertEquals(Locale.getDefault() + "@currency=", new String(InAppBilling.getData(request(9)).getByteArray("k13")));
		// The launcher check has no names from the engine, so it fails closed.
		assertEquals(1, InAppBilling.getData(request(12)).getInt("k13"));
	}
}
