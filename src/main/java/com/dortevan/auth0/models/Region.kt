/*
 * Names each supported region and pairs it with its two-letter code in value.
 */
package com.dortevan.auth0.models

enum class Region(val value: String) {
    UNITED_STATES("US"),
    UNITED_KINGDOM("GB"),
    BRAZIL("BR"),
    CANADA("CA"),
    ARGENTINA("AR"),
    AUSTRALIA("AU"),
    INDIA("IN"),
    NETHERLANDS("NL"),
    NoRegionSpecified("NA"),
}
