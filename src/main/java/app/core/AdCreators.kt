package app.core

/*
 * The platform creators under the names App's stage 1 gives them: AdNetworkProvider(0) AdMob and
 * (1) Mintegral, AppLovinAdAdapter, and the Audience Network, InMobi and Unity sources.
 */
typealias GoogleAdCreator = AdNetworkProvider

typealias AppLovinAdCreator = AppLovinAdAdapter

typealias MediationAdCreator = UnityAdProvider

typealias PartnerAdCreator = FacebookAdSource

typealias ExchangeAdCreator = InMobiAdapter

