package SelbeRex.prolog;

/**
 * A substitution: the term first is to be replaced by the term second.
 */
public class Substitution {
    public Term first;
    public Term second;

    /**
     * Both terms are kept as given.
     */
    public Substitution(Term first, Term second) {
        this.first = first;
        this.second = second;
    }
}
