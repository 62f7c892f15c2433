/*
 * Holds one mutable int shared by all code, starting at zero.
 */
package app.util;

public class Counter {

    public static int count = 0;

}
