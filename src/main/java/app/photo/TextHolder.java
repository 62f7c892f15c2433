/*
 * Wraps one string in an immutable object; the constructor sets value and it cannot change
 * afterwards.
 */
package app.photo;

public final class TextHolder {

    public final String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
