/*
 * Receives Firebase Cloud Messaging callbacks and mostly just logs them through LoggerHolder. The
 * exception is a token refresh, which also starts PushManager.subscribeTopics in a coroutine on
 * PushManager.createDefaultScope. An incoming message is only logged and is not turned into a
 * notification here.
 */
package com.elteren.news.radar.push.fcm

import app.core.LoggerHolder
import app.core.PushManager
import kotlinx.coroutines.launch
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Only the sender, the message type and the data payload map are written to the log.
        LoggerHolder.logger.log("from: " + message.from +
                ", messageType\uff1a" + message.messageType + ", " +
                "\u6570\u636e\u7c7b\u578b\u6d88\u606f\uff1a" + message.data)
    }

    /**
     * The refreshed token is logged, and the topics are subscribed again under it.
     */
    override fun onNewToken(token: String) {
        LoggerHolder.logger.log("Refreshed token: $token")
        // launch returns at once, so onNewToken does not wait for the subscription to finish.
        PushManager.createDefaultScope.launch { PushManager.subscribeTopics() }
    }

    override fun onCreate() {
        super.onCreate()
        LoggerHolder.logger.log( "onCreate")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        LoggerHolder.logger.log( "onDeletedMessages")
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggerHolder.logger.log( "onDestroy")
    }

}
