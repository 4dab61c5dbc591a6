/*
 * A Gson type adapter for lists of ColumnAdMeta. write emits each element as raw JSON text
 * produced by QDJsonUtil. read keeps only the elements that parse to a non-null object whose
 * canShow returns true.
 */
package com.evvitia.net.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixdaro.util.QDJsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListColumnAdTypedAdapter extends TypeAdapter<List<ColumnAdMeta>> {
    @Override
    public void write(JsonWriter out, List<ColumnAdMeta> value) throws IOException {
        out.beginArray();

        for (ColumnAdMeta model : value) {
            // jsonValue inserts the string unchanged, so the text from QDJsonUtil must already be
            // valid JSON.
            out.jsonValue(QDJsonUtil.toJSONString(model));
        }

        out.endArray();
    }

    @Override
    public List<ColumnAdMeta> read(JsonReader in) throws IOException {

        // For example, an array of three ads where one fails canShow yields a list of two, and an
        // empty array yields an empty list.
        List<ColumnAdMeta> ret = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            ColumnAdMeta column = QDJsonUtil.Json2Object(in, ColumnAdMeta.class);
            if (column != null && column.canShow())
                ret.add(column);
        }
        in.endArray();

        return ret;
    }
}
