package unnamed

import com.zenvono.datas.UserCustom

// The EventBus events of the D-day and goal lists, which carry user-data rows.

/** A goal was chosen for editing (isModify) in the goal list. */
class GoalModifyEvent(val custom: UserCustom, val isModify: Boolean)

/** The goals in their new order after a drag. */
class GoalSaveListEvent(val list: ArrayList<UserCustom>)

/** The D-days in their new order after a drag. */
class SaveListEvent(private val list: ArrayList<UserCustom>) {
    fun getList(): ArrayList<UserCustom> = list
}
