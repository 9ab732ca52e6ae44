package com.galvidor.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Writes each string as an escaped JSON string, so that the JSON text it is part of can itself sit
 * inside quotes as a string value: the list ["a"] is written as [\"a\"]. Reading is plain.
 */
class EscapedStringTypeAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            out.nullValue()
            return
        }
        // Escaped once as a JSON string, then the whole quoted string once more.
        out.jsonValue(escape("\"" + escape(value) + "\""))
    }

    override fun read(reader: JsonReader): String? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return reader.nextString()
    }

    private fun escape(text: String): String = text.replace("\\", "\\\\").replace("\"", "\\\"")
}
