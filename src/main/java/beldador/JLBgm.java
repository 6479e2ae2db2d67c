/*
 * Plays an MP3 entry read through JLZip on a background thread with JLayer's AdvancedPlayer, then
 * loops. When a play ends without stop() having been called, the listener restarts the same track
 * over the second frame range start2..end2. stop_flg tells the listener whether the end came from
 * stop(), and wakeup_flg lets each restart skip the initial half-second delay.
 */
package beldador;

import javazoom.jl.player.advanced.AdvancedPlayer;
import javazoom.jl.player.advanced.PlaybackEvent;
import javazoom.jl.player.advanced.PlaybackListener;

public abstract class JLBgm {
	private AdvancedPlayer player;
	private String mp3;
	private int start, end;
	private int start2, end2;
	private boolean stop_flg;
	private boolean wakeup_flg;
	private JLZip jlz;

	protected JLBgm(JLZip jlz) {
		this.jlz = jlz;
		stop_flg = false;
		wakeup_flg = false;
		end2 = Integer.MAX_VALUE;//ループの範囲を指定されなければ曲全体
	}

	public final void bgm_start(String mp3, int start, int end) {
		this.start = start;
		this.end = end;
		this.mp3 = mp3;
		stop_flg = false;
		try {
			player = new AdvancedPlayer(jlz.getInputStream(this.mp3));
			player.setPlayBackListener(new JLPlaybackListener(this));
			new Thread(new Bgm_start()).start();
		} catch (Exception e) {}
	}

	public final void bgm_start(String mp3, int start, int end, int start2, int end2) {
		this.start2 = start2;
		this.end2 = end2;
		bgm_start(mp3, start, end);
	}

	public final void bgm_start(String mp3) {
		bgm_start(mp3, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
	}

	public final void stop() {
		if (player != null) {
			stop_flg = true;
			player.stop();
		}
	}

	private final class Bgm_start implements Runnable {
		/**
		 * Captured when the runnable is built, right after bgm_start assigns player, so the thread
		 * keeps its own player even if a later call replaces the field.
		 */
		private final AdvancedPlayer p = player;//このスレッドで鳴らすプレーヤー

		public void run() {
			if (wakeup_flg == false) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {}
			}
			try {
				p.play(start, end);
			} catch (Exception e) {}
		}
	}

	private static final class JLPlaybackListener extends PlaybackListener {
		private final JLBgm outer;

		private JLPlaybackListener(JLBgm bgm) {
			outer = bgm;
		}
		//playbackイベント開始
		public void playbackStarted(PlaybackEvent evt) {
		}
		//playbackイベント終了
		public void playbackFinished(PlaybackEvent evt) {
			if (outer.stop_flg == false) {
				outer.wakeup_flg = true;
				// Calling the three-argument form keeps start2 and end2 unchanged, so every repeat
				// uses the loop range.
				outer.bgm_start(outer.mp3, outer.start2, outer.end2);
			} else {
				outer.wakeup_flg = false;
				outer.stop_flg = false;
			}
		}
	}
}
