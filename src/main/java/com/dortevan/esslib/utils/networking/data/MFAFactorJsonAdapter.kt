/*
 * Reads and writes MFAFactor as a one-key JSON object, {"id": ...}, using Moshi's streaming API
 * and a shared String adapter. Unknown keys are skipped while reading. An absent or null id raises
 * an error rather than producing an object.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class MFAFactorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MFAFactor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MFAFactor").append(')')
    }

    override fun fromJson(reader: JsonReader): MFAFactor {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns 0 only for "id", and any other key returns -1 and is skipped
                // along with its value, so {"id":"a","x":1} still yields MFAFactor("a").
                0 -> id = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MFAFactor(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MFAFactor?) {
        // Null input is rejected here, so callers writing optional values need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
