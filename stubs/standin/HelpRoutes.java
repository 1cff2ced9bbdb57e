package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class HelpRoutes {

    static void register(CloudServer cloud) {
    }
}
