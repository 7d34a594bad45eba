/*
 * Gson deserializer for Home that parses the element with a freshly built Gson and ignores both
 * the caller's context and its settings.
 */
package ar.com.zallerio.deserializer;

import ar.com.zallerio.modelo.Home;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class HomeDeserializer implements JsonDeserializer<Home> {
    private static final String TAG = "HomeDeserializer";

    @Override
    public Home deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A separate Gson is built here because calling context.deserialize for Home would
        // re-enter this adapter if it is registered for Home.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields without @Expose are skipped, so any unannotated Home field keeps its default
        // value.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        return gsonBuilder.create().fromJson(json, Home.class);
    }
}
