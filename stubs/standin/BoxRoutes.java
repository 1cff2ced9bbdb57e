package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class BoxRoutes {

    static void register(CloudServer cloud) {
    }
}
