/*
 * Holds four untyped references in final fields, assigned once in the constructor; nulls are
 * stored as they are.
 */
package unnamed;

/** Four values handed on together. */
public final class Quad {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public Quad(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
