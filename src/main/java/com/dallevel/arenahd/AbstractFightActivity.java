/*
 * Base for a fight playback screen. It loads skill sound effects, lays out the result labels and
 * control panel, and runs a redraw loop on its own thread from surfaceCreated until
 * surfaceDestroyed. The back key and taps during playback send message 0 to FightHandler to show
 * the panel, and messages 1 and 2 reach onShowResult and onShowEnd. Subclasses supply the abstract
 * steps: prepareFight is called from onStart, and finishFight is called when the loop ends.
 */
package com.dallevel.arenahd;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.SoundPrefs;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.decode.PlayFightView;

import java.util.HashMap;

abstract class AbstractFightActivity extends BaseActivity implements
		SurfaceHolder.Callback, Runnable {

	protected TextView winFsMe;
	protected TextView winFsOther;
	protected TextView loseFsMe;
	protected TextView loseFsOther;
	public static int framesElapsed;

	PlayFightView fightView;
	/**
	 * Up to six sounds can play at once, all on the music stream.
	 */
	private SoundPool soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Maps a skill type, as passed to playSound, to the SoundPool sound ID returned by load.
	 */
	private HashMap soundIds = new HashMap();
	private Thread thread;
	/**
	 * Pacing value shared with SpeedClickListener and SkipClickListener. It is 50 by default, 25
	 * after a speed tap and 0 after a skip, and playSound plays nothing at 0.
	 */
	public int speed = 50;
	/**
	 * When true, surfaceCreated starts no loop thread.
	 */
	protected boolean noRender = false;
	protected boolean skipping = false;
	/**
	 * Cleared by surfaceDestroyed to end the loop in run. While it is true, taps and the back key
	 * show the panel instead of leading to exit.
	 */
	public boolean running = true;
	/**
	 * Set only by onIntroFinished; until then, taps do not show the panel.
	 */
	protected boolean ready = false;
	protected boolean looping = true;
	/**
	 * Set by the first tap once exitConfirmable is true, and the next tap finishes the activity.
	 * isResultShown reports it.
	 */
	protected boolean exitPending2 = false;
	View panel;

	protected boolean exitConfirmable = false;
	protected boolean hasEnded = false;
	/**
	 * Created while the activity is constructed, so its messages are handled on that thread's
	 * looper.
	 */
	public Handler handler = new FightHandler(this);

	public void onIntroFinished() {
		this.ready = true;
	}

	protected final void loadSounds() {
		// Makes the hardware volume keys adjust the music stream, which is the stream these sounds
		// play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		int priority = 1;
		// load returns an ID at once while decoding goes on in the background.
		soundIds.put(4,
				soundPool.load(this, R.raw.fire, priority));
		soundIds.put(6,
				soundPool.load(this, R.raw.light, priority));
		soundIds.put(9,
				soundPool.load(this, R.raw.shoot, priority));
		soundIds.put(3,
				soundPool.load(this, R.raw.weapon, priority));
		soundIds.put(8,
				soundPool.load(this, R.raw.wind, priority));

		soundIds.put(1,
				soundPool.load(this, R.raw.beat, priority));
		soundIds.put(5,
				soundPool.load(this, R.raw.explode, priority));
		soundIds.put(7,
				soundPool.load(this, R.raw.sheep, priority));
		soundIds.put(2,
				soundPool.load(this, R.raw.hit, priority));

		soundIds.put(21, soundPool.load(this,
				R.raw.dizziness, priority));
		soundIds.put(22,
				soundPool.load(this, R.raw.immunity, priority));
		soundIds.put(23, soundPool.load(this,
				R.raw.life, priority));
		soundIds.put(24,
				soundPool.load(this, R.raw.territrem, priority));
	}

	protected void initViews() {
		fightView = (PlayFightView) findViewById(R.id.game);
		// The cast requires the running instance to be a FightingActivity.
		fightView.setActivity((FightingActivity) this);
		panel = findViewById(R.id.panel);
		ImageView rate = (ImageView) findViewById(R.id.rate);
		rate.setOnClickListener(new SpeedClickListener(this, rate));
		ImageView skip = (ImageView) findViewById(R.id.skip);
		skip.setOnClickListener(new SkipClickListener(this));
		winFsMe = (TextView) findViewById(R.id.winfs_me);
		loseFsMe = (TextView) findViewById(R.id.losefs_me);
		winFsOther = (TextView) findViewById(R.id.winfs_other);
		loseFsOther = (TextView) findViewById(R.id.losefs_other);
		ViewHelper.setBackgroundImage(winFsMe, R.drawable.fs_me);
		// The four result labels are paired. The "me" labels use fs_me and wider left padding, the
		// "other" labels use fs_other and wider right padding, and the margins are mirrored left
		// and right.
		ViewHelper.setScaledRelativeMargins(winFsMe, 200, 0, 0, 200);
		winFsMe.setMaxWidth(BitmapCache.toPixels(380));
		winFsMe.setPadding(BitmapCache.size40 , BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		ViewHelper.setBackgroundImage(winFsOther, R.drawable.fs_other);
		ViewHelper.setScaledRelativeMargins(winFsOther, 0, 0, 200, 200);
		winFsOther.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size40, BitmapCache.size10);
		winFsOther.setMaxWidth(BitmapCache.toPixels(380));
		ViewHelper.setBackgroundImage(loseFsMe, R.drawable.fs_me);
		ViewHelper.setScaledRelativeMargins(loseFsMe, 220, 0, 0, 100);
		loseFsMe.setPadding(BitmapCache.size40 , BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
		loseFsMe.setMaxWidth(BitmapCache.toPixels(380));
		ViewHelper.setBackgroundImage(loseFsOther, R.drawable.fs_other);
		ViewHelper.setScaledRelativeMargins(loseFsOther, 0, 0, 220, 100);
		loseFsOther.setMaxWidth(BitmapCache.toPixels(380));
		loseFsOther.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size40, BitmapCache.size10);
	}

	/**
	 * Sleeps for whatever is left of interval since last, and returns the new time stamp to pass
	 * in next time. For example, with last 1000, now 1020 and interval 50, it sleeps 30 ms; if the
	 * interval has already passed, it returns at once. An interrupt, as sent by surfaceDestroyed,
	 * ends the sleep early and is only printed.
	 */
	protected final long throttleFrame(long last, long interval) {
		long sleep = last - System.currentTimeMillis() + interval;
		if (sleep > 0) {
			try {
				Thread.sleep(sleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return System.currentTimeMillis();
	}

	protected final void playSound(int skillType) {
		if (!SoundPrefs.getInstance().getSoundEnabled()) {
			return;
		}
		// The playback rate is 50 / speed in integer division, so speed 50 plays at rate 1 and
		// speed 25 at rate 2. The speed > 0 check keeps speed 0 after a skip from dividing by
		// zero, and unknown skill types are ignored.
		int speed = this.speed;
		if (skillType > 0 && soundIds.containsKey(skillType) && speed > 0) {
			AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
			int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The music stream's volume index is used for both channels, with priority 1 and no
			// loop.
			soundPool.play((Integer) soundIds.get(skillType), streamVolume,
					streamVolume, 1, 0, 50 / speed);
		}
	}

	protected abstract void prepareFight();

	protected abstract void finishFight();

	protected abstract void onShowResult();

	@Override
	public void finish() {
		// Stops the view's own fight thread, if any, before the activity closes.
		if (fightView.fightThread != null) {
			fightView.fightThread.running = false;
		}
		super.finish();
	}

	protected abstract void onShowEnd();

	@Override
	protected void onDestroy() {
		// Frees the sound pool and every sound loaded into it.
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		// Back is consumed and shows the panel while the fight is running, or before exit is
		// confirmable. The default back handling applies only when exitConfirmable is true and
		// running is false.
		if (keyCode == KeyEvent.KEYCODE_BACK && (!exitConfirmable || running)) {
			handler.sendEmptyMessage(0);
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Subclass setup runs on every onStart, including when the activity returns to the
		// foreground.
		prepareFight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap during playback, after the intro and before a skip, shows the panel.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !skipping
				&& running && ready) {
			handler.sendEmptyMessage(0);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN
				&& exitConfirmable) {
			if (!exitPending2) {
				exitPending2 = true;
			} else {
				finish();
			}
		}
		// Every touch is consumed, whichever branch applies.
		return true;
	}

	@Override
	public void run() {
		// Both flags are reset so that a new thread, started when the surface is recreated, loops
		// again after an earlier surfaceDestroyed cleared them.
		running = true;
		looping = true;
		long lastFrame = System.currentTimeMillis();
		// Redraws until running is cleared. finishFight then runs on this worker thread, not on the
		// UI thread.
		while (running) {
			// postInvalidate is used because this loop runs off the UI thread.
			fightView.postInvalidate();
			int spd = speed;
			lastFrame = throttleFrame(spd, lastFrame);
		}
		finishFight();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// With noRender no loop thread is started, so finishFight is not reached through run().
		if (!noRender) {
			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing running makes the loop exit at its next check.
		running = false;
		looping = false;
		if (thread != null) {
			// The interrupt cuts a pending sleep short, and join waits so the loop, including
			// finishFight, has finished before the surface is gone.
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isResultShown() {
		return exitPending2;
	}

	public boolean isTitleHidden() {
		return hasEnded;
	}

}
