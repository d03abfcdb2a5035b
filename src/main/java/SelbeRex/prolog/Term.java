package SelbeRex.prolog;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * An object of the Term class contains a term as appears in a program or query
 */
public class Term {
    /**
     * Kinds of term. A C_COMPOUND term has func and terms set; the others carry only name. The
     * empty list "[]" is a C_CONSTANT flagged isList.
     */
    public static final int C_VARIABLE = 0;
    public static final int C_CONSTANT = 1;
    public static final int C_COMPOUND = 2;

    public int type;
    protected Term[] terms;
    public String name;
    public String realName;
    public boolean isList = false;
    protected Functor func;
    /**
     * Binding set by unify; null means unbound. lastUnified follows a chain of these bindings to
     * its end.
     */
    public Term unifiedWith;

    /**
     * Create a new term from a String.
     *
     * @param text a well-formed String repr. a Prolog-type Term
     */
    public Term(String text) {
        // On malformed input the constructor returns early with empty name and realName and leaves
        // type at its default 0, which is C_VARIABLE.
        name = "";
        realName = "";

        // The first "(" and "[" choose the form: neither gives an atom, variable or infix
        // built-in; "(" first gives name(...); "[" first gives a list.
        int bracket = text.indexOf("(");
        int square = text.indexOf("[");
        Program program = new Program();

        if (bracket == -1 && square == -1) {
            // Without brackets, any "=", "<" or ">" makes the text a built-in goal such as "X=Y",
            // kept as a compound term of that goal's predicate type and arguments.
            if (text.indexOf("=") == -1 && text.indexOf("<") == -1 && text.indexOf(">") == -1) {
                name = text;
                realName = text;
                // The text must be non-empty here; substring(0, 1) throws on "".
                String firstLetter = text.substring(0, 1);


                // Anything whose first character is unchanged by lower-casing counts as a constant
                // unless it starts with "_": "foo" and "3" are constants, "Foo", "_" and "_G1" are
                // variables.
                if (firstLetter.toLowerCase().equals(firstLetter) && !text.startsWith("_"))
                    type = C_CONSTANT;
                else
                    type = C_VARIABLE;
            } else {
                Goal g = program.parseBuiltInGoal(text);
                type = C_COMPOUND;
                func = new Functor(g.pred.type);
                terms = g.terms;
            }
        }
        // name(...
        else if (square == -1 || (square >= bracket && bracket != -1)) {
            int i = text.indexOf("(");
            String fname = text.substring(0, i).trim();
            int compound = text.indexOf("(", i + 1);
            int compound2 = text.indexOf("[", i + 1);
            int j = text.indexOf(",");
            int end = text.length() - 1;

            // If the first argument is itself compound or a list, its end comes from the matching
            // closing bracket rather than the first comma, so "f(g(a,b),c)" splits into g(a,b) and
            // c. j always marks the separator after an argument.
            if (compound > -1 && compound < j && (compound2 == -1 || compound < compound2)) {
                int next = program.findNextRight(compound, text);
                if (next == -1) {
                    name = "";
                    realName = "";
                    return;
                }
                j = next + 1;
            } else if (compound2 > -1 && compound2 < j) {
                int next = program.findNextRightSquare(compound2, text);

                if (next == -1) {
                    name = "";
                    realName = "";
                    return;
                }
                j = next + 1;
            }
            Vector newTerms = new Vector();
            i++;
            // functor(...,...);
            // likely functor(start..end)
            while (j > 0) {
                // don't include either bracket
                String nextTerm = text.substring(i, j).trim();
                // Each argument must have balanced brackets, otherwise the whole term becomes the
                // empty-name term.
                if (!program.matchBrackets(nextTerm)) {
                    name = "";
                    realName = "";
                    return;
                }
                i = j + 1;
                newTerms.addElement(makeTerm(nextTerm));

                // find another term
                compound = text.indexOf("(", j);
                compound2 = text.indexOf("[", j);
                int nextComma = text.indexOf(",", i);

                // another element is a compound term
                if (compound != -1 && compound < nextComma && (compound2 == -1 || compound < compound2)) {
                    j = program.findNextRight(compound, text) + 1;
                } else if (compound2 > -1 && compound2 < nextComma)  // another element is a list
                    j = program.findNextRightSquare(compound2, text) + 1;
                else
                    j = text.indexOf(",", i);
            }
            // The last argument runs from after the final separator up to, not including, the
            // closing ")": in "f(a,b)" end is 5 and the argument is "b".
            if (i < end)
                newTerms.addElement(makeTerm(text.substring(i, end).trim()));
            terms = makeTerms(newTerms.size());
            for (int ind = 0; ind < newTerms.size(); ind++)
                terms[ind] = (Term) newTerms.elementAt(ind);
            func = new Functor(fname, terms.length);
            type = C_COMPOUND;
        } else { // this is a list
            // square now holds the second "[", marking a nested list; bracket is still the first
            // "(".
            square = text.indexOf("[", square + 1); // find the second square
            int middle = text.indexOf("|"); // also check for a pipe notation
            int nextComma = text.indexOf(",");
            int next = -1;

            // the end of the first element is determined by whichever of a
            // compound bracket, a nested list or a comma comes first
            if (bracket != -1 && (bracket < square || square == -1) && (bracket < nextComma || nextComma == -1)) {
                next = program.findNextRight(bracket, text) + 1;
            } else if (square != -1 && (square < bracket || bracket == -1) && (square < nextComma || nextComma == -1)) {
                next = program.findNextRightSquare(square, text) + 1;
            } else if (nextComma != -1)
                next = nextComma;
            else
                next = text.length();

            // A failed bracket search leaves next at 0.
            if (next <= 0) {
                name = "";
                realName = "";
                return;
            }
            // Only one element is contained in list (ie. [b])
            if (middle == -1 && (text.indexOf(",", next) == -1) && nextComma < next) {
                // Have empty list
                if (text.substring(1, text.length() - 1).trim().equals("")) {
                    name = "[]";
                    realName = "[]";
                    type = C_CONSTANT;
                    isList = true;
                } else {
                    // Singular element
                    Term t = makeTerm(text.substring(1, text.lastIndexOf("]")).trim());
                    type = C_COMPOUND;
                    // Lists are chains of two-argument cells with functor type 772: head in
                    // terms[0], tail in terms[1], ending in "[]". "[b]" is cell(b, []).
                    func = new Functor(772);
                    terms = makeTerms(2);
                    terms[0] = t;
                    terms[1] = makeTerm("[]");
                    isList = true;
                }
            }
            // have piped construction
            else if (middle != -1 && nextComma < next && (text.indexOf(",", next) == -1)) {
                type = C_COMPOUND;
                func = new Functor(772);
                isList = true;
                terms = makeTerms(2);
                terms[0] = makeTerm(text.substring(1, middle).trim());


                Term tail = makeTerm(text.substring(middle + 1, text.lastIndexOf("]")).trim());
                // A tail that is neither a variable nor a list is wrapped in a further cell ending
                // in "[]", so "[a|b]" builds the same cells as "[a,b]"; a list tail is the rest.
                if (tail.type != C_VARIABLE && !tail.isList) {
                    Term[] tempTerms = makeTerms(2);
                    tempTerms[0] = tail;
                    tempTerms[1] = makeTerm("[]");
                    terms[1] = makeTerm(func, tempTerms);
                } else
                    terms[1] = tail;
                // Flagging the tail as a list makes a variable tail print after " | " and stops it
                // unifying with a non-list constant.
                terms[1].isList = true;
            }
            // have non-piped list notation
            else {
                // For "[a,b,c]" the head is "a" and the tail is parsed again as "[b,c]", so the
                // list is built one element per recursion.
                type = C_COMPOUND;
                func = new Functor(772);
                isList = true;
                terms = makeTerms(2);
                terms[0] = makeTerm(text.substring(1, next).trim());

                terms[1] = makeTerm("[".concat(text.substring(next + 1).trim()));
            }
        }
    }

