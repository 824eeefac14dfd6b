/*
 * Mirrors a NetworkStatus source into isConnected: init registers a forever observer that copies
 * each emitted Boolean, and destroy removes it.
 */
package edu.elnotor.framework.networklib

import android.content.Context

import androidx.lifecycle.Observer

object NetworkUtility {

    var isConnected = false
    lateinit var networkStatus: NetworkStatus
    private var observer: Observer<Boolean>? = null

    /**
     * Calling again first removes the observer registered before.
     */
    fun init(context: Context) {
        destroy()
        networkStatus = NetworkStatus(context)
        observer = Observer { isAvailable ->
            isConnected = isAvailable
        }
        networkStatus.observeForever(observer as Observer<Boolean>)
    }

    fun destroy() {
        // On the first init observer is still null, so the lateinit networkStatus is not read.
        observer?.also { networkStatus.removeObserver(it) }
    }
}
