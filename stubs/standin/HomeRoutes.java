package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class HomeRoutes {

    static void register(CloudServer cloud) {
    }
}
