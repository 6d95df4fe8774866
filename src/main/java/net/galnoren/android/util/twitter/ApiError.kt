/*
 * Pairs numeric Twitter API error codes with named constants and their message text, so a code
 * such as 88 can be matched to a name.
 */
package net.galnoren.android.util.twitter

enum class ApiError constructor(val code: Int, private val message: String) {

    Rate_limit_exceeded(88, "Too Many Requests."),
    You_have_already_favorited_this_status(139, "You have already favorited this status."),
    No_status_found_with_that_ID(144, "No status found with that ID."),
    You_have_already_retweeted_this_tweet(327, "You have already retweeted this tweet."),
    No_direct_message_with_that_ID_found(154, "No direct message with that ID found.");
}
