package bean;

import com.fongmi.android.tv.App;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Objects;

import prefs.Setting;

/** A saved config address and its type. */
public class Config {
    public String url;
    public int type;

    /** The saved Config for url and type, made and saved when there is none. */
    public static Config find(String url, int type) {
        // Parses the whole saved list on every call; with nothing saved it starts from an empty
        // array.
        List<Config> items = App.instance.gson.fromJson(Setting.getString("configs", "[]"), new TypeToken<List<Config>>() {}.getType());
        // Objects.equals lets a null url match a saved null url.
        for (Config item : items) if (item.type == type && Objects.equals(item.url, url)) return item;
        Config item = new Config();
        item.url = url;
        item.type = type;
        items.add(item);
        // Writes back the full list with the new entry appended.
        Setting.put("configs", App.instance.gson.toJson(items));
        return item;
    }
}