    /**
     * Creates a new instance of a Term using a Functor object and an array of
     * subterms
     */
    public Term(Functor functor, Term[] newTerms) {
        name = "";
        realName = "";
        // The functor and the array are stored as given, not copied. A functor of type 772 marks
        // the term as a list cell.
        func = functor;
        terms = newTerms;
        type = C_COMPOUND;
        if (functor.type == 772)
            isList = true;
    }

    /**
     * Copy constructor - the subterms are copied, the functor is shared
     */
    public Term(Term t) {
        type = t.type;
        if (type == C_COMPOUND) {
            name = "";
            realName = "";
            func = t.func;
            // Subterms are copied depth-first; unifiedWith is not copied, so the copy starts
            // unbound.
            terms = makeTerms(t.terms.length);
            for (int i = 0; i < t.terms.length; i++) {
                terms[i] = makeTerm(t.terms[i]);
            }
        } else {
            name = t.name;
            realName = t.realName;
        }
        isList = t.isList;
    }

    protected Predicate makePredicate(String name, int arity) {
        return new Predicate(name, arity);
    }

    protected Predicate makePredicate() {
        return new Predicate();
    }

    /**
     * All terms built inside this class go through these factory methods, so a subclass overriding
     * them gets its own type throughout.
     */
    protected Term makeTerm(String text) {
        return new Term(text);
    }

