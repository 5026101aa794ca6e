/*
 * Collects view helpers: text-to-speech click handlers, styled Snackbar toasts, localized labels
 * and icons for sort orders and item types, an arrow rotation animation, a Google Drive client
 * builder and a comma-joined item list string. The object holds no state of its own, so helpers
 * can be called in any order. The Drive helpers depend on an earlier Google sign-in: both read the
 * last signed-in account, and createDriveService yields null when there is none. Unknown order and
 * type codes fall back to a default label or icon rather than failing.
 */
package unnamed

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.snackbar.Snackbar
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.zenvono.R
import com.zenvono.datas.UserCustom

/**
 * View helpers, called as `ViewHelper.x(view, ...)` from Kotlin and `ViewHelper.instance.x(view, ...)`
 * from Java.
 */
object ViewHelper {
    /**
     * Exposes the singleton as a static field so Java callers can reach the helpers without going
     * through INSTANCE.
     */
    @JvmField val instance = this

    /**
     * Hands the text to TtsManager.speak with a callback whose start and finish hooks are empty,
     * so no view changes while speech runs.
     */
    fun speakOnClick(text: String, view: View?) {
        TtsManager.speak(text, object : TtsManager.SpeakCallback {
            override fun onStart() {
            }

            override fun onFinish() {
            }
        });
    }

    private fun dismissSnackbar(snackbar: Snackbar, view: View?) {
        snackbar.dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun setOxText(textView: TextView, indexStr: String, str: String) = with(textView) {
        // An empty string leaves the view untouched. Otherwise the O and X drawables go to
        // TextFormatter with a size of textSize * 1.3 plus the vertical padding. For example, a
        // 40px text with 5px padding above and below gives 62px.
        if (str.length > 0) {
            this.includeFontPadding = false
            val oImage = ContextCompat.getDrawable(context, R.drawable.ic_study_ox_o)
            val xImage = ContextCompat.getDrawable(context, R.drawable.ic_study_ox_x)
            this.text = indexStr + TextFormatter.format(str, false, false, oImage, xImage, textSize * 1.3f + paddingTop + paddingBottom)
        }
    }

    fun setSpeakOnClick(layout: LinearLayout, text: String) = with(layout) {
        // Blank text, whether empty or only whitespace, sets no listener and leaves any existing
        // one in place.
        if (!text.isBlank()) {
            this.setOnClickListener { view -> speakOnClick(text, view) }
        }
    }

    @JvmOverloads
    fun showToast(
        view: View,
        str: String,
        toastType: ToastType = ToastType.NATURAL,
        gravity: Int = Gravity.TOP,
        length: Int = Snackbar.LENGTH_SHORT,
        imgRes: Int = -1,
        persistent: Boolean = false
    ) = with(view) {
        // An image resource (any id but 0, which is none) takes the message's place as the bar's
        // icon. Persistent toasts are indefinite.
        val snackbar = Snackbar.make(this, if (imgRes > 0) "" else str,
            if (persistent) Snackbar.LENGTH_INDEFINITE else length)
        snackbar.animationMode = Snackbar.ANIMATION_MODE_FADE
        snackbar.setTextColor(resources.getColor(R.color.bg_content_dark))

        // Only text toasts get a type background, unlimited lines and an OK action. An image toast
        // keeps the default background and ignores toastType and persistent's action.
        if (imgRes <= 0) {
            val snackbarView = snackbar.view
            when (toastType) {
                ToastType.POSITIVE -> snackbarView.setBackgroundResource(R.drawable.toast_bg_positive)
                ToastType.NEGATIVE -> snackbarView.setBackgroundResource(R.drawable.toast_bg_negative)
                ToastType.NATURAL -> snackbarView.setBackgroundResource(R.drawable.toast_bg_neutral)
            }

            // The !! throws if the Material layout has no snackbar_text view.
            val textView =
                snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
            textView.maxLines = Int.MAX_VALUE // to display entire line
            if (persistent) {
                // Indefinite bars never time out, so this action gives the user a way to close
                // them.
                snackbar.setAction("OK") { view1: View? -> dismissSnackbar(snackbar, view1) }
            }
        } else {
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
                .setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0)
        }

        // The cast requires the parent chosen by Snackbar.make to supply FrameLayout params; any
        // other params type throws ClassCastException.
        val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
        params.gravity = gravity
        // The 250 margins are raw pixels. Only an exact CENTER, TOP or BOTTOM matches, so combined
        // flags such as TOP or CENTER_HORIZONTAL keep the default margins.
        when (gravity) {
            Gravity.CENTER -> {}
            Gravity.TOP -> params.setMargins(0, 250, 0, 0) // top attach
            Gravity.BOTTOM -> params.setMargins(0, 0, 0, 250) // bottom attach
        }
        snackbar.view.layoutParams = params

        snackbar.show()
    }

