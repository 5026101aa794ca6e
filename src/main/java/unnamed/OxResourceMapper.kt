package unnamed

import com.zenvono.R

object OxResourceMapper {
    /** The mark of an item's ox_type: "O" correct, "X" wrong, none (0) otherwise. */
    @JvmStatic
    fun getOxResource(oxType: String?): Int = when (oxType) {
        "O" -> R.drawable.ic_study_ox_o
        "X" -> R.drawable.ic_study_ox_x
        else -> 0
    }
}
