/*
 * Stand-in for the missing chart library (obfuscated package c.a): the point marker shapes.
 */
package c.a.f;

public enum d {
	CIRCLE, DIAMOND, X, SQUARE, TRIANGLE
}
