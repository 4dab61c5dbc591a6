/*
 * Converts a JSON array to and from a list of FeedModel for Gson. write emits each model as a raw
 * JSON value produced by QDJsonUtil. read parses every element into a FeedModel and keeps only
 * those whose post genre passes recentlyReadValidGenre, so the list it returns can be shorter than
 * the array.
 */
package com.evvitia.ui.search.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evvitia.data.Constants;
import com.evvitia.net.model.FeedModel;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListRecentlyModelTypeAdapter extends TypeAdapter<List<FeedModel>> {
    @Override
    public void write(JsonWriter out, List<FeedModel> value) throws IOException {
        out.beginArray();
        for (FeedModel feedModel : value) {
            // Each model is written as a nested JSON object, matching what read expects.
            out.jsonValue(QDJsonUtil.toJSONString(feedModel));
        }
        out.endArray();
    }

    @Override
    public List<FeedModel> read(JsonReader in) throws IOException {
        List<FeedModel> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            FeedModel feedModel = QDJsonUtil.Json2Object(in, FeedModel.class);

            // A rejected element has already been consumed from the reader, so the loop stays
            // aligned for the next element and for endArray.
            if (Constants.QDPostGenreGenreType.recentlyReadValidGenre(feedModel.getPost().getGenre())) {
                list.add(feedModel);
            }
        }
        in.endArray();
        return list;
    }
}
