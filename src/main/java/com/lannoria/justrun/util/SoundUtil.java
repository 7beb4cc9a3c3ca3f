/*
 * Resolves a list of clip names to raw resource ids, then plays them one after another on the main
 * thread. Each player starts the next one from its completion callback. player_number and
 * player_time build such name lists from numbers and durations, with integer supplying the reading
 * of whole numbers.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 语音播报：把语音片段名依次播放(res/raw)。片段按 SharedPreferences "file_user_info" 的
 * "soundsex" 取女声(0，前缀 l_)或男声(1，前缀 n_)；其它值关闭语音，此时只播节拍器的节拍。
 * "music_null" 为停顿，不分声音。
 */
public class SoundUtil {

	// 节拍器的节拍(不受语音开关影响)
	private static final List<String> BEATS = Arrays.asList("one", "two", "three", "d0", "d1", "d2",
			"claves1", "claves2", "claves3", "drum1", "woodblocks1", "woodblocks2", "woodblocks3");

	// 依次播放，不阻塞调用线程
	public static void player_array(Context context, ArrayList<String> names) {
		// The application context is kept because playback can outlive the calling screen.
		final Context ctx = context.getApplicationContext();
		// An unset value reads as 0, so the female voice is the default.
		int soundsex = ctx.getSharedPreferences("file_user_info", Context.MODE_MULTI_PROCESS)
				.getInt("soundsex", 0);
		boolean voiceOff = soundsex != 0 && soundsex != 1;
		String prefix = soundsex == 1 ? "n_" : "l_";
		final List<Integer> ids = new ArrayList<Integer>();
		for (String name : names) {
			// Lowercased because raw resource names are lowercase.
			String lower = name.toLowerCase();
			String raw;
			if (lower.equals("music_null")) {
				raw = lower;
			} else if (voiceOff && !BEATS.contains(lower)) {
				continue;
			} else {
				raw = prefix + lower;
			}
			// getIdentifier returns 0 for an unknown name, so a clip with no resource is skipped
			// silently.
			int id = ctx.getResources().getIdentifier(raw, "raw", ctx.getPackageName());
			if (id != 0) {
				ids.add(id);
			}
		}
		if (ids.isEmpty()) {
			return;
		}
		// Playback starts on the main looper, so the calling thread returns at once and the
		// completion callbacks also arrive on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				playNext(ctx, ids, 0);
			}
		});
	}

	private static void playNext(final Context ctx, final List<Integer> ids, final int index) {
		if (index >= ids.size()) {
			return;
		}
		MediaPlayer mp = null;
		try {
			mp = MediaPlayer.create(ctx, ids.get(index));
		} catch (Exception e) {
			mp = null;
		}
		if (mp == null) {
			// A clip that cannot be created is skipped so the rest of the sequence still plays.
			playNext(ctx, ids, index + 1);
			return;
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				// Each player is released when it finishes, before the next one is created, so
				// only one is alive at a time.
				player.release();
				playNext(ctx, ids, index + 1);
			}
		});
		try {
			mp.start();
		} catch (Exception e) {
			mp.release();
			playNext(ctx, ids, index + 1);
		}
	}

	// 数字的读法，最多两位小数，如 5.23 为 5 dot 2 3，1205 为 1000 200 0 5
	public static ArrayList<String> player_number(double number) {
		ArrayList<String> list = new ArrayList<String>();
		// The exact double is rounded half-up to two places and trailing zeros are dropped. So
		// 5.20 reads as 5 dot 2, and 5.0 reads as just 5.
		String text = new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString();
		String[] parts = text.split("\\.");
		// Only the part before the point is split into thousands and hundreds; each digit after
		// "dot" is read on its own.
		list.addAll(integer(Long.parseLong(parts[0])));
		if (parts.length > 1) {
			list.add("dot");
			for (char c : parts[1].toCharArray()) {
				list.add(String.valueOf(c));
			}
		}
		return list;
	}

	// 时长的读法，如 3725 秒为 1 hour 2 minute 5 second
	public static ArrayList<String> player_time(int sec) {
		ArrayList<String> list = new ArrayList<String>();
		int h = sec / 3600;
		int m = sec % 3600 / 60;
		int s = sec % 60;
		if (h > 0) {
			list.addAll(integer(h));
			list.add("hour");
		}
		if (m > 0) {
			list.addAll(integer(m));
			list.add("minute");
		}
		// Zero parts are left out. For example, 3600 gives 1 hour, and 60 gives 1 minute; "0
		// second" is read only when hours and minutes are both zero.
		if (s > 0 || (h == 0 && m == 0)) {
			list.addAll(integer(s));
			list.add("second");
		}
		return list;
	}

	// 0-9999 的中文读法：整千、整百、整十各有一个片段，中间缺位读"0"；更大的数逐位读
	private static ArrayList<String> integer(long n) {
		ArrayList<String> list = new ArrayList<String>();
		// Outside 0 to 9999 the digits are read one by one, so 12000 gives 1 2 0 0 0.
		if (n < 0 || n > 9999) {
			for (char c : String.valueOf(Math.abs(n)).toCharArray()) {
				list.add(String.valueOf(c));
			}
			return list;
		}
		if (n == 0) {
			list.add("0");
			return list;
		}
		int thousand = (int) (n / 1000);
		int hundred = (int) (n / 100 % 10);
		int ten = (int) (n / 10 % 10);
		int one = (int) (n % 10);
		if (thousand > 0) {
			list.add(thousand * 1000 + "");
			// A zero hundreds digit followed by more digits is read as one "0". For example, 1005
			// gives 1000 0 5, and 1050 gives 1000 0 50.
			if (hundred == 0 && (ten > 0 || one > 0)) {
				list.add("0");
			}
		}
		if (hundred > 0) {
			list.add(hundred * 100 + "");
		}
		if (ten > 0) {
			list.add(ten * 10 + "");
		} else if (one > 0 && hundred > 0) {
			list.add("0");
		}
		if (one > 0) {
			list.add(one + "");
		}
		return list;
	}
}
