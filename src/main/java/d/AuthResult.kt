/*
 * Pairs a UserProfile with its Credentials; both are required and never reassigned.
 */
package d

import com.auth0.android.result.Credentials

class AuthResult(
    val profile: UserProfile,
    val credentials: Credentials
)
