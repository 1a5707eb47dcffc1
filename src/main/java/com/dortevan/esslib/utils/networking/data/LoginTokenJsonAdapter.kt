/*
 * Reads and writes LoginToken as a JSON object with one required string, tokenValue. fromJson
 * walks the object's names, keeps the value for tokenValue and skips every other name. toJson
 * writes that single field. The options table and string adapter are built once per Moshi instance
 * and reused on every call.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginTokenJsonAdapter(moshi: Moshi) : JsonAdapter<LoginToken>() {
    /**
     * The position in this list is the index that selectName returns, so 0 means tokenValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tokenValue")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenValue")

    override fun fromJson(reader: JsonReader): LoginToken? {
        reader.beginObject()
        var tokenValue: String?=null

        while(reader.hasNext()){
            // selectName gives -1 for an unlisted name and leaves it unread, so the else branch
            // must skip both the name and its value.
            when(reader.selectName(options)){
                0 -> {
                    // An explicit JSON null throws at once, and if the key repeats, the last value
                    // wins.
                    tokenValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenValue",
                        "tokenValue",
                        reader
                    )
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The absence check runs after the whole object is read. For example, {"x":1} skips x,
        // leaves tokenValue null and throws missingProperty.
        return LoginToken(
            tokenValue = tokenValue ?: throw Util.missingProperty(
                "tokenValue",
                "tokenValue",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginToken?) {
        // A null token is rejected; nullable values need the adapter's nullSafe() wrapper.
        if(value == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("tokenValue")
        stringAdapter.toJson(writer, value.tokenValue)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 32 matches the text length: 21 for the prefix, 10 for the name and 1 for
        // the parenthesis.
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("LoginToken").append(')')
            .toString()
    }
}
