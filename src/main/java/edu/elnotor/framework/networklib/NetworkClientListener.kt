package edu.elnotor.framework.networklib

/**
 * Receives what NetworkClient gets back for a request: the body of a success, or the text of an
 * error, with the request's tag and the properties it was made with.
 */
interface NetworkClientListener {

    fun onResponseReceived(reqTag: String, response: String, properties: Map<NetworkClient.ReqProperties, Any?>)

    fun onErrorReceived(reqTag: String, error: String, properties: Map<NetworkClient.ReqProperties, Any?>)
}
