package app.di;

/**
 * Marks AppComponent2's constructor as the one DaggerAppComponent's builder calls; never
 * instantiated.
 */
public final class AppComponent2$AccessMarker {
    /**
     * Private and never called, so no instance can exist.
     */
    private AppComponent2$AccessMarker() {
    }
}
