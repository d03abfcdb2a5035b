/*
 * Exercises the Prolog terms through Term's public methods. The tests cover parsing of constants,
 * variables, compounds, lists and infix comparison goals; printing with toString, printString and
 * getName; unification with and without the occurs check; arithmetic evaluation; substitutions;
 * and inspection of leaves, elements and goals. Expected strings fix the printed forms: list
 * elements separated by commas, an open tail after " | ", bracketed arithmetic subterms, and
 * numbers shown to two decimals.
 */
package SelbeRex.prolog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.Test;

public class TermTest {

    private static Double value(String text) {
        return new Term(text).solveArithmetic();
    }

    // The value of the right side of "X = text".
    private static Double right(String text) {
        // The expression is placed on the right of a comparison goal, where bracket-free operators
        // are read, and the goal's second term is then evaluated.
        return new Term("X = " + text).getTerms()[1].solveArithmetic();
    }

    /**
     * Joins each element's toString with single spaces.
     */
    private static String names(Vector terms) {
        String result = "";
        for (int i = 0; i < terms.size(); i++)
            result = result.concat(((Term) terms.elementAt(i)).toString() + " ");
        return result.trim();
    }

    @Test
    public void parse() {
        assertEquals(Term.C_CONSTANT, new Term("foo").type);
        assertEquals(Term.C_CONSTANT, new Term("3").type);
        assertEquals(Term.C_VARIABLE, new Term("X").type);
        // A leading underscore makes a variable, as a capital does.
        assertEquals(Term.C_VARIABLE, new Term("_G1").type);
        Term f = new Term("f(g(a,b),c)");
        assertEquals(Term.C_COMPOUND, f.type);
        assertEquals("g(a, b)", f.getTerms()[0].toString());
        assertEquals("c", f.getTerms()[1].toString());
        assertTrue(new Term("[a,b]").isList);
        // The elements of a list end with the empty list "[]".
        assertEquals("a b []", names(new Term("[a,b]").getElements()));
        assertTrue(new Term("[]").isList);
        Term goal = new Term("X =< 2*3");
        assertEquals("=<", goal.termToGoal().pred.name);
        assertEquals("(2*3)", goal.getTerms()[1].toString());
    }

    @Test
    public void parseForms() {
        assertEquals("[a | T]", new Term("[a|T]").toString());
        // A plain tail joins the elements, a list tail is flattened into them, and a "[]" tail
        // disappears.
        assertEquals("[a, b]", new Term("[a|b]").toString());
        assertEquals("[a, b, c]", new Term("[a|[b,c]]").toString());
        assertEquals("[a]", new Term("[a|[]]").toString());
        assertEquals("f([a, b], g(c))", new Term("f([a,b],g(c))").toString());
        assertEquals("[f(a), [b]]", new Term("[f(a),[b]]").toString());
        // An argument with unbalanced brackets gives the term with the empty name.
        assertEquals("", new Term("f(a],b)").getName());
        // Comparison operators: the longest at the first place one matches.
        assertEquals("X \\== 2", new Term("X\\==2").toString());
        // Likewise ">" matches at index 1 first and is replaced by ">=".
        assertEquals("X >= Y", new Term("X>=Y").toString());
        assertEquals("X =:= Y", new Term("X =:= Y").toString());
    }

    @Test
    public void print() {
        // 3.14159 prints as 3.14 and 2.0 as 2, while getRealName keeps "3.10" exactly as written.
        assertEquals("3.14", new Term("3.14159").toString());
        assertEquals("2", new Term("2.0").toString());
        assertEquals("X = (Y+1)", new Term("X = Y+1").toString());
        // parseArithmetic tries + and - before * and scans from the right, so it splits "2*3+1" at
        // the "+", making + the outer operator: ((2*3)+1).
        assertEquals("X = ((2*3)+1)", new Term("X = 2*3+1").getName());
        assertEquals("X = (7 mod 2)", new Term("X = 7 mod 2").toString());
        assertEquals("abs(-3)", new Term("abs(-3)").toString());
        assertEquals("3.10", new Term("3.10").getRealName());
        Term t = new Term("f(X, [a|T])");
        // Unifying without the occurs check binds X and T; printString shows the bindings, while
        // toString keeps the variables.
        t.unify(new Term("f(3.14159, [a, b])"), false);
        assertEquals("f(3.14, [a | [b]])", t.printString());
        assertEquals("f(X, [a | T])", t.toString());
    }

    @Test
    public void unify() {
        Term t = new Term("f(X, b)");
        Term u = t.unify(new Term("f(a, Y)"), true);
        assertEquals("f(a, b)", u.toString());
        Term x = t.getTerms()[0];
        assertEquals("a", x.lastUnified().toString());
        // fixTerms and fixTerms2 both give the term with its bindings filled in; clearUnified then
        // drops them.
        assertEquals("f(a, b)", t.fixTerms().toString());
        assertEquals("f(a, b)", t.fixTerms2().toString());
        t.clearUnified();
        assertNull(x.unifiedWith);
        assertEquals("f(X, b)", t.printString());

        Term v = new Term("g(Z)");
        // canunify answers true but leaves v unbound.
        assertTrue(v.canunify(new Term("g(c)"), true));
        assertEquals("g(Z)", v.printString());
    }

