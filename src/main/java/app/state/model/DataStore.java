package app.state.model;

public class DataStore {
}
