// Stand-in for Vungle's tracking request (not served): only the type that the app's DeferredTask (state 0)
// hands on. No Vungle ad shows.
package com.vungle.ads.internal.network;

public class GenericTpatRequest {
}
