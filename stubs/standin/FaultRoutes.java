package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class FaultRoutes {

    static void register(CloudServer cloud) {
    }
}
