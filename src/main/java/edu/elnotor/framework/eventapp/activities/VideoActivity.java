/*
 * Plays an intro video full screen with ExoPlayer and then hands off to sign-in. On creation the
 * activity reads the first stored event's intro URL, which replaces the default from Settings. The
 * lifecycle callbacks create and release the player, and releasing saves play state, position and
 * window in fields so the next initializePlayer resumes from them. A listener on the player reacts
 * to the end of playback by possibly starting the alternate sign-in, recording the preference flag
 * and finishing the activity.
 */
package edu.elnotor.framework.eventapp.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;
import edu.elnotor.framework.eventapp.utils.IntentManager;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.List;

public class VideoActivity extends AppCompatActivity {
	private static final String TAG = VideoActivity.class.getCanonicalName();
	private PlayerView playerView;
	private SimpleExoPlayer player;
	private PlaybackStateListener playbackStateListener;
	/**
	 * Playback state saved by releasePlayer and restored by initializePlayer; the defaults start
	 * from the beginning and autoplay.
	 */
	private boolean playWhenReady = true;
	private int currentWindow = 0;
	private long playbackPosition = 0;
	private String videoUrl = Settings.getIntroUrl();

	public static VideoActivity newInstance(Context context) {
		return new VideoActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video);
		init();
	}

	private void init() {
		playerView = (PlayerView) (findViewById(R.id.video_view));
		playbackStateListener = new PlaybackStateListener();
		fetchVideoUrl();
	}

	/**
	 * Requires at least one stored event, since only the first one's intro URL is used; the
	 * handler is closed even if the read throws.
	 */
	private void fetchVideoUrl() {
		DatabaseHandler handler = new DatabaseHandler(this);
		try {
			List<Event> events = handler.readEvents();
			setUrl(events.get(0).getIntroUrl());
		} finally {
			handler.close();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// From API 24 an activity can be visible in multi-window mode without being resumed, so
		// there the player lives from onStart to onStop; older versions create it in onResume and
		// release it in onPause.
		if(Util.SDK_INT >= 24) {
			initializePlayer();
			player.setPlayWhenReady(playWhenReady);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		hideSystemUi();
		// The null check also covers API 24 and above when no player exists at this point.
		if((Util.SDK_INT < 24) || (player == null)) {
			initializePlayer();
			player.setPlayWhenReady(playWhenReady);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(Util.SDK_INT < 24) {
			releasePlayer();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(Util.SDK_INT >= 24) {
			releasePlayer();
		}
	}

	private void initializePlayer() {
		// An existing player is reused; only a released one, set to null, is rebuilt, with video
		// tracks capped at standard definition.
		if(player == null) {
			DefaultTrackSelector trackSelector = new DefaultTrackSelector();
			trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());
			player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
		}

		playerView.setPlayer(player);
		MediaSource mediaSource = buildMediaSource(Uri.parse(getUrl()));
		player.addListener(playbackStateListener);
		// Resumes where releasePlayer left off.
		player.seekTo(currentWindow, playbackPosition);
		// Passing false for both reset flags keeps the position set by seekTo instead of starting
		// over.
		player.prepare(mediaSource, false, false);
	}

	private MediaSource buildMediaSource(Uri uri) {
		DefaultDataSourceFactory dataSourceFactory =
				new DefaultDataSourceFactory(this, "exoplayer");
		return new ProgressiveMediaSource.Factory(dataSourceFactory)
				.createMediaSource(uri);
	}

	private void releasePlayer() {
		if(player != null) {
			playWhenReady = player.getPlayWhenReady();
			playbackPosition = player.getCurrentPosition();
			currentWindow = player.getCurrentWindowIndex();
			player.removeListener(playbackStateListener);
			player.release();
			// Clearing the field is what lets onResume's null check and initializePlayer build a
			// new player later.
			player = null;
		}
	}

	private void hideSystemUi() {
		playerView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	private void setUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	private String getUrl() {
		return videoUrl;
	}

	private class PlaybackStateListener implements Player.EventListener {

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			switch (playbackState) {
				case Player.STATE_IDLE:
				case Player.STATE_BUFFERING:
				case Player.STATE_READY:
					break;
				case Player.STATE_ENDED:
					endIntro();
					break;
				default:
					endIntro();
					break;
			}
		}

		private void endIntro() {
			// The flag defaults to true when absent; when true, the alternate sign-in is launched
			// and the flag stored as true, and the activity finishes in every case.
			SharedPreferences sharedPreferences = Utils.getSharedPref(getBaseContext());
			Boolean hasPlayedIntro = sharedPreferences.getBoolean("hasPlayedIntro", true);
			if (hasPlayedIntro) {
				invokeAlternateSignIn();
				setHasPlayedIntro();
			}
			finish();
		}

		private void setHasPlayedIntro() {
			Editor editor = Utils.getEditor(getApplicationContext());
			editor.putBoolean("hasPlayedIntro", true);
			editor.apply();
		}

		private void invokeAlternateSignIn() {
			IntentManager.alternateSignIn(getBaseContext());
		}
	}

}
