package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class AccountRoutes {

    static void register(CloudServer cloud) {
    }
}
