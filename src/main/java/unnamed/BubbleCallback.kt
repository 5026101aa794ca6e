package unnamed

/** Shows the label bubble beside a Scrollview handle while it is dragged. */
interface BubbleCallback {
    fun setPosition(y: Float)
    fun setText(text: String)
    fun setVisible(visible: Boolean)
}
