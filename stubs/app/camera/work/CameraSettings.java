// Stand-in for CameraX's readable config (no real camera here).
package app.camera.work;

import capture.SettingKey;

import java.util.Map;

/** Camera options, a map from key to value, read through get(). */
public class CameraSettings {
    public static final SettingKey ROTATION = new SettingKey("camerax.targetRotation");
    public static final SettingKey SECONDARY_ROTATION = new SettingKey("camerax.appTargetRotation");
    public static final SettingKey RESOLUTION = new SettingKey("camerax.resolution");

    protected final Map<SettingKey, Object> values;

    protected CameraSettings(Map<SettingKey, Object> values) {
        this.values = values;
    }

    /** The value stored under key, or fallback when there is none. */
    public Object get(SettingKey key, Object fallback) {
        Object value = values.get(key);
        return value != null ? value : fallback;
    }

    /** The stored ROTATION, or fallback when none is stored. */
    public int rotationOr(int fallback) {
        return (Integer) get(ROTATION, fallback);
    }
}
