/*
 * Stores objects as JSON strings in the private preferences file OBJECTINFO. Each object is keyed
 * by an explicit key or by its class name, so set(object, clazz) pairs with get(clazz).
 */
package com.evvitia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdaro.util.QDJsonUtil;

import java.util.List;

public class SharedUtil {
	private SharedPreferences mShared;
	public static final String OBJECT_INFO = "OBJECTINFO";
	public SharedUtil(Context ctx){
		mShared = ctx.getSharedPreferences(OBJECT_INFO, Context.MODE_PRIVATE);
	}
	/**
	 * 根据类名获取对象
	 */
	public <T> T get(Class<T> clazz){
		return get(clazz, clazz.getName());
	}
	/**
	 * 根据类名,与key 获取对象
	 */
	public <T> T get(Class<T> clazz,String key){
		T object = null;
		try {
			// A missing key or a JSON parse failure is swallowed and gives null.
			String info = mShared.getString(key, null);
			object = QDJsonUtil.Json2Object(info, clazz);
		} catch (Exception e) {
		}
		return object;
	}
	public <T> List<T> getList(Class<T> clazz,String key){
		List<T> list=null;
		try {
			String info = mShared.getString(key, null);
			list = QDJsonUtil.Json2List(info, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}
	/**
	 * 存储对象
	 */
	public <T> void set(T object,String key){
		String info = QDJsonUtil.toJSONString(object);
		// commit() writes synchronously on the calling thread.
		mShared.edit().putString(key, info).commit();
	}
	/**
	 * 存储对象
	 */
	public <T>void set(T object,Class<T> clazz){
		set(object, clazz.getName());
	}
}
