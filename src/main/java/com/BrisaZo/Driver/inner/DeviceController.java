/*
 * Sits between the public driver and the hardware transport. setCommunication picks PowerOnDriver
 * for mode 0 or BluetoothDriver for any other value. setListener wraps the app listener in a
 * CallbackProxy; both must run before any call that uses the transport or dispatcher. Most
 * operations obtain a new module through getModule, which also becomes the current module that
 * incoming data, send failures and receive errors are routed to. In mode 0, starting a swipe, PIN
 * entry or auto operation also arms a timer on the transport, and incoming data or errors cancel
 * it.
 */
package com.BrisaZo.Driver.inner;

import android.content.Context;

import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Data.LoadWorkkeyType;
import com.BrisaZo.Data.ModuleType;

public class DeviceController
{
  /**
   * Shared by every controller; create overwrites it, and setListener and setCommunication pass it
   * on, so the context from the latest create is used by all instances.
   */
  private static Context appContext;
  public static int retryCount = 3;

  /**
   * Seconds used to arm the timer after starting a swipe, PIN entry or auto operation; multiplied
   * by 1000 where it is used.
   */
  public static int timeoutSeconds = 3;

  public static int defaultTimeoutMillis = 3000;
  private CallbackProxy dispatcher;
  private AbstractAudioDriver transport;
  private BluetoothSearcher scanner;
  /**
   * Counter advanced by 2 for each getModule or nextSequence call; starting at 0 it stays even,
   * and after 126 the next step wraps to -128.
   */
  private byte sequence = 0;

  /**
   * Module that receives incoming data and send or receive results; stays null until getModule
   * first sees a known type.
   */
  private DeviceModule currentModule = null;

  /**
   * Mode last passed to setCommunication; only 0 enables timer arming, the polling restart and the
   * close-on-missing-key path.
   */
  private int communication = 0;

  private boolean busy = false;
  /**
   * Serialises send, open, read and close on the transport.
   */
  private final Object lock = new Object();

  public static DeviceController create(Context context)
  {
    // Stored statically before construction because the constructor takes no context.
    appContext = context;

    return new DeviceController();
  }

  public ErrorCode loadWorkingKey(LoadWorkkeyType keyType, int encryptType, byte[] keyData, byte[] checkValue)
  {
    LoadWorkKeyModule module = (LoadWorkKeyModule)getModule(ModuleType.COMMON_LOADWORKKEY);
    return module.loadWorkKey(keyType, encryptType, keyData, checkValue);
  }

  public ErrorCode sendData(byte[] data)
  {
    synchronized (this.lock)
    {
      // Success is returned only when the transport is connected and its send reports true; a
      // disconnected transport is never asked to send.
      if ((this.transport.isConnected()) && 
        (this.transport.send(data))) {
        return ErrorCode.CMD_SEND_SUCCESS;
      }
    }
    return ErrorCode.CMD_SEND_DATA_ERR;
  }

  public ErrorCode loadMainKey(byte[] keyInfo, byte[] checkValue)
  {
    LoadMainKeyModule module = (LoadMainKeyModule)getModule(ModuleType.COMMIN_LOADMAINKEY);

    return module.loadMainKey(keyInfo, checkValue);
  }

