/*
 * Shows the settings screen by setting the activity_settings layout and then filling it with the
 * preferences defined in the preferences XML resource.
 */
package ru.raldavel.augtransliterator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		addPreferencesFromResource(R.xml.preferences);
	}
}
