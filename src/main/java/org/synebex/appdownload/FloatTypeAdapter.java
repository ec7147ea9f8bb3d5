package org.synebex.appdownload;

import java.io.IOException;

final class FloatTypeAdapter extends JsonTypeAdapter {

	private JsonHelper jsonHelper;

    FloatTypeAdapter(JsonHelper jsonHelper) {
        this.jsonHelper = jsonHelper;
    }

	@Override
	public final Object read(by reader) throws IOException {
        Float result = null;
        if (reader.C() == bA.NULL) {
            reader.nextNull();
        } else {
            result = (float)reader.nextDouble();
        }
		return result;
	}
	
	@Override
	public final void write(bB writer, Object object) throws IOException {
		Number value = (Number) object;
        if (value == null) {
            writer.M();
        } else {
        	float floatValue = value.floatValue();
        	jsonHelper.validate(floatValue);
            writer.a(value);
        }
	}

}
