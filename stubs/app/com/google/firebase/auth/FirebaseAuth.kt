/*
 * Stand-in for Firebase Auth (sign-in service), which cannot be had on this machine. Not the real
 * SDK: it checks no token with any server and keeps no session. A custom token that is not blank
 * signs in; a blank one fails. The result comes as a play-services Task, as the real one does.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    fun signInWithCustomToken(token: String): Task<Void?> =
        if (token.isBlank()) Tasks.forException(IllegalArgumentException("The custom token is blank"))
        else Tasks.forResult(null)

    /** No session is kept, so there is nothing to forget. */
    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
