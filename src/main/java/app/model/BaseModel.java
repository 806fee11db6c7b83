/*
 * An empty base class. Notice and ResponseData extend it.
 */
package app.model;

public class BaseModel {
}
