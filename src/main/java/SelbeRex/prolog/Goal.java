package SelbeRex.prolog;

/**
 * A goal: a predicate applied to terms.
 */
public class Goal {
    public Predicate pred;
    public Term[] terms;

    public Goal(Predicate pred, Term[] terms) {
        this.pred = pred;
        this.terms = terms;
    }

    /**
     * Built-in comparisons print infix, "X = (Y+1)"; any other goal prints as "name(a, b)".
     */
    public String toString() {
        // Both printing methods build parts and share format.
        String[] parts = new String[terms.length];
        for (int i = 0; i < terms.length; i++)
            parts[i] = terms[i].toString();
        return format(parts);
    }

    /**
     * As toString, through the terms' printString.
     */
    public String printString() {
        String[] parts = new String[terms.length];
        for (int i = 0; i < terms.length; i++)
            parts[i] = terms[i].printString();
        return format(parts);
    }

    private String format(String[] parts) {
        // 782-791 are the comparisons. Infix printing reads exactly two parts.
        if (pred.type >= 782 && pred.type <= 791)
            return parts[0] + " " + pred.name + " " + parts[1];
        // A goal with no terms prints as "name()".
        return pred.name + "(" + String.join(", ", parts) + ")";
    }
}
