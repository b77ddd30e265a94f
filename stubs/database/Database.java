// Stand-in for the realtime database client and its server (not to be had here): the whole
// database is a JSON tree read from the file named by the system property
// "clashofmaps.database" (an empty tree when it is unset). ConfigProvider answers from it too.
package database;

public final class Database {
    private static final Database instance = new Database();

    public static Database getInstance() {
        return instance;
    }

    public BuilderRequest getRoot() {
        return new BuilderRequest("");
    }

    public BuilderRequest getReference() {
        return getRoot();
    }

    public BuilderRequest getReference(String path) {
        return getRoot().child(path);
    }
}
