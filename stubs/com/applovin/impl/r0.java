// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher,
// ResultCallback, ResultDispatcher, DispatchCallback) name. No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

/** Hands ad-state changes to their receivers; with no SDK running, nothing is handed on. */
public final class r0 {
    public static void A(Object receiver, Object argument, Object result) {
    }

    public static void d0(Object receiver, Object argument, Object result) {
    }

    public static void s(Object receiver, Object argument, Object result) {
    }

    public static void m(Object receiver, Object argument, Object result) {
    }

    public static void v(Object receiver, Object argument, Object result) {
    }

    public static void X(Object receiver, Object argument, Object result) {
    }

    public static void H(Object receiver, Object argument, Object result) {
    }

    public static void L(Object receiver, Object argument, Object result) {
    }

    public static void N(Object receiver, Object argument, Object result) {
    }

    public static void D(Object receiver, Object argument, Object result) {
    }

    public static void f0(Object receiver, Object argument, Object result) {
    }

    public static void e0(Object receiver, Object argument, Object result) {
    }

    public static void l(Object receiver, Object argument, Object result) {
    }

    public static void C(Object receiver, Object argument, Object result) {
    }

    public static void O(Object receiver, Object argument, Object result) {
    }

    public static void Q(Object receiver, Object intArgument, Object longArgument, Object result) {
    }

    public static void V(Object receiver, Object intArgument, Object longArgument, Object result) {
    }

    public static void h0(Object receiver, Object argument, Object result, Object callback) {
    }
}
