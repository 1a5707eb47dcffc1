/*
 * Maps MFAHandlerBody to and from a four-key JSON object with Moshi's streaming reader and writer.
 * While reading, each key is matched to an index in the options table. Its value is decoded by the
 * single String adapter into a nullable local. The object is built once the closing brace has been
 * consumed. Writing emits address, name, sp and type in that fixed order. Every field is required
 * and must be non-null.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class MFAHandlerBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MFAHandlerBody>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson depend on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address",
        "name",
        "sp",
        "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "address")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MFAHandlerBody").append(')')
    }

    override fun fromJson(reader: JsonReader): MFAHandlerBody {
        var address: String? = null
        var name: String? = null
        var sp: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch -1 covers keys outside the four names, and skipping both the name and the
            // value keeps the reader aligned on the next key.
            when (reader.selectName(options)) {
                0 -> address = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("address", "address", reader)
                1 -> name = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("name", "name", reader)
                2 -> sp = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("sp", "sp", reader)
                3 -> type = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in field order, so if both address and type are missing, the error names
        // address.
        return MFAHandlerBody(
            address = address ?: throw Util.missingProperty("address", "address", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sp = sp ?: throw Util.missingProperty("sp", "sp", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MFAHandlerBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("sp")
        stringAdapter.toJson(writer, value.sp)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
