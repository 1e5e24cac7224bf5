/*
 * Lets a debug build override the "base.dev" property with a channel value kept in a per-package
 * file on external storage. loadLocalChannel reads that file and applies it only in debug mode and
 * only when it is not blank. saveWebSocketChannel writes the file, applies the value at once, then
 * clears the stored device id and login password and deletes files matching "apos.bks" under the
 * app's files directory. Read and write errors are printed and swallowed, so a failed read gives
 * null and no override.
 */
package me.andpay.timobileframework.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;

import org.apache.http.util.EncodingUtils;

public class WebSocketConfigUtil {
	private static final String DEVICE_ID = "deviceId";//device id
	
	private static final String BASE_DEV = "base.dev";
	
	private static final String LOGIN_HIS_PASSWORD = "login_his_pwd";//login password
	
	private static final String BKS_NAME = "apos.bks";
	
	/**
	 * The debug check here is the only gate; saveWebSocketChannel applies its value in any build.
	 */
	public static void loadLocalChannel(Context context){
		if(PackageUtil.isDebugMode(context)){
			String socketChannel = getWebSocketChannel(context);
			if(StringUtil.isNotBlank(socketChannel)){
				replaceBaseDev(socketChannel, context);
			}
		}
	}
	
	/**
	 * Returns null both when the file is missing and when its content is blank.
	 */
	private static String getWebSocketChannel(Context context){
		String webSocketChannelFile = getChannelFile(context);
		String channel = null;
		if(FileUtil.isFileExist(webSocketChannelFile)){
			channel = readFile(webSocketChannelFile);
			if(StringUtil.isNotBlank(channel)){
				return channel;
			}
		}
		return null;
	}
	
	private static void replaceBaseDev(String socketChannel, Context context){
		Properties properties = PropertiesUtil.getBaseDevProperties(context);
		// If no properties object is returned, the channel is not applied and no error is raised.
		if(properties != null){
			properties.setProperty(BASE_DEV, socketChannel);
		}
	}
	
	public static void saveWebSocketChannel(Context context, String socketChannel){
		writeFile(getChannelFile(context), socketChannel);
		replaceBaseDev(socketChannel, context);
		cleanEnviroment(context);
	}
	
	private static String getChannelFile(Context context){
		// Example: for package "a.b" the path is <extDir>/hefu/a.bChannel, with no separator
		// before "Channel".
		return FileUtil.getExtDir() + "/hefu/" + context.getPackageName() + "Channel";
	}
	
	private static void cleanEnviroment(Context context){
		File fileDir = context.getFilesDir();
		removeStoredDeviceIdAndPassword(context);
		deleteDirectory(fileDir, BKS_NAME);//删除bks
	}
	
	private static void removeStoredDeviceIdAndPassword(Context context){
		TiContext tiContext = null;
		// Only a TiActivity supplies the app config; any other Context skips the removal.
		if(context instanceof TiActivity){
			tiContext = ((TiActivity)context).getAppConfig();
		}
		if(tiContext != null){
			tiContext.removeAttribute(DEVICE_ID);
			tiContext.removeAttribute(LOGIN_HIS_PASSWORD);
		}
	}
	
	private static String readFile(String filePath){
		String fileContent = null;
		try{
			FileInputStream in = new FileInputStream(filePath);
			try{
				// The buffer is sized from available() and filled by a single read, then decoded
				// as UTF-8.
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				fileContent = EncodingUtils.getString(buffer, "UTF-8");
			}finally{
				in.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return fileContent;
	}
	
	private static void writeFile(String filePath, String fileContent){
		try{
			File fileDir = new File(filePath).getParentFile();
			// Creates the hefu directory on the first save.
			if(!fileDir.exists()){
				fileDir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(filePath);
			try{
				byte[] buffer = fileContent.getBytes();
				out.write(buffer);
			}finally{
				out.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Recurses into subdirectories, deleting only files whose absolute path contains the name;
	 * each visited directory, dir included, is then passed to File.delete(), which succeeds only
	 * if it is empty.
	 */
	private static boolean deleteDirectory(File dir, String containFileName) {
		if(dir.exists()){
			File[] files = dir.listFiles();
			for(int i = 0; i < files.length; i++){
				if(files[i].isDirectory()){
					deleteDirectory(files[i], containFileName);
				}else{
					if(files[i].getAbsolutePath().contains(containFileName)){
						files[i].delete();
					}
				}
			}
		}
		
		return dir.delete();
	}
}
