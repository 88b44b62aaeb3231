// Stand-in for CameraX's config option key (no real camera here).
package capture;

/** Names one camera option; options are looked up by this object, not by its name. */
public final class SettingKey {
    public final String name;

    /**
     * Unlike CameraX's Config.Option, keys compare by identity, not id.
     */
    public SettingKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
