package callbacks;

/** Holds the attribute set MainActivity reads on creation (it uses none of them). */
public final class CameraCallback {

    public static final int[] attributes = new int[0];
}
