/*
 * Holds process-wide static state: the current session, a settings store, cache entries, listeners
 * and a data store, all shared through public mutable fields.
 */
package app.state;

import app.state.model.CacheEntry;
import app.state.model.DataStore;
import app.state.model.Session;
import app.state.model.SettingsStore;
import app.state.model.StateListener;

import java.util.ArrayList;
import java.util.List;

public class AppState {

    public static Session currentUser;
    public static SettingsStore config = new SettingsStore();
    public static List<CacheEntry> cacheEntries = new ArrayList<>();
    public static List<StateListener> listeners = new ArrayList<>();
    public static DataStore store = new DataStore();
}
