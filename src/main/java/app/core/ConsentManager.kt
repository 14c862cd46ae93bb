package app.core

/** The consent wrapper under the SDK's other names. */
typealias UmpController = ConsentManager

typealias ConsentHelper = ConsentManager

typealias ConsentChecker = ConsentManager

typealias GdprConsentManager = ConsentManager
