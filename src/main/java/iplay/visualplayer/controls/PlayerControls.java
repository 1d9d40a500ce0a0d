/*
 * Binds the floating playback controls of the hosting activity's layout to a PlayerService. The
 * constructor looks up the views and wires taps: play toggles between pause and play, next and
 * previous skip tracks, and the title text calls canPlay for the current index. It then starts a
 * UI loop that every 250 ms refreshes the position, duration, seek bar, play icon and song title.
 * While the service is not prepared, the loop shows the position and duration saved in preferences
 * instead. Dragging the seek bar sets a shared seeking flag, so the loop stops overwriting the
 * position while the user drags.
 */
package iplay.visualplayer.controls;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.model.TimeFormatter;
import iplay.visualplayer.services.PlayerService;

public class PlayerControls {
	Context context;
	PlayerService playerService;
	View view;
	/**
	 * The buttons, texts and seek bar are each checked for null before use, so the layout may omit
	 * any of them.
	 */
	ImageButton playButton, nextButton, prevButton;
	TextView positionText;
	TextView durationText;
	TextView starRateText;
	SeekBar seekBar;
	/**
	 * Set only between touch start and touch end on the seek bar; while it is set, the prepared
	 * branch of the loop leaves the position text and seek bar progress alone.
	 */
	private boolean seeking = false;

	public PlayerControls(Context context, PlayerService service) {
		this.context = context;
		this.playerService = service;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		final Activity activity = (Activity) context;
		view = activity.findViewById(R.id.player_float_controllers);
		playButton = (ImageButton) activity.findViewById(R.id.player_float_play);
		nextButton = (ImageButton) activity.findViewById(R.id.player_float_next);
		prevButton = (ImageButton) activity.findViewById(R.id.player_float_prev);
		positionText = (TextView) activity.findViewById(R.id.playerFloat_positionText);
		durationText = (TextView) activity.findViewById(R.id.playerFloat_durationText);
		// The layout may have no title view; all use of starRateText is null-guarded.
		starRateText = (TextView) activity.findViewById(R.id.star_rate_button_text);
		seekBar = (SeekBar) activity.findViewById(R.id.player_fload_seekbar);

		// The title listener is attached only when the view is already clickable in the layout.
		if(starRateText != null && starRateText.isClickable()){
			starRateText.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					iPlayMusicApplication.canPlay(activity,iPlayMusicApplication.getCurrentIndex(),false);
				}
			});
		}
		
		if (playButton != null) {
			playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (playerService.isPlaying()) {
						playerService.pause();
					}
					else {
						playerService.play();
					}
					// Refreshing right after the toggle shows the new state without waiting for
					// the next loop pass.
					updatePlayButton();
				}
			});
			updatePlayButton();
		}
		if (nextButton != null) {
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playerService.playNext();
				}
			});
		}
		if (prevButton != null) {
			prevButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playerService.playPrevious();
				}
			});
		}
		// A Handler made without a Looper binds to the calling thread's looper, so the constructor
		// must run on a thread that has one, normally the UI thread, where the reposted loop then
		// runs.
		final Handler handler = new Handler();
		activity.runOnUiThread(new Runnable() {
			// Last index whose title was shown; -2, no index at all, forces the first pass to set
			// the title, also when nothing is selected (-1).
			int currentIndex = -2;

			@Override
			public void run() {
				// A closed or recreated activity no longer shows these views, so its loop ends.
				if (activity.isFinishing() || activity.isChangingConfigurations())
					return;
				if (playerService.prepared) {
					if (!seeking) {
						if (positionText != null) {
							TimeFormatter t = new TimeFormatter(playerService.getCurrentPosition());
							positionText.setText(t.text);
						}
						if (seekBar != null) {
							// Max is set before progress because SeekBar clamps progress to the
							// current max; with an old max of 0, setting progress first would
							// leave the bar at 0.
							seekBar.setMax(playerService.getDuration());
							seekBar.setProgress(playerService.getCurrentPosition());
						}
					}
					if (durationText != null) {
						durationText.setText(new TimeFormatter(playerService.getDuration()).text);
					}
					updatePlayButton();
				}
				else{
					if (positionText != null) {
						TimeFormatter t = new TimeFormatter(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_POSITION",0));
						positionText.setText(t.text);
					}
					if (seekBar != null) {
						seekBar.setMax(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_DURATION",0));
						seekBar.setProgress(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_POSITION",0));
					}
					if (durationText != null) {
						durationText.setText(new TimeFormatter(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_DURATION",0)).text);
					}
				}
				// The title is rewritten only when the current index changes, not on every pass.
				if (iPlayMusicApplication.getCurrentIndex() != currentIndex && starRateText != null) {
					currentIndex = iPlayMusicApplication.getCurrentIndex();
					Song song = iPlayMusicApplication.getCurrentSong();
					if (song != null) {
						starRateText.setText(song.title);
					}
					else {
						starRateText.setText("No song selected");
					}
				}
				// Reposts itself every 250 ms while the activity is neither closing nor being
				// recreated.
				handler.postDelayed(this, 250);
			}
		});
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser && positionText != null) {
						// Maps the bar's fraction of max onto the duration; since the loop sets
						// max to the duration, progress 30000 of max 120000 with a 120000 ms song
						// shows "0:30".
						TimeFormatter t = new TimeFormatter((int) (((float) progress / (float) seekBar.getMax()) * (float) playerService.getDuration()));
						positionText.setText(t.text);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					seeking = true;
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					seeking = false;
					// Progress is used directly as milliseconds because max equals the duration;
					// when not prepared the drag only moves the bar, and the next pass resets it
					// from preferences.
					if(playerService.prepared) {
						playerService.seekTo(seekBar.getProgress());
					}
				}
			});
		}
	}

	/**
	 * Shows the pause icon while playing and the play icon otherwise, so the icon names what a tap
	 * will do.
	 */
	private void updatePlayButton() {
		if (playButton != null) {
			if (playerService.isPlaying()) {
				playButton.setImageResource(R.drawable.ic_fl_pause);
			}
			else {
				playButton.setImageResource(R.drawable.ic_fl_play);
			}
		}
	}
}
