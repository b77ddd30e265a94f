// Stand-in for the remote config client (not to be had here): answers from the same JSON tree as
// the realtime database stand-in, database.Database.
package config;

import database.Database;

public final class ConfigProvider {
    public static Database getInstance() {
        return Database.getInstance();
    }
}
