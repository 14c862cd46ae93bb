package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo

/**
 * Signs the device in with the news backend.
 */
class LoginRepository(val client: NewsApiClient) {

    suspend fun checkLogin(): Result<NetworkUserInfo> = client.login()
}
