/*
 * Wraps the Twitter API client around a session and exposes one typed service per API area, each
 * resolved by the base client's getService from its interface class. Callers usually get an
 * instance from create, which reads the current session from TwitterSessionProvider, then read a
 * service property and call its endpoints. Every property read goes back through getService.
 */
package net.galnoren.android.fabric.twitter

import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterSession

class CustomApiClient(session: TwitterSession?) : TwitterApiClient(session) {

    val statusesService: CustomStatusesService
        get() = getService(CustomStatusesService::class.java)

    val listsService: CustomListsService
        get() = getService(CustomListsService::class.java)

    val usersService: CustomUsersService
        get() = getService(CustomUsersService::class.java)

    val searchService: CustomSearchService
        get() = getService(CustomSearchService::class.java)

    val favoritesService: CustomFavoritesService
        get() = getService(CustomFavoritesService::class.java)

    val friendsService: CustomFriendsService
        get() = getService(CustomFriendsService::class.java)

    val followersService: CustomFollowersService
        get() = getService(CustomFollowersService::class.java)

    val friendshipService: CustomFriendshipService
        get() = getService(CustomFriendshipService::class.java)

    val directMessagesService: CustomDirectMessagesService
        get() = getService(CustomDirectMessagesService::class.java)

    val mediaService: CustomMediaService
        get() = getService(CustomMediaService::class.java)

    companion object {

        // The session is read once, here, and handed to the constructor, which also accepts null.
        fun create(): CustomApiClient {
            val session = TwitterSessionProvider.getSession()
            return CustomApiClient(session)
        }
    }
}
