/*
 * Keeps one static map, shared by the whole process, from attachment type to a file path. Callers
 * add entries with cacheFile, read them with getCacheFile, and deletCacheFiles removes both the
 * file on disk and its entry.
 */
package me.andpay.apos.seb.util;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

public final class RealNameCacheFileUtil {
    private static Map<String, String> cacheFiles = new HashMap<String, String>();
    
    private RealNameCacheFileUtil() {
        super();
    }
    
    /**
     * A blank type or id is ignored, so this overload never adds blank entries.
     */
    public static void cacheFile(String attachType, String filePRocessId) {
        if (StringUtil.isNotBlank(attachType) && StringUtil.isNotBlank(filePRocessId))
            MapUtil.put(cacheFiles, attachType, filePRocessId);
    }
    
    public static void cacheFile(Map<String, String> files) {
        MapUtil.merge(cacheFiles, files);
    }
    
    /**
     * Returns the live map, so changes made by the caller alter the cache.
     */
    public static Map<String, String> getCacheFile() {
        return cacheFiles;
    }
    
    public static String getCacheFile(String attachType) {
        return MapUtil.get(cacheFiles, attachType);
    }
    
    public static void deletCacheFiles() {
        if (MapUtil.isNotEmpty(cacheFiles)) {
            // 遍历键的副本，避免遍历时删除导致并发修改异常
            Set<String> keySet = new HashSet<String>(cacheFiles.keySet());
            for (String key : keySet) {
                deleteFile(MapUtil.get(cacheFiles, key));
                MapUtil.remove(cacheFiles, key);
            }
        }
    }
    
    /**
     * The entry is removed even when no file existed at its path.
     */
    public static void deletCacheFiles(String attachType) {
        deleteFile(MapUtil.get(cacheFiles, attachType));
        MapUtil.remove(cacheFiles, attachType);
    }
    
    private static void deleteFile(String filePath) {
        if (StringUtil.isNotBlank(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
