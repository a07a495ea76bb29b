/*
 * Stand-in for Firebase Auth (sign-in service), which cannot be had on this machine. Not the real
 * SDK: only the members the app calls, enough to let its sign-in code run.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
