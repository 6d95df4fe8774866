// Stand-in for Firebase Instance ID (com.google.firebase.iid), a service that is not rebuilt here:
// the id is made on this device for the life of the process; no messaging token is ever issued.
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {
    val id: String = UUID.randomUUID().toString()

    /** No messaging service here, so there is no token. */
    val token: String? = null

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
