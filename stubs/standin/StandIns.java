// Starts the server stand-in and the box stand-in (the cloud server and the box are not rebuilt).
package standin;

/**
 * Starts the server stand-in and the box stand-in on this machine, for a run of the app pointed at
 * them with -Dwisdombox.server=URL and -Dwisdombox.box=127.0.0.1. Argument: the server's port (8090).
 */
public class StandIns {

    public static void main(String[] args) throws Exception {
        CloudServer cloud = CloudServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        BoxStandIn.start("127.0.0.1");
        System.out.println("server stand-in: " + cloud.url() + "  box stand-in: 127.0.0.1");
        Thread.currentThread().join();
    }
}
