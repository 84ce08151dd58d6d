/*
 * Plays the audio of an NVR recording. startTrack opens an 8 kHz mono 16-bit streaming AudioTrack.
 * The run loop then pulls PCM frames with GetPBAudioData for its playHandle and channel and writes
 * them to that track. After each write it sets the track's notification marker to the frame's pts
 * divided by 100, which the position listener turns back into a playback time. setPositionListener
 * needs startTrack to have run first. stopPlayback ends the loop, waits for the thread to finish,
 * then stops and releases the track.
 */
package com.zendevo.zendevo.module.setting.view;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;

public class AudioThread extends Thread {

    public enum AudioMode {
        PREVIEW,
        PLAYBACK
    }

    /**
     * Read by run() on every pass; clearing it, as stopPlayback does, ends the loop after the
     * current iteration.
     */
    public volatile boolean running = true;
    private AudioTrack mAudioTrack;
    private int playHandle = 0;
    private FrameData mAudioFrame = new FrameData();
    private int channel = 0;
    /**
     * When true, run() sleeps 15 ms per pass instead of fetching audio, while the track itself is
     * left playing.
     */
    private volatile boolean paused = false;

    public interface AudioEventListener {
    }

    public AudioThread(long pts, int playHandle, int channel, Handler PTSHandler, AudioThread.AudioMode style) {
        super();
        this.playHandle = playHandle;
        this.channel = channel;
    }

    public void setStartTime(long videoTime) {
    }

    public void startTrack() {
        // At 8 kHz mono 16-bit, a -1 error or a zero result falls back to 960 bytes, that is 480
        // samples or 60 ms of audio.
        int minBuff = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT);
        if(minBuff == -1 || minBuff == 0) {
            minBuff = 960;
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuff, AudioTrack.MODE_STREAM);
        // A track that fails to initialize is released and left unplayed.
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.release();
            AppLogger.logInfo("AudioThread", "AudioTrack failed to initialize channel==" + channel);
        }else{
            mAudioTrack.play();
        }
    }

    public void pauseTrack() {
        // Only a track that initialized is paused; before startTrack, or after a failed start,
        // this does nothing.
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.pause();
        }

    }

    public void playTrack() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.play();
        }
    }
    public void setPlaying(boolean b) {
        if (b) {
            playTrack();
        } else {
            pauseTrack();
        }
    }

    public void setPaused(boolean b) {
        paused = b;
    }

    public void setAudioListener(AudioThread.AudioEventListener listener) {

    }

    /**
     * Must follow startTrack, since mAudioTrack is used here without a null check; a null listener
     * is ignored.
     */
    public void setPositionListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
        if( listener != null) {
            mAudioTrack.setPlaybackPositionUpdateListener(listener);
        }
    }

    public void stopPlayback() {
        try {
            running = false;
            paused = true;
            // Retries join until it completes, so an interrupt cannot make this return while run()
            // may still be writing to the track.
            while(true) {
                try {
                    AppLogger.logInfo("AudioThread", "AudioThread.join() before channel=="+ channel + ",instance==" + Thread.currentThread().getName());
                    join();
                    AppLogger.logInfo("AudioThread", "AudioThread.join() after channel=="+ channel + ",instance==" + Thread.currentThread().getName());
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The track is stopped and released only after the loop has exited, and only if it
            // initialized, because a failed start already released it.
            if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
                mAudioTrack.release();
                if(mAudioFrame != null){
                    mAudioFrame.data = null;
                    mAudioFrame = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        try{
            while (running) {
                // Nothing is fetched while there is no track or while the track is paused.
                if (mAudioTrack != null && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                    int result = -1;
                    if( paused ) {
                        sleep(15);
                        continue;
                    }
                    synchronized (mAudioFrame) {
                        // A fresh FrameData is filled on every pass, so a frame already handed to
                        // the track is not refilled in place.
                        mAudioFrame = new FrameData();
                        result = FosNVRJNI.GetPBAudioData(playHandle, channel, mAudioFrame);
                    }
                    // A result of 0 means a frame is ready; any other result waits 15 ms before
                    // asking again.
                    if (result == 0 && mAudioFrame != null) {
                        AppLogger.logInfo("test", "mAudioTrack.write");

                        if (mAudioTrack != null && mAudioFrame.data != null) {
                            mAudioTrack.write(mAudioFrame.data, 0, mAudioFrame.dataLen);
                            // The marker is pts / 100, e.g. pts 123456 gives 1234, and
                            // onMarkerReached in the view multiplies it back to 123400, so the
                            // last two digits are lost.
                            mAudioTrack.setNotificationMarkerPosition((int)( mAudioFrame.pts / 100));
                        }
                    } else {
                        sleep(15);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
