package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo

/** The user store ("id_sp") the start reads the logged-in user from. */
val UserInfoStore: UserIdPrefs by lazy { UserIdPrefs() }

/** The device id the server gave the user. */
val NetworkUserInfo.deviceId: String?
    get() = device_id
