/*
 * Deep-copies an object by serializing it to an in-memory byte array and reading it straight back.
 */
package me.andpay.timobileframework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtil {

	/**
	 * 对象克分
	 * @param <T> 对象类型
	 * @param object 要克隆的对象
	 */
	@SuppressWarnings("unchecked")
	public static <T>T cloneObject(T object){
		// The object and everything it references must be Serializable, otherwise the write fails
		// and is rethrown as RuntimeException; null round-trips to null.
		try{
			
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bao);
			oos.writeObject(object);
			
			ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());
			ObjectInputStream bois = new ObjectInputStream(bis);

			return (T) bois.readObject();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
