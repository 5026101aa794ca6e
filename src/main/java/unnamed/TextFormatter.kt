package unnamed

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan

/**
 * Content text with O/X marks: "[O]" marks a right and "[X]" a wrong statement.
 */
object TextFormatter {
    private const val O_MARK = "[O]"
    private const val X_MARK = "[X]"

    /** The text as plain letters, each mark written as O or X; null gives "". */
    fun format(str: String?): String = str.orEmpty().replace(O_MARK, "O").replace(X_MARK, "X")

    /**
     * The text with each mark drawn as [oImage] or [xImage], [imageSize] pixels square (the
     * image's own size when 0), as its letter when the image is null; all of it in bold or
     * italic when asked.
     */
    fun format(
        str: String?,
        isBold: Boolean = false,
        isItalic: Boolean = false,
        oImage: Drawable? = null,
        xImage: Drawable? = null,
        imageSize: Float = 0f
    ): CharSequence {
        val text = SpannableStringBuilder(format(str))
        val source = str.orEmpty()
        var shift = 0
        var index = nextMark(source, 0)
        while (index >= 0) {
            val image = if (source.startsWith(O_MARK, index)) oImage else xImage
            val at = index - shift
            if (image != null) {
                val size = if (imageSize > 0) imageSize.toInt() else image.intrinsicWidth
                image.setBounds(0, 0, size, if (imageSize > 0) size else image.intrinsicHeight)
                text.setSpan(ImageSpan(image, ImageSpan.ALIGN_BOTTOM), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            shift += O_MARK.length - 1
            index = nextMark(source, index + O_MARK.length)
        }
        val style = when {
            isBold && isItalic -> Typeface.BOLD_ITALIC
            isBold -> Typeface.BOLD
            isItalic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        if (style != Typeface.NORMAL) {
            text.setSpan(StyleSpan(style), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    private fun nextMark(text: String, from: Int): Int {
        val o = text.indexOf(O_MARK, from)
        val x = text.indexOf(X_MARK, from)
        return if (o < 0) x else if (x < 0) o else minOf(o, x)
    }
}
