package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class AddDeviceRoutes {

    static void register(CloudServer cloud) {
    }
}
