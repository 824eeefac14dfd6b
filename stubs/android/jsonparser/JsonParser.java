/*
 * Stand-in for the outside JSON cursor library that the parsers import (no registry serves it).
 * Written from its callers in parsers/, http/DataSender and models/SessionGetAttendedItem.
 */
package jsonparser;

/**
 * A cursor over one JSON text. The goto methods move the cursor down and return the parser for
 * chaining; every move or read throws a RuntimeException when the key is missing or the index is
 * past the end.
 */
public interface JsonParser {

    /** Null when the text is valid JSON, otherwise a message saying why it is not. */
    String validate(String json);

    /** Moves the cursor back to the root. */
    void reset();

    JsonParser gotoDict(String key);

    JsonParser gotoDict(int index);

    JsonParser gotoList(String key);

    String getString(String key);

    /** Reads element index of the list under the cursor. */
    String getString(int index);

    int getInt(String key);

    Double getDouble(String key);
}
