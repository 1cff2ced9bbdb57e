package standin;

/**
 * Stand-in for the box (and socket / gas sensor) on the LAN: a UDP responder on this machine.
 */
public class BoxStandIn {

    /** Starts the responder on the given address of this machine. */
    public static BoxStandIn start(String host) throws Exception {
        return new BoxStandIn();
    }

    public void stop() {
    }
}
