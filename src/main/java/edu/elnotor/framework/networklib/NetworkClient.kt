/*
 * Builds and queues Volley requests from a property map keyed by ReqProperties. makeRequest copies
 * the map, normalizes its headers entry, and picks a JSON or form path by TYPE. Each path reads
 * URL, REQ_TAG and METHOD, builds a request whose headers come from createHeaders, and passes it
 * to completeRequest for queueing under the tag. Success and error callbacks both go to the
 * caller's NetworkClientListener first, then mark the tag REQ_FINISHED in NetworkManager's request
 * map and emit that map.
 */
package edu.elnotor.framework.networklib

import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class NetworkClient {

    /**
     * Values in the property map are untyped and cast where read, so each key must hold the type
     * its reader expects: URL and REQ_TAG a String, JSON_PARAM a JSONObject, POST_PARAM a
     * HashMap<String, String>.
     */
    enum class ReqProperties {
        TYPE, METHOD, URL, POST_PARAM, JSON_PARAM, BODY_PARAM, REQ_TAG, REQUEST_HEADERS
    }

    /**
     * Strings compared against the TYPE and METHOD entries; REQ_FINISHED is the status written
     * into NetworkManager's request map when a callback fires.
     */
    object NetworkConstants {
        const val JSON: String = "JSON"
        const val FORM: String = "FORM"
        const val REQ_FINISHED = "REQ_FINISHED"
        const val REQ_IN_PROGRESS = "REQ_IN_PROGRESS"
        const val POST = "POST"
        const val GET = "GET"
        const val PUT = "PUT"
        const val DELETE = "DELETE"
        const val HEAD = "HEAD"
        const val OPTIONS = "OPTIONS"
        const val TRACE = "TRACE"
        const val PATCH = "PATCH"
    }

    companion object {

        /**
         * Gates the debug logging of URLs and request bodies done in log.
         */
        var isLoggable: Boolean = true

        fun makeRequest(
            properties: Map<ReqProperties, Any?>,
            listener: NetworkClientListener
        ) {

            // Works on a copy so the caller's map is not changed when the headers entry is
            // replaced below.
            val propertiesCopy = properties.toMutableMap()
            // REQUEST_HEADERS always ends up holding a fresh mutable map: an existing Map is
            // copied, while a missing or non-Map value becomes an empty map.
            propertiesCopy.set(
                NetworkClient.ReqProperties.REQUEST_HEADERS,
                (propertiesCopy[NetworkClient.ReqProperties.REQUEST_HEADERS] as? Map<*, *>?)?.toMutableMap() ?: mutableMapOf<Any, Any>()
            )

            // Any other TYPE, including null, sends nothing and never calls the listener.
            if (propertiesCopy[NetworkClient.ReqProperties.TYPE] == NetworkConstants.JSON) {
                makeJsonObjectRequest(propertiesCopy, listener)
            } else if (propertiesCopy[NetworkClient.ReqProperties.TYPE] == NetworkConstants.FORM) {
                makeStringRequest(propertiesCopy, listener)
            }
        }

        /**
         * The JSON path sends JSON_PARAM as the body for POST; every other METHOD goes through
         * getMethodFromTag with no body.
         */
        private fun makeJsonObjectRequest(
            properties: Map<ReqProperties, Any?>,
            listener: NetworkClientListener
        ) {

            // URL and REQ_TAG are required; a missing value makes the cast throw before any
            // request is built.
            val url = properties[NetworkClient.ReqProperties.URL] as String
            log(url)
            val reqTag = properties[NetworkClient.ReqProperties.REQ_TAG] as String
            val request: JsonObjectRequest

            if (properties[NetworkClient.ReqProperties.METHOD] == NetworkConstants.POST) {
                log(properties[NetworkClient.ReqProperties.JSON_PARAM].toString())
                // A POST without a JSONObject in JSON_PARAM throws here.
                val requestBody = properties[NetworkClient.ReqProperties.JSON_PARAM] as JSONObject

                request = object : JsonObjectRequest(
                    Request.Method.POST, url, requestBody,
                    Response.Listener<JSONObject> { response ->
                        processResponse(
                            response.toString(),
                            reqTag,
                            listener,
                            properties
                        )
                    },
                    Response.ErrorListener {
                        processError(
                            it.toString(),
                            reqTag,
                            listener,
                            properties
                        )
                    }) {
                    // Merges Volley's default headers with the caller's REQUEST_HEADERS each time
                    // Volley reads the headers.
                    override fun getHeaders(): Map<String, String> =
                        (createHeaders(super.getHeaders(), properties))
                }
            } else {
                // A null or unrecognized METHOD falls back to GET inside getMethodFromTag.
                val method =
                    properties[NetworkClient.ReqProperties.METHOD] as String?
                request = object : JsonObjectRequest(
                    getMethodFromTag(method),
                    url,
                    null,
                    Response.Listener<JSONObject> { response ->
                        processResponse(
                            response.toString(),
                            reqTag,
                            listener,
                            properties
                        )
                    },
                    Response.ErrorListener {
                        processError(
                            it.toString(),
                            reqTag,
                            listener,
                            properties
                        )
                    }) {
                    override fun getHeaders(): Map<String, String> =
                        (createHeaders(super.getHeaders(), properties))
                }
            }
            completeRequest(request, reqTag)
        }

        private fun makeStringRequest(
            properties: Map<ReqProperties, Any?>,
            listener: NetworkClientListener
        ) {

            val url = properties[NetworkClient.ReqProperties.URL] as String
            log(url)
            val reqTag = properties[NetworkClient.ReqProperties.REQ_TAG] as String
            val request: StringRequest

            // The form path sends POST_PARAM as form parameters for POST; any other METHOD, even
            // PUT or DELETE, is sent as GET.
            if (properties[NetworkClient.ReqProperties.METHOD] == NetworkConstants.POST) {
                // Request a string response from the provided URL.
                log(properties[NetworkClient.ReqProperties.POST_PARAM].toString())

                request = object : StringRequest(Request.Method.POST, url,
                    Response.Listener {
                        processResponse(
                            it,
                            reqTag,
                            listener,
                            properties
                        )
                    },
                    Response.ErrorListener {
                        processError(
                            it.toString(),
                            reqTag,
                            listener,
                            properties
                        )
                    }) {
                    override fun getParams(): Map<String, String> {
                        // Volley calls this while building the body, so a POST_PARAM that is not a
                        // HashMap<String, String> makes the cast throw at that point.
                        return properties[NetworkClient.ReqProperties.POST_PARAM] as HashMap<String, String>
                    }

                    override fun getHeaders(): Map<String, String> =
                        (createHeaders(super.getHeaders(), properties))
                }
            } else {
                request = object : StringRequest(Request.Method.GET, url,
                    Response.Listener {
                        processResponse(
                            it,
                            reqTag,
                            listener,
                            properties
                        )
                    },
                    Response.ErrorListener {
                        processError(
                            it.toString(),
                            reqTag,
                            listener,
                            properties
                        )
                    }) {
                    override fun getHeaders(): Map<String, String> =
                        (createHeaders(super.getHeaders(), properties))
                }
            }
            completeRequest(request, reqTag)
        }

        internal fun getMethodFromTag(method: String?): Int {

            // For example "PATCH" gives Request.Method.PATCH, while null or "FOO" gives
            // Request.Method.GET.
            return when (method) {
                NetworkConstants.DELETE -> Request.Method.DELETE
                NetworkConstants.GET -> Request.Method.GET
                NetworkConstants.HEAD -> Request.Method.HEAD
                NetworkConstants.OPTIONS -> Request.Method.OPTIONS
                NetworkConstants.PATCH -> Request.Method.PATCH
                NetworkConstants.POST -> Request.Method.POST
                NetworkConstants.PUT -> Request.Method.PUT
                NetworkConstants.TRACE -> Request.Method.TRACE
                else -> Request.Method.GET
            }
        }

        /**
         * Copies defaultHeaders (null counts as none), then overlays the caller's headers so they
         * win on clashes: defaults {Accept: a, X: 1} with headers {X: 2} give {Accept: a, X: 2}.
         */
        fun createHeaders(
            defaultHeaders: Map<String, String>?,
            properties: Map<ReqProperties, Any?>
        ): Map<String, String> {

            var headerMap = mutableMapOf<String, String>()
            defaultHeaders?.also { headerMap.putAll(defaultHeaders) }
            if (properties.containsKey(NetworkClient.ReqProperties.REQUEST_HEADERS)) {
                // The cast is unchecked; after makeRequest this key always holds a mutable map, so
                // the containsKey check only matters for maps not built there.
                headerMap.putAll(properties[NetworkClient.ReqProperties.REQUEST_HEADERS] as MutableMap<String, String>)
            }
            return headerMap
        }

        private fun processResponse(response: String, reqTag: String, listener: NetworkClientListener, properties: Map<ReqProperties, Any?>) {

            // The listener runs before the tag is marked finished, so during the callback the
            // request map still holds reqTag's earlier status.
            listener.onResponseReceived(reqTag, response, properties)
            NetworkManager.networkRequestMap[reqTag] =
                NetworkClient.NetworkConstants.REQ_FINISHED
            // The whole map is emitted, so observers see the status of every tracked tag, not just
            // this one.
            NetworkManager.networkMapObservable.onNext(NetworkManager.networkRequestMap)
        }


        private fun processError(error: String, reqTag: String, listener: NetworkClientListener, properties: Map<ReqProperties, Any?>) {

            // Errors end a request the same way as responses do: the tag is marked REQ_FINISHED,
            // with no separate failure status.
            listener.onErrorReceived(reqTag, error, properties)
            NetworkManager.networkRequestMap[reqTag] =
                NetworkClient.NetworkConstants.REQ_FINISHED
            NetworkManager.networkMapObservable.onNext(NetworkManager.networkRequestMap)
        }


        private fun <T> completeRequest(request: Request<T>, reqTag: String) {

            // Responses are never stored in Volley's cache.
            request.setShouldCache(false)
            // The arguments are an initial timeout of 0 ms, 1 retry and a backoff multiplier of
            // 1.0.
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    0,
                    1,
                    1.0f
                )
            )
            NetworkManager.addToRequestQueue(request, reqTag)
        }

        private fun log(message: String) {
            if (isLoggable) {
                // Inside the companion object javaClass is the Companion class, so the log tag is
                // "Companion".
                Log.d(javaClass.simpleName, message)
            }
        }
    }
}
