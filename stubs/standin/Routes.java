// Server stand-in (the app's cloud server is not rebuilt): its route list.
package standin;

/**
 * Registers the routes of every part of the server stand-in.
 */
public class Routes {

    static void registerAll(CloudServer cloud) {
        AccountRoutes.register(cloud);
        HomeRoutes.register(cloud);
        AddDeviceRoutes.register(cloud);
        BoxRoutes.register(cloud);
        LineRoutes.register(cloud);
        FaultRoutes.register(cloud);
        SceneRoutes.register(cloud);
        HelpRoutes.register(cloud);
    }
}
