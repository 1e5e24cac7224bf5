package me.andpay.apos.tam.context.handler;

import android.view.View;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.common.animation.AnimationUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Status "O" prepares the connection for the current communication mode. In mode 1, or with no
 * reader chosen yet, it also starts a search and polls for found readers.
 */
@HandlerStatus(status="O")
public class CardReaderPrepareStatusHandler extends GenChangeStatusHander{

    private TxnAcitivty txnAcitivty;
    
    private CardReaderManager cardReaderManager;
    
    private volatile int pollGeneration;
    
    @Override
    public void changeUI(TxnControl txnControl) {
        // The manager is resolved before the instanceof check, so changeAction has it even when
        // the activity is not a TxnAcitivty.
        cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,txnControl.getCurrActivity());
        TiActivity activity = txnControl.getCurrActivity();
        if (activity instanceof TxnAcitivty) {
            txnAcitivty = (TxnAcitivty)activity;
            txnAcitivty.purLayout.setVisibility(View.VISIBLE);
            txnAcitivty.amtTxnView.setVisibility(View.GONE);
            txnAcitivty.statusHeadTv.setVisibility(View.VISIBLE);
            txnAcitivty.titleBar.setTitle("设备连接");
            txnAcitivty.titleBar.setRightOperationTvVisiable(true);
            txnAcitivty.devicePrepareLay.setVisibility(View.VISIBLE);
            // Mode 0 loads the driver for the type stored under "card_reader_type". A missing or
            // blank value skips loading (the search below then finds a reader), and a non-numeric
            // one makes Integer.valueOf throw NumberFormatException.
            if(cardReaderManager.getCommunicationMode() == 0){
                Object cardReaderTypeObj = aposContext.getAppConfig().getAttribute("card_reader_type");
                if (cardReaderTypeObj != null && StringUtil.isNotBlank(cardReaderTypeObj.toString())) {
                    int cardReaderType = Integer.valueOf(cardReaderTypeObj.toString());
                    cardReaderManager.loadCardreaderDriver(activity, cardReaderType);
                }
            }
            // With no reader chosen yet (mode still 0) the phone searches for Bluetooth readers.
            if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
                txnAcitivty.statusHeadTv.setText("请插入设备");
                txnAcitivty.bluetoothLay.setVisibility(View.GONE);
                txnAcitivty.deviceInsertTv.setVisibility(View.VISIBLE);
                // The current reader type needs an entry in cardreaderConnectMap.
                txnAcitivty.devicePrepareImg.setImageResource(CardReaderResourceSelector.cardreaderConnectMap.get(cardReaderManager.getCardReaderType()));
            }else{
                txnAcitivty.statusHeadTv.setText("搜索中...");
                // Only start the animation when it is not already visible, so re-entering "O" does
                // not restart it.
                if(txnAcitivty.animationView.getVisibility()!=View.VISIBLE){
                    txnAcitivty.animationView.setVisibility(View.VISIBLE);
                    AnimationUtil.startHorizontalAnimation(activity,txnAcitivty.animationView);
                }
                txnAcitivty.bluetoothLay.setVisibility(View.VISIBLE);
                txnAcitivty.deviceInsertTv.setVisibility(View.GONE);
                txnAcitivty.devicePrepareImg.setImageResource(CardReaderResourceSelector.cardreaderOpenMap.get(cardReaderManager.getCardReaderType()));
                // The name shown is the app-config value under a per-type key. When nothing is
                // stored, the layout's hint to switch the reader on stays.
                String bluetoothName = (String)aposContext.getAppConfig().getAttribute(CardReaderResourceSelector.getBluetoothNameKey(cardReaderManager.getCardReaderType()));
                if (StringUtil.isNotBlank(bluetoothName)) {
                    txnAcitivty.bluetoothNameTv.setText(bluetoothName);
                }
            }
        }
    }

    @Override
    public void changeAction(TxnControl txnControl) {
        // Mode 2 moves on to "B" only if a headset is detected as inserted. Otherwise the status
        // stays "O". Any other mode searches.
        if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
            if(AudioUtil.isHeadsetInsert(txnAcitivty)){
                txnControl.changeTxnStatus("B",txnAcitivty);
            }
        }else{
            //蓝牙（或尚未选定刷卡器）
            if(txnAcitivty.getCardReaderListAdapter()!=null){
                // Old results are cleared so the poll below counts only readers found by this
                // search.
                txnAcitivty.getCardReaderListAdapter().clear();
            }
            txnAcitivty.startSearch();
            // Polling is started only for mode 1.
            autoChangeStatus(txnControl);
        }
    }

    
    /**
     * 10秒自动切状态
     */
    private void autoChangeStatus(final TxnControl txnControl){
        final int generation = ++pollGeneration;
        // This background poll makes its first check after 10 s and then checks every 2 s. An
        // interrupted sleep is only printed, and the loop still checks.
        new Thread(new Runnable() {
            long sleepTime = 10000L;
            boolean flag = true;
            @Override
            public void run() {
                while(flag){
                    try {
                        Thread.currentThread();
                        Thread.sleep(sleepTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The poll stops once the status has left "O", the activity is gone, or a newer poll has started.
                    if(generation != pollGeneration || !isCardReaderPrepareStatus(txnControl)){
                        flag = false;
                        break;
                    }
                    if(txnAcitivty.getCardReaderListAdapter().getCount()>0){
                        // The switch to "Q" is posted to the main thread because the new handler
                        // updates views.
                        AMDispatchTools.dispatchToMain(new AMBlock() {
                            @Override
                            public void invokeBlock() {
                                txnControl.changeTxnStatus("Q",txnAcitivty);
                            }
                            
                        });
                        flag = false;
                        break;
                    }
                    sleepTime = 2000L;
                }
            }
        }).start();
    }
    
    
    /**
     * Returns true only while the activity is alive and the transaction status is still "O". A
     * null activity or context counts as "not O".
     */
    private boolean isCardReaderPrepareStatus(TxnControl txnControl){
        if(txnAcitivty ==null ||txnAcitivty.isFinishing() ||txnControl.getTxnContext()==null){
            return false;
        }
        if("O".equals(txnControl.getTxnContext().getTxnStatus())){
            return true;
        }
        return false;
        
    }
}
