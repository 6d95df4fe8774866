package net.galnoren.android.util

object ImageSearchHelper {
    /**
     * Google's search by image for the image at imageUrl.
     */
    fun getSearchUrl(imageUrl: String): String = "https://www.google.com/searchbyimage?image_url=" + UrlEncoder.encode(imageUrl)
}
