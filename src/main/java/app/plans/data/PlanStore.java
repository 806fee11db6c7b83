/*
 * A static list of PlanItem entries shared across the app. It is null until something assigns it.
 */
package app.plans.data;

import app.plans.model.PlanItem;

import java.util.List;

public class PlanStore {

    public static List<PlanItem> plans;
}
