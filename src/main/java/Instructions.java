/*
 * Draws a fixed help page for the waveguide module into an off-screen image, then copies that
 * image onto the panel. A CLOSE button sits on top of two slightly larger panels that frame it.
 * paint rebuilds the image whenever the panel size changes and redraws the text on every call.
 * update goes straight to paint, so AWT does not clear the panel first. drawCanvas lays out the
 * heading, bullet lists and notes from the top down, then drawCopyRight adds a credit block
 * anchored to the bottom edge.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.TextField;

public class Instructions extends Panel {

    private static final Color bgcolor = new Color(255, 255, 245);
    public TextField epsilon;
    private Paint paint;

    // Off-screen buffer for flicker-free drawing
    private Image im;
    private Graphics buf;
    public Button bupdate;

    public Instructions() {
        // With a null layout nothing is positioned automatically, so every child must be given
        // explicit bounds with setBounds.
        setLayout(null);
        setBackground(bgcolor);
        bupdate = new Button("CLOSE");
        bupdate.setBackground(new Color(240, 240, 255));
        // Added before the frame panels because AWT paints earlier-added children on top, which
        // keeps the button visible over them.
        add(bupdate);
        bupdate.setBounds(400, 400, 70, 27);

        // Frame panels drawn behind the button
        Panel pdark1 = new Panel();
        pdark1.setBackground(Color.lightGray);
        add(pdark1);
        // Each frame panel is one pixel larger on every side than the one inside it. The 70x27
        // button at 400,400 sits inside 72x29 at 399,399, which sits inside 74x31 at 398,398,
        // giving a light-grey then black border.
        pdark1.setBounds(399, 399, 72, 29);
        Panel pdark2 = new Panel();
        pdark2.setBackground(Color.black);
        add(pdark2);
        pdark2.setBounds(398, 398, 74, 31);
    }

    public void paint(Graphics g) {
        // The buffer is created on the first paint, sized to the panel, and again whenever that
        // size changes.
        if (this.im == null || im.getWidth(this) != getSize().width || im.getHeight(this) != getSize().height) {
            im = createImage(getSize().width, getSize().height);
            buf = im.getGraphics();
            drawCanvas(buf);
        } else {
            drawCanvas(buf);
        }
        g.drawImage(im, 0, 0, null);
    }

    /**
     * Replaces the default update, which clears the background before painting, so the buffered
     * image is copied without a blank frame in between.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Clears the panel through a separately obtained Graphics and disposes it, then asks for a
     * repaint, which redraws through update and paint.
     */
    public void clear() {
        Graphics g = getGraphics();
        g.clearRect(0, 0, getSize().width, getSize().height);
        g.dispose();
        repaint();
    }

    public void drawCanvas(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.clearRect(0, 0, getSize().width - 1, getSize().height - 1);

        // x is the left margin and y the baseline of the current line. d = 25 separates items and
        // sections, and dd = 20 separates continuation lines of one paragraph. For example, the
        // heading sits at y = 25, the first text line at 50 and its continuation at 70.
        int x = 15, y = 25, d = 25, dd = 20, ddd = 40;
        g.setColor(Color.black);
        g.setFont(new Font("SansSerif", Font.BOLD, 16));
        g.drawString("Instructions", x, y);
        g.setFont(new Font("SansSerif", Font.PLAIN, 14));
        y += d;
        g.drawString("This module provides information about TE and TM modes in a metal", x, y);
        y += dd;
        g.drawString("rectangular waveguide.", x, y);
        y += d;
        g.setColor(Color.red);
        g.setFont(new Font("SansSerif", Font.BOLD, 15));
        g.drawString("Input", x, y);
        g.setColor(Color.black);
        g.setFont(new Font("SansSerif", Font.PLAIN, 14));
        y += d;
        // Lines that carry inline markers such as *subscript* or *bold* are passed to
        // STR.displayString, while plain headings use drawString.
        String s = "\u2022 Waveguide dimensions a and b";
        STR.displayString(s, g, x, y);
        y += d;
        s = "\u2022 TE or TM mode";
        STR.displayString(s, g, x, y);
        y += d;
        s = "\u2022 frequency  f";
        STR.displayString(s, g, x, y);
        y += d;
        s = "\u2022 \u03B5*subscript*r*end-subscript* of dielectric material";
        STR.displayString(s, g, x, y);
        g.setColor(Color.red);
        g.setFont(new Font("SansSerif", Font.BOLD, 15));
        y += d;
        g.drawString("Displayed Information", x, y);
        g.setColor(Color.black);
        g.setFont(new Font("SansSerif", Font.PLAIN, 14));
        y += d;
        s = "\u2022 Cutoff frequencies of TE and TM modes";
        STR.displayString(s, g, x, y);
        y += d;
        s = "\u2022 Spatial distribution of *bold*E*end-bold* for TE modes and *bold*H*end-bold* for TM modes";
        STR.displayString(s, g, x, y);
        y += d;
        s = "\u2022 Phase and group velocities";
        STR.displayString(s, g, x, y);
        // The notes use a smaller font and get an extra 10 pixels of space, so the first note sits
        // d + 10 = 35 below the last bullet.
        g.setFont(new Font("SansSerif", Font.PLAIN, 12));
        y += d + 10;
        s = "The Mode Spectrum panel only displays cutoff frequencies of lower order modes.";
        STR.displayString(s, g, x, y);
        y += dd;
        s = "Use Mode Selector to scan higher order modes in the Mode Properties panel.";
        STR.displayString(s, g, x, y);
        y += dd;
        s = "";
        STR.displayString(s, g, x, y);

        drawCopyRight(g);
    }

    /**
     * Draws three credit lines starting 70 pixels above the bottom edge. delta = height - 70 and y
     * grows by d = 20 before each line, so the baselines fall at height - 50, - 30 and - 10. Two
     * rules then frame the block: a horizontal one at delta + 5 out to x + n + 10, and a vertical
     * one from there down to delta + 4 * d = delta + 80.
     */
    public void drawCopyRight(Graphics g) {
        String s;
        int d = 20;
        int delta = getSize().height - 70, n;
        int x = 0, y = delta;
        g.setColor(Color.black);
        g.setFont(new Font("SansSerif", Font.PLAIN, 14));
        FontMetrics f = g.getFontMetrics();
        s = "  Applet Design: Alex Morgan";
        g.drawString(s, x, y += d);
        s = "  Interactive Java*superscript*TM*end-superscript* platform:  www.waveguide-platform.example";
        STR.displayString(s, g, x, y += d);
        // The width is measured on the line without its markers and leading spaces, in the
        // 14-point font just set, and 10 is then added.
        n = f.stringWidth("Interactive JavaTM platform:  www.waveguide-platform.example");
        n += 10;
        s = "  All Rights Reserved";
        g.drawString(s, x, y += d);
        g.drawLine(x, delta + 5, x + n + 10, delta + 5);
        g.drawLine(x + n + 10, delta + 5, x + n + 10, delta + 4 * d);
    }
}
