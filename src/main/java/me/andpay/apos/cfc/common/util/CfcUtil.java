/*
 * Static helpers for the financial-instrument and message features. It records per-menu refresh
 * times in a TiContext and turns stored message packages into MessageModel objects. It converts
 * instruments between the API model and the local database row, where the menu is kept as a JSON
 * string and the partyId is set on its own. Subscribe and unsubscribe writes run on a new thread
 * and then send a message to CfcFragment. Two resource URLs are built from the
 * "wealth_window_public_url" property.
 */
package me.andpay.apos.cfc.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.cfc.CFCMenu;
import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.af.consts.CFCMessageTypes;
import me.andpay.apos.cfc.common.fragment.CfcFragment;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.model.MessageContent;
import me.andpay.apos.cfc.common.model.MessageModel;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.apos.dao.model.MessageInfo;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.PropertiesUtil;

public class CfcUtil {

	/**
	 * Stores the current epoch milliseconds as a decimal string under "updateCfcInstrumentList" +
	 * menuName. For example, menuName "A" writes key "updateCfcInstrumentListA".
	 */
	public static void setCfcInstrumentListUpdateTime(String menuName, TiContext context){
		Date time = new Date(System.currentTimeMillis());
		long sec = time.getTime();
		String value = String.valueOf(sec);
		context.setAttribute("updateCfcInstrumentList"+menuName, value);
	}
	
	/**
	 * Reverses setCfcInstrumentListUpdateTime and returns null when nothing non-blank is stored. A
	 * non-numeric string would make Long.parseLong throw.
	 */
	public static Date getCfcInstrumentListUpdateTime(String menuName, TiContext context){
		String value = (String) context.getAttribute("updateCfcInstrumentList"+menuName);
		Date date = null;
		if(StringUtil.isNotBlank(value)){
			date = new Date();
			date.setTime(Long.parseLong(value));
		}
		return date;
	}

  public static CFCMessage getCfcMessage(String msgPackage){
    return JacksonSerializer.newPrettySerializer().deserialize(CFCMessage.class, msgPackage);
  }

  /**
   * TEXT messages get an empty MessageContent here. Every other type has its msgContent parsed as
   * JSON.
   */
  public static MessageContent getMessageContent(CFCMessage cfcMessage){
    MessageContent messageContent = null;
    if(cfcMessage.getMsgType().equals(CFCMessageTypes.TEXT)){
      messageContent = new MessageContent();
    } else {
      messageContent = JacksonSerializer.newPrettySerializer().deserialize(MessageContent.class, cfcMessage.getMsgContent());
    }
    return messageContent;
  }

  /**
   * The id from the stored record and the local row id are set after copying, so they override any
   * copied values.
   */
  public static MessageModel getMessageModelFromInfo(MessageInfo messageInfo){
    CFCMessage cfcMessage = getCfcMessage(messageInfo.getMsgPackage());
    MessageModel messageModel;
    messageModel = BeanUtils.copyProperties(MessageModel.class, cfcMessage);
    messageModel.setMsgId(messageInfo.getMsgId());
    messageModel.setLocalMsgId(messageInfo.getIdMessageInfo());
    // A msgContent equal to the literal text "null" yields an empty MessageContent. TEXT messages
    // put the raw text into textContent, because getMessageContent would return it empty.
    if(!cfcMessage.getMsgContent().equals("null")){
      if(cfcMessage.getMsgType().equals(CFCMessageTypes.TEXT)){
        MessageContent messageContent = new MessageContent();
        messageContent.setTextContent(cfcMessage.getMsgContent());
        messageModel.setContent(messageContent);
      } else {
         messageModel.setContent(CfcUtil.getMessageContent(cfcMessage));
      }
    } else {
      messageModel.setContent(new MessageContent());
    }
    return messageModel;
  }

