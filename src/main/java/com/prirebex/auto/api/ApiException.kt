/*
 * An exception with a message and a mutable numeric code that starts at zero.
 */
package com.prirebex.auto.api

class ApiException(message: String) : Exception(message) {
    var code = 0
}
