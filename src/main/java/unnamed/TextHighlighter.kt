package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Colours a keyword wherever it occurs in the text of the attached views, in the set colour and
 * styles: `TextHighlighter().setColor(c).setBold(true).attachTo(view, text).highlight(keyword,
 * TextHighlighter.DEFAULT.build())`.
 */
class TextHighlighter {
    private var color = 0
    private var bold = false
    private var italic = false
    private var underline = false
    private val targets = ArrayList<Pair<TextView, String>>()

    fun setColor(color: Int) = apply { this.color = color }

    fun setBold(bold: Boolean) = apply { this.bold = bold }

    fun setItalic(italic: Boolean) = apply { this.italic = italic }

    fun setUnderline(underline: Boolean) = apply { this.underline = underline }

    /** Adds [view], whose text becomes [text] with the keyword highlighted; null text is skipped. */
    fun attachTo(view: TextView, text: String?) = apply { if (text != null) targets.add(view to text) }

    fun highlight(keyword: String?, match: Match) {
        for ((view, text) in targets) {
            val spannable = SpannableString(text)
            if (!keyword.isNullOrEmpty()) {
                var start = text.indexOf(keyword, 0, match.ignoreCase)
                while (start >= 0) {
                    val end = start + keyword.length
                    spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (bold || italic) {
                        val style = if (bold && italic) Typeface.BOLD_ITALIC else if (bold) Typeface.BOLD else Typeface.ITALIC
                        spannable.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    if (underline) {
                        spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    start = text.indexOf(keyword, end, match.ignoreCase)
                }
            }
            view.text = spannable
        }
    }

    /** How the keyword is matched. */
    class Match(val ignoreCase: Boolean) {
        class Builder(private val ignoreCase: Boolean) {
            fun build() = Match(ignoreCase)
        }
    }

    companion object {
        /** Matches the keyword as written, the way the search finds it. */
        @JvmField val DEFAULT = Match.Builder(false)
    }
}
