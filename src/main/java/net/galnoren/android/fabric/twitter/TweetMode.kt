/*
 * One-value enum whose lowercase constant name reads as "extended".
 */
package net.galnoren.android.fabric.twitter

enum class TweetMode {
    extended
}
