// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader;

public class BasicReaderListeners {
    public enum CardType { MAGNETIC_CARD, IC_CARD, RF_CARD }
    public enum WaitCardType { MAGNETIC_IC_CARD, MAGNETIC_IC_FALLBACK }
    public interface ErrorListener { void onError(int code, String message); }
    public interface OpenDeviceListener { void openSucc(); void openFail(); }
    public interface CloseDeviceListener { void closeSucc(); }
    public interface DestroyDeviceListener { void destroySucc(); }
    public interface GetDeviceInfoListener extends ErrorListener { void onGetDeviceInfoSucc(com.landicorp.mpos.reader.model.MPosDeviceInfo deviceInfo); }
    public interface CalcMacWithRandomListener extends ErrorListener { void onCalcMacSucc(byte[] totalMac, byte[] mac); }
    public interface AddAidListener extends ErrorListener { void onAddAidSucc(); }
    public interface SetAidVersionListener extends ErrorListener { void onSetAidVersionSucc(); }
    public interface AddPubKeyListener extends ErrorListener { void onAddPubKeySucc(); }
    public interface SetPubKeyVersionListener extends ErrorListener { void onSetPubKeyVersionSucc(); }
    public interface LoadMasterKeyListener extends ErrorListener { void onLoadMasterKeySucc(); }
    public interface LoadMacKeyListener extends ErrorListener { void onLoadMacKeySucc(); }
    public interface LoadPinKeyListener extends ErrorListener { void onLoadPinKeySucc(); }
    public interface LoadTrackKeyListener extends ErrorListener { void onLoadTrackKeySucc(); }
    public interface DisplayLinesListener extends ErrorListener { void onDisplayLinesSucc(); }
    public interface GetPANListener extends ErrorListener { void onGetPANSucc(String pan); }
    public interface GetTrackDataListener extends ErrorListener { void onGetTrackDataSucc(com.landicorp.mpos.reader.model.MposTrackData trackData); }
    public interface InputPinListener extends ErrorListener { void onInputPinSucc(byte[] encPinData); }
    public interface WaitingCardListener extends ErrorListener { void onWaitingCardSucc(CardType cardType); void onProgressMsg(String msg); }
    public interface StartEmvTradeListener extends ErrorListener { void onStartEmvTradeSucc(com.landicorp.mpos.reader.model.MPosSelectApplicationResult result); }
    public interface EMVProcessListener extends ErrorListener { void onEMVProcessSucc(com.landicorp.mpos.reader.model.MPosEMVProcessResult result); }
    public interface EMVContinueTradeListener extends ErrorListener { void onEMVContinueTradeSucc(com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult result); }
    public interface EMVCompleteListener extends ErrorListener { void onEMVCompleteSucc(com.landicorp.mpos.reader.model.MPosEMVCompleteResult result); }
}
