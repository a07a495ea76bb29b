/*
 * Wraps Firebase Auth custom-token sign-in as a single-result flow and forwards sign-out.
 */
package se.dravavia.mytcare.service

import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

class AuthServiceImpl @Inject constructor() : AuthService {
    override fun signInWithToken(token: String): Flow<AuthService.AuthResult> =
        callbackFlow {
            Firebase.auth.signInWithCustomToken(token).addOnCompleteListener {
                val result = AuthService.AuthResult(it.isSuccessful)
                offer(result)
            }

            // awaitClose keeps the flow open after its single result; the listener never closes
            // it, so collection ends only when the collector cancels.
            awaitClose { close() }
        }

    override fun signOut() = Firebase.auth.signOut()
}
