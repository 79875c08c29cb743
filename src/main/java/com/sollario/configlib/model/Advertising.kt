/*
 * Holds a nullable adcode string and a nullable fullPageint integer as one value.
 */
package com.sollario.configlib.model

data class Advertising(val adcode: String?, val fullPageint: Int?)
