package app.state.model;

public class StateListener {
}
