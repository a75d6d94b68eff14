/*
 * Holds one shared Z0_2, created once when the class loads from a Z4.n_2 built with 18.
 */
package app.image;

import O.Z0_2;

public abstract class ResourceDefaults {

    public static final Z0_2 local;

    static {
        Z4.n_2 factory = new Z4.n_2(18);
        local = new Z0_2(factory);
    }
}
