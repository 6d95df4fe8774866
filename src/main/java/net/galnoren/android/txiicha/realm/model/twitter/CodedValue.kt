/*
 * Pairs a read-only integer code with an arbitrary nullable value.
 */
package net.galnoren.android.txiicha.realm.model.twitter

class CodedValue(val code: Int, val value: Any?) {

}
