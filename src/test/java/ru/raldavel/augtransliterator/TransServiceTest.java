/*
 * Tests TransService by storing a language code, calling onStartCommand directly and inspecting
 * the intent it starts, if any. Every command is expected to end with the service stopping itself.
 * A well-formed request is expected to be forwarded with both extras transliterated and a
 * translator extra added. The last test checks, by reflection, that each offered language code has
 * a static transliterate_<code> method that turns the code's sample string into different ASCII
 * text.
 */
package ru.raldavel.augtransliterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class TransServiceTest {
	/**
	 * The language is stored only after setupService has run onCreate, so the service is expected
	 * to read it per command, not at creation.
	 */
	private TransService service(String lang) {
		TransService service = Robolectric.setupService(TransService.class);
		PreferenceManager.getDefaultSharedPreferences(service).edit()
				.putString(service.getString(R.string.pref_trans_language), lang).commit();
		return service;
	}

	/**
	 * A null argument leaves the extra absent, which the service treats differently from an empty
	 * string.
	 */
	private static Intent request(String sender, String subject) {
		Intent intent = new Intent();
		if (sender != null) intent.putExtra("sender", sender);
		if (subject != null) intent.putExtra("subject", subject);
		return intent;
	}

	/**
	 * Returns null when the service forwarded nothing.
	 */
	private static Intent forwarded(TransService service, Intent request) {
		service.onStartCommand(request, 0, 1);
		assertTrue(shadowOf(service).isStoppedBySelf());
		return shadowOf(service).getNextStartedService();
	}

	@Test
	public void forwardsBothExtrasTransliteratedInStoredLanguage() {
		TransService service = service("el");
		Intent aug = forwarded(service, request("Γιώργος", "Καλημέρα"));
		assertEquals(service.getString(R.string.aug_action), aug.getAction());
		assertEquals("Giwrgos", aug.getStringExtra("sender"));
		assertEquals("Kalhmera", aug.getStringExtra("subject"));
		assertEquals("augtransliterator", aug.getStringExtra("translator"));
	}

	@Test
	public void dropsRequestWithMissingOrBothEmptyExtras() {
		TransService service = service("ru");
		assertNull(forwarded(service, request("Щука", null)));
		assertNull(forwarded(service, request(null, "Щука")));
		// Two empty extras are dropped, while one empty and one non-empty extra are still
		// forwarded, as the next line shows.
		assertNull(forwarded(service, request("", "")));
		assertEquals("Schuka", forwarded(service, request("", "Щука")).getStringExtra("subject"));
	}

	@Test
	public void codeWithoutMethodForwardsTextUnchanged() {
		// With no transliterate_xx method, the text passes through unchanged.
		assertEquals("Щука", forwarded(service("xx"), request("Щука", "")).getStringExtra("sender"));
	}

	@Test
	public void everyOfferedCodeHasPublicStaticMethodThatTurnsItsSampleLatin() throws Exception {
		TransService service = service("ru");
		for (String code : service.getResources().getStringArray(R.array.pref_trans_languages_values)) {
			// getMethod throws NoSuchMethodException when a code has no public method, which fails
			// the test.
			Method method = TransService.class.getMethod("transliterate_" + code, String.class);
			assertTrue(code, Modifier.isStatic(method.getModifiers()));
			// The sample is looked up by the resource name text_test_<code>. If that string is
			// missing, getIdentifier returns 0 and getString throws.
			String sample = service.getString(service.getResources().getIdentifier("text_test_" + code, "string", service.getPackageName()));
			String latin = (String) method.invoke(null, sample);
			// The result must be non-empty, purely ASCII and different from the sample. For "el",
			// "Καλημέρα" gives "Kalhmera".
			assertTrue(code + ": " + latin, latin.matches("[\\p{ASCII}]+") && !latin.equals(sample));
		}
		// transliterateText without a code is expected to apply Russian rules, so "Щ" becomes
		// "Sch" and "Й" becomes "I".
		assertEquals("Ioshkar-Ola Schuka", TransService.transliterateText("Йошкар-Ола Щука"));
	}
}
