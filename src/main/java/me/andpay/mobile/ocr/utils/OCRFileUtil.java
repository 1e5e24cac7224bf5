/*
 * Builds paths and folders for OCR photos, writes byte arrays to files, clears folders and loads
 * saved images. The path helpers return names without creating the files themselves.
 */
package me.andpay.mobile.ocr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.ti.util.IOUtil;

public class OCRFileUtil {
	
	 public static final int MEDIA_TYPE_IMAGE = 1;
	 
	 public static final int MEDIA_TYPE_VIDEO = 2;
	
	/**
	 * 生成用于OCR保存图片用的路径。
	 * @param Context
	 * @return
	 */
	public static String getPhotoPath(Context context){
		// Names use the millisecond clock, so two calls within the same millisecond return the
		// same path.
		String photoName =  "bank_" + System.currentTimeMillis() + ".jpg";
		File file = getOCRPhotoFolder(context);
		return new File(file, photoName).getAbsolutePath();
	}
	
	
	
	
	public static String getScanIDPath(Context context){
		String photoName =  "id_" + System.currentTimeMillis() + ".jpg";
		File file = getOCRPhotoFolder(context);
		return new File(file, photoName).getAbsolutePath();
	}
	
	
	
	/**
	 * 获取ocr保存图片用的目录。
	 * @param context
	 * @return
	 */
	public static File getOCRPhotoFolder(Context context){
		String folderName = "ocrphotos";
		File folder = null;
		// Both branches create the directory if it does not exist.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// When external storage is mounted the folder is the fixed Util.OCR_BANK_PATH and the
			// ocrphotos name is not used; mkdirs results are ignored, so the returned folder may
			// not exist.
			File sdCardDir = new File(Util.OCR_BANK_PATH);
			if (!sdCardDir.exists()) {
				sdCardDir.mkdirs();
			}
			folder = sdCardDir;
		} else {
			File cacheDir = new File(context.getApplicationContext()
					.getFilesDir(), folderName);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			folder = cacheDir;
		}
		return folder;
	}
	
	
	/** Create a file for saving an image or video */
    public static File getOutputMediaFile(int type){

        // Returns null when external storage is not mounted, when the folder cannot be created, or
        // when type is neither MEDIA_TYPE_IMAGE nor MEDIA_TYPE_VIDEO.
        if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
          return null;
          }
        
      File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OcrPhotosCamera");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("CameraSample", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp has one-second resolution, so two calls in the same second get the same
        // file name.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
            "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
            "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }
	
	  
	    /**保存到指定文件，返回其路径；打不开或写入失败时返回null*/  
	    public static String  saveToSDCard(File file,byte[] data){   
	        FileOutputStream outStream = null;
	        try {   
	            // An existing file is truncated and overwritten; the stream is closed in finally
	            // on both success and failure.
	            outStream = new FileOutputStream(file);   
	            outStream.write(data);   
	        } catch (FileNotFoundException e) {   
	            e.printStackTrace();   
	            return null;
	        } catch (IOException e) {   
	            e.printStackTrace();   
	            return null;
	        } finally {
	            IOUtil.closeQuietly(outStream);
	        }
	        
	        return file.getAbsolutePath();
	    }   
	
		public static String getRecognizedIDCardPath(){
			File idPath = new File(Util.OCR_ID_CARD_PATH);
			if (!idPath.exists()) {
				idPath.mkdirs();
			}
			// The folder is created here if absent; the name follows the same id_<millis>.jpg
			// pattern as getScanIDPath, but inside Util.OCR_ID_CARD_PATH.
			return idPath.getAbsolutePath() + File.separator + "id_" + System.currentTimeMillis() + ".jpg";		
		}
		
		public static  void cleanDir(File dir){
			if(dir == null){
				return;
			}
			
			if(!dir.exists()){
				return;
			}
			
			if(!dir.isDirectory()){
				return;
			}
						
			File[] fileList = dir.listFiles();
			// Only direct children are deleted. A subdirectory that still has contents is not
			// removed, since File.delete fails on non-empty directories, and each delete result is
			// ignored.
			for(File f : fileList){
				f.delete();
			}
						
		}
		
		public static Bitmap getBitmap(String path){
			File f = new File(path);
			if(f.exists()){
				// Returns null when the file is missing or when BitmapFactory cannot decode it.
				return BitmapFactory.decodeFile(path);
			}
			return null;
		}
	
}