    protected Term makeTerm(Term t) {
        return new Term(t);
    }

    protected Term makeTerm(Functor functor, Term[] terms) {
        return new Term(functor, terms);
    }

    protected Term[] makeTerms(int size) {
        return new Term[size];
    }

    /**
     * Non-compound terms give null. Built-in goals get copies of the subterms; other goals share
     * the same subterm objects, so bindings made through the goal show up in this term.
     */
    public Goal termToGoal() {
        if (type != C_COMPOUND)
            return null;
        if (func.builtIn()) {
            Predicate p = makePredicate().getPred(func.type);
            return new Goal(p, copyTerms());
        } else {
            Predicate p = new Predicate(func.name, func.arity);
            return new Goal(p, cloneTerms());
        }
    }

    /**
     * Returns String of this term, including formatting
     *
     * @return the fully formatted string for this object.
     */
    public String getName() {
        return toString();
    }

    /**
     * Returns the String value that was used to create this Term
     */
    public String getRealName() {
        return realName;
    }

    public void setName(String newName) {
        name = newName;
    }

    /**
     * Return all the variables used in this Term
     *
     * @return a Vectors whose elements contain the variables in the Term
     */
    public Vector getVariables() {
        // Every non-compound leaf is collected, constants included, in the depth-first order
        // putVariables uses to write them back.
        if (type == C_COMPOUND) {
            Vector vars = new Vector(terms.length);
            Program program = new Program();
            for (int i = 0; i < terms.length; i++) {
                program.append(vars, terms[i].getVariables());
            }
            return vars;
        } else {
            Vector vars = new Vector(1);
            vars.addElement(this);
            return vars;
        }
    }

    /**
     * Return a copy of the subterms of this Term.
     *
     * @return a new array of terms, with the same elements as in this
     * terms array
     */
    private Term[] copyTerms() {
        Term[] newTerms = makeTerms(terms.length);
        for (int i = 0; i < terms.length; i++)
            newTerms[i] = makeTerm(terms[i]);
        return newTerms;
    }

    /**
     * Clone the subterms of this Term.
     *
     * @return a new array of terms, which contain references to the objects in
     * the original terms
     */
    private Term[] cloneTerms() {
        Term[] newTerms = makeTerms(terms.length);
        for (int i = 0; i < terms.length; i++)
            newTerms[i] = terms[i];
        return newTerms;

    }

