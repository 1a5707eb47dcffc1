/*
 * Converts MFACode to and from a JSON object with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed options table and reads every value through one shared String
 * adapter. It builds the object only after the whole JSON object has been consumed. toJson writes
 * the three keys in a fixed order. Missing or null fields throw instead of falling back to
 * defaults.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class MFACodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MFACode>() {
    /**
     * Indices 0, 1 and 2 here are the branch numbers in fromJson, so reordering these names means
     * reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("otpSecret",
        "mfarId",
        "factorId")

    /**
     * One adapter serves all three fields because each one is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "otpSecret")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("MFACode").append(')')
    }

    override fun fromJson(reader: JsonReader): MFACode {
        var otpSecret: String? = null
        var mfarId: String? = null
        var factorId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null such as {"otpSecret": null} throws at once, while a repeated key
                // simply overwrites the earlier value.
                0 -> otpSecret = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("otpSecret", "otpSecret", reader)
                1 -> mfarId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("mfarId", "mfarId", reader)
                2 -> factorId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("factorId", "factorId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction fails and the error
        // names that property.
        return MFACode(
            otpSecret = otpSecret ?: throw Util.missingProperty("otpSecret", "otpSecret", reader),
            mfarId = mfarId ?: throw Util.missingProperty("mfarId", "mfarId", reader),
            factorId = factorId ?: throw Util.missingProperty("factorId", "factorId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MFACode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("otpSecret")
        stringAdapter.toJson(writer, value.otpSecret)
        writer.name("mfarId")
        stringAdapter.toJson(writer, value.mfarId)
        writer.name("factorId")
        stringAdapter.toJson(writer, value.factorId)
        writer.endObject()
    }
}
