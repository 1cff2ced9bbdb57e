package standin;

/**
 * Server stand-in routes: see each route's comment.
 */
class SceneRoutes {

    static void register(CloudServer cloud) {
    }
}
