/*
 * Reads and writes MFAChallenge as a JSON object whose only required key is the string id. Unknown
 * keys are skipped when reading, and a null or absent id throws. toJson writes just that one
 * field.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MFAChallengeJsonAdapter(moshi: Moshi) : JsonAdapter<MFAChallenge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): MFAChallenge? {
        reader.beginObject()
        var id: String? = null

        while(reader.hasNext()){
            // selectName returns 0 for id and -1 for any other name, which stays unread until
            // skipped.
            when(reader.selectName(options)){
                0 -> {
                    // A null id throws immediately, and a repeated id keeps the last value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader)
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The absence check runs after the object ends, so {} throws missingProperty for id.
        return MFAChallenge(
            id = id ?: throw Util.missingProperty(
                "id",
                "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MFAChallenge?) {
        // Writing a null challenge requires the adapter's nullSafe() wrapper.
        if(value == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 34 matches the text length: 21 for the prefix, 12 for the name and 1 for
        // the parenthesis.
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("MFAChallenge").append(')')
            .toString()
    }
}
