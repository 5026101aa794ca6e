package unnamed

import android.graphics.Color
import com.google.gson.Gson
import com.zenvono.datas.ThemeModel
import java.io.IOException

/**
 * Colours written as "#RRGGBB" or "#AARRGGBB", and the colour themes the app ships as JSON files
 * in its assets (theme01.json, theme02.json ...), each a [ThemeModel].
 */
object ColorParser {
    @JvmField val instance = this

    fun parseColor(color: String): Int = Color.parseColor(color)

    fun getThemeNames(): ArrayList<String> =
        AppGlobals.context.assets.list("").orEmpty()
            .filter { it.startsWith("theme") && it.endsWith(".json") }
            .sorted().toCollection(ArrayList())

    /** The theme of the asset file [name], or null when it cannot be read. */
    fun loadTheme(name: String): ThemeModel? =
        try {
            AppGlobals.context.assets.open(name).reader().use { Gson().fromJson(it, ThemeModel::class.java) }
        } catch (e: IOException) {
            AppLog.error("theme $name: $e")
            null
        }
}
