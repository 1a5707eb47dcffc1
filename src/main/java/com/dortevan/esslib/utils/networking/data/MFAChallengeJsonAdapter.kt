package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.i_2
import com.squareup.moshi.internal.a_2
import com.squareup.moshi.p
import com.squareup.moshi.r

class MFAChallengeJsonAdapter(moshi: r) : JsonAdapter<MFAChallenge>() {
    private val options: i_2.b_2 = i_2.b_2.of("id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: i_2): MFAChallenge? {
        reader.beginObject()
        var id: String? = null

        while(reader.hasNext()){
            when(reader.selectName(options)){
                0 -> {
                    // An explicit JSON null for id fails here. An empty string is still accepted.
                    id = stringAdapter.fromJson(reader) ?: throw a_2.unexpectedNull(
                        "id",
                        "id",
                        reader)
                }
                else -> {
                    // Any key other than id is skipped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id throws only after the closing brace has been read.
        return MFAChallenge(
            id = id ?: throw a_2.missingProperty(
                "id",
                "id", reader)
        )
    }

    override fun toJson(writer: p, value: MFAChallenge?) {
        if(value == null){
            // Wrap this adapter with nullSafe() to write a null challenge.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity fits "GeneratedJsonAdapter(MFAChallenge)" exactly: 21 + 12 + 1 = 34.
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("MFAChallenge").append(')')
            .toString()
    }
}
