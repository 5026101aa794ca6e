package unnamed

/** An adapter whose rows give the label a Scrollview bubble shows for the row at the handle. */
interface BubbleProvider {
    fun getBubbleItem(position: Int): String
}
