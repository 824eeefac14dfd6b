/*
 * Stand-in for the outside JSON cursor library that the parsers import (no registry serves it).
 * It hands the parsing on to org.json.
 */
package jsonparser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParserImpl implements JsonParser {

    private Object root;
    private Object cursor;

    public JsonParserImpl(String json) {
        try {
            root = new JSONTokener(json).nextValue();
        } catch (Exception e) {
            root = null;
        }
        cursor = root;
    }

    @Override
    public String validate(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return null;
            }
            return "Not a JSON object or array";
        } catch (Exception e) {
            return e.getMessage() == null ? "Invalid JSON" : e.getMessage();
        }
    }

    @Override
    public void reset() {
        cursor = root;
    }

    @Override
    public JsonParser gotoDict(String key) {
        cursor = read(() -> dict().getJSONObject(key));
        return this;
    }

    @Override
    public JsonParser gotoDict(int index) {
        cursor = read(() -> list().getJSONObject(index));
        return this;
    }

    @Override
    public JsonParser gotoList(String key) {
        cursor = read(() -> dict().getJSONArray(key));
        return this;
    }

    @Override
    public String getString(String key) {
        return read(() -> dict().getString(key));
    }

    @Override
    public String getString(int index) {
        return read(() -> list().getString(index));
    }

    @Override
    public int getInt(String key) {
        return read(() -> dict().getInt(key));
    }

    @Override
    public Double getDouble(String key) {
        return read(() -> dict().getDouble(key));
    }

    private JSONObject dict() {
        if (!(cursor instanceof JSONObject)) {
            throw new IllegalStateException("The cursor is not on a dictionary");
        }
        return (JSONObject) cursor;
    }

    private JSONArray list() {
        if (!(cursor instanceof JSONArray)) {
            throw new IllegalStateException("The cursor is not on a list");
        }
        return (JSONArray) cursor;
    }

    private interface Read<T> {
        T get() throws JSONException;
    }

    private static <T> T read(Read<T> read) {
        try {
            return read.get();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
