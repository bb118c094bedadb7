/*
 * Static helpers built on the Application from WaybookApp: toasts from any thread, dialogs,
 * reflective and meta-data config reads, phone and user-name checks, day comparisons, distance,
 * text wrapping, tiled backgrounds, queued text-to-speech, vibration, raw-resource reading, a
 * small string cache and downscaled bitmap loading. Only speech keeps shared static state, guarded
 * by the class lock.
 */
package com.syvezo.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.syvezo.common.WaybookApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具: 提示、对话框、配置读取、校验、日期、背景与图片等.
 */
public class ToastUtils {

	/** 背景图的平铺方向. */
	public enum Placement {
		X
	}

	/** 背景图的重复方向. */
	public enum RepeatMode {
		X
	}

	/** 图片对齐的锚点. */
	public enum Anchor {
		CENTER_BOTTOM
	}

	/**
	 * Eleven digits starting with 1; ten digits, or a leading 2, fail.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/** 用户名: 3-20位字母、数字或下划线. */
	private static final Pattern USERNAME_PATTERN = Pattern.compile("^\\w{3,20}$");

	/**
	 * A separate preferences file that only putCache and getCache use.
	 */
	private static final String CACHE_NAME = "cache";

	/**
	 * Created by the first speak() call; this field and the two below are accessed under the
	 * ToastUtils class lock.
	 */
	private static TextToSpeech tts;

	/** 语音引擎是否已完成初始化. */
	private static boolean ttsInitDone;

	/** 引擎初始化完成前待播报的文字. */
	private static final List<String> pendingSpeech = new ArrayList<String>();

	private static Context app() {
		return WaybookApp.getInstance();
	}

