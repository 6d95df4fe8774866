package net.galnoren.android.fabric.twitter

/**
 * Hands out the app's Retrofit services, each from a client built on the session active at the
 * call. Callers use the property, function and getter forms; all give the same service.
 */
object TwitterServiceProvider {

    private fun client() = CustomApiClient.create()

    @get:JvmName("statusesServiceProperty")
    val statusesService: CustomStatusesService
        get() = client().statusesService

    @get:JvmName("favoritesServiceProperty")
    val favoritesService: CustomFavoritesService
        get() = client().favoritesService

    fun statusesService() = client().statusesService

    fun getStatusesService() = client().statusesService

    fun usersService() = client().usersService

    fun listsService() = client().listsService

    fun searchService() = client().searchService

    fun friendsService() = client().friendsService

    fun followersService() = client().followersService

    fun friendshipService() = client().friendshipService

    fun directMessagesService() = client().directMessagesService

    fun mediaService() = client().mediaService

    fun getMediaService() = client().mediaService
}
