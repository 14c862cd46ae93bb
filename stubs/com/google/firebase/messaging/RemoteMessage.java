// Stand-in for com.google.firebase.messaging.RemoteMessage (see FirebaseMessaging.java): the sender,
// message type and data payload, made with its Builder.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final String messageType;
    private final Map<String, String> data;

    private RemoteMessage(String from, String messageType, Map<String, String> data) {
        this.from = from;
        this.messageType = messageType;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageType() {
        return messageType;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {
        private final String to;
        private String messageType;
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
            this.to = to;
        }

        public Builder setMessageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        /**
         * In this stub getFrom returns the recipient given to the Builder; the real SDK keeps the
         * recipient apart, so getFrom does not return it.
         */
        public RemoteMessage build() {
            return new RemoteMessage(to, messageType, data);
        }
    }
}
