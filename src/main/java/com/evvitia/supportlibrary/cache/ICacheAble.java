package com.evvitia.supportlibrary.cache;

import com.evvitia.supportlibrary.request.JsonData;

/**
 * 实现数据缓存的接口
 *
 */
public interface ICacheAble<T>{

	 /**
	   * 错误和成功时的回调函数
	   * 成功时success为true，失败时为false
	   */
	public void onCacheData(CacheResultType type, T data, boolean success);

	  /**
	   *  此回调函数用于查询到无有效缓存的情况
	   */
	public void onNoCacheData(CacheManager cacheManager);

	/**
	 * 从缓存里面提取数据的过程
	 * @param rawObj
	 * @return
	 */
	public T processRawDataFromCache(JsonData rawObj);
	
	/**
	 * 设置是否在缓存无效时启用缓存
	 * @param useWhenNoValid
	 * @return
	 */
	ICacheAble<T> setUseCacheAnyway(boolean useWhenNoValid);
	
	/**
	 * 是否在缓存无效时启用缓存
	 * @return
	 */
	boolean useCacheAnyway();
	
	/**
	 * 设置缓存名字
	 * @param name
	 * @return
	 */
	ICacheAble<T> setCacheKey(String name);
	
	/**
	 * 获取缓存名字
	 * @return
	 */
	String getCacheKey();
	
	/**
	 * 设置缓存时间
	 * @param cacheTime
	 * @return
	 */
	ICacheAble<T> setCacheTime(long cacheTime);
	
	/**
	 * 获取缓存时间
	 * @return
	 */
	long getCacheTime();
	 
	/**
	 * 设置禁用缓存
	 * @param disable
	 * @return
	 */
	public ICacheAble<T> setDisableCache(boolean disable);
	
	/**
	 * 是否禁用缓存
	 * @return
	 */
	public boolean cacheIsDisabled();
	
	/**
	 * 设置资源目录下的初始缓存数据
	 * @param path
	 * @return
	 */
	public ICacheAble<T> setAssertInitDataPath(String path);
	
	/**
	 * 查询初始化数据在资源目录下的路径
	 * @return
	 */
	public String getAssertInitDataPath();
}
