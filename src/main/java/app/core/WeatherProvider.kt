package app.core

/**
 * Built by an [ApiService] for a request.
 */
interface WeatherProvider
