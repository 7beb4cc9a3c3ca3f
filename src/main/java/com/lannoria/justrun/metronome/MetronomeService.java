package com.lannoria.justrun.metronome;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lannoria.justrun.ui.activity.RunActivity;
import com.lannoria.justrun.util.SoundUtil;
import com.lannoria.justrun.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This plays one set of beat sounds per timer tick. Around each set it broadcasts the indicator as
 * true, then false.
 */
@SuppressLint("NewApi")
public class MetronomeService extends Service {

	public static final String INDICATOR_STATE_EXTRA = MetronomeService.class
			+ ".indicator";
	public static final String BROADCAST_ACTION = MetronomeService.class
			+ ".broadcast";

	// Timer used to generate regular events for the metronome
	private Timer timer;
	// Handler used to run tasks on the thread that created this service
	private Handler handler;

	private TimerTask oneIteration;
	// The task currently scheduled on the timer; it runs oneIteration on each tick
	private TimerTask scheduledTask;
	private Intent intent;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	public void onCreate() {
		intent = new Intent(BROADCAST_ACTION);
		// The timer runs on a daemon thread, so it never keeps the process alive on its own.
		timer = new Timer("MetronomeTimer", true);
		handler = new Handler();

		if (oneIteration != null) {
			oneIteration.cancel();
		}
		// The task body runs on the timer thread, or on the main thread for the single run posted
		// through the handler.
		oneIteration = new TimerTask() {
			public void run() {
				intent.putExtra(INDICATOR_STATE_EXTRA, true);
				sendBroadcast(intent);
				// Types 0 to 4 choose a sound set. Any other value only sends the two broadcasts.
				if (Utils.getRunStepType()==0) {
					SoundUtil.player_array(MetronomeService.this,
							SpeakSoundRunnig());
				}else if(Utils.getRunStepType()==1) {
					SoundUtil.player_array(MetronomeService.this,
							SpeakSoundRunnig1());
				}else if(Utils.getRunStepType()==2) {
					SoundUtil.player_array(MetronomeService.this,
							SpeakSoundRunnig2());
				}else if(Utils.getRunStepType()==3) {
					SoundUtil.player_array(MetronomeService.this,
							SpeakSoundRunnig3());
				}else if(Utils.getRunStepType()==4) {
					SoundUtil.player_array(MetronomeService.this,
							SpeakSoundRunnig4());
				}
				intent.putExtra(INDICATOR_STATE_EXTRA, false);
				sendBroadcast(intent);
			}
		};
		handler.removeCallbacks(oneIteration);
		// This plays one beat immediately on the main thread, before the timer starts.
		handler.postAtFrontOfQueue(oneIteration);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	public void onDestroy() {
		// cancel stops further ticks. purge drops the cancelled tasks from the queue.
		timer.cancel();
		timer.purge();
		handler.removeCallbacks(oneIteration);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// the system restarts a sticky service with a null intent
		int bpm = intent != null ? intent.getIntExtra(RunActivity.BPM_EXTRA,
				Utils.getRunStepNum()) : Utils.getRunStepNum();
		// The period is 160000 / bpm ms, so 160 bpm gives 1000 ms. A bpm of 0 throws
		// ArithmeticException. A TimerTask can be scheduled only once, so each start command
		// cancels the previous task and schedules a new one.
		if (scheduledTask != null) {
			scheduledTask.cancel();
		}
		scheduledTask = new TimerTask() {
			public void run() {
				oneIteration.run();
			}
		};
		timer.schedule(scheduledTask, new Date(), 160000 / bpm);
		return super.onStartCommand(intent, flags, startId);
	}
	//speak sound
	private ArrayList<String> SpeakSoundRunnig() {
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("one");
		sound_running.add("two");
		sound_running.add("three");
		return sound_running;
	}
	private ArrayList<String> SpeakSoundRunnig1() {
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("d0");
		sound_running.add("d1");
		sound_running.add("d2");
		return sound_running;
	}
	private ArrayList<String> SpeakSoundRunnig2() {
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("claves1");
		sound_running.add("claves2");
		sound_running.add("Claves3");
		return sound_running;
	}
	private ArrayList<String> SpeakSoundRunnig3() {
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("drum1");
		sound_running.add("drum1");
		sound_running.add("drum1");
		return sound_running;
	}
	private ArrayList<String> SpeakSoundRunnig4() {
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("woodblocks1");
		sound_running.add("woodblocks2");
		sound_running.add("woodblocks3");
		return sound_running;
	}
}
