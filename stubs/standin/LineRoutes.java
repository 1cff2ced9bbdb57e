package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class LineRoutes {

    static void register(CloudServer cloud) {
    }
}
