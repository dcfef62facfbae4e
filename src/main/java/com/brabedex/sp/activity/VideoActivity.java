/*
 * Plays a looping tutorial video from the app's raw resources in a VideoView with standard media
 * controls. onCreate inflates and stores the binding, then setupVideo sets the title, builds the
 * resource URI, and attaches the controller and listeners. onDestroy stops playback.
 */
package com.brabedex.sp.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brabedex.sp.base.BaseActivity;

import app.core.util.AppContext;
import com.blankj.utilcode.util.LogUtils;
import app.ui.binding.ActivityVideoBinding;

/**
 * Plays the video tutorial.
 */
public final class VideoActivity extends BaseActivity {

  /**
   * Set once in onCreate. getBinding returns null before that.
   */
  public ActivityVideoBinding binding;

  public final ActivityVideoBinding getBinding() {
    return binding;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityVideoBinding inflate = ActivityVideoBinding.inflate(getLayoutInflater());
    setBinding(inflate);
    setContentView(getBinding().getRoot());
    setupVideo();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    getBinding().videoView.clearFocus();
    getBinding().videoView.stopPlayback();
  }

  public final void setupVideo() {
    initActionBar("视频教程");

    VideoView vvVideo = getBinding().videoView;
    // Both z-order calls put the video surface above the window, so other views cannot cover it.
    vvVideo.setZOrderMediaOverlay(true);
    vvVideo.setZOrderOnTop(true);

    String path = "android.resource://" + AppContext.getContext().getPackageName() + "/raw/" + "self_kaika";
    LogUtils.iTag("video", path);
    vvVideo.setVideoURI(Uri.parse(path));
    MediaController mediaController = new MediaController(vvVideo.getContext());
    vvVideo.setMediaController(mediaController);
    vvVideo.requestFocus();
    vvVideo.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));

    // Playback starts from the prepared callback with looping on, so the video repeats until
    // stopPlayback runs in onDestroy.
    vvVideo.setOnPreparedListener(mp -> startLooping(mp));
    if (!vvVideo.isPlaying()) {
      vvVideo.resume();
    }
  }

  /**
   * Looping is set before start, so the first playback already repeats.
   */
  public static final void startLooping(final MediaPlayer mediaPlayer) {
    mediaPlayer.setLooping(true);
    mediaPlayer.start();
  }

  // Errors are swallowed so no system error dialog is shown.
  public static final boolean onVideoError(MediaPlayer mp, int what, int extra) {
    return true;
  }

  public final void setBinding(ActivityVideoBinding activityVideoBinding) {
    binding = activityVideoBinding;
  }
}
