// Stand-in for the realtime database's value listener (not served by any registry): receives a
// node's value as org.json types (JSONObject, JSONArray, String, Number, Boolean), or null.
package database;

public interface ValueListener {
    void onDataChange(Object value);
}
