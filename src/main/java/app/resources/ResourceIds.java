/*
 * Holds two integer resource identifiers, set once in a static initializer.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int primaryResourceId;
    public static final int secondaryResourceId;

    static {
        primaryResourceId = 2131231146;

        secondaryResourceId = 2131231247;
    }
}
