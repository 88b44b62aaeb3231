package v3;

/**
 * Tap detector fed by GestureTouchListener (its second kind) on each finger lift: o is the time of
 * the previous lift, m is true while u() runs when this lift came within 300 ms of it (a double
 * tap). u() is the subclass's reaction to the lift.
 */
public abstract class i_2 {
    public long o;
    public boolean m;

    public abstract void u();
}
