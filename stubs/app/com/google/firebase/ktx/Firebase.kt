/*
 * Stand-in for Firebase (sign-in service), which cannot be had on this machine. Not the real SDK:
 * only the members the app calls, enough to let its sign-in code run.
 */
package com.google.firebase.ktx

/** Entry point that the ktx extensions, such as [com.google.firebase.auth.ktx.auth], hang off. */
object Firebase
