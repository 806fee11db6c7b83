/*
 * A plain data holder for one notice's message and type. Its values are filled through setters,
 * and UserSession.saveNotices turns it into JSON with Gson.
 */
package app.model;

/**
 * One notice from the login reply.
 */
public class Notice extends BaseModel {

    public String message;
    public String type;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
}