    @Test
    public void unifyRules() {
        // A different name, a different arity or two different constants do not unify.
        assertNull(new Term("f(a)").unify(new Term("g(a)"), false));
        assertNull(new Term("f(a)").unify(new Term("f(a, b)"), false));
        assertFalse(new Term("a").canunify(new Term("b"), false));
        // The occurs check refuses X = f(X); without it the binding is made.
        Term f = new Term("f(X)");
        Term x = f.getTerms()[0];
        // With the occurs check, X against f(X) fails; without it X is bound, and unify returns f
        // itself.
        assertNull(x.unify(f, true));
        assertFalse(x.canunify(f, true));
        assertSame(f, x.unify(f, false));
        assertSame(f, x.lastUnified());

        Term any = new Term("_");
        // The anonymous variable unifies with a but keeps no binding.
        assertEquals("a", any.unify(new Term("a"), true).toString());
        assertNull(any.unifiedWith);
        // 2 and 2.0 unify as equal numbers.
        assertEquals("2", new Term("2").unify(new Term("2.0"), true).toString());
        assertTrue(new Term("2").canunify(new Term("2.0"), true));
        // A list's tail variable does not take a plain constant.
        Term tail = new Term("[a|T]").getTerms()[1];
        assertNull(tail.unify(new Term("b"), true));
        assertFalse(new Term("b").canunify(tail, true));
        assertEquals("[]", tail.unify(new Term("[]"), true).toString());
        // A list bound to a plain variable stays a list.
        Term list = new Term("f([a,b])");
        assertEquals("f([a, b])", new Term("f(X)").unify(list, true).toString());
        assertTrue(list.getTerms()[0].canunify(new Term("[a,b]"), true));
    }

    @Test
    public void arithmetic() {
        assertEquals(3.0, value("3"), 0);
        assertEquals(7.0, right("2*3+1"), 0);
        // Scanning from the right splits at the last minus, so 1-2-3 is (1-2)-3 = -4.
        assertEquals(-4.0, right("1-2-3"), 0);
        // The minus in "2*-3" follows "*", so isBinary rejects it and * splits into 2 and -3,
        // giving -6.
        assertEquals(-6.0, right("2*-3"), 0);
        // Division also groups from the left: (8/2)/2 = 2.
        assertEquals(2.0, right("8/2/2"), 0);
        assertEquals(1.0, right("7 mod 3"), 0);
        assertEquals(3.0, value("abs(-3)"), 0);
        assertEquals(Math.PI, value("acos(-1)"), 1e-9);
        assertEquals(1.0, value("cos(0)"), 0);
        assertEquals(0.0, value("sin(0)"), 0);
        assertEquals(4.0, value("sqrt(16)"), 0);
        assertEquals(9.0, value("square(3)"), 0);

        Term product = new Term("Z = Y*2").getTerms()[1];
        // With Y unbound the product has no value; binding Y to 4 gives 4*2 = 8.
        assertNull(product.solveArithmetic());
        product.getTerms()[0].unify(new Term("4"), false);
        assertEquals(8.0, product.solveArithmetic(), 0);

        assertNull(value("1e3"));
        assertNull(value("foo"));
        assertNull(value("f(1)"));
    }

    @Test
    public void substitute() {
        Term t = new Term("f(X, g(Y), c)");
        Vector subs = new Vector();
        subs.addElement(new Substitution(new Term("X"), new Term("a")));
        subs.addElement(new Substitution(new Term("Y"), new Term("h(X)")));
        // With true, substitutions reach into the inserted terms, so h(X) becomes h(a); with false
        // it stays h(X). The two-argument form gives the same as true, and t itself is unchanged.
        assertEquals("f(a, g(h(a)), c)", t.applySubs(subs, true).toString());
        assertEquals("f(a, g(h(X)), c)", t.applySubs(subs, false).toString());
        assertEquals("f(a, g(h(a)), c)", t.applySubs(t, subs).toString());
        assertEquals("f(X, g(Y), c)", t.toString());
    }

    @Test
    public void inspect() {
        Term t = new Term("f(X, g(b, Y))");
        Vector vars = t.getVariables();
        // getVariables and putVariables visit the same leaves in the same left-to-right order,
        // constant b included, so values 1, 2 and 3 replace X, b and Y, and putVariables returns 3
        // after starting at 0.
        assertEquals("X b Y", names(vars));
        assertFalse(t.isGround());
        assertTrue(new Term("f(a, [b])").isGround());

        Vector values = new Vector();
        values.addElement(new Term("1"));
        values.addElement(new Term("2"));
        values.addElement(new Term("3"));
        assertEquals(3, t.putVariables(values, 0));
        assertEquals("f(1, g(2, 3))", t.toString());
        assertTrue(t.isGround());

        // An open tail T comes after the elements, followed by "[]".
        assertEquals("a b T []", names(new Term("[a,b|T]").getElements()));
        assertEquals(2, new Term("g(a, b)").getTerms().length);
        assertNull(new Term("a").getTerms());

        Goal g = new Term("p(X, a)").termToGoal();
        assertEquals("p", g.pred.name);
        assertEquals("p(X, a)", g.toString());
        assertEquals("X = (Y+1)", new Term("X = Y+1").termToGoal().printString());
        // A constant has no arguments and turns into no goal, so both give null.
        assertNull(new Term("a").termToGoal());
    }
}
