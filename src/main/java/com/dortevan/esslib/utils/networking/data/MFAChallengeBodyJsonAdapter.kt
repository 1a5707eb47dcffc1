/*
 * Converts MFAChallengeBody to and from a JSON object with five required keys: factors, issuer,
 * name, sp and type. fromJson matches each name against a fixed options table and parses the value
 * with either the list adapter or the shared string adapter. It skips unknown names and checks
 * after the object ends that every field was seen. toJson writes all five fields in a fixed order
 * with the same two adapters.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MFAChallengeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MFAChallengeBody>() {
    /**
     * The list order sets the indexes 0 to 4 used by the when branches below, so a reordering must
     * also change those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("factors", "issuer", "name", "sp", "type")
    /**
     * The parameterized MutableList<MFAFactor> type maps to java.util.List, which Kotlin's List
     * also uses. Each element is parsed by whatever adapter Moshi supplies for MFAFactor.
     */
    private val listOfMFAFactorAdapter: JsonAdapter<List<MFAFactor>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            MFAFactor::class.java
        ), emptySet(), "factors"
    )
    /**
     * A single adapter serves all four string fields; "issuer" here only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "issuer")

    override fun fromJson(reader: JsonReader): MFAChallengeBody? {
        reader.beginObject()
        // Each field starts as null, so after the loop null means the key never appeared.
        var factors: List<MFAFactor>? = null
        var issuer: String? = null
        var name: String? = null
        var sp: String? = null
        var type: String? = null

        while(reader.hasNext()){
            // An unknown name yields -1, and a key that repeats overwrites the earlier value.
            val option = reader.selectName(options)
            when(option){
                0 -> {
                    // "factors": null throws unexpectedNull here, while a missing "factors" key
                    // throws missingProperty later.
                    factors = listOfMFAFactorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "factors",
                        "factors",
                        reader
                    )
                }

                1 -> {
                    issuer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "issuer",
                        "issuer",
                        reader
                    )
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }

                3 -> {
                    sp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sp",
                        "sp",
                        reader
                    )
                }

                4 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }

                else  -> {
                    // Both calls are needed: the name is still unread after selectName returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so the first missing key is the one reported. For
        // example, an object without sp and type throws for sp.
        return MFAChallengeBody(
            factors = factors ?: throw Util.missingProperty(
                "factors",
                "factors",
                reader
            ),
            issuer = issuer ?: throw Util.missingProperty(
                "issuer",
                "issuer",
                reader
            ),
            name = name ?: throw Util.missingProperty(
                "name",
                "name",
                reader
            ),
            sp = sp ?: throw Util.missingProperty("sp", "sp", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MFAChallengeBody?) {
        // A null body is rejected; nullable values need the adapter's nullSafe() wrapper.
        if(value == null){
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("factors")
        listOfMFAFactorAdapter.toJson(writer, value.factors)
        writer.name("issuer")
        stringAdapter.toJson(writer, value.issuer)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("sp")
        stringAdapter.toJson(writer, value.sp)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 38 matches the text length: 21 for the prefix, 16 for the name and 1 for
        // the parenthesis.
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("MFAChallengeBody").append(')')
            .toString()
    }
}
