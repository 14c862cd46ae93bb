// Stand-in for AppLovin's communicator message (not served): the value that the app's TaskRunnable4
// (case 5) hands to MessagingServiceImpl.
package com.applovin.communicator;

public class AppLovinCommunicatorMessage {
}
