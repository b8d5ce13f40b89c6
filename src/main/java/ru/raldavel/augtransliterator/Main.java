/*
 * Main screen. On first launch it picks a transliteration language that matches the device locale,
 * stores it in the default shared preferences and marks the first run done. Each time the screen
 * resumes it shows a sample message for the stored language. The button handler sends that message
 * out in an implicit intent. It also transliterates the message locally by looking up a static
 * TransService method by name, and shows the result.
 */
package ru.raldavel.augtransliterator;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Locale;

public class Main extends Activity {
	/**
	 * Set in onCreate before onResume or transliterate read it, so those methods rely on it being
	 * non-null.
	 */
	private SharedPreferences preferences=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to false, so this block runs until the flag is written further down.
		if(!preferences.getBoolean(getString(R.string.pref_first_run), false)){
            Log.i(toString(), "First run, checking locale");
            String[] langs = getResources().getStringArray(R.array.pref_trans_languages_values);
            String lang_cur = Locale.getDefault().getLanguage();
            Log.i(toString(), "Current language code: " + lang_cur);
            // Stores the first listed code equal to the device language. For example, device
            // language "pl" with "pl" in the list stores "pl". If nothing matches, no language is
            // stored and every later read falls back to "ru".
            for (String lang: langs) {
                if(!lang.equals(lang_cur)) {
                    Log.i(toString(), "App does not support it, default selected");
                    continue;
                }
                SharedPreferences.Editor pref_editor = preferences.edit();
                pref_editor.putString(getString(R.string.pref_trans_language), lang);
                pref_editor.commit();
                Log.i(toString(), "App support it, selecting by default: " + lang);
                break;
            }
            // Written whether or not a match was found, so the locale is checked only on the first
            // launch.
            SharedPreferences.Editor pref_editor = preferences.edit();
            pref_editor.putBoolean(getString(R.string.pref_first_run), true);
            pref_editor.commit();
        } else {
            Log.i(toString(), "Not first run, not checking locale");
        }
        // The "ru" default here matches the fallback used in onResume, transliterate and
        // TransService.
        String lang_selected = preferences.getString(getString(R.string.pref_trans_language), "ru");
        Log.i(toString(), "Selected language code: " + lang_selected);
        setContentView(R.layout.activity_main);
        setTitle(getString(R.string.app_name));
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		TextView text_test_msg = (TextView)findViewById(R.id.text_test_msg);
		String lang_selected = preferences.getString(getString(R.string.pref_trans_language), "ru");
		Resources res = getResources();
		// Builds a resource name from the code, so "el" gives text_test_el. getIdentifier returns
		// 0 when no such string exists, which keeps the Russian sample set just below.
		int test_msg_id = res.getIdentifier("text_test_" + lang_selected, "string", getString(R.string.package_name));
		String test_msg = getString(R.string.text_test_ru);
		if(test_msg_id != 0) {
			test_msg = getString(test_msg_id);
		}
		text_test_msg.setText(test_msg);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        	case R.id.menu_settings:
        		Intent intent = new Intent(this, SettingsActivity.class);
        		startActivity(intent);
        		break;
            default:
                // Items other than settings go to the framework's default handling, and its result
                // is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * The service and the local call below both receive the sample text currently on screen.
     */
    public void transliterate(View view){
    	String test_msg = ((TextView)findViewById(R.id.text_test_msg)).getText().toString();
    	// Uses the action named in resources. The sender and subject extras are the ones
    	// TransService.onStartCommand reads.
    	Intent intent = new Intent(getString(R.string.trans_action));
    	intent.putExtra("sender", "transliterator");
    	intent.putExtra("subject", test_msg);
    	startService(intent);
    	String lat = getString(R.string.text_test_lat_error);
    	String lang = preferences.getString(getString(R.string.pref_trans_language), "ru");
    	try {
			// The methods are static, so invoke gets a null receiver. A code with no matching
			// method throws, the exception is logged, and the error text stays as the displayed
			// result.
			Method transliterate = TransService.class.getMethod("transliterate_" + lang, String.class);
			lat = (String) transliterate.invoke(null, test_msg);
		} catch (Exception e) {
			Log.d(toString(), "Transliterate method search error", e);
		}
    	((TextView)findViewById(R.id.text_lat)).setText(lat);
    }
}
