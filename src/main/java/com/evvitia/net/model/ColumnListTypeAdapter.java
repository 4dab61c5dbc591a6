package com.evvitia.net.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evvitia.data.Constants;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson adapter for a list of columns: filters the list on read, and writes each column out as a
 * nested object.
 */
public class ColumnListTypeAdapter extends TypeAdapter<List<ColumnMeta>> {
    @Override
    public void write(JsonWriter out, List<ColumnMeta> value) throws IOException {
        out.beginArray();
        for (ColumnMeta columnMeta : value) {
            // Each column becomes a nested JSON object produced by QDJsonUtil.
            out.jsonValue(QDJsonUtil.toJSONString(columnMeta));
        }
        out.endArray();
    }

    @Override
    public List<ColumnMeta> read(JsonReader in) throws IOException {
        // An empty JSON array yields an empty list, never null.
        List<ColumnMeta> columnMetas = new ArrayList<>();

        in.beginArray();
        while (in.hasNext()) {
            // Every element is read even when it is then dropped, so the reader stays in step for
            // endArray.
            ColumnMeta columnMeta = QDJsonUtil.Json2Object(in, ColumnMeta.class);
            // keep only columns whose show type is a known column type
            if (columnMeta != null && Constants.QDPostGenreGenreType.isAllColumn(columnMeta.getShow_type())) {
                columnMetas.add(columnMeta);
            }
        }
        in.endArray();

        return columnMetas;
    }
}
