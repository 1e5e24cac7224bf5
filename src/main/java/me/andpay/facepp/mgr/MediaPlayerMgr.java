/*
 * Plays one prompt sound per action code through a single reused MediaPlayer. doPlay resets the
 * player, loads the raw resource chosen by getSoundRes, and starts playback once asynchronous
 * preparation finishes. reset stops the player and close releases it. After close the player field
 * is null, so later doPlay and reset calls do nothing.
 */
package me.andpay.facepp.mgr;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import me.andpay.facepp.R;

public class MediaPlayerMgr {

    private Context mContext = null;
    /**
     * The field is public, so callers can use the player directly; close sets it to null.
     */
    public MediaPlayer mMediaPlayer;

    public MediaPlayerMgr(Context context) {
        mContext = context;
        mMediaPlayer = new MediaPlayer();
    }

    public void close() {
        mContext = null;
        if(mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void reset() {
        if(mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public void doPlay(int type) {
        if(mMediaPlayer != null) {
            mMediaPlayer.reset();
            try {
                // Codes outside 0 to 3 give -1, so opening the raw resource throws. The exception
                // is caught and printed, and the player is left reset and silent.
                int testResId =  getSoundRes(type);
                AssetFileDescriptor file = mContext.getResources().openRawResourceFd(testResId);
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                    }
                });
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getSoundRes(int detectionResult){
        switch (detectionResult) {
            case 0:
                return  R.raw.blink;
            case 1:
                return  R.raw.mouth;
            case 2:
                return R.raw.yaw;
            case 3:
                return R.raw.nod;
        }
        return -1;
    }
}
