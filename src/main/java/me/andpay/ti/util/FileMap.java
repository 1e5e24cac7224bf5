/*
 * Keeps key-to-File entries in insertion order and deletes a file from disk when it leaves the map
 * through put replacement, remove or clear. createFile and createTempFile obtain the file from
 * FileUtil and register it through put, so any file already under that key is deleted. Lookups
 * delegate to the inner LinkedHashMap. valueList, keyList and entryMap return copies, while
 * values, keySet and entrySet return its live views.
 */
package me.andpay.ti.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件集合 
 * 		文件不再使用的时候自动删除
 */
public class FileMap<K> implements Map<K, File> {

	/**
	 * This is a LinkedHashMap, so iteration follows insertion order.
	 */
	private Map<K, File> map;

	public FileMap() {
		this.map = new LinkedHashMap<K, File>();
	}

	public File createFile(K key, String path) {
		File file = FileUtil.createNewFile(path);
		put(key, file);
		return file;
	}

	public File createTempFile(K key) {
		File file = FileUtil.createTempFile();
		put(key, file);
		return file;
	}

	@Override
	public File get(Object key) {
		return this.map.get(key);
	}

	@Override
	public File put(K key, File value) {
		// The file returned to the caller has already been deleted below. The boolean result of
		// delete is ignored.
		File file = this.map.put(key, value);
		
		if (file != null) {
			file.delete();
		}

		return file;
	}

	@Override
	public void putAll(Map<? extends K, ? extends File> map) {
		// A null or empty argument is a no-op.
		if (map == null || map.isEmpty()) {
			return;
		}
		
		Set<? extends Map.Entry<? extends K, ? extends File>> entrys = map.entrySet();
		for (Map.Entry<? extends K, ? extends File> entry : entrys) {
			File file = entry.getValue();
			put(entry.getKey(), file);
		}
	}
	
	public void putAll(FileMap<? extends K> map) {
		if (map == null || map.isEmpty()) {
			return;
		}
		
		// Reads the other map's backing map directly. Each entry goes through put, so files
		// replaced here are deleted, and the source still lists the same files.
		Set<? extends Map.Entry<? extends K, ? extends File>> entrys = map.map.entrySet();
		for (Map.Entry<? extends K, ? extends File> entry : entrys) {
			File file = entry.getValue();
			put(entry.getKey(), file);
		}
	}

	@Override
	public Collection<File> values() {
		return this.map.values();
	}

	public List<File> valueList() {
		return new ArrayList<File>(this.map.values());
	}

	@Override
	public Set<java.util.Map.Entry<K, File>> entrySet() {
		return this.map.entrySet();
	}

	@Override
	public File remove(Object key) {
		// Like put, it returns a file that has just been deleted from disk.
		File file = this.map.remove(key);

		if (file != null) {
			file.delete();
		}

		return file;
	}

	@Override
	public Set<K> keySet() {
		return this.map.keySet();
	}

	public List<K> keyList() {
		return new ArrayList<K>(this.map.keySet());
	}
	
	public Map<K, File> entryMap() {
		return new LinkedHashMap<K, File>(this.map);
	}

	@Override
	public boolean containsKey(Object key) {
		return this.map.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return this.map.containsValue(value);
	}

	@Override
	public boolean isEmpty() {
		return this.map.isEmpty();
	}

	@Override
	public int size() {
		return this.map.size();
	}

	@Override
	public void clear() {
		if (this.map.isEmpty()) {
			return;
		}

		Set<Map.Entry<K, File>> entrySet = this.map.entrySet();
		for (Map.Entry<K, File> entry : entrySet) {
			File file = entry.getValue();
			
			// LinkedHashMap allows null values, so these are skipped.
			if (file != null)
				file.delete();
		}

		// Entries are dropped only after every file has been deleted.
		this.map.clear();
	}

	@Override
	public String toString() {
		return map.toString();
	}
	
}
