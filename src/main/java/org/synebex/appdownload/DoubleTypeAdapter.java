package org.synebex.appdownload;

import java.io.IOException;

final class DoubleTypeAdapter extends JsonTypeAdapter {

    private JsonHelper jsonHelper;

    DoubleTypeAdapter(JsonHelper jsonHelper) {
        this.jsonHelper = jsonHelper;
    }

    @Override
    public final Object read(by reader) throws IOException {
        Double result = null;
        if (reader.C() == bA.NULL) {
            reader.nextNull();
        } else {
            result = reader.nextDouble();
        }
        return result;
    }

    @Override
    public final void write(bB writer, Object object) throws IOException {
        Number value = (Number) object;
        if (value == null) {
            writer.M();
        } else {
            double dobleValue = value.doubleValue();
            jsonHelper.validate(dobleValue);
            writer.a(value);
        }
    }
}
