/*
 * A LiveData holding whether the device's active network is connected, refreshed from the
 * connectivity broadcast only while it has observers.
 */
package edu.elnotor.framework.networklib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.lifecycle.LiveData

/**
 * True while the device has an active network connection; updated on each connectivity change
 * while it has observers.
 */
class NetworkStatus(private val context: Context) : LiveData<Boolean>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            update()
        }
    }

    private fun update() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which the comparison with true turns into false.
        postValue(manager.activeNetworkInfo?.isConnected == true)
    }

    override fun onActive() {
        // Updating before registering gives a new observer a value without waiting for a
        // broadcast.
        update()
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        context.unregisterReceiver(receiver)
    }
}
