package net.galnoren.android.fabric.twitter

/**
 * A list's visibility, and the names under which list and user columns reach the services of
 * TwitterServiceProvider.
 */
object TwitterListMode {

    enum class ListModeType {
        PUBLIC,
        PRIVATE
    }

    val service: CustomStatusesService
        get() = TwitterServiceProvider.statusesService()

    fun getCustomListsService() = TwitterServiceProvider.listsService()

    fun getServiceProvider() = TwitterServiceProvider.usersService()

    fun usersService() = TwitterServiceProvider.usersService()

    fun friendsService() = TwitterServiceProvider.friendsService()

    fun followersService() = TwitterServiceProvider.followersService()
}
