/*
 * Gson TypeAdapter for a JSON array of AdFullscreenSplashVideo items, following the same rules as
 * AdFullScreenTypeAdapter. read keeps only the non-null items whose canShow is true, and write
 * emits every list element, so dropped entries never come back on a round trip.
 */
package com.evvitia.net.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdFullscreenSplashVideoTypeAdapter extends TypeAdapter<List<AdFullscreenSplashVideo>> {
        @Override
        public void write(JsonWriter out, List<AdFullscreenSplashVideo> value) throws IOException {
            // value must not be null, since the for-each loop would throw NullPointerException. An
            // empty list writes an empty JSON array.
            out.beginArray();
            for (AdFullscreenSplashVideo adFullScreen : value) {
                // Each element is written as a nested JSON object from its serialized text.
                out.jsonValue(QDJsonUtil.toJSONString(adFullScreen));
            }
            out.endArray();
        }

        @Override
        public List<AdFullscreenSplashVideo> read(JsonReader in) throws IOException {
            List<AdFullscreenSplashVideo> list = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
                AdFullscreenSplashVideo model = QDJsonUtil.Json2Object(in,AdFullscreenSplashVideo.class);
                // Skipped elements leave the returned list shorter than the array, possibly empty,
                // but the list itself is never null.
                if (model != null && model.canShow()) {
                    list.add(model);
                }
            }
            in.endArray();
            return list;

        }
}
