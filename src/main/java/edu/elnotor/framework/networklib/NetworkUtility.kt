package edu.elnotor.framework.networklib

import android.content.Context

import androidx.lifecycle.Observer

object NetworkUtility {

    var isConnected = false
    lateinit var networkStatus: NetworkStatus
    private var observer: Observer<Boolean>? = null

    /**
     * Calling again registers another observer and loses the old one, which destroy then cannot
     * remove.
     */
    fun init(context: Context) {
        networkStatus = NetworkStatus(context)
        observer = Observer { isAvailable ->
            isConnected = isAvailable
        }
        networkStatus.observeForever(observer as Observer<Boolean>)
    }

    fun destroy() {
        observer?.also { networkStatus.removeObserver(it) }
    }
}
