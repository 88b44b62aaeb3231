// Stand-in for CameraX's mutable config (no real camera here).
package app.camera.work;

import capture.SettingKey;

import java.util.LinkedHashMap;

/** Camera options that can still be changed; ConfigBundle.copyOf freezes them. */
public final class SettingsEditor extends CameraSettings {
    public SettingsEditor() {
        super(new LinkedHashMap<>());
    }

    public void put(SettingKey key, Object value) {
        values.put(key, value);
    }

    /** Copies every option of other, replacing the ones stored under the same keys. */
    public void putAll(CameraSettings other) {
        values.putAll(other.values);
    }
}
