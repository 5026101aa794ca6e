/*
 * Each method forwards to the two-argument form of its level, which then calls android.util.Log
 * and returns its result. The levels are debug (log, debug and their aliases), info, warn, error
 * and verbose. warn and error take only a message, so they always log under TAG.
 */
package unnamed

import android.util.Log

/**
 * The app's logger over android.util.Log. Every member takes a message alone (logged under
 * [TAG]) or a tag and a message.
 */
object AppLog {
    /**
     * Lets Java callers reach the object as AppLog.instance.
     */
    @JvmField val instance = this

    private const val TAG = "zenvono"

    /**
     * log and debug both write at debug level.
     */
    fun log(msg: String) = log(TAG, msg)
    fun log(tag: String, msg: String) = Log.d(tag, msg)
    fun logTagged(tag: String, msg: String) = log(tag, msg)
    fun logWithTag(tag: String, msg: String) = log(tag, msg)
    fun logTag(tag: String, msg: String) = log(tag, msg)

    fun debug(msg: String) = debug(TAG, msg)
    fun debug(tag: String, msg: String) = Log.d(tag, msg)
    fun d(tag: String, msg: String) = debug(tag, msg)
    fun debugTag(tag: String, msg: String) = debug(tag, msg)
    fun logDebug(msg: String) = debug(msg)

    fun info(msg: String) = info(TAG, msg)
    fun info(tag: String, msg: String) = Log.i(tag, msg)
    fun infoWithTag(tag: String, msg: String) = info(tag, msg)

    fun warn(msg: String) = Log.w(TAG, msg)

    fun error(msg: String) = Log.e(TAG, msg)
    fun e(msg: String) = error(msg)

    fun verbose(msg: String) = verbose(TAG, msg)
    fun verbose(tag: String, msg: String) = Log.v(tag, msg)
    fun trace(msg: String) = verbose(msg)
}