  /**
   * Advances the sequence even for an unknown type. It then builds the module for moduleType with
   * the dispatcher, this controller and the new number, and makes it current. For example, with
   * sequence 4, a swiper request creates a SwiperModule numbered 6. An unrecognised type leaves
   * the current module in place and returns it, which may be null.
   */
  public DeviceModule getModule(ModuleType moduleType)
  {
    this.sequence = (byte)(this.sequence + 2);
    DeviceModule newModule;

    if (moduleType == ModuleType.COMMON_PININPUT)
      newModule = new PinInputModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_KEYBOARD)
      newModule = new KeyboardModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_SWIPER)
      newModule = new SwiperModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_LCD)
      newModule = new LcdModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_FILEREADER)
      newModule = new FileReaderModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_FILEWRITER)
      newModule = new FileWriterModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_AUTHENTICATE)
      newModule = new ProtocolDriver(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_DEVICEINFO)
      newModule = new DeviceInfoModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_AUTODONE)
      newModule = new AutoDoneModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMON_LOADWORKKEY)
      newModule = new LoadWorkKeyModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMIN_CANCELCONSUM)
      newModule = new CancelConsumeModule(this.dispatcher, this, this.sequence);
    else if (moduleType == ModuleType.COMMIN_LOADMAINKEY)
      newModule = new LoadMainKeyModule(this.dispatcher, this, this.sequence);
    else {
      if (moduleType == ModuleType.COMMIN_LOADKSN)
        newModule = new LoadKsnModule(this.dispatcher, this, this.sequence);
      else {
        return this.currentModule;
      }
    }
    this.currentModule = newModule;

    return this.currentModule;
  }

  /**
   * Reason 5 is treated as a failed send by the current module, and is ignored if there is none.
   * Any other reason goes to the proxy's notifySendSuccess.
   */
  public void notifyStatus(int reason)
  {
    if (reason == 5) {
      if (this.currentModule != null)
        this.currentModule.onSendResult(false);
    }
    else
      this.dispatcher.notifySendSuccess(reason);
  }

  /**
   * Hands an event type and a timeout in milliseconds to the transport. Callers here pass type 5
   * with a positive timeout to arm and -1 to cancel. In TimeoutWatcher.onEvent, a non-positive
   * timeout clears the deadline, and an expired type-5 deadline reports CMD_SEND_DATA_ERR.
   */
  public void startTimer(int eventType, long timeoutMillis)
  {
    this.transport.forwardEvent(eventType, timeoutMillis);
  }

  public void startPinInput(int aPinLen, long aPinWaitTime, String aPan, String phoneNum, String reserve1, String reserve2)
  {
    PinInputModule module = (PinInputModule)getModule(ModuleType.COMMON_PININPUT);
    int nCmdId = module.start(aPinLen, aPinWaitTime, 1, aPan, phoneNum, reserve1, reserve2);
    // Armed only when start returned 1 and mode 0 is active; with timeoutSeconds 3 the timeout is
    // 3000 ms.
    if ((nCmdId == 1) && 
      (this.communication == 0))
      startTimer(5, timeoutSeconds * 1000);
  }

  public void startSwipe(long aSwipeTime, String phoneNum, String pan, String reserve1)
  {
    SwiperModule swipeModule = (SwiperModule)getModule(ModuleType.COMMON_SWIPER);
    // The swipe time is narrowed to int, so values above Integer.MAX_VALUE wrap.
    int nCmdId = swipeModule.start(phoneNum, (int)aSwipeTime, pan, reserve1);
    if ((nCmdId == 1) && 
      (this.communication == 0))
      startTimer(5, timeoutSeconds * 1000);
  }

  public void handleError(ErrorCode aErrCode)
  {
    // Any error first cancels the pending timer.
    startTimer(5, -1);

    // Receive and send errors go to the current module and are dropped if there is none. Every
    // other code reaches the listener; in mode 0 a missing-key code closes the device before that.
    if (aErrCode == ErrorCode.CMD_RECV_DATA_ERR) {
      if (this.currentModule == null)
        return;

      this.currentModule.onRecvResult(false); } else {
      if (aErrCode == ErrorCode.CMD_SEND_DATA_ERR) {
        if (this.currentModule == null)
          return;

        this.currentModule.onSendResult(false); } else {
        if ((aErrCode == ErrorCode.CMD_KEY_NOLOAD) && 
          (this.communication == 0))
          closeDevice();
        this.dispatcher.notifyError(aErrCode);
      }
    }
  }

  public void startRecord(String aModel)
  {
    if (this.transport != null)
      this.transport.setDeviceAddress(aModel);
  }

  /**
   * Replaces the dispatcher on each call using the static context, so create must have run first.
   */
  public void setListener(Object aListener)
  {
    this.dispatcher = new CallbackProxy(new ListenerDispatcher(appContext, aListener));
  }

  public void startAutoDone(String aAutoPay, String phoneNum, long aTimeout, int nMode, String reserve1, String reserve2)
  {
    AutoDoneModule module = (AutoDoneModule)getModule(ModuleType.COMMON_AUTODONE);
    int nCmdId = module.start(aAutoPay, phoneNum, aTimeout, nMode, reserve1, reserve2);
    if ((nCmdId == 1) && 
      (this.communication == 0))
      startTimer(5, timeoutSeconds * 1000);
  }

  public boolean openDevice(String aDevice)
  {
    synchronized (this.lock) {
      // Any search in progress is stopped before connecting, while holding the transport lock.
      if (this.scanner != null) {
        this.scanner.stopSearch();
      }
      return this.transport.connect(aDevice);
    }
  }

  public byte[] readOpenInfo()
  {
    synchronized (this.lock) {
      return this.transport.read();
    }
  }

  public String getVersion()
  {
    return "1.0.4";
  }

  /**
   * Tears down the old transport first: it is disconnected if connected, and a PowerOnDriver also
   * unregisters its headset receiver, so no old connection or receiver outlives the switch.
   */
  public void setCommunication(int isUpper)
  {
    this.communication = isUpper;
    if (this.transport != null) {
        if (this.transport.isConnected()) {
        	this.transport.disconnect();
        }
        if (this.transport instanceof PowerOnDriver) {
        	((PowerOnDriver) this.transport).unregisterHeadsetReceiver();
        }
        this.transport = null;
    }
    if (isUpper == 0) {
    	this.transport = new PowerOnDriver(appContext, this);
    } else {
    	this.transport = new BluetoothDriver(appContext, this);
    }
  }

  public boolean isDeviceReady()
  {
    return this.transport.isConnected();
  }

  public ErrorCode cancelConsume()
  {
    CancelConsumeModule cancelModule = (CancelConsumeModule)getModule(ModuleType.COMMIN_CANCELCONSUM);
    return cancelModule.cancel();
  }

  public byte[] getDeviceInfo()
  {
    DeviceInfoModule infoModule = (DeviceInfoModule)getModule(ModuleType.COMMON_DEVICEINFO);
    return infoModule.query();
  }

  public void closeDevice()
  {
    synchronized (this.lock) {
      this.transport.disconnect();
    }
  }

  /**
   * Mode 0 only: reports a disconnect to the listener, then runs StartTask with this controller on
   * a new thread.
   */
  public void startPolling()
  {
    if (this.communication == 0) {
      this.dispatcher.notifyDisconnected();
      new Thread(new StartTask(this)).start();
    }
  }

  public void notifyConnected()
  {
    this.dispatcher.notifyConnected();
  }

  /**
   * Cancels the timer, then reports a failed send to the current module if there is one.
   */
  public void cancelOperation()
  {
    startTimer(5, -1);

    if (this.currentModule != null)
      this.currentModule.onSendResult(false);
  }

  /**
   * Uses the same step and counter as getModule, so numbers from both calls interleave.
   */
  public byte nextSequence()
  {
    this.sequence = (byte)(this.sequence + 2);
    return this.sequence;
  }

  /**
   * Data arriving with no current module is dropped and the timer keeps running; otherwise the
   * module handles the data before the timer is cancelled.
   */
  public void receiveData(byte[] aData)
  {
    if (this.currentModule != null) {
      this.currentModule.onData(aData);
      startTimer(5, -1);
    }
  }

  public void stopRecord()
  {
    if (this.transport != null)
      this.transport.release();
  }
}
