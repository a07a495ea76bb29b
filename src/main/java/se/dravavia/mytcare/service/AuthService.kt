/*
 * Declares token-based sign-in, reported as a flow of sign-in results, and sign-out.
 */
package se.dravavia.mytcare.service

import kotlinx.coroutines.flow.Flow

interface AuthService {
    fun signInWithToken(token: String): Flow<AuthResult>

    fun signOut()

    data class AuthResult(val isSignedIn: Boolean)
}
