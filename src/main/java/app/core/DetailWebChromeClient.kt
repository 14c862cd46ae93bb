package app.core

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.elteren.news.radar.databinding.ActivityDetailBinding

/** The article page's chrome client: the title bar shows the page's address once it has loaded. */
class DetailWebChromeClient(val binding: ActivityDetailBinding) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress >= 100 && !view.url.isNullOrEmpty()) {
            binding.layoutTitleBar.tvSearch.visibility = View.VISIBLE
            binding.layoutTitleBar.tvSearch.text = view.url
        }
    }
}
