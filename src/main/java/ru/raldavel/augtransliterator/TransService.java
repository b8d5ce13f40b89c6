/*
 * Started service that receives a sender and a subject, transliterates both into Latin script
 * using the language stored in default shared preferences, and forwards them in a new intent under
 * another action. Each language has a public static method named transliterate_ plus its code. The
 * method is found by reflection, both here and in Main, so adding a language means adding a method
 * with exactly that name pattern. Every table is rebuilt on each call and applied with
 * whole-string replacements, so characters missing from a table pass through unchanged.
 */
package ru.raldavel.augtransliterator;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TransService extends Service {
	/**
	 * Read only in onStartCommand, which the framework calls after onCreate has set this field.
	 */
	private SharedPreferences preferences = null;
	@Override
	public void onCreate() {
		Log.i(toString(), "onCreate");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		Log.i(toString(), "onStartCommand: startId=" + startId + " intent=" + intent);
		// The intent can be null when the system restarts the service, so there is nothing to
		// forward in that case.
		if (intent != null) {
			String sender = intent.getStringExtra("sender");
			String subject = intent.getStringExtra("subject");
			// Skips the command when either extra is missing or when both are empty. A single
			// empty extra is still forwarded.
			if(sender != null && subject != null && !(sender.equals("") && subject.equals(""))) {
				Log.i(toString(), "Got intent with data");
				String lang = preferences.getString(getString(R.string.pref_trans_language), "ru");
				try {
					// The lookup uses the stored language code, for example "ka" finds
					// transliterate_ka.
					Method transliterate = TransService.class.getMethod("transliterate_" + lang, String.class);
					sender = (String) transliterate.invoke(null, sender);
					subject = (String) transliterate.invoke(null, subject);
				} catch (Exception e) {
					// If the lookup or the call fails, sender and subject keep their original text
					// and are still forwarded.
					Log.d(toString(), "Transliterate method search error", e);
				}
				Intent augIntent = new Intent(getString(R.string.aug_action));
				augIntent.putExtra("sender", sender);
				augIntent.putExtra("subject", subject);
				// Marks the forwarded intent with this app's own identifier next to the converted
				// text.
				augIntent.putExtra("translator", "augtransliterator");
				Log.i(toString(), "Sending transliterated text to Augmented SmartWatch");
				startService(augIntent);
			}
		}
		// Each command is handled once, then the service stops. With START_NOT_STICKY the system
		// does not restart it with a null intent after it is killed.
		stopSelf();
		return START_NOT_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent){
		// Returning null makes the service start-only; it cannot be bound.
		return null;
	}
	
	/**
	 * Russian table. Both cases are mapped, and multi-letter outputs keep their first letter
	 * capitalised. For example, "Щука" becomes "Schuka".
	 */
	public final static String transliterateText(String text){
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("а", "a");
		trans_map.put("б", "b");
		trans_map.put("в", "v");
		trans_map.put("г", "g");
		trans_map.put("д", "d");
		trans_map.put("е", "e");
		trans_map.put("ё", "ë");
		trans_map.put("ж", "zh");
		trans_map.put("з", "z");
		trans_map.put("и", "i");
		trans_map.put("й", "i");
		trans_map.put("к", "k");
		trans_map.put("л", "l");
		trans_map.put("м", "m");
		trans_map.put("н", "n");
		trans_map.put("о", "o");
		trans_map.put("п", "p");
		trans_map.put("р", "r");
		trans_map.put("с", "s");
		trans_map.put("т", "t");
		trans_map.put("у", "u");
		trans_map.put("ф", "f");
		trans_map.put("х", "kh");
		trans_map.put("ц", "ts");
		trans_map.put("ч", "ch");
		trans_map.put("ш", "sh");
		trans_map.put("щ", "sch");
		// The hard sign and soft sign become a double quote and an apostrophe, not letters.
		trans_map.put("ъ", "\"");
		trans_map.put("ы", "y");
		trans_map.put("ь", "'");
		trans_map.put("э", "é");
		trans_map.put("ю", "yu");
		trans_map.put("я", "ya");
		trans_map.put("А", "A");
		trans_map.put("Б", "B");
		trans_map.put("В", "V");
		trans_map.put("Г", "G");
		trans_map.put("Д", "D");
		trans_map.put("Е", "E");
		trans_map.put("Ё", "Ë");
		trans_map.put("Ж", "Zh");
		trans_map.put("З", "Z");
		trans_map.put("И", "I");
		trans_map.put("Й", "I");
		trans_map.put("К", "K");
		trans_map.put("Л", "L");
		trans_map.put("М", "M");
		trans_map.put("Н", "N");
		trans_map.put("О", "O");
		trans_map.put("П", "P");
		trans_map.put("Р", "R");
		trans_map.put("С", "S");
		trans_map.put("Т", "T");
		trans_map.put("У", "U");
		trans_map.put("Ф", "F");
		trans_map.put("Х", "Kh");
		trans_map.put("Ц", "Ts");
		trans_map.put("Ч", "Ch");
		trans_map.put("Ш", "Sh");
		trans_map.put("Щ", "Sch");
		trans_map.put("Ъ", "\"");
		trans_map.put("Ы", "Y");
		trans_map.put("Ь", "'");
		trans_map.put("Э", "É");
		trans_map.put("Ю", "Yu");
		trans_map.put("Я", "Ya");
		// HashMap order is unspecified, but no output string contains a Cyrillic key, so the
		// result does not depend on the order. Each replace covers every occurrence of that
		// letter. The same holds for the loops in the other tables.
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}
	
	/**
	 * Thin wrapper that gives the Russian table the name the reflective lookup needs.
	 */
	public static String transliterate_ru(String text){
		Log.d("", "transliterate_ru");
		return TransService.transliterateText(text);
	}

	/**
	 * Greek table covering accented and diaeresis vowels and both sigma forms. For example, "Θεός"
	 * becomes "8eos".
	 */
	public static final String transliterate_el(String text){
		Log.d("", "transliterate_el");
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("α", "a");
		trans_map.put("ά", "a");
		trans_map.put("β", "b");
		trans_map.put("γ", "g");
		trans_map.put("δ", "d");
		trans_map.put("ε", "e");
		trans_map.put("έ", "e");
		trans_map.put("ζ", "z");
		trans_map.put("η", "h");
		trans_map.put("ή", "h");
		trans_map.put("ι", "i");
		trans_map.put("ί", "i");
		trans_map.put("ϊ", "i");
		trans_map.put("ΐ", "i");
		trans_map.put("κ", "k");
		trans_map.put("λ", "l");
		trans_map.put("μ", "m");
		trans_map.put("ν", "n");
		trans_map.put("ο", "o");
		trans_map.put("ό", "o");
		trans_map.put("π", "p");
		trans_map.put("ρ", "r");
		trans_map.put("σ", "s");
		trans_map.put("ς", "s");
		trans_map.put("τ", "t");
		trans_map.put("υ", "u");
		trans_map.put("ύ", "u");
		trans_map.put("ϋ", "u");
		trans_map.put("ΰ", "u");
		trans_map.put("φ", "f");
		trans_map.put("χ", "x");
		trans_map.put("ω", "w");
		trans_map.put("ώ", "w");
		// Theta maps to the digit 8 in both cases; psi and xi give two-letter outputs.
		trans_map.put("θ", "8");
		trans_map.put("ξ", "ks");
		trans_map.put("ψ", "ps");
		trans_map.put("Α", "A");
		trans_map.put("Ά", "A");
		trans_map.put("Β", "B");
		trans_map.put("Γ", "G");
		trans_map.put("Δ", "D");
		trans_map.put("Ε", "E");
		trans_map.put("Έ", "E");
		trans_map.put("Ζ", "Z");
		trans_map.put("Η", "H");
		trans_map.put("Ή", "H");
		trans_map.put("Ι", "I");
		trans_map.put("Ί", "I");
		trans_map.put("Ϊ", "I");
		trans_map.put("Κ", "K");
		trans_map.put("Λ", "L");
		trans_map.put("Μ", "M");
		trans_map.put("Ν", "N");
		trans_map.put("Ο", "O");
		trans_map.put("Ό", "O");
		trans_map.put("Π", "P");
		trans_map.put("Ρ", "R");
		trans_map.put("Σ", "S");
		trans_map.put("Τ", "T");
		// Upper-case upsilon gives Y, while the lower-case forms above give u.
		trans_map.put("Υ", "Y");
		trans_map.put("Ύ", "Y");
		trans_map.put("Ϋ", "Y");
		trans_map.put("Φ", "F");
		trans_map.put("Χ", "X");
		trans_map.put("Ω", "W");
		trans_map.put("Ώ", "W");
		trans_map.put("Θ", "8");
		trans_map.put("Ξ", "Ks");
		trans_map.put("Ψ", "Ps");
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}

	/**
	 * Arabic table. The output is upper-case Latin mixed with digits. For example, "سلام" becomes
	 * "SLAM".
	 */
	public static final String transliterate_ar(String text){
		Log.d("", "transliterate_ar");
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("ا", "A");
		trans_map.put("ب", "B");
		trans_map.put("ت", "T");
		trans_map.put("ث", "TH");
		trans_map.put("ج", "J");
		// Letters with no close Latin match use digits here and below, such as 7, 5, 3 and 2.
		trans_map.put("ح", "7");
		trans_map.put("خ", "5");
		trans_map.put("د", "D");
		trans_map.put("ذ", "ZA");
		trans_map.put("ر", "R");
		trans_map.put("ز", "Z");
		trans_map.put("س", "S");
		trans_map.put("ش", "SH");
		trans_map.put("ص", "S");
		trans_map.put("ض", "DA");
		trans_map.put("ط", "T");
		trans_map.put("ظ", "ZA");
		trans_map.put("ع", "3");
		trans_map.put("غ", "G");
		trans_map.put("ف", "F");
		trans_map.put("ق", "2");
		trans_map.put("ك", "K");
		trans_map.put("ل", "L");
		trans_map.put("م", "M");
		trans_map.put("ن", "N");
		trans_map.put("ه", "H");
		trans_map.put("و", "W");
		trans_map.put("ي", "Y");
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}

	/**
	 * Czech table that only strips diacritics, so plain letters stay as they are. For example,
	 * "Řeka" becomes "Reka".
	 */
	public static final String transliterate_cs(String text){
		Log.d("", "transliterate_cs");
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("á", "a");
		trans_map.put("č", "c");
		trans_map.put("ď", "d");
		trans_map.put("é", "e");
		trans_map.put("ě", "e");
		trans_map.put("í", "i");
		trans_map.put("ň", "n");
		trans_map.put("ó", "o");
		trans_map.put("ř", "r");
		trans_map.put("š", "s");
		trans_map.put("ť", "t");
		trans_map.put("ú", "u");
		trans_map.put("ů", "u");
		trans_map.put("ý", "y");
		trans_map.put("ž", "z");
		trans_map.put("Á", "A");
		trans_map.put("Č", "C");
		trans_map.put("Ď", "D");
		trans_map.put("É", "E");
		trans_map.put("Ě", "E");
		trans_map.put("Í", "I");
		trans_map.put("Ň", "N");
		trans_map.put("Ó", "O");
		trans_map.put("Ř", "R");
		trans_map.put("Š", "S");
		trans_map.put("Ť", "T");
		trans_map.put("Ú", "U");
		trans_map.put("Ů", "U");
		trans_map.put("Ý", "Y");
		trans_map.put("Ž", "Z");
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}

	/**
	 * Sends code "he" to the same table as "iw", so both codes give the same output.
	 */
	public static String transliterate_he(String text){
		Log.d("", "transliterate_he");
		return TransService.transliterate_iw(text);
	}

	/**
	 * Hebrew table, including final letter forms. For example, "שלום" becomes "shlvm", because no
	 * vowels are added.
	 */
	public static final String transliterate_iw(String text){
		Log.d("", "transliterate_iw");
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("א", "a");
		trans_map.put("ע", "a");
		trans_map.put("ב", "b");
		trans_map.put("ג", "g");
		trans_map.put("ד", "d");
		trans_map.put("ף", "f");
		trans_map.put("ה", "h");
		trans_map.put("ו", "v");
		trans_map.put("ז", "z");
		trans_map.put("ח", "j");
		trans_map.put("ט", "t");
		trans_map.put("י", "y");
		trans_map.put("כ", "c");
		trans_map.put("ל", "l");
		trans_map.put("מ", "m");
		trans_map.put("ם", "m");
		trans_map.put("נ", "n");
		trans_map.put("ן", "n");
		trans_map.put("ס", "s");
		trans_map.put("פ", "p");
		trans_map.put("צ", "tz");
		trans_map.put("ץ", "tz");
		trans_map.put("ק", "k");
		trans_map.put("ר", "r");
		trans_map.put("ש", "sh");
		trans_map.put("ת", "t");
		trans_map.put("ך", "ch");
		trans_map.put("״", "u");
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}

	/**
	 * Polish table that strips diacritics, including ł. For example, "Łódź" becomes "Lodz".
	 */
	public static final String transliterate_pl(String text){
		Log.d("", "transliterate_pl");
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("ą", "a");
		trans_map.put("Ą", "A");
		trans_map.put("ć", "c");
		trans_map.put("Ć", "C");
		trans_map.put("ę", "e");
		trans_map.put("Ę", "E");
		trans_map.put("ł", "l");
		trans_map.put("Ł", "L");
		trans_map.put("ń", "n");
		trans_map.put("Ń", "N");
		trans_map.put("ó", "o");
		trans_map.put("Ó", "O");
		trans_map.put("ś", "s");
		trans_map.put("Ś", "S");
		trans_map.put("ż", "z");
		trans_map.put("ź", "z");
		trans_map.put("Ż", "Z");
		trans_map.put("Ź", "Z");
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}

	/**
	 * Romanian table that maps both the cedilla forms and the comma-below forms of s and t to
	 * plain letters.
	 */
	public static final String transliterate_ro(String text){
		Log.d("", "transliterate_ro");
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("Â", "A");
		trans_map.put("â", "a");
		trans_map.put("Ă", "A");
		trans_map.put("ă", "a");
		trans_map.put("Î", "I");
		trans_map.put("î", "i");
		trans_map.put("ş", "s");
		trans_map.put("Ş", "S");
		trans_map.put("ţ", "t");
		trans_map.put("Ţ", "T");
		trans_map.put("ș", "s");
		trans_map.put("Ș", "S");
		trans_map.put("ț", "t");
		trans_map.put("Ț", "T");
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}

	/**
	 * Georgian table. Georgian has no letter case, so Latin case tells apart letters that share a
	 * base sound, such as ტ→t and თ→T. For example, "საქართველო" becomes "saqarTvelo".
	 */
	public static final String transliterate_ka(String text){
		Log.d("", "transliterate_ka");
		Map<String, String> trans_map = new HashMap<String, String>();
		trans_map.put("ქ", "q");
		trans_map.put("წ", "w");
		trans_map.put("ჭ", "w");
		trans_map.put("ე", "e");
		trans_map.put("რ", "r");
		trans_map.put("ღ", "R");
		trans_map.put("ტ", "t");
		trans_map.put("თ", "T");
		trans_map.put("ყ", "y");
		trans_map.put("უ", "u");
		trans_map.put("ი", "i");
		trans_map.put("ო", "o");
		trans_map.put("პ", "p");
		trans_map.put("ა", "a");
		trans_map.put("ს", "s");
		trans_map.put("შ", "S");
		trans_map.put("დ", "d");
		trans_map.put("ფ", "f");
		trans_map.put("გ", "g");
		trans_map.put("ჰ", "h");
		trans_map.put("ჯ", "j");
		trans_map.put("ჟ", "J");
		trans_map.put("კ", "k");
		trans_map.put("ლ", "l");
		trans_map.put("ზ", "z");
		trans_map.put("ძ", "Z");
		trans_map.put("ხ", "x");
		trans_map.put("ც", "c");
		trans_map.put("ჩ", "C");
		trans_map.put("ვ", "v");
		trans_map.put("ბ", "b");
		trans_map.put("ნ", "n");
		trans_map.put("მ", "m");
		for(Map.Entry<String, String> letter : trans_map.entrySet()) {
			text = text.replace(letter.getKey(), letter.getValue());
		}
		return text;
	}
}
