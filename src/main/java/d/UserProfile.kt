/*
 * Serializable holder of a user's profile fields, all of them nullable. The raw list and maps stay
 * private and are read through getters that return an empty collection in place of null. id falls
 * back to the "sub" entry of the extra info.
 */
package d

import java.io.Serializable
import java.util.Date

/**
 * The User's Profile class
 * Contains information about the user like name, nickname, email, email verification, picture url...
 */
class UserProfile(
    private val rawId: String?,
    val name: String?,
    val nickname: String?,
    val pictureURL: String?,
    val email: String?,
    val isEmailVerified: Boolean?,
    val familyName: String?,
    val createdAt: Date?,
    private val rawIdentities: List<Any>?,
    private val rawExtraInfo: Map<String, Any>?,
    private val rawUserMetadata: Map<String, Any>?,
    private val rawAppMetadata: Map<String, Any>?,
    val givenName: String?
) : Serializable {

    val extraInfo: Map<String, Any>
        get() {
            // toMap builds a new map on each read, while the other getters return the stored
            // object itself.
            return rawExtraInfo?.toMap() ?: emptyMap()
        }
    val identities: List<Any>
        get() {
            return rawIdentities ?: emptyList()
        }

    val appMetadata: Map<String, Any>
        get() {
            return rawAppMetadata ?: emptyMap()
        }
    val userMetadata: Map<String, Any>
        get() {
            return rawUserMetadata ?: emptyMap()
        }

    /**
     * With rawId null and extraInfo {"sub": "abc"} this yields "abc"; a "sub" value that is not a
     * String throws ClassCastException.
     */
    val id: String?
        get() = rawId ?: if (extraInfo.containsKey("sub")) extraInfo["sub"] as String? else null
}
