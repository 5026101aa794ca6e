package unnamed

/** A spinner row of the list dialogs: a category (or a user list) with its card count and learned count. */
data class CategoryItem(val subject: String, val name: String, val id: Int, val count: Int, val learned: Int)
