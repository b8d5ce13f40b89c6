/*
 * Drives the Main activity under Robolectric and checks it through its views, the default
 * SharedPreferences and the intents it starts. The tests cover the language code stored on a first
 * run, the sample text shown for that code, and what the transliterate button shows and sends to
 * the service. They also cover the settings menu item, and a language picked in SettingsActivity
 * reaching Main after a pause and resume.
 */
package ru.raldavel.augtransliterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * The language code lives in the app's default SharedPreferences, under the key read on the
	 * next line.
	 */
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final String languageKey = RuntimeEnvironment.getApplication().getString(R.string.pref_trans_language);

	/**
	 * Throws ClassCastException if the view with that id is not a TextView.
	 */
	private static String text(Main main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * The "el" qualifier makes Greek the device language, so a first run is expected to store "el"
	 * and show the Greek sample.
	 */
	@Test
	@Config(qualifiers = "el")
	public void firstRunStoresOfferedDeviceLanguageAndShowsItsSample() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals("el", preferences.getString(languageKey, null));
		assertEquals(main.getString(R.string.text_test_el), text(main, R.id.text_test_msg));
	}

	/**
	 * Under the default device locale, nothing is stored and the Russian sample is shown.
	 */
	@Test
	public void unofferedDeviceLanguageStoresNothingAndIsCheckedOnce() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertFalse(preferences.contains(languageKey));
		assertEquals(main.getString(R.string.text_test_ru), text(main, R.id.text_test_msg));
		// Greek is an offered code, yet the second launch still stores nothing, so Main is
		// expected not to look at the device language again on later launches.
		Locale.setDefault(new Locale("el"));
		Robolectric.buildActivity(Main.class).setup();
		assertFalse(preferences.contains(languageKey));
	}

	@Test
	public void transliterateButtonShowsLatinAndSendsSampleToService() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.button1).performClick();
		// The Russian sample "Привет, мир! Йошкар-Ола" is expected to come back as this Latin
		// text.
		assertEquals("Privet, mir! Ioshkar-Ola", text(main, R.id.text_lat));
		Intent sent = shadowOf(main).getNextStartedService();
		assertEquals(main.getString(R.string.trans_action), sent.getAction());
		assertEquals("transliterator", sent.getStringExtra("sender"));
		assertEquals(main.getString(R.string.text_test_ru), sent.getStringExtra("subject"));
	}

	@Test
	public void codeWithoutSampleOrMethodShowsRussianSampleAndErrorText() {
		// "xx" has no text_test_xx sample and no transliteration method. Main is expected to fall
		// back to the Russian sample and to show the error text after the click.
		preferences.edit().putString(languageKey, "xx").commit();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(main.getString(R.string.text_test_ru), text(main, R.id.text_test_msg));
		main.findViewById(R.id.button1).performClick();
		assertEquals(main.getString(R.string.text_test_lat_error), text(main, R.id.text_lat));
	}

	@Test
	public void settingsMenuOpensSettings() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_settings));
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void languageChosenInSettingsIsUsedByMain() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = settings.getListView();
		// Position 0 is the first preference, which opens a list dialog. Idling the main looper
		// runs the queued work so that the dialog exists before it is read.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		shadowOf(Looper.getMainLooper()).idle();
		ListView languages = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The second entry in the language list is expected to store "el".
		languages.performItemClick(null, 1, languages.getItemIdAtPosition(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("el", preferences.getString(languageKey, null));

		// Pausing and resuming the already running Main is expected to make it reread the stored
		// language.
		Main main = controller.pause().resume().get();
		assertEquals(main.getString(R.string.text_test_el), text(main, R.id.text_test_msg));
		main.findViewById(R.id.button1).performClick();
		assertEquals("Geia sou, kosme!", text(main, R.id.text_lat));
	}
}
