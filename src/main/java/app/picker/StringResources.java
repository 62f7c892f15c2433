/*
 * Holds one int, assigned in a static initializer, so it is not a compile-time constant.
 */
package app.picker;

public final class StringResources {
	public static final int error_over_count;

	static {
		error_over_count = 2131623936;
	}
}
