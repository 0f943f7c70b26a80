/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package info.norvolor.chate;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "info.norvolor.chate.permission.C2D_MESSAGE";
    }
}
