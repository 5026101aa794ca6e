package unnamed

object CategoryConfig {
    /** The app's category key, the last segment of its package name (such as "engelec"). */
    @JvmStatic
    fun getCategory(): String = AppGlobals.getApiName()
}
