package app.state.model;

public class CacheEntry {
}
