package SelbeRex.prolog;

import java.util.Vector;

/**
 * The helpers Term parses with: bracket matching, built-in goals and arithmetic.
 */
public class Program {

    public Program() {
    }

    /**
     * Add the elements of one vector to the end of another.
     *
     * @param to   the vector added to
     * @param from the vector whose elements are added
     */
    public void append(Vector to, Vector from) {
        // Elements are added in order, and from itself is not changed.
        for (int i = 0; i < from.size(); i++)
            to.addElement(from.elementAt(i));
    }

    /**
     * Find the ")" that closes the "(" at index open, counting nested brackets.
     *
     * @return its index, or -1 if there is none
     */
    public int findNextRight(int open, String text) {
        return findClosing(open, text, '(', ')');
    }

    /**
     * Find the "]" that closes the "[" at index open, counting nested brackets.
     *
     * @return its index, or -1 if there is none
     */
    public int findNextRightSquare(int open, String text) {
        return findClosing(open, text, '[', ']');
    }

    private int findClosing(int open, String text, char left, char right) {
        // open must index the opening bracket itself. For example, findNextRight(1, "f(a(b))")
        // returns 6.
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            if (text.charAt(i) == left)
                depth++;
            else if (text.charAt(i) == right && --depth == 0)
                return i;
        }
        return -1;
    }

    /**
     * Check that the round and the square brackets in text balance.
     *
     * @return true if every bracket is closed, and none before it is opened
     */
    public boolean matchBrackets(String text) {
        int round = 0;
        int square = 0;
        // The loop stops once a count goes negative, so ")(" is unbalanced. Round and square
        // brackets are counted apart, so "([)]" passes.
        for (int i = 0; i < text.length() && round >= 0 && square >= 0; i++) {
            char c = text.charAt(i);
            round += c == '(' ? 1 : c == ')' ? -1 : 0;
            square += c == '[' ? 1 : c == ']' ? -1 : 0;
        }
        return round == 0 && square == 0;
    }

    /**
     * Parse a built-in comparison goal without brackets, such as "X =< Y+1*2". The text is split at
     * its first comparison operator, the longest one that matches there, and each side is parsed as
     * arithmetic.
     *
     * @param text the goal's text
     * @return the goal, with the two sides as its terms
     */
    public Goal parseBuiltInGoal(String text) {
        int at = -1;
        int code = 0;
        for (int i = 0; i < text.length() && at == -1; i++) {
            for (int c = 782; c <= 791; c++) {
                String op = Functor.NAMES[c - Functor.FIRST_CODE];
                // Only the first index where any operator matches is used. There the longest wins:
                // in "X\==2", "\==" beats "\=" at index 1.
                if (text.startsWith(op, i) && (at == -1 || op.length() > Functor.NAMES[code - Functor.FIRST_CODE].length())) {
                    at = i;
                    code = c;
                }
            }
        }
        // With no comparison operator, code stays 0 and getPred fails on NAMES[-770].
        Predicate pred = new Predicate().getPred(code);
        Term[] terms = new Term[2];
        terms[0] = parseArithmetic(text.substring(0, at));
        // The right side starts after the whole operator.
        terms[1] = parseArithmetic(text.substring(at + pred.name.length()));
        return new Goal(pred, terms);
    }

    /**
     * Parse bracket-free arithmetic: + and - bind loosest, then *, / and mod, each from left to
     * right. A minus that follows no operand is part of the number after it.
     */
    private Term parseArithmetic(String text) {
        text = text.trim();
        // The loosest level is tried first, so its operator becomes the root of the tree.
        String[][] levels = {{"+", "-"}, {"*", "/", "mod"}};
        for (int level = 0; level < levels.length; level++) {
            // Scanning from the right makes the last operator the root, so evaluation runs left to
            // right: "1-2-3" is (1-2)-3 = -4. Index 0 is never split, which leaves a leading minus
            // to the number.
            for (int i = text.length() - 1; i > 0; i--) {
                for (String op : levels[level]) {
                    // In "2*-3" the '-' follows '*', so it is not binary and stays with "-3".
                    if (text.startsWith(op, i) && isBinary(text, i, op)) {
                        Term[] sides = {parseArithmetic(text.substring(0, i)),
                                parseArithmetic(text.substring(i + op.length()))};
                        return new Term(new Functor(op, 2), sides);
                    }
                }
            }
        }
        // No operator was found, so the text is a single term.
        return new Term(text);
    }

    /**
     * An operator at index i is binary when an operand stands before it; "mod" must also stand
     * apart as a word.
     */
    private boolean isBinary(String text, int i, String op) {
        String before = text.substring(0, i).trim();
        if (before.isEmpty())
            return false;
        if (op.equals("mod"))
            return i + 3 < text.length() && Character.isWhitespace(text.charAt(i - 1))
                    && Character.isWhitespace(text.charAt(i + 3));
        // An operator right after another operator, or after the word "mod", is a sign. The
        // leading space lets a before of just "mod" match too.
        return "+-*/".indexOf(before.charAt(before.length() - 1)) == -1 && !(" " + before).endsWith(" mod");
    }
}
