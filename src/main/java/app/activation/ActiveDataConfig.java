/*
 * Loads the activation-upload settings once, when the object is built, from a JSON string and
 * keeps them in three public fields that the uploaders read. The constructor gets the text through
 * readConfigJson, then parseConfig fills debug, oaid and channels in that order. A parse error
 * stops at the section that failed and is swallowed: earlier sections keep their parsed values and
 * later ones keep their defaults. With no text at all, every field keeps its default: logging and
 * reset off, an empty certificate and no enabled channel.
 */
package app.activation;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.config.ConfigReader;
import common.util.FileUtils;

public class ActiveDataConfig {

    /**
     * Example of a partial result: if "oaid" is present but is not an object, parseOaid throws.
     * The debug values already set stay, and channels stays empty, so isChannelEnabled is false
     * for every name.
     */
    public ActiveDataConfig(Context applicationContext) {
        try {
            String json = this.readConfigJson(applicationContext);
            this.parseConfig(json);
        } catch (Exception e) {
            // 解析失败时保留默认配置
        }
    }

    /**
     * The named config entry wins over the file when both exist. The null returned when neither
     * exists makes parseConfig return early, which leaves the defaults.
     */
    public final String readConfigJson(Context applicationContext) {
        // 优先读取 upload_active_data_config 配置项
        if (ConfigReader.has(applicationContext, "upload_active_data_config")) {
            return ConfigReader.read(applicationContext, "upload_active_data_config");
        }
        // 其次读取 upload_active_data.json 文件
        if (FileUtils.exists(applicationContext, "upload_active_data.json")) {
            return FileUtils.readText(applicationContext, "upload_active_data.json");
        }
        return null;
    }

    public static class DebugConfig {
        // 是否开启日志
        public boolean logEnabled = false;
        // 是否清除 SharedPreference，即重新上传激活数据
        public boolean resetPref = false;
    }

    public static class OaidConfig {
        // OAID证书
        public String cert = "";
    }

    public static class ChannelConfig {
        // 是否启用
        public boolean enabled = false;
        // 渠道名
        public String name = "";
    }

    public DebugConfig debug = new DebugConfig();
    public OaidConfig oaid = new OaidConfig();
    /**
     * Holds only entries whose "enable" was true or absent, because disabled entries are dropped
     * during parsing, so being in the list alone means enabled.
     */
    public ArrayList<ChannelConfig> channels = new ArrayList<>();

    /**
     * Matches case-insensitively against the names of enabled entries, and duplicates do no harm
     * because the first match returns. A null argument matches nothing, since
     * equalsIgnoreCase(null) is false.
     */
    public boolean isChannelEnabled(String channelName) {
        for (ChannelConfig channel : channels) {
            if (channel.name.equalsIgnoreCase(channelName)) {
                return true;
            }
        }
        return false;
    }

    public final void parseChannels(JSONObject jObject) throws JSONException {
        if (!jObject.has("channel_list")) {
            return;
        }
        JSONArray jArray = jObject.getJSONArray("channel_list");
        for (int k = 0; k < jArray.length(); k++) {
            JSONObject jItem = jArray.getJSONObject(k);
            ChannelConfig channel = new ChannelConfig();
            // getString throws when "name" is missing, which ends parsing, and entries added
            // before that item stay in the list.
            channel.name = jItem.getString("name");
            // Defaults to true, so an item without "enable" counts as enabled.
            boolean enable = true;
            if (jItem.has("enable")) {
                enable = jItem.getBoolean("enable");
            }
            if (enable) {
                channels.add(channel);
            }
        }
    }

    /**
     * Example:
     * {"debug":{"log_enable":true},"channel_list":[{"name":"a"},{"name":"b","enable":false}]}
     * gives logEnabled true, resetPref false, an empty cert and one channel, named a.
     */
    public final void parseConfig(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject jObject = new JSONObject(json);
        this.parseDebug(jObject);
        this.parseOaid(jObject);
        this.parseChannels(jObject);
    }

    public final void parseDebug(JSONObject jObject) throws JSONException {
        if (!jObject.has("debug")) {
            return;
        }
        JSONObject jDebug = jObject.getJSONObject("debug");
        if (jDebug.has("log_enable")) {
            this.debug.logEnabled = jDebug.getBoolean("log_enable");
        }
        if (jDebug.has("reset_pref")) {
            this.debug.resetPref = jDebug.getBoolean("reset_pref");
        }
    }

    public final void parseOaid(JSONObject jObject) throws JSONException {
        if (!jObject.has("oaid")) {
            return;
        }
        JSONObject jObjectOaid = jObject.getJSONObject("oaid");
        if (jObjectOaid.has("cert")) {
            this.oaid.cert = jObjectOaid.getString("cert");
        }
    }

}
