/*
 * Base for device drivers: subclasses supply connect, send, read, disconnect and status handling,
 * while the shared helpers send worker events to the AudioWorker, pass errors to the
 * DeviceController, and build a storage path and the AudioManager from the Context. Each helper
 * dereferences one of connection, worker or context, so the subclass must set that field before
 * calling it.
 */
package com.BrisaZo.Driver.inner;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.BrisaZo.Data.ErrorCode;

public abstract class AbstractAudioDriver {
    protected DeviceController connection;
    protected AudioWorker worker;
    protected Context context;
    protected int stateCode = 0;
    protected boolean active = false;

    public abstract boolean connect(String address);

    public abstract boolean send(byte[] buffer);

    public abstract byte[] read();

    public abstract void disconnect();

    public abstract void release();

    public abstract void onStatus(int event);

    public abstract boolean isConnected();

    public abstract void setDeviceAddress(String address);

    public void forwardEvent(int event, long data) {
        worker.onEvent(event, data);
    }

    public void reportError(ErrorCode errorCode) {
        connection.handleError(errorCode);
    }


    public String getAudioDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files" + "/" + "audio";
    }

    public AudioManager getAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
