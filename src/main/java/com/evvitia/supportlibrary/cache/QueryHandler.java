/*
 * Callbacks for a typed query: build cache string, convert cached JsonData, report outcome.
 */
package com.evvitia.supportlibrary.cache;

import com.evvitia.supportlibrary.request.JsonData;

public interface QueryHandler<T>{
	String createDataForCache(Query<T> query);
	T processRawDataFromCache(JsonData rawObj);
	void onQueryFinish(Query.RequestType requestType, T jsonData, boolean succsess);
}
