package app.core

private fun initBegin(): Boolean {
    // Makes sure the default DNS is initialized.
    DnsDefaults.defaultDns
    return true
}

interface DnsBootstrap {
    companion object {
        val dnsResolver: NewsPushHelper = NewsPushHelper()
        /**
         * This is evaluated once, when the companion is first initialized. It touches defaultDns
         * and is always true.
         */
        val begin = initBegin()
    }
}
