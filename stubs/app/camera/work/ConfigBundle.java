// Stand-in for CameraX's options bundle (no real camera here).
package app.camera.work;

import capture.SettingKey;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A frozen set of camera options. */
public final class ConfigBundle extends CameraSettings {
    private ConfigBundle(Map<SettingKey, Object> values) {
        super(values);
    }

    /** A snapshot of settings: later edits to them do not reach the copy. */
    public static ConfigBundle copyOf(CameraSettings settings) {
        return new ConfigBundle(Collections.unmodifiableMap(new LinkedHashMap<>(settings.values)));
    }
}
