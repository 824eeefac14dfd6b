/*
 * Stand-in for ExoPlayer's ExoPlayerFactory, which the ExoPlayer releases served here no longer
 * have. It hands on to the served SimpleExoPlayer.Builder, so VideoActivity's call stays.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }
}
