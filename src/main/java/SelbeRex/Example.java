package SelbeRex;

import SelbeRex.graphToolKit.Graph;
import SelbeRex.graphToolKit.GraphCanvas;
import SelbeRex.graphToolKit.HistogramNode;
import SelbeRex.graphToolKit.Point;
import SelbeRex.prolog.Term;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Runs the library on the command line:
 * Example TERM TERM parses, evaluates and unifies two terms;
 * Example FILE.png CAPTION LABEL=VALUE... draws a histogram node into a PNG image.
 */
public class Example {

    public static void main(String[] args) throws IOException {
        // A first argument ending in ".png" always selects drawing, so a term ending in ".png"
        // cannot be unified. Any other input must be exactly two arguments.
        if (args.length > 0 && args[0].endsWith(".png"))
            drawHistogram(args);
        else if (args.length == 2)
            unifyTerms(args[0], args[1]);
        else
            System.err.println("usage: Example TERM TERM | Example FILE.png CAPTION LABEL=VALUE...");
    }

    /**
     * Prints both terms with their values, their unification with the occurs check, and the
     * first term's bindings.
     */
    private static void unifyTerms(String text1, String text2) {
        Term first = new Term(text1);
        Term second = new Term(text2);
        for (Term t : new Term[] {first, second}) {
            // solveArithmetic gives null for a term with no value, such as an unbound variable,
            // and then only the term prints.
            Double value = t.solveArithmetic();
            System.out.println(t + (value == null ? "" : " = " + value));
        }
        // true turns on the occurs check. A null result means the terms do not unify and prints
        // "no".
        Term unified = first.unify(second, true);
        System.out.println(unified == null ? "no" : unified.toString());
        // Unification binds the variables of first, so this line shows first with its bindings;
        // "X" prints here as "square(3)".
        System.out.println(first.printString());
    }

    /**
     * Draws a histogram node with the caption and one bar for each LABEL=VALUE, values in
     * hundredths, into the PNG file named first.
     */
    private static void drawHistogram(String[] args) throws IOException {
        GraphCanvas canvas = new GraphCanvas();
        HistogramNode node = new HistogramNode(new Graph(canvas), args[1], new Point(0, 0), Color.blue, 1111);
        node.clearHistogram();
        node.setHistogramCaption(args[1]);
        for (int i = 2; i < args.length; i++) {
            // lastIndexOf lets a label hold '=' itself. An argument without '=' makes substring(0,
            // -1) throw.
            int equals = args[i].lastIndexOf('=');
            node.addHistogramLabel(args[i].substring(0, equals));
            // Values must be integers, or parseInt throws NumberFormatException.
            node.addHistogramValue(Integer.parseInt(args[i].substring(equals + 1)));
        }
        node.showHistogramView(true);

        // The node sizes itself as it draws: a first draw, of the outline only, gives the image size.
        Graphics scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        node.draw(scratch, true);
        // The 10 extra pixels leave a 5-pixel margin on each side, since the node is drawn
        // centred.
        BufferedImage image = new BufferedImage(node.width + 10, node.height + 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // The image graphics must use the canvas font, or the text would not match the sizes the
        // node measured.
        g.setFont(canvas.getFont());
        // A node draws centred on pos, so this puts it in the middle of the image.
        node.pos = new Point(image.getWidth() / 2, image.getHeight() / 2);
        node.draw(g, false);
        ImageIO.write(image, "png", new File(args[0]));
        System.out.println("wrote " + args[0] + " (" + image.getWidth() + "x" + image.getHeight() + ")");
    }
}
