package unnamed

/** One row of the unlock-text list: the text and whether it is the chosen one. */
class UnlockItem(val text: String, var selected: Boolean = false)
