package org.synebex.appdownload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson with the app's Double and Float adapters, which refuse NaN and infinite values.
 */
public final class JsonHelper {
	private final Gson gson;

	public JsonHelper() {
		DoubleTypeAdapter doubles = new DoubleTypeAdapter(this);
		FloatTypeAdapter floats = new FloatTypeAdapter(this);
		gson = new GsonBuilder().registerTypeAdapter(Double.class, doubles).registerTypeAdapter(double.class, doubles)
				.registerTypeAdapter(Float.class, floats).registerTypeAdapter(float.class, floats).create();
	}

	public String toJson(Object object) {
		return gson.toJson(object);
	}

	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	/** JSON has no NaN or infinity. */
	void validate(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
		}
	}
}
