// Stand-in for Minecraft's I18n (host): en_us of every mod on the class path, the key itself when missing.
package net.minecraft.client.resources.language;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.standin.StandInLoader;

public final class I18n {

    private static final Map<String, String> LANGUAGE = load();

    private I18n() {}

    public static String get(String key, Object... args) {
        // A bad format string throws here; Minecraft's I18n catches it and returns a format error
        // text instead.
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }

    private static Map<String, String> load() {
        Map<String, String> language = new HashMap<>();
        StandInLoader.mods().forEach(mod -> {
            String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
            try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                if (in == null) return;
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    language.put(entry.getKey(), entry.getValue().getAsString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return language;
    }
}