    /**
     * Set the variables in this Term, from the vector argument.
     *
     * @return the index of the next free array entry in the vector provided as
     * an argument
     */
    public int putVariables(Vector v, int index) {
        // Replaces each non-compound leaf, in the order getVariables lists them, with the next
        // element of v from index; v needs at least one element per remaining leaf.
        if (type != C_COMPOUND) {
            return index;
        }

        for (int i = 0; i < terms.length; i++) {
            if (terms[i].type != C_COMPOUND) {
                terms[i] = (Term) v.elementAt(index);
                index++;
            } else {
                index = terms[i].putVariables(v, index);
            }
        }
        return index;
    }

    /**
     * Set the unification of all of the variables to null in this Term
     */
    public void clearUnified() {
        // Only this term's own tree is cleared; terms reached through unifiedWith keep their
        // bindings.
        unifiedWith = null;
        if (type == C_COMPOUND) {
            for (int i = 0; i < terms.length; i++) {
                terms[i].clearUnified();
            }
        }
    }

    /**
     * Return the subterms of this term
     *
     * @return the subterms in this term; null if it is atomic
     */
    public Term[] getTerms() {
        if (terms != null)
            return terms;
        else
            return null;
    }

    /**
     * Return the innermost term to which this Term is unified
     *
     * @return the unified term
     */
    public Term lastUnified() {
        if (unifiedWith == null)
            return this;
        Term t = unifiedWith.lastUnified();
        // The check stops X bound to f(X) from recursing without end; such a binding is returned
        // as it is.
        if (t.type == C_COMPOUND && !t.containsVariable(this))
            return t.fixTerms();
        else
            return t;
    }

    /**
     * Return a term in which all the component terms are the unifications of
     * the subterms.
     *
     * @return the fully unified Term
     */
    public Term fixTerms() {
        // A non-compound term yields a copy of whatever it is bound to.
        if (type != C_COMPOUND)
            return makeTerm(lastUnified());
        Term[] newTerms = makeTerms(terms.length);
        for (int i = 0; i < terms.length; i++)
            newTerms[i] = terms[i].lastUnified();

        Term t = makeTerm(func, newTerms);
        t.isList = isList;
        return t;
    }

    /**
     * Return a term in which each of the component terms are simplified as far
     * as possible without involving variables in this term
     *
     * @return the partially unified Term
     */
    public Term fixTerms2() {
        // if it is a terminal term
        if (type != C_COMPOUND) {
            // A leaf bound to a term that contains it returns that binding unresolved, so X = f(X)
            // does not recurse forever.
            if (unifiedWith == null) {
                return this;
            }

            // if the binding contains this variable, return the binding as is
            else if (unifiedWith.containsVariable(this))
                return unifiedWith;

            // return its unified term
            else {
                return unifiedWith.fixTerms2();
            }
        }
        Term[] newTerms = makeTerms(terms.length);
        Term t;
        for (int i = 0; i < terms.length; i++) {
            if (terms[i].containsVariable(this)) {
                newTerms[i] = terms[i];
            } else {
                newTerms[i] = terms[i].fixTerms2();
            }
        }
        t = makeTerm(func, newTerms);
        t.isList = isList;
        return t;
    }

    /**
     * Compares by identity, not by name: two variables both named X count only if they are the
     * same object. A non-compound term contains nothing, not even itself.
     */
    protected boolean containsVariable(Term t) {
        if (type != C_COMPOUND)
            return false;
        else {
            for (int i = 0; i < terms.length; i++) {
                if (terms[i] == t || terms[i].containsVariable(t))
                    return true;
            }
            return false;
        }
    }

