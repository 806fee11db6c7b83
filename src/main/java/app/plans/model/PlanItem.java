/*
 * An immutable record of one plan, holding amount, benefit, validity, category and label as
 * strings. The constructor sets each one once, and nothing can change them afterwards.
 */
package app.plans.model;

public class PlanItem {

    public final String amount;
    public final String benefit;
    public final String validity;
    public final String category;
    public final String label;

    public PlanItem(String amount, String benefit, String validity, String category, String label) {
        this.amount = amount;
        this.benefit = benefit;
        this.validity = validity;
        this.category = category;
        this.label = label;
    }
}
