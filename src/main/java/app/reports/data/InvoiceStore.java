/*
 * Declares an empty public class with no fields or methods.
 */
package app.reports.data;

public class InvoiceStore {
}