    /**
     * Returns null when no account has signed in. Otherwise it builds a Drive client limited to
     * the DRIVE_FILE scope and bound to that account. Its root URL comes from the google.drive.url
     * system property, or the library default.
     */
    fun createDriveService(context: Context): DriveService? = with(context) {
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)
        if (googleSignInAccount != null) {
            val credential = GoogleAccountCredential.usingOAuth2(
                this,
                listOf(DriveScopes.DRIVE_FILE)
            )
            credential.selectedAccount = googleSignInAccount.account
            val googleDriveService = Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                GsonFactory(),
                credential
            )
                .setApplicationName("Drive API Migration")
                .setRootUrl(System.getProperty("google.drive.url", Drive.DEFAULT_ROOT_URL))
                .build()
            return@with DriveService(this, googleDriveService)
        }
        null
    }

    fun isSignedIn(context: Context): Boolean {
        return GoogleSignIn.getLastSignedInAccount(context) != null
    }

    /**
     * Emits one comma-separated token per item: the key inside the 99{-{...}-} pattern when
     * present, else the item's position. For example, keys null, "a", null give "0,99{-{a}-},2",
     * and an empty list gives "".
     */
    fun buildItemList(list: List<SelectableItem>): String {
        var itemList = ""
        list.forEachIndexed { index, item ->
            if(item.key != null){
                val id = item.key?.let { "99{-{$it}-}" }
                itemList = if(itemList.isEmpty()) "$id" else "$itemList,$id"
            } else {
                itemList = if(itemList.isEmpty()) "$index" else "$itemList,$index"
            }
        }
        return itemList
    }

    /**
     * Maps ORDER_LASTEST, ORDER_CONTENT and ORDER_CUSTOM to their own strings; every other code
     * shows order_date_past.
     */
    fun setOrderLabel(textView: TextView, order: Int) = with(textView) {
        this.text = if (order == UserCustom.ORDER_LASTEST) context.getString(R.string.order_date_last) else {
            if (order == UserCustom.ORDER_CONTENT) context.getString(R.string.order_title) else {
                if (order == UserCustom.ORDER_CUSTOM) context.getString(R.string.order_custom) else {
                    context.getString(R.string.order_date_past)
                }
            }
        }
    }

    /**
     * Declared as a member extension, so Kotlin callers must be in ViewHelper's scope, for example
     * inside with(ViewHelper). The start angle is fixed, so an image caught mid-rotation jumps to
     * 0 or -180 before animating.
     */
    fun ImageView.animateRotation(toDown: Boolean) {
        if (toDown) {ObjectAnimator.ofFloat(this, View.ROTATION, 0f, -180f).apply {
                duration = 300 // Duration of the animation in milliseconds
                start()
            }
        } else {ObjectAnimator.ofFloat(this, View.ROTATION, -180f, 0f).apply {
                duration = 300 // Duration of the animation in milliseconds
                start()
            }
        }
    }

    /**
     * Uses a different string set from setOrderLabel, and an unknown order falls back to the same
     * label as ORDER_LASTEST.
     */
    fun TextView.setOrderSortText(order: Int) {
        this.text = if (order == UserCustom.ORDER_LASTEST) context.getString(R.string.order_lastest) else {
            if (order == UserCustom.ORDER_REGISTER) context.getString(R.string.order_past) else {
                if (order == UserCustom.ORDER_CATEGORY) context.getString(R.string.order_category) else {
                    if (order == UserCustom.ORDER_CUSTOM) context.getString(R.string.order_custom) else {
                        context.getString(R.string.order_lastest)
                    }
                }
            }
        }
    }

    /**
     * Unknown type codes show the favorite icon, the same as TYPE_FAVORITE.
     */
    fun setTypeIcon(imageView: ImageView, type: Int) = with(imageView) {
        this.setImageResource(
        if (type == UserCustom.TYPE_FAVORITE) R.drawable.icon_category_favorite else {
            if (type == UserCustom.TYPE_WRONG_NOTE) R.drawable.icon_category_wronganswers else {
                if (type == UserCustom.TYPE_DONTKNOW) R.drawable.icon_category_dontknow else {
                    if (type == UserCustom.TYPE_LEARNED) R.drawable.icon_category_learned else {
                        if (type == UserCustom.TYPE_NOTE) R.drawable.icon_category_note else{
                            R.drawable.icon_category_favorite
                        }
                    }
                }
            }
        })
    }

    /**
     * Starts from the favorite string, so unknown types display and return that label. The chosen
     * label is set on the view and also returned to the caller.
     */
    fun setTypeText(textView: TextView, type: Int): String = with(textView) {
        var typeText = resources.getString(R.string.favorite)
        if (type == UserCustom.TYPE_FAVORITE) {
            typeText = resources.getString(R.string.favorite)
        } else {
            if (type == UserCustom.TYPE_WRONG_NOTE) {
                typeText = resources.getString(R.string.wrongnote)
            } else {
                if (type == UserCustom.TYPE_DONTKNOW) {
                    typeText = resources.getString(R.string.dontknow)
                } else {
                    if (type == UserCustom.TYPE_LEARNED) {
                        typeText = resources.getString(R.string.learned)
                    } else {
                        if (type == UserCustom.TYPE_NOTE) {
                            typeText = resources.getString(R.string.note)
                        }
                    }
                }
            }
        }
        this.text = typeText
        typeText
    }

    /**
     * NATURAL selects the neutral background and is the default type in showToast.
     */
    enum class ToastType {
        POSITIVE,
        NEGATIVE,
        NATURAL
    }
}
