package edu.elnotor.framework.networklib

import android.content.Context

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

import io.reactivex.subjects.PublishSubject

/**
 * Holds the one Volley queue of the app and the state of each tagged request.
 */
object NetworkManager {

    private lateinit var requestQueue: RequestQueue

    /**
     * The state of each request by tag: REQ_IN_PROGRESS when queued, REQ_FINISHED when answered.
     */
    val networkRequestMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Emits networkRequestMap each time a request finishes.
     */
    val networkMapObservable: PublishSubject<MutableMap<String, String>> = PublishSubject.create()

    fun initialize(context: Context) {
        requestQueue = Volley.newRequestQueue(context.applicationContext)
    }

    fun <T> addToRequestQueue(request: Request<T>, tag: String) {
        request.tag = tag
        networkRequestMap[tag] = NetworkClient.NetworkConstants.REQ_IN_PROGRESS
        requestQueue.add(request)
    }

    fun cancelPendingRequest(tag: String) {
        requestQueue.cancelAll(tag)
    }

    fun cancelAllRequests() {
        requestQueue.cancelAll { true }
    }
}
