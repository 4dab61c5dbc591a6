/*
 * QueryHandler over JsonData whose cache conversion returns input unchanged; subclasses supply the
 * rest.
 */
package com.evvitia.supportlibrary.cache;

import com.evvitia.supportlibrary.request.JsonData;

public abstract class QueryJsonHandler implements QueryHandler<JsonData>{
	public JsonData processRawDataFromCache(JsonData rawObj){
		return rawObj;
	}
}
