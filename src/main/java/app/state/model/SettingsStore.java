package app.state.model;

public class SettingsStore {
}
