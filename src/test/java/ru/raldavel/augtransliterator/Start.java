/*
 * Plays out the whole flow once as a test that prints instead of asserting. It may first store a
 * language code from the lang system property. It then launches the app's launcher activity,
 * prints the sample text and the Latin text shown after a button click, and delivers two intents.
 * The first is the intent Main started. The second is built from the sender and subject
 * properties, the way a smartwatch app would send it. deliver prints each intent and then whatever
 * the receiving service starts in turn.
 */
package ru.raldavel.augtransliterator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the phone and the smartwatch app around the plug-in. Run with
 * mvn -q -B test -Dtest=Start [-Dlang=el] [-Dsender=...] [-Dsubject=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void run() throws Exception {
		// Without -Dlang, Main picks its language as it would on a real first run.
		String lang = System.getProperty("lang");
		if (lang != null) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_trans_language), lang).commit();
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		System.out.println("Launched " + launch.getComponent().getClassName());
		System.out.println("Sample: " + ((TextView) main.findViewById(R.id.text_test_msg)).getText());
		main.findViewById(R.id.button1).performClick();
		System.out.println("Latin:  " + ((TextView) main.findViewById(R.id.text_lat)).getText());

		deliver("Tap sent", shadowOf(main).getNextStartedService());
		Intent request = new Intent(app.getString(R.string.trans_action));
		// A property that is not set gives a null extra, which exercises the missing-extra path of
		// the service.
		request.putExtra("sender", System.getProperty("sender"));
		request.putExtra("subject", System.getProperty("subject"));
		deliver("Smartwatch app sent", request);
	}

	/** Hands an intent to the service that Android resolves it to, and prints what that forwards. */
	private void deliver(String label, Intent intent) throws Exception {
		System.out.println(label + ": " + describe(intent));
		// Resolves the service through the manifest's intent filters, as Android would. If nothing
		// matches, resolveService returns null and this line throws.
		String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
		Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1).get();
		// This is null when the service started nothing, which is printed as dropped.
		Intent forwarded = shadowOf(service).getNextStartedService();
		System.out.println("  " + name + " forwarded: " + (forwarded == null ? "nothing (dropped)" : describe(forwarded)));
	}

	private static String describe(Intent intent) {
		return intent.getAction() + " sender=" + intent.getStringExtra("sender") + " subject=" + intent.getStringExtra("subject")
				+ (intent.hasExtra("translator") ? " translator=" + intent.getStringExtra("translator") : "");
	}
}
