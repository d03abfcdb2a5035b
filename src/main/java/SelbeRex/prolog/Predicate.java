package SelbeRex.prolog;

/**
 * A predicate: a user's, by name and arity, or a built-in comparison by its type code.
 */
public class Predicate {
    public String name;
    public int arity;
    /**
     * 0 for a user's predicate. Only getPred sets a code.
     */
    public int type;

    public Predicate(String name, int arity) {
        this.name = name;
        this.arity = arity;
    }

    public Predicate() {
        this("", 0);
    }

    /**
     * Returns the built-in predicate of the given code, with its name and arity 2.
     */
    public Predicate getPred(int type) {
        // Uses nothing of this instance. type must be a code in 770-791, or NAMES throws; the
        // callers shown pass only comparisons.
        Predicate p = new Predicate(Functor.NAMES[type - Functor.FIRST_CODE], 2);
        p.type = type;
        return p;
    }
}
