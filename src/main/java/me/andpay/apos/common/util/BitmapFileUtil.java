/*
 * Caches bitmaps as files in one fixed folder on external storage, one file per URL, named by the
 * URL's last path segment. saveImage writes and readImage loads through the same getFilename
 * mapping, so two URLs that share a last segment share one file. When storage is not mounted,
 * saving does nothing and reading returns null.
 */
package me.andpay.apos.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtil {

	private final static String CACHE_DIR = Environment.getExternalStorageDirectory() + "/apos_caches/guidance";
	
	public  static boolean isMounted() {
		
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
	}

	public static String getSDCARDDir(){
		
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static void saveImage(String url, Bitmap bitmap)
			throws IOException {

		if (!isMounted()) {

			return;
		}

		File cacheFile = new File(CACHE_DIR);
		if (!cacheFile.exists()) {

			cacheFile.mkdirs();
		}

		// Example: a URL ending in /img/logo.png is stored as logo.png under CACHE_DIR.
		cacheFile = new File(cacheFile, getFilename(url));

		FileOutputStream fos = new FileOutputStream(cacheFile);
		try {

		// The file is always written as JPEG at quality 100, whatever extension its name carries.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		} finally {
			fos.close();
		}

	}
	
	 public static String getFilename(String url) {

		 return url.substring(url.lastIndexOf("/") + 1);

	 }

	 public static Bitmap readImage(String url){
		 
		 if (!isMounted()) {

			 return null;
		 }
		 
		 File cacheFile = new File(CACHE_DIR, getFilename(url));
		 
		 Bitmap bitmap = null;
		 
		 if(cacheFile.exists()){
			 
			 bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
			 
		 }
		 
		 return bitmap;
	 }
	 
	 public static void clearCaches(){

		 File cacheFile = new File(CACHE_DIR);
		 
		 File[] files = cacheFile.listFiles();
		 // listFiles returns null when the cache directory does not exist
		 if (files == null) {
			 return;
		 }
		 
		 for(File file : files){
			 
			 file.delete();
		 }
		 
	 }

}
