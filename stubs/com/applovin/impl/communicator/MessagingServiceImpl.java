// Stand-in for AppLovin's messaging service (not served): only the hook that the app's TaskRunnable4
// (case 5) hands a message to. No AppLovin ad shows, so no message has subscribers.
package com.applovin.impl.communicator;

import com.applovin.communicator.AppLovinCommunicatorMessage;

public class MessagingServiceImpl {
    public static void c(AppLovinCommunicatorMessage message) {
    }
}
