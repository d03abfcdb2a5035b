package SelbeRex.prolog;

/**
 * The functor of a compound term: its name and arity, and for a built-in its type code.
 */
public class Functor {
    /**
     * Names of the built-in codes from FIRST_CODE on: arithmetic functions (770-781, with the list
     * cell "." at 772) and comparison predicates (782-791). Functor and Predicate share it.
     */
    static final int FIRST_CODE = 770;
    /**
     * Index = code - FIRST_CODE, so the 22 names cover codes 770 to 791.
     */
    static final String[] NAMES = {"*", "+", ".", "mod", "-", "/", "acos", "sqrt", "square", "abs",
            "cos", "sin", "=", "\\=", "<", ">", "=<", ">=", "=:=", "=\\=", "==", "\\=="};

    public String name;
    public int arity;
    public int type;
    public boolean builtin;

    /**
     * Creates a functor; a built-in arithmetic function of that name and arity gets its code.
     */
    public Functor(String name, int arity) {
        this.name = name;
        this.arity = arity;
        // Only function codes are tried. The list cell 772 is skipped, so "." never becomes a
        // built-in here. Both name and arity must match: "-" with one argument stays a plain
        // functor.
        for (int code = FIRST_CODE; code <= 781; code++) {
            if (code != 772 && NAMES[code - FIRST_CODE].equals(name) && arity(code) == arity) {
                type = code;
                builtin = true;
            }
        }
    }

    /**
     * Creates the built-in functor of the given code.
     */
    public Functor(int type) {
        this.type = type;
        // type must lie in 770-791, or the array index is out of range.
        name = NAMES[type - FIRST_CODE];
        arity = arity(type);
        builtin = true;
    }

    /**
     * The arity of a built-in code: the functions acos to sin (776-781) take one argument.
     */
    static int arity(int code) {
        // For example, 779 ("cos") gives 1, and 770 ("*") or any comparison gives 2.
        return code >= 776 && code <= 781 ? 1 : 2;
    }

    public boolean builtIn() {
        return builtin;
    }
}
