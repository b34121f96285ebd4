// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: holds one
// router and the navigator holder that the router's commands go through.
package ru.terrakok.cicerone;

public class Cicerone<T extends Router> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    /**
     * Unlike the library, there is no create(router) for a custom Router subclass, so only a plain
     * Router can be made here.
     */
    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }
}
