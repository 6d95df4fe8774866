/*
 * Declares an empty interface with no members, usable only as a type.
 */
package twitter4j.a;

public abstract interface e_2 {}
