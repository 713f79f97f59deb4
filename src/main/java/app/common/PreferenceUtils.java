/*
 * Thin wrappers that read and write typed values in one private SharedPreferences file, reached
 * through the application from AppContextHolder or through a passed Context. Readers catch every
 * exception and return a fallback, which is not always the caller's default. Apart from remove2,
 * writers do not catch, so a null application or context throws from them. Writers using apply
 * return at once and save in the background; the commit variants block until the write finishes,
 * and commitBoolean is what AgreementUtils uses for its flag.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceUtils {

	/** The reward a user picked for shared spread links ("yanzhi" or "month"). */
	public static final String KEY_REWARD_TYPE = "reward_type";

	public static boolean getBoolean2(String key) {
		try {
			SharedPreferences sp = AppContextHolder.getInstance().getApplication()
					.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			// A missing key and a failure both give false. A value stored under a different type
			// makes SharedPreferences throw ClassCastException, which also lands in the catch.
			return sp.getBoolean(key, false);
		} catch (Exception e) {
			return false;
		}
	}

	@Deprecated
	public static boolean getBooleanFromContext(String key,Context context, boolean defaultValue) {
		try {
			SharedPreferences sp = context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			return sp.getBoolean(key, defaultValue);
		} catch (Exception e) {
			// On failure this returns false even when defaultValue is true, unlike the case of a
			// missing key.
			return false;
		}		
	}


	public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
		try {
			SharedPreferences sp = AppContextHolder.getInstance().getApplication()
					.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			return sp.getBoolean(key, defaultValue);
		} catch (Exception e) {
			// For example, getBooleanOrDefault(k, true) gives true for an absent key but false if
			// the application is null.
			return false;
		}
	}

	public static int getInt2(String key) {
		try {
			SharedPreferences sp = AppContextHolder.getInstance().getApplication()
					.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			return sp.getInt(key, 0);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getIntOrDefault(String key, int defaultValue) {
		try {
			SharedPreferences sp = AppContextHolder.getInstance().getApplication()
					.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			return sp.getInt(key, defaultValue);
		} catch (Exception e) {
			// Failure returns 0, not defaultValue.
			return 0;
		}
	}
	
	public static long getLongOrDefault(String key, long defaultValue) {
		try {
			SharedPreferences sp = AppContextHolder.getInstance().getApplication()
					.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			
			return sp.getLong(key, defaultValue);
		} catch (Exception e) {
			// Unlike the int and boolean readers, failure here returns the caller's default.
			return defaultValue;
		}		
	}

	public static String getString3(String key) {
		try {
			SharedPreferences sp = AppContextHolder.getInstance().getApplication()
					.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
				// A missing key gives an empty string, but a failure gives null, so callers must
				// handle both.
				return sp.getString(key, "");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getStringFromContext(String key,Context context) {
		try {
			SharedPreferences sp = context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			return sp.getString(key, "");
		} catch (Exception e) {
			return null;
		}
	}


	public static void remove2(String key){
		try{
			SharedPreferences sp = AppContextHolder.getInstance().getApplication()
					.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
			// Removal is applied in the background; failures are only printed.
			sp.edit().remove(key).apply();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putBoolean2(String key, Boolean booleanValue) {
		Editor editor = AppContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		// booleanValue is unboxed, so passing null throws NullPointerException.
		editor.putBoolean(key, booleanValue).apply();

	}
	@Deprecated
	public static void putBooleanWithContext(String key, Boolean booleanValue,Context context) {
		Editor editor = context.getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, booleanValue).apply();

	}
	public static void commitBoolean(String key, Boolean booleanValue) {
		Editor editor = AppContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit();
		// Blocks until the write reaches disk; the success flag from commit is ignored.
		editor.putBoolean(key, booleanValue).commit();
	}
	public static void putIntWithContext(Context context, String key, int booleanValue) {
		Editor editor = context.getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, booleanValue).apply();

	}
	public static void putInt2(String key, int booleanValue) {
		Editor editor = AppContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, booleanValue).apply();
		
		
	}
	public static void commitIntWithContext(String key, int booleanValue, Context context) {
		Editor editor = context.getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, booleanValue).commit();  
	}
	
	
	
	public static void putLong2(String key, Long booleanValue){
		Editor editor = AppContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		// The Long is unboxed, so a null value throws NullPointerException.
		editor.putLong(key, booleanValue).apply();  
	}
	@Deprecated
	public static void putLongWithContext(String key, Long booleanValue, Context context){
		Editor editor = context.getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		editor.putLong(key, booleanValue).apply();
	}
	
	public static void putStringWithContext(String key, String booleanValue, Context context) {
		Editor editor = context.getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, booleanValue).apply();
	}	
	public static void commitString(String key, String booleanValue) {
		Editor editor = AppContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe",
				Context.MODE_PRIVATE).edit();
		// Passing a null value to putString removes the key, so a later getString3 returns an
		// empty string.
		editor.putString(key, booleanValue).commit();
	}
}
