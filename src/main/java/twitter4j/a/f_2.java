/*
 * Declares another empty interface with no members, usable only as a type.
 */
package twitter4j.a;

public abstract interface f_2 {}
