/*
 * Wraps a string-to-string map, exposing the same map object through getParams.
 */
package app.model.holder;

import java.util.Map;

public final class StringMapHolder {
    public final Map<String, String> params;

    public StringMapHolder(Map<String, String> map) {
        this.params = map;
    }

    public final Map<String, String> getParams() {
        return this.params;
    }
}
