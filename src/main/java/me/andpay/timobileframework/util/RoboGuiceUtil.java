package me.andpay.timobileframework.util;

import android.content.Context;

import roboguice.RoboGuice;

public class RoboGuiceUtil {

	/**
	 * 获得指定类型的injector管理的对象
	 * 
	 * @param <T> 对象类型
	 * @param clazz 注册的对象类型
	 * @param context 上下文
	 * 
	 * @return 类型对象
	 */
	public static <T>T getInjectObject(Class<? extends T> clazz ,Context context){
		// Resolves from the injector for this context. The cast checks the returned type.
		return clazz.cast(RoboGuice.getInjector(context).getInstance(clazz));
	}
	
}