	/**
	 * The database write and the notice run on a new thread. CfcFragment receives what code 1 with
	 * the appId once the write completes.
	 */
	public static void addOrUpdateInstrumentModel(final CfcInstrumentInfoService cfcInstrumentInfoService, final CfcInstrumentModel model){
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				CfcInstrumentInfo info = convertToCfcInstrumentInfo(model);
				cfcInstrumentInfoService.insertOrUpdateCfcInstrument(info);
				//sending message for update menu in CfcFragment
				me.andpay.apos.common.util.MessageUtil.getInstance().sendMessage(CfcFragment.TAG,1,model.getCfcApp().getAppId());
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * Same pattern as addOrUpdateInstrumentModel, but it removes the row for appId plus partyId
	 * and sends code 2.
	 */
	public static void deleteInstrumentModel(final CfcInstrumentInfoService cfcInstrumentInfoService, final CfcInstrumentModel model){
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				cfcInstrumentInfoService.removeCfcInstrument(model.getCfcApp().getAppId(), model.getPartyId());
				//sending message for update menu in CfcFragment
				me.andpay.apos.common.util.MessageUtil.getInstance().sendMessage(CfcFragment.TAG,2,model.getCfcApp().getAppId());
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * The row's appMenu JSON is parsed back into a CFCMenu, because copying the bean does not
	 * rebuild the nested menu.
	 */
	public static CfcInstrumentModel convertToCfcInstrumentModel(CfcInstrumentInfo info){
		CfcInstrumentModel model = new CfcInstrumentModel();
		CFCApp app = BeanUtils.copyProperties(CFCApp.class, info);

		CFCMenu cfcMenu = JacksonSerializer.newPrettySerializer().deserialize(CFCMenu.class, info.getAppMenu());
		app.setCfcMenu(cfcMenu);

		//app中不含partyId的信息，所以在转换时单独设置partyId
		model.setPartyId(info.getPartyId());
		model.setCfcApp(app);
		return model;
	}

	/**
	 * The inverse of convertToCfcInstrumentModel: the menu object is flattened to a JSON string
	 * for the appMenu column.
	 */
	public static CfcInstrumentInfo convertToCfcInstrumentInfo(CfcInstrumentModel model){
		CfcInstrumentInfo info = BeanUtils.copyProperties(CfcInstrumentInfo.class, model.getCfcApp());
		//app中不含partyId的信息，写入数据库时用model的partyId区分不同用户
		info.setPartyId(model.getPartyId());

		String cfcMenu = JacksonSerializer.newPrettySerializer().serializeAsString(model.getCfcApp().getCfcMenu());
		info.setAppMenu(cfcMenu);
		return info;
	}

	/**
	 * An instrument counts as followed when a local row exists for its appId and partyId.
	 */
	public static boolean isAttentionCfcInstrument(final CfcInstrumentInfoService cfcInstrumentInfoService, final CfcInstrumentModel model){
		if(cfcInstrumentInfoService.getCfcInstrument(model.getCfcApp().getAppId(), model.getPartyId()) != null){
			return true;
		}
		return false;
	}

	public static CfcInstrumentInfo getCfcInstrument(final CfcInstrumentInfoService infoService, final String instrumentId) {
		return infoService.getCfcInstrument(instrumentId);
	}

	public static boolean isAttentionCfcInstrument(final CfcInstrumentInfoService cfcInstrumentInfoService, String appId, String partyId){
		if(cfcInstrumentInfoService.getCfcInstrument(appId, partyId) != null){
			return true;
		}
		return false;
	}

	/**
	 * Returns null if the package manager cannot find this app's own package.
	 */
	public static String getAposVersionName(Context context){
	  String versionName = null;
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
          PackageManager.GET_CONFIGURATIONS);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e){
      //ignore
    }
    return versionName;
  }

	public static String getGraphicResourceUrl(){
		String basePath = PropertiesUtil.getStringValue("wealth_window_public_url");
		return basePath + "/msg/info/";
	}

	public  static String getHistoryMessagesResourceUrl() {
		String basePath = PropertiesUtil.getStringValue("wealth_window_public_url");
		return basePath + "/msg/history/";
	}
	
}
