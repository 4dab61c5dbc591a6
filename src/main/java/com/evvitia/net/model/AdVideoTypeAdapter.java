package com.evvitia.net.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdVideoTypeAdapter extends TypeAdapter<List<AdVideo>> {

    @Override
    public List<AdVideo> read(JsonReader in) throws IOException {

        List<AdVideo> adVideos = new ArrayList<>();

        in.beginArray();
        // Null entries and those failing canShow are skipped, so the list may be shorter than the
        // input, or empty.
        while (in.hasNext()) {
            AdVideo adVideo = QDJsonUtil.Json2Object(in, AdVideo.class);
            if (adVideo != null && adVideo.canShow()) {
                adVideos.add(adVideo);
            }
        }
        in.endArray();
        return adVideos;

    }

    @Override
    public void write(JsonWriter out, List<AdVideo> value) throws IOException {

        out.beginArray();
        for (AdVideo adVideo : value) {
            // Items are written as nested JSON objects, matching what read expects.
            out.jsonValue(QDJsonUtil.toJSONString(adVideo));
        }
        out.endArray();

    }
}
