/*
 * Gson adapter for a JSON array of splash video ads. read parses each element with
 * QDJsonUtil.Json2Object and keeps only usable ones, and write puts each item back inside a JSON
 * array.
 */
package com.evvitia.net.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdSplashVideoTypeAdapter extends TypeAdapter<List<AdSplashVideo>> {

    @Override
    public List<AdSplashVideo> read(JsonReader in) throws IOException {

        List<AdSplashVideo> adSplashVideos = new ArrayList<>();

        in.beginArray();
        while (in.hasNext()) {
            AdSplashVideo adSplashVideo = QDJsonUtil.Json2Object(in, AdSplashVideo.class);
            // Null parses and entries whose canShow is false are skipped, so three elements with
            // app_type ios, all and missing yield a list of one.
            if (adSplashVideo != null && adSplashVideo.canShow()) {
                adSplashVideos.add(adSplashVideo);
            }
        }
        in.endArray();
        return adSplashVideos;

    }

    @Override
    public void write(JsonWriter out, List<AdSplashVideo> value) throws IOException {

        out.beginArray();
        for (AdSplashVideo adSplashVideo : value) {
            // Each item goes out as a nested JSON object, matching what read expects.
            out.jsonValue(QDJsonUtil.toJSONString(adSplashVideo));
        }
        out.endArray();

    }
}