    /**
     * Unify this Term with another Term t, if they unify. This involves
     * binding variables and recursively trying to unify subterms
     *
     * @param t           the Term to unify this Term with
     * @param occursCheck if true, fail if variable is unified with superterm
     * @return a Term which is the unification of the two terms
     */
    public Term unify(Term t, boolean occursCheck) {
        // "_" unifies with anything and is never bound.
        if (t.name.equals("_"))
            return this;
        if (name.equals("_"))
            return t;
        // When t is a variable it is bound to this term, even if this term is also a variable.
        if (t.type == C_VARIABLE && (!occursCheck || !containsVariable(t))) {
            // A non-list constant never unifies with a variable flagged as a list.
            if (type == C_CONSTANT && !isList && t.isList)
                return null;
            t.unifiedWith = this;
            // Dropping a binding that points back at t keeps the two variables from being bound to
            // each other, which would make lastUnified loop.
            if (unifiedWith == t)
                unifiedWith = null;
            return this;
        }
        // t is not a variable while this term is
        else if (type == C_VARIABLE && (!occursCheck || !t.containsVariable(this))) {
            if (t.type == C_CONSTANT && !t.isList && isList)
                return null;
            unifiedWith = t;
            if (t.unifiedWith == this)
                t.unifiedWith = null;
            return t;
        } else if (type == C_CONSTANT && t.type == C_CONSTANT) {
            if (t.name.equals(name)) {
                return this;
            }
            try {
                // Names that differ as text still unify when they parse to the same number: "2"
                // and "2.0". Non-numeric names end here with null.
                double num1 = Double.parseDouble(this.name);
                double num2 = Double.parseDouble(t.name);
                if (num1 == num2) {
                    return this;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // both Terms are compounded
        else if (type == C_COMPOUND && t.type == C_COMPOUND && t.func.name.equals(func.name)
                && t.func.arity == func.arity && t.isList == isList) {
            // Functor name, arity and list flag must all match. Each argument pair is resolved
            // through lastUnified before unifying; bindings made for earlier arguments remain if a
            // later one fails.
            Term[] unified = makeTerms(this.terms.length);
            for (int i = 0; i < this.terms.length; i++) {
                Term newTerm = terms[i].lastUnified().unify(
                        t.getTerms()[i].lastUnified(), occursCheck);
                if (newTerm == null) {
                    return null;
                } else {
                    unified[i] = newTerm;
                    unified[i].isList = unified[i].isList || this.terms[i].isList;
                }
            }
            // The result is stored as this term's own binding and returned.
            unifiedWith = makeTerm(func, unified);
            unifiedWith.isList = isList;
            return unifiedWith;
        }
        return null;
    }

    /**
     * Check if two Terms can unify.
     *
     * @param t           the Term to compare this term to
     * @param occursCheck if true, fail if variable is unified with superterm
     * @return the success of the unification
     */
    public boolean canunify(Term t, boolean occursCheck) {
        // Same tests as unify, but no variable is bound, so both terms are left unchanged.
        if (t.name.equals("_"))
            return true;
        if (name.equals("_"))
            return true;

        if (t.type == C_VARIABLE && (!occursCheck || !containsVariable(t))) {
            if (type == C_CONSTANT && !isList && t.isList)
                return false;
            return true;
        }
        // this term is variable, but not t
        else if (type == C_VARIABLE && (!occursCheck
                || !t.containsVariable(this))) {
            if (t.type == C_CONSTANT && !t.isList && isList)
                return false;
            return true;
        }
        // both terms are constants
        else if (type == C_CONSTANT && t.type == C_CONSTANT) {
            if (t.name.equals(name)) {
                return true;
            }
            try {
                if ((new Double(t.name)).equals(new Double(name))) {
                    return true;
                }
            } catch (NumberFormatException e) {
                ;
            }
        } else if (type == C_COMPOUND && t.type == C_COMPOUND
                && t.func.name.equals(func.name) && t.func.arity == func.arity && t.isList == isList) {
            for (int i = 0; i < terms.length; i++) {
                if (!terms[i].lastUnified().canunify(
                        t.getTerms()[i].lastUnified(), occursCheck)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Solve arithmetic in this Term.
     *
     * @return the value of this Term, or null if it cannot be evaluated.
     */
    public Double solveArithmetic() {
        try {
            // A constant is read as a number only if its name has no lower-case letters: "1E3"
            // gives 1000.0 but "1e3" gives null. An unbound variable gives null.
            if (this.type == Term.C_CONSTANT
                    && this.name.toUpperCase().equals(this.name)) {
                return new Double(Double.parseDouble(this.name));

            } else if (this.type == Term.C_COMPOUND && this.func != null
                    && this.func.builtin == true) {
                // One argument means a unary operation; any other count is read as binary using
                // the first two arguments.
                if (this.terms.length == 1) {
                    Double term1 = this.terms[0].lastUnified().solveArithmetic();

                    if (term1 == null) return null;
                    double termvalue = term1.doubleValue();

                    switch (this.func.type) {
                        case 779:
                            return new Double(Math.abs(termvalue));
                        case 776:
                            return new Double(Math.acos(termvalue));
                        case 780:
                            return new Double(Math.cos(termvalue));
                        case 781:
                            return new Double(Math.sin(termvalue));
                        case 777:
                            // The square root is taken of the absolute value: sqrt(-4) gives 2.0.
                            return new Double(Math.sqrt(Math.abs(termvalue)));
                        case 778:
                            return new Double(Math.pow(termvalue, 2));
                        default:
                            return null;
                    }
                } else {
                    Double leftValue = this.terms[0].lastUnified().solveArithmetic();
                    Double rightValue = this.terms[1].lastUnified().solveArithmetic();
                    if ((leftValue == null) || (rightValue == null))
                        return null;
                    double left = leftValue.doubleValue();
                    double right = rightValue.doubleValue();

                    switch (this.func.type) {
                        case 770:
                            return new Double(left * right);
                        case 775:
                            // Division by zero gives Infinity or NaN rather than an exception, and
                            // % keeps the sign of the left operand: -7 mod 3 gives -1.0.
                            return new Double(left / right);
                        case 774:
                            return new Double(left - right);
                        case 771:
                            return new Double(left + right);
                        case 773:
                            return new Double(left % right);
                        default:
                            return null;
                    }
                }
            } else
                return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Apply a set of substitutions to the variables of the given Term,
     * recursively for compound Terms
     *
     * @param t    the Term to consider changing
     * @param subs the set of substitutions being performed
     * @return the new substituted Term
     */
    public Term applySubs(Term t, Vector subs) {
        // Leaves are matched to substitutions by name. Each leaf is passed through every
        // substitution in turn, and the results are written back into a copy of t with
        // putVariables.
        if (t.type != C_COMPOUND)
            return t;
        Term newTerm;
        Vector newTerms = new Vector(t.getVariables().size());
        Term t1;
        Vector vars = t.getVariables();
        for (int i = 0; i < vars.size(); i++) {
            t1 = (Term) vars.elementAt(i);
            for (int j = 0; j < subs.size(); j++) {
                Substitution sub = (Substitution) subs.elementAt(j);
                if (sub.first.name.equals(t1.name)) {
                    t1 = t1.applySubs(sub.second, subs);
                }
            }
            newTerms.addElement(t1);
        }
        newTerm = makeTerm(t);
        newTerm.putVariables(newTerms, 0);
        return newTerm;
    }

    /**
     * Apply a set of substitutions to this Term, recursively for compound
     * Terms
     *
     * @param subs the set of substitutions being performed
     * @return the new substituted Term
     */
    public Term applySubs(Vector subs, boolean recurse) {
        if (type != C_COMPOUND) {
            for (int i = 0; i < subs.size(); i++) {
                Substitution sub = (Substitution) subs.elementAt(i);
                // The first substitution whose name matches wins.
                if (sub.first.name.equals(name)) {
                    // A non-compound replacement is itself substituted, unless it contains this
                    // term, which would recurse without end.
                    if (sub.second.type != C_CONSTANT && recurse
                            && !sub.second.containsVariable(this)) {
                        return sub.second.applySubs(subs, true);
                    }
                    // This clears the binding on the substitution's own term, which every other
                    // holder of that term also sees.
                    sub.second.unifiedWith = null;
                    return sub.second;
                }
            }
            return this;
        } else {
            Term[] newTerms = makeTerms(terms.length);
            for (int i = 0; i < terms.length; i++) {
                if (terms[i].containsVariable(this)) {
                    newTerms[i] = terms[i];
                } else {
                    newTerms[i] = terms[i].applySubs(subs, recurse);
                }
            }
            // The list flag comes back through the functor type, not from this term.
            return makeTerm(func, newTerms);
        }
    }

    /**
     * Determine if this Term matches Term
     *
     * @param t the other term which is being compared
     * @return the truth of the equality
     */
    protected boolean equals(Term t) {
        // This overloads rather than overrides Object.equals, so collections and equals(Object) do
        // not use it. Constants compare by name only, so "2" and "2.0" differ here although they
        // unify.
        if (t.type == C_CONSTANT) {
            return name.equals(t.name);
        } else if (t.type == C_VARIABLE) {
            if (isList != t.isList)
                return false;
            return name.equals(t.name);
        } else {
            if (!t.func.equals(func))
                return false;
            for (int i = 0; i < terms.length; i++) {
                if (!terms[i].equals(t.terms[i]))
                    return false;
            }
            return true;
        }
    }

    /**
     * Determines if this term is completely grounded, i.e. does not contain
     * any variables.
     *
     * @return true if the term is grounded, false otherwise
     */
    public boolean isGround() {
        // The empty list "[]" is a constant and so counts as ground.
        if (type == C_VARIABLE)
            return false;
        else if (type == C_CONSTANT)
            return true;
        for (int i = 0; i < terms.length; i++) {
            if (!terms[i].isGround())
                return false;
        }
        return true;
    }

    /**
     * Flattens a list into its elements followed by its terminator: "[a,b]" gives a, b, "[]"; a
     * tail variable T gives ..., T, "[]". A non-list constant gives itself; any other non-list
     * term gives an empty vector.
     */
    public Vector getElements() {
        if (type == C_CONSTANT) {
            Vector single = new Vector(1);
            single.addElement(this);
            return single;
        }
        if (!isList) {
            return new Vector();
        } else {
            if (type == C_VARIABLE) {
                Vector two = new Vector(2);
                two.addElement(this);
                two.addElement(makeTerm("[]"));
                return two;
            }

            Vector elements = new Vector(5, 2);
            elements.addElement(terms[0]);
            Program program = new Program();
            program.append(elements, terms[1].getElements());

            return elements;
        }
    }

    /**
     * Return a String representation of this term. The term's name is a
     * String, and is appended by the String representation of all subterms.
     *
     * @return the formatted string
     */
    public String toString() {
        String result;
        int i;

        if (isList && type == C_COMPOUND) {
            result = new String("[");
            Vector elements = getElements();
            result = result.concat(((Term) elements.elementAt(0)).toString());
            // The last element is always the terminator and is skipped. A list-flagged variable
            // just before it is a tail: "[a|T]" prints as "[a | T]".
            for (i = 1; i < elements.size() - 1; i++) {
                Term t = (Term) elements.elementAt(i);
                if (i == elements.size() - 2 && t.type == Term.C_VARIABLE
                        && t.isList == true) {
                    result = result.concat(" | " + t.toString());
                } else {
                    result = result.concat(", " + t.toString());
                }
            }
            result = result.concat("]");
            return result;
        } else if (type != C_COMPOUND) {
            try {
                // Numeric names are shown with at most two decimals: "3.14159" prints as "3.14",
                // "2.0" as "2".
                DecimalFormat formatter = new DecimalFormat("0.##");
                return formatter.format(Double.valueOf(name));
            } catch (NumberFormatException e) {
                return name;

            }
        } else if (!func.builtIn()) {
            result = new String(func.name);
            result = result.concat("(" + terms[0].toString());
            for (i = 1; i < terms.length; i++)
                result = result.concat(", " + terms[i].toString());
            result = result.concat(")");
            return result;
        } else {
            // These codes must stay in step with the ones solveArithmetic evaluates.
            if (func.type == 779) {
                return new String("abs(" + terms[0].toString() + ")");
            } else if (func.type == 776) {
                return new String("acos(" + terms[0].toString() + ")");
            } else if (func.type == 780) {
                return new String("cos(" + terms[0].toString() + ")");
            } else if (func.type == 781) {
                return new String("sin(" + terms[0].toString() + ")");
            } else if (func.type == 777) {
                return new String("sqrt(" + terms[0].toString() + ")");
            } else if (func.type == 778) {
                return new String("square(" + terms[0].toString() + ")");
            }

            String middle = new String("");
            switch (func.type) {
                case 770:
                    middle = "*";
                    break;
                case 775:
                    middle = "/";
                    break;
                case 774:
                    middle = "-";
                    break;
                case 771:
                    middle = "+";
                    break;
                case 773:
                    middle = " mod ";
                    break;
                default:
                    // Built-ins not listed here print as the goal they form.
                    return termToGoal().toString();
            }
            result = new String("(" + terms[0].toString());
            result = result.concat(middle);
            result = result.concat(terms[1].toString() + ")");
            return result;
        }
    }

    /**
     * Return a String representation of this term without number formatting;
     * bound variables are shown by their bindings. Only used for printing.
     *
     * @return the string for printing
     */
    public String printString() {
        String result;
        int i;

        if (isList && type == C_COMPOUND) {
            result = new String("[");
            Vector elements = getElements();
            result = result.concat(((Term) elements.elementAt(0)).printString());
            for (i = 1; i < elements.size() - 1; i++) {
                Term t = (Term) elements.elementAt(i);
                if (i == elements.size() - 2 && t.type == Term.C_VARIABLE
                        && t.isList == true) {
                    result = result.concat(" | " + t.printString());
                } else {
                    result = result.concat(", " + t.printString());
                }
            }
            result = result.concat("]");
            return result;

        } else if (type != C_COMPOUND) {
            // Unbound leaves print their name unformatted; a bound leaf prints its final binding
            // through toString, which does format numbers.
            if (unifiedWith != null) {
                return lastUnified().toString();
            } else
                return name;
        } else if (!func.builtIn()) {
            result = new String(func.name);
            result = result.concat("(" + terms[0].printString());
            for (i = 1; i < terms.length; i++)
                result = result.concat(", " + terms[i].printString());
            result = result.concat(")");
            return result;
        } else {
            if (func.type == 779) {
                return new String("abs(" + terms[0].printString() + ")");
            } else if (func.type == 776) {
                return new String("acos(" + terms[0].printString() + ")");
            } else if (func.type == 780) {
                return new String("cos(" + terms[0].printString() + ")");
            } else if (func.type == 781) {
                return new String("sin(" + terms[0].printString() + ")");
            } else if (func.type == 777) {
                return new String("sqrt(" + terms[0].printString() + ")");
            } else if (func.type == 778) {
                return new String("square(" + terms[0].printString() + ")");
            }
            String middle = new String("");
            switch (func.type) {
                case 770:
                    middle = "*";
                    break;
                case 775:
                    middle = "/";
                    break;
                case 774:
                    middle = "-";
                    break;
                case 771:
                    middle = "+";
                    break;
                case 773:
                    middle = " mod ";
                    break;
                default:
                    return termToGoal().printString();
            }
            result = new String("(" + terms[0].printString());
            result = result.concat(middle);
            result = result.concat(terms[1].printString() + ")");
            return result;
        }
    }
}
