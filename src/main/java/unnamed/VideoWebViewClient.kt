/*
 * Keeps a video WebView on its player page. Plain http navigation reloads the player URL given by
 * loadVideo. Any other URL is sent out as a browsable VIEW intent tagged with the app's package.
 * Both overrides, the string form and the request form, apply the same rule.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

class VideoWebViewClient(private val url: String, private val container: FrameLayout): WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        var handled = false
        AppLog.info("Loading $url")
        if (url.startsWith("http://")) {
            view.loadUrl(this.url)
            handled = true
        } else {
            val viewIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            viewIntent.putExtra(
                Browser.EXTRA_APPLICATION_ID,
                container.context.packageName
            )
            try {
                container.context.startActivity(viewIntent)
                handled = true
            }
            catch (ex: ActivityNotFoundException) {
            }
        }
        return handled
    }

    /**
     * A null request or URL goes to the intent branch, so handled stays false unless some activity
     * accepts it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        AppLog.debug("Loading ${request?.url?.path}")
        val url = request?.url?.toString()
        var handled = false
        if (url != null && url.startsWith("http://")) {
            view?.loadUrl(this.url)
            handled = true
        } else {
            val viewIntent = Intent(
                Intent.ACTION_VIEW,
                request?.url
            )
            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            viewIntent.putExtra(
                Browser.EXTRA_APPLICATION_ID,
                container.context.packageName
            )
            try {
                container.context.startActivity(viewIntent)
                handled = true
            }
            catch (ex: ActivityNotFoundException) {
            }
        }
        return handled
    }
}
