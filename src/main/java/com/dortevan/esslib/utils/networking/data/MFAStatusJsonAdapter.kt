/*
 * Moshi adapter that maps a JSON object with a single "status" string to MFAStatus and back.
 * Reading scans every name in the object and skips any it does not know, then builds MFAStatus
 * once the object is closed. Writing emits the same one-field object. Both directions use one
 * String adapter taken from the given Moshi.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MFAStatusJsonAdapter(moshi: Moshi) : JsonAdapter<MFAStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")
    override fun fromJson(reader: JsonReader): MFAStatus {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "status", its index in options, and -1 for any other name; a
            // repeated "status" overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null fails earlier as unexpectedNull, while an object with no "status" at all
        // fails here as missingProperty.
        return MFAStatus(
            status ?: throw Util.missingProperty("status", "status", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: MFAStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MFAStatus").append(')')
    }
}