	private static void toast(final CharSequence text, final int duration) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app(), text, duration).show();
			}
		};
		// Toasts are shown on the main thread; calls from other threads are posted there, so the
		// toast appears later rather than at once.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	/**
	 * show and showShortToast use the short duration, and showToast uses the long one.
	 */
	public static void show(int resId) {
		show(app().getString(resId));
	}

	public static void show(String text) {
		toast(text, Toast.LENGTH_SHORT);
	}

	public static void showToast(int resId) {
		showToast(app().getString(resId));
	}

	public static void showToast(String text) {
		toast(text, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, int resId) {
		showToast(context.getString(resId));
	}

	public static void showShortToast(int resId) {
		showShortToast(app().getString(resId));
	}

	public static void showShortToast(String text) {
		toast(text, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, int resId) {
		new AlertDialog.Builder(context).setMessage(resId).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showMessage(Activity activity, String title, CharSequence message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showAlert(Activity activity, int resId) {
		showMessage(activity, resId);
	}

	/**
	 * 读取类的静态字段, 读取失败时返回默认值.
	 */
	public static Object getStaticField(String className, String fieldName, Object defaultValue) {
		try {
			// get(null) reads a static field; a missing class or field, an instance field or an
			// access error all land in the catch and return the default.
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static Object getConfigValue(String className, String fieldName, Object defaultValue) {
		return getStaticField(className, fieldName, defaultValue);
	}

	public static Object getConfig(String className, String fieldName, Object defaultValue) {
		return getStaticField(className, fieldName, defaultValue);
	}

	/**
	 * 读取应用的meta-data.
	 */
	public static String getMetaData(Context context, String name, String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(name) != null) {
				// Values of any type come back as text, so an integer meta-data value 5 returns
				// "5"; a missing key or absent meta-data returns the default.
				return String.valueOf(info.metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * 设备唯一标识.
	 */
	public static String getUdid() {
		return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isValidPhoneNumber(String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	public static boolean isValidUsername(String username) {
		return username != null && USERNAME_PATTERN.matcher(username).matches();
	}

	public static boolean isToday(Calendar date) {
		return isSameDay(date, Calendar.getInstance());
	}

	public static boolean isTomorrow(Calendar date) {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		return isSameDay(date, tomorrow);
	}

	private static boolean isSameDay(Calendar a, Calendar b) {
		// Compares only the year and the day of year, so 00:01 and 23:59 on the same date match;
		// in isTomorrow, add() rolls 31 December over to 1 January of the next year.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 两点间距离(米).
	 */
	public static float distance(double lat1, double lng1, double lat2, double lng2) {
		float[] results = new float[1];
		Location.distanceBetween(lat1, lng1, lat2, lng2, results);
		return results[0];
	}

	/**
	 * 按宽度将文字分行.
	 */
	public static List<String> wrapText(int width, String text, Paint paint) {
		List<String> lines = new ArrayList<String>();
		int start = 0;
		while (start < text.length()) {
			// breakText counts the characters that fit, measuring forward, and the floor of 1
			// keeps the loop moving when not even one character fits; for example, 12 characters
			// at 5 per line give lines of 5, 5 and 2.
			int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
			lines.add(text.substring(start, start + count));
			start += count;
		}
		return lines;
	}

	/**
	 * 以横向平铺的图片作为视图背景.
	 */
	public static void setTiledBackground(Activity activity, View view, int resId, Placement placement) {
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),
				BitmapFactory.decodeResource(activity.getResources(), resId));
		// Only the horizontal direction repeats.
		drawable.setTileModeX(Shader.TileMode.REPEAT);
		view.setBackgroundDrawable(drawable);
	}

	public static void setBackground(Activity activity, View view, int resId, Placement placement) {
		setTiledBackground(activity, view, resId, placement);
	}

	public static void setScaledBackground(Activity activity, View view, int resId, Placement placement) {
		setTiledBackground(activity, view, resId, placement);
	}

	public static void setRepeatBackground(Activity activity, View view, int resId, RepeatMode mode) {
		setTiledBackground(activity, view, resId, Placement.X);
	}

	/**
	 * 使图片的锚点落在所在视图的中心: 底部中点对齐时在下方留出与图片等高的空白.
	 */
	public static Drawable getAlignedDrawable(Drawable drawable, Anchor anchor) {
		// The bottom inset equals the image height, so the box is twice as tall and its centre
		// meets the image's bottom edge; a 40 px image sits in an 80 px box.
		return new InsetDrawable(drawable, 0, 0, 0, drawable.getIntrinsicHeight());
	}

	/**
	 * 语音播报.
	 */
	public static void speak(final String text) {
		synchronized (ToastUtils.class) {
			// Once the engine is ready, text goes straight to it, and QUEUE_ADD plays it after
			// earlier speech instead of cutting that speech off.
			if (ttsInitDone) {
				tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
				return;
			}
			// Before that, text is queued and the first call creates the engine; onInit takes the
			// same lock, so it cannot flush the queue while a call is adding to it.
			pendingSpeech.add(text);
			if (tts == null) {
				tts = new TextToSpeech(app(), new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						synchronized (ToastUtils.class) {
							ttsInitDone = true;
							// If initialization failed, the queued text is dropped, but
							// ttsInitDone is still set.
							if (status == TextToSpeech.SUCCESS) {
								for (String pending : pendingSpeech) {
									tts.speak(pending, TextToSpeech.QUEUE_ADD, null, null);
								}
							}
							pendingSpeech.clear();
						}
					}
				});
			}
		}
	}

	/**
	 * 按节奏振动.
	 */
	public static void vibrate(long[] pattern, boolean repeat) {
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of 0 loops the whole pattern until it is cancelled, and -1 plays it once;
		// the pattern alternates off and on durations in ms, starting with a delay.
		vibrator.vibrate(pattern, repeat ? 0 : -1);
	}

	/**
	 * 公交线路的站点序列(Json), 供从数据库读出的线路重建站点.
	 */
	public static String buildStationSerial(List<?> stations) {
		return JsonUtils.toJsonString(stations);
	}

	/**
	 * 读取raw资源文本.
	 */
	public static String readRawResource(int resId) {
		InputStream in = app().getResources().openRawResource(resId);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies in 4 KB chunks until read reports the end of the stream, then decodes the
			// bytes as UTF-8; an I/O error returns an empty string, and the stream is closed in
			// either case.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window for this to have
		// an effect.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void putCache(String key, String value) {
		cache().edit().putString(key, value).commit();
	}

	public static String getCache(String key) {
		// Returns null for a key that was never stored.
		return cache().getString(key, null);
	}

	private static SharedPreferences cache() {
		return app().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 按目标尺寸缩小读取图片.
	 */
	public static Bitmap loadBitmap(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes only the size into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		// Doubles the sample while halving again still meets both targets. For 4000x3000 to
		// 1000x750, a sample of 2 gives 2000x1500 and 4 gives 1000x750, while 8 would give 500, so
		// 4 is used. A target of 0 or less keeps the sample at 1.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
