/*
 * Both levels share one format, and a null message comes out as the text null through the string
 * template; the logger is looked up once for each instance.
 */
package com.bytedance.ttgame.sdk.module.utils

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Writes one java.util.logging record a call, on the logger named after the service, as
 * "event: message".
 */
class ServiceLogger(serviceName: String) {
    private val logger = Logger.getLogger(serviceName)

    fun info(event: String, message: String?) = logger.log(Level.INFO, "$event: $message")

    fun error(event: String, message: String?) = logger.log(Level.SEVERE, "$event: $message")
}
