package app.state.model;

public class Session {
}
