/*
 * Gson deserializer for JSON arrays that drops null elements before converting the array to the
 * requested list type. deserialize delegates to deserializeWithoutNulls. That method copies the
 * non-null elements into a new JsonArray and parses it with a fresh default Gson, so [1,null,2]
 * yields a two-element list.
 */
package era.soft.criclive.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public class RemoveNullListDeserializer<T> implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeWithoutNulls(json, typeOfT, context);
    }

    public List<T> deserializeWithoutNulls(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray nonNullItems = new JsonArray();
        // getAsJsonArray throws IllegalStateException if the element is not an array.
        for (JsonElement subItem : json.getAsJsonArray()) {
            if (!subItem.isJsonNull()) {
                nonNullItems.add(subItem);
            }
        }
        // A new default Gson is used instead of the context, which avoids calling this
        // deserializer again for the same type. Adapters registered on the calling Gson therefore
        // do not apply to the elements.
        return new GsonBuilder().create().fromJson(nonNullItems, typeOfT);
    }
}
