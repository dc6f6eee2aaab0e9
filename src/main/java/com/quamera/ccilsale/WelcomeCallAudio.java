package com.quamera.ccilsale;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import java.io.IOException;

// Plays a member's welcome call recording while the screen is shown
public class WelcomeCallAudio extends Activity implements MediaPlayer.OnPreparedListener {

    private static final String AUDIO_URL = "http://clubapp.example/mobile/index.php/add_details/getAudio/";

    MediaPlayer player;
    private TextView audioStatus;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_call_audio);
        audioStatus = (TextView) findViewById(R.id.audioStatus);
        id = getIntent().getExtras().getString("id");
    }

    @Override
    protected void onStart() {
        super.onStart();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        try {
            player.setDataSource(AUDIO_URL + id);
            player.prepareAsync();
            audioStatus.setText("Loading welcome call...");
        } catch (IOException e) {
            audioStatus.setText("Recording not found");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        audioStatus.setText("Playing welcome call");
    }

    @Override
    protected void onStop() {
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        super.onStop();
    }
}
