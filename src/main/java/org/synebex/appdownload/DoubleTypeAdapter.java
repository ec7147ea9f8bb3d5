/*
 * Gson adapter that reads a JSON number or null as a Double, and writes any Number after passing
 * it to JsonHelper.validate.
 */
package org.synebex.appdownload;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class DoubleTypeAdapter extends TypeAdapter<Object> {

    private JsonHelper jsonHelper;

    DoubleTypeAdapter(JsonHelper jsonHelper) {
        this.jsonHelper = jsonHelper;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Double result = null;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            // Gson's nextDouble also accepts a quoted numeric string.
            result = reader.nextDouble();
        }
        return result;
    }

    @Override
    public final void write(JsonWriter writer, Object object) throws IOException {
        Number value = (Number) object;
        if (value == null) {
            writer.nullValue();
        } else {
            // validate runs before the value is written, so if it throws, nothing is emitted for
            // this value.
            jsonHelper.validate(value.doubleValue());
            writer.value(value);
        }
    }
}
