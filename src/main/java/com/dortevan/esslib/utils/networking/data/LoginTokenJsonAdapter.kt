package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.i_2
import com.squareup.moshi.internal.a_2
import com.squareup.moshi.p
import com.squareup.moshi.r

class LoginTokenJsonAdapter(moshi: r) : JsonAdapter<LoginToken>() {
    private val options: i_2.b_2 = i_2.b_2.of("tokenValue")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenValue")

    override fun fromJson(reader: i_2): LoginToken? {
        reader.beginObject()
        var tokenValue: String?=null

        while(reader.hasNext()){
            when(reader.selectName(options)){
                0 -> {
                    // An explicit JSON null for tokenValue throws here instead of building a
                    // token.
                    tokenValue = stringAdapter.fromJson(reader) ?: throw a_2.unexpectedNull(
                        "tokenValue",
                        "tokenValue",
                        reader
                    )
                }

                else -> {
                    // Unknown keys are skipped with their values, so extra payload fields are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing tokenValue key throws only after the whole object has been consumed.
        return LoginToken(
            tokenValue = tokenValue ?: throw a_2.missingProperty(
                "tokenValue",
                "tokenValue",
                reader
            )
        )
    }

    override fun toJson(writer: p, value: LoginToken?) {
        if(value == null)
            // Callers must wrap this adapter with nullSafe() to write a null token.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("tokenValue")
        stringAdapter.toJson(writer, value.tokenValue)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity fits "GeneratedJsonAdapter(LoginToken)" exactly: 21 + 10 + 1 = 32.
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("LoginToken").append(')')
            .toString()
    }
}
