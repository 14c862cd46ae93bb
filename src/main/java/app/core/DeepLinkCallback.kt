package app.core

/** Facebook's deferred deep-link callback of the start (StatisticsInitializer): CallbackDispatcher3's mode 4. */
typealias DeepLinkCallback = CallbackDispatcher3
