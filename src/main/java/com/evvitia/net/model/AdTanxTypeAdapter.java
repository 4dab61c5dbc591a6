/*
 * Gson adapter between a JSON array of flat objects and a list of string maps. read turns each
 * element into a map with QDJsonUtil.Json2Map, wraps the map in an org.json JSONObject to look up
 * app_type, and keeps it only for this platform. write emits each map's entries as name and value
 * pairs inside an object.
 */
package com.evvitia.net.model;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTanxTypeAdapter extends TypeAdapter<List<Map<String, String>>> {

    @Override
    public void write(JsonWriter out, List<Map<String, String>> value) throws IOException {
        out.beginArray();
        for (Map<String, String> info : value) {
            // Each map is written as a nested object, matching what read expects.
            out.beginObject();
            for (Map.Entry<String, String> entry : info.entrySet()) {
                out.name(entry.getKey()).value(entry.getValue());
            }
            out.endObject();
        }
        out.endArray();
    }

    @Override
    public List<Map<String, String>> read(JsonReader in) throws IOException {
        List<Map<String, String>> results = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            // A null map from Json2Map is skipped without a lookup.
            Map<String, String> mapObject = QDJsonUtil.Json2Map(in);
            if (mapObject != null) {
                JSONObject jsonObject = new JSONObject(mapObject);
                String appType = null;
                try {
                    // A missing app_type key throws JSONException, which is logged and leaves
                    // appType null, so that entry is dropped.
                    appType = (String) jsonObject.get("app_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Follows the same case-sensitive rule as canShow in the model classes: all or
                // android keep the map, while ios or Android drop it.
                if (!TextUtils.isEmpty(appType) && (appType.equals("all") || appType.equals("android"))) {
                    results.add(mapObject);
                }
            }

        }
        in.endArray();
        return results;
    }
}
