/*
 * A Gson type adapter for lists of FeedModel. write emits each element as raw JSON text from
 * QDJsonUtil. read parses elements one at a time and drops two kinds: those whose post genre is
 * not valid, and those of an ad genre whose advertisement is missing or cannot be shown.
 */
package com.evvitia.net.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evvitia.data.Constants;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListFeedModelTypeAdapter extends TypeAdapter<List<FeedModel>> {

	@Override
	public void write(JsonWriter out, List<FeedModel> value) throws IOException {
		out.beginArray();

		for (FeedModel model : value) {
			out.jsonValue(QDJsonUtil.toJSONString(model));
		}
		
		out.endArray();
	}

	@Override
	public List<FeedModel> read(JsonReader in) throws IOException {
		
		List<FeedModel> ret = new ArrayList<FeedModel>();
		in.beginArray();
        while (in.hasNext()) {
        	
            FeedModel model = QDJsonUtil.Json2Object(in, FeedModel.class);
            
            // Each parsed element needs a post here, because its genre decides whether the element
            // is kept at all.
            if (!Constants.QDPostGenreGenreType.validGenre(model.getPost().getGenre())) {
				continue;
			}
            
            // Ad posts are kept only when they have a showable advertisement. Every other valid
            // genre is kept as is.
            if (Constants.QDPostGenreGenreType.isAd(model.getPost().getGenre())) {
            	FeedAd ad = model.getAdvertisement();
            	
            	if (ad != null && ad.canShow()) {
            		ret.add(model);
				}
			}
            else {
				
                ret.add(model);
			}
        }
        in.endArray();
		
		return ret;
	}

}
