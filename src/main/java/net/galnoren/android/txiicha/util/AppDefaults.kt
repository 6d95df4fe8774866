package net.galnoren.android.txiicha.util

/**
 * The ids of the ad placeholder row of user lists.
 */
object AppDefaults {
    fun index() = ColumnController.index()
    fun userId() = ColumnController.unknownPosition
}
