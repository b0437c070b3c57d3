/*
 * Holds one permission name as a string constant inside a nested permission class.
 */
package in.elvano.aarti;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "in.letstartup.testnew.permission.C2D_MESSAGE";
    }
}
