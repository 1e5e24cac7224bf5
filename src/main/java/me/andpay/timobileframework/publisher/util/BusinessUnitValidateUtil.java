/*
 * Checks that every business-unit id saved on disk for a given file name is still present among
 * the ids registered now, and records the app version with that snapshot. validateBusiness
 * flattens the current ids from the map and reads the previous list from "<fileName>.dat" in the
 * app files directory. It compares the two and returns any message listing ids that have gone.
 * Only when no id is missing does it read the shared "version.dat" map and possibly rewrite both
 * that map and the id snapshot. The read helpers return null when the file is absent or reading
 * fails, and the write helpers ignore every error.
 */
package me.andpay.timobileframework.publisher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.business.BusinessUnit;

public class BusinessUnitValidateUtil {

	/**
	 * Returns null when no earlier list exists or it is empty, an empty string when every saved id
	 * is still present, and otherwise one line per missing id. For example, with saved [a, b] and
	 * current [a, c] the result is "b has been deleted or modified!\n". Nothing is written in that
	 * case, so the old list stays as the baseline for the next check.
	 */
	public static String validateBusiness(Context context, String fileName, Map<String, List<BusinessUnit>> businessUnitMap){
		//获取当前版本
		int currentVersionCode = -1;
		try{
			// The version is looked up for the package "me.andpay.apos". If it is not found the
			// code stays -1, and -1 is what gets stored.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("me.andpay.apos", 0);
			currentVersionCode = packageInfo.versionCode;
		}catch(PackageManager.NameNotFoundException e){
		}
		
		String validateResult = null;
		// 比较当前版本的埋点和最早存储的版本,如果不同，则提示重新映射
		List<String> currentBusinessIdList = getCurrentBusinessId(businessUnitMap);
		List<String> prevBusinessIdList = getSavedBusinessId(context, fileName);
		// A missing, unreadable or empty saved list skips the comparison, so the result stays
		// null.
		if(prevBusinessIdList != null && prevBusinessIdList.size() != 0){
			validateResult = compareBusinessId(currentBusinessIdList, prevBusinessIdList);
		}
		
		if(StringUtil.isBlank(validateResult)){
			//如果是首次使用，则保存当前版本
			Map<String, String> versionMap = getSavedVersionMap(context);
			
			if(versionMap == null){
				versionMap = new HashMap<String, String>();
			}
			
			// The first time a file name is seen, its version is recorded and the current ids
			// become its baseline snapshot.
			if(!versionMap.containsKey(fileName)){
				versionMap.put(fileName, String.valueOf(currentVersionCode));
				saveVersionList(context, versionMap);
				saveBusinessId(context, fileName, currentBusinessIdList);
			}else{
				//判断当前版本和保存的版本，如果不同，则保存当前版本
				int prevVersionCode = Integer.parseInt(versionMap.get(fileName));
				// The snapshot is refreshed only when the version code changes. Ids added under
				// the same version are not written until the version differs.
				if(prevVersionCode != currentVersionCode){
					versionMap.put(fileName, String.valueOf(currentVersionCode));
					saveVersionList(context, versionMap);
					
					saveBusinessId(context, fileName, currentBusinessIdList);
				}
			}
		}
		
		return validateResult;
	}

	/**
	 * Concatenates the id lists of all map values in the map's iteration order, keeping
	 * duplicates.
	 */
	private static List<String> getCurrentBusinessId(
			Map<String, List<BusinessUnit>> businessUnitMap) {
		List<String> businessIdList = new ArrayList<String>();
		
		Collection<List<BusinessUnit>> businessUnitCol = businessUnitMap.values();
		
		for(List<BusinessUnit> list : businessUnitCol){
			for(BusinessUnit unit : list){
				businessIdList.add(unit.getId());
			}
		}
		
		return businessIdList;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> getSavedVersionMap(Context context) {
		// A single version.dat holds a map from every file name to its version code, stored as a
		// string.
		String filePath = context.getFilesDir() + File.separator + "version.dat";
		File file = new File(filePath);
		if(!file.exists()){
			return null;
		}

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try{
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);

			// Any exception, such as a corrupt stream or an unknown class, yields null, and the
			// caller then starts a fresh map.
			return (Map<String, String>)ois.readObject();
		}catch(Exception e){
			return null;
		}finally{
			try{
				if(ois != null){
					ois.close();
				}

				if(fis != null){
					fis.close();
				}
			}catch(IOException e){
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static List<String> getSavedBusinessId(Context context, String fileName){
		// Each file name gets its own snapshot file, "<fileName>.dat".
		String filePath = context.getFilesDir() + File.separator + fileName + ".dat";
		File file = new File(filePath);
		if(!file.exists()){
			return null;
		}
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try{
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			
			return (List<String>)ois.readObject();
		}catch(Exception e){
			return null;
		}finally{
			try{
				if(ois != null){
					ois.close();
				}
				
				if(fis != null){
					fis.close();
				}
			}catch(IOException e){
			}
		}
	}
	
	private static void saveBusinessId(Context context, String fileName, List<String> businessIdList) {
		String filePath = context.getFilesDir() + File.separator + fileName + ".dat";
		File file = new File(filePath);
		if(!file.exists()){
			try{
				file.createNewFile();
			}catch(IOException e){
			}
		}
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try{
			// FileOutputStream truncates the file, so each save replaces the whole list.
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(businessIdList);
		}catch(Exception e){
		}finally{
			try{
				if(oos != null){
					oos.close();
				}
				
				if(fos != null){
					fos.close();
				}
			}catch(IOException e){
			}
		}
	}
	
	private static void saveVersionList(Context context, Map<String, String> versionMap) {
		String filePath = context.getFilesDir() + File.separator + "version.dat";
		File file = new File(filePath);
		if(!file.exists()){
			try{
				file.createNewFile();
			}catch(IOException e){
			}
		}

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try{
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(versionMap);
		}catch(Exception e){
		}finally{
			try{
				if(oos != null){
					oos.close();
				}

				if(fos != null){
					fos.close();
				}
			}catch(IOException e){
			}
		}
	}
	
	/**
	 * The check runs in one direction only: ids in the saved list but absent from the current one
	 * are reported, while newly added ids produce nothing. contains is a linear scan, so the cost
	 * is the product of the two list sizes.
	 */
	private static String compareBusinessId(List<String> currentBusinessIdList, List<String> prevBusinessIdList) {
		StringBuilder stringBuilder = new StringBuilder();
		
		for(String businessId : prevBusinessIdList){
			if(!currentBusinessIdList.contains(businessId)){
				stringBuilder.append(businessId + " has been deleted or modified!");
				stringBuilder.append("\n");
			}
		}

		return stringBuilder.toString();
	}
}
