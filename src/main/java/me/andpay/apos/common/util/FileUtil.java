/*
 * Static file helpers for copying a file, deleting a tree with an optional path filter, and
 * reading and writing a whole file as UTF-8 text. Others copy an asset tree to disk, extract a zip
 * archive and build a shareable Uri for a file. Each method opens and closes its own streams.
 * Several catch their errors, so callers see failure only as a null or false result where one is
 * returned, or as missing output.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class FileUtil {

	private static final String TAG = FileUtil.class.getName();
	
	/**
	 * 复制单个文件
	 */
	public static void copyfile(File oriFile, File desFile, boolean override){
		// A missing, non-regular or unreadable source makes the copy a silent no-op.
		if(!oriFile.exists()) { return; }
		if(!oriFile.isFile()) { return; }
		if(!oriFile.canRead()) { return; }
		if(!desFile.getParentFile().exists()){
			//如果文件所在的目录不存在，创建目录
			desFile.getParentFile().mkdirs();
		}
		
		// An existing destination is replaced only when override is true; otherwise it is kept and
		// nothing is copied.
		if (desFile.exists() && override) {
			desFile.delete();
		} else if (desFile.exists()) {
			return;
		}
		
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis   = new FileInputStream(oriFile);
			fos  = new FileOutputStream(desFile);
			byte[] buf = new byte[1024];
			int c;
			while ((c = fis.read(buf)) > 0){
				fos.write(buf, 0, c);
			}

			fis.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "copy error :"+e.getMessage());
		} finally {
			IOUtil.closeQuietly(fis);
			IOUtil.closeQuietly(fos);
		}
	}
	
	/**
	 * 删除文件夹及文件夹下所有文件
	 * @param file 要删除文件夹的名称                    
	 * @return
	 */
	public static boolean deleteDirectory(File file) {
		return FileUtil.deleteDirectory(file, null);
	}

	/**
	 * 只删除路径中包含指定字符串的文件，其余的文件不删除。
	 * @param regEx 路径中需包含的字符串
	 * @param file 要删除文件夹的名称
	 * @return
	 */
	public static boolean deleteDirectory(File file, String regEx) {
		// regEx is matched as a plain substring of each file's absolute path, not as a regular
		// expression. Subdirectories are always recursed into. Files not matching the filter stay,
		// so their directories and the root then fail to delete and false is returned.
		if (file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i], regEx);
				} else {
					if (StringUtil.isBlank(regEx) || files[i].getAbsolutePath().contains(regEx)) {
						files[i].delete();
					}
				}
			}
		}
		// The result reflects only the top-level delete; results of the nested deletes are not
		// checked.
		return file.delete();
	}
	
	public static String getContent(String path) {
		if (StringUtil.isBlank(path)) {
			return null;
		}
		
		File file = new File(path);
		// A blank path, a missing file or an empty file all return null rather than an empty
		// string.
		if (!file.exists() || file.length() == 0) {
			return null;
		}
		
		FileInputStream fin = null;
		
		try {
			fin = new FileInputStream(file);
			// The whole file is read with one read call sized by available(); any exception gives
			// null after closing the stream.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();
			
			return new String(buffer, "UTF-8");
		} catch(Exception e) {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e2) { }
			}
		}
		
		return null;
	}
	
	public static void saveContent(String content, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		
		// Missing parent directories are created; the file is overwritten and write errors are
		// ignored.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(path);
			fos.write(content.getBytes("UTF-8"));
			fos.close();
		} catch (Exception e) {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e2) { }
			}
		}
	}
	
	public static void copyAssetsToDst(Context ctx, String srcPath, String dstPath) {
	    try {
	        String fileNames[] = ctx.getAssets().list(srcPath);//获取assets目录下的所有文件及目录名  
	        
	        // Asset paths that list entries are treated as directories. A path that lists nothing,
	        // either a file or an empty directory, takes the file branch.
	        if(fileNames.length > 0) {//如果是目录
	            File file = new File(dstPath);
	            if (!file.exists()) {
					file.mkdirs();
				}
	            
	            for(String fileName : fileNames) {
	            	// An empty srcPath means the assets root, so children are named by fileName
	            	// alone instead of gaining a leading separator, e.g. "" then "a" then
	            	// "a/b.txt".
	            	if (StringUtil.isNotBlank(srcPath)) {
	            		copyAssetsToDst(ctx, srcPath+File.separator+fileName, dstPath+File.separator+fileName);
					}
	            	else {
	            		copyAssetsToDst(ctx, fileName, dstPath+File.separator+fileName);
	            	}
	            }
	        }
	        else {//如果是文件  
	            File file = new File(dstPath);  
	            
	            InputStream is = null;
	            FileOutputStream fos = null;
	            try {
	            is = ctx.getAssets().open(srcPath);  
	            fos = new FileOutputStream(file);  
	            byte[] buffer = new byte[1024];
	            int byteCount=0;  
	            while((byteCount=is.read(buffer))!=-1) {  
	                fos.write(buffer, 0, byteCount);
	            }  
	            
	            fos.flush();  
	            is.close();  
	            fos.close();  
	            } finally {
	                IOUtil.closeQuietly(is);
	                IOUtil.closeQuietly(fos);
	            }
	        }
	    } 
	    catch (Exception e) { 
	        e.printStackTrace(); 
	    }
	}
	
	/** 
	* 解压缩一个文件 
	* @param zipFile  要解压的压缩文件 
	* @param folderPath   解压缩的目标目录 
	*/ 
	public static void unzip(String zipFile, String folderPath) {

		File desDir = new File(folderPath);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}

		byte[] buf = new byte[1024];
		ZipInputStream inZip = null;
		FileInputStream fileInputStream = null;
		FileOutputStream out = null;
		try {
			fileInputStream = new FileInputStream(zipFile);

			inZip = new ZipInputStream(fileInputStream);
			ZipEntry zipEntry = inZip.getNextEntry();

			while (zipEntry != null) {
				String fname = zipEntry.getName();
				// The prefix test adds File.separator so that a target of /x/out does not accept a
				// resolved path such as /x/out2/f.
				File desFile = new File(folderPath + File.separator + fname);
				// skip entries that would be written outside the target directory
				if (!desFile.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
					inZip.closeEntry();
					zipEntry = inZip.getNextEntry();
					continue;
				}
				System.out.println("Unzipping to " + desFile.getAbsolutePath());
				new File(desFile.getParent()).mkdirs();
				// out is reused for each entry and closed after it; the finally block closes
				// whichever stream is still open.
				out = new FileOutputStream(desFile);
				int n;
				while ((n = inZip.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();

				inZip.closeEntry();
				zipEntry = inZip.getNextEntry();
			}

			//when finish, close the stream
			inZip.closeEntry();
			inZip.close();
			fileInputStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeQuietly(out);
			IOUtil.closeQuietly(inZip);
			IOUtil.closeQuietly(fileInputStream);
		}
	}

	/**
	 * 获取兼容 Android N 的文件 Uri
	 * @param context 共享变量
	 * @param file    文件实例
	 * @return Android 7.0及以上返回 content://URI 格式的地址，
	 * 以下返回file:// URI 格式的地址。
	 */
	public static Uri getCompatNUri(Context context, File file) {
		Uri fileUri;
		/**
		 * Android N 适配成content://URI 格式。
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority is the package name plus ".provider", which must match a FileProvider
			// declared for the app whose paths cover this file.
			fileUri = FileProvider.getUriForFile(context,
					context.getPackageName() + ".provider", file);
		} else {
			fileUri = Uri.fromFile(file);
		}
		return fileUri;
	}

}
