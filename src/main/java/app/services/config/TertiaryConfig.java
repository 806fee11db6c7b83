/*
 * Declares an empty public class with no fields or methods.
 */
package app.services.config;

public class TertiaryConfig {
}
