/*
 * Gson TypeAdapter for a JSON array of AdFullScreen items. read parses each element through
 * QDJsonUtil and keeps only the non-null items whose canShow is true, while write emits every list
 * element. Writing out what was read therefore never restores the dropped entries.
 */
package com.evvitia.net.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdFullScreenTypeAdapter extends TypeAdapter<List<AdFullScreen>> {
    @Override
    public void write(JsonWriter out, List<AdFullScreen> value) throws IOException {
        // value must not be null, or the for-each loop throws NullPointerException.
        out.beginArray();
        for (AdFullScreen adFullScreen : value) {
            // Each element is written as a nested JSON object from its serialized text.
            out.jsonValue(QDJsonUtil.toJSONString(adFullScreen));
        }
        out.endArray();
    }

    @Override
    public List<AdFullScreen> read(JsonReader in) throws IOException {
        List<AdFullScreen> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            AdFullScreen model = QDJsonUtil.Json2Object(in,AdFullScreen.class);
            // The result may be shorter than the JSON array, or empty, but it is never null.
            if (model != null && model.canShow()) {
                list.add(model);
            }
        }
        in.endArray();
        return list;

    }
}
