package app.core.util;

import android.os.Build;

import com.blankj.utilcode.util.ScreenUtils;

public final class DeviceInfoUtils {

    public static final class DeviceInfo {
        /** Maker's brand, e.g. "HUAWEI". */
        public final String brand;
        /** Screen size in pixels, "width x height", e.g. "1080x2340". */
        public final String resolution;

        public DeviceInfo(String brand, String resolution) {
            this.brand = brand;
            this.resolution = resolution;
        }
    }

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo(Build.BRAND, ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
    }
}
