import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Drawing helpers shared by the panels and canvases: GridBag placement, arrow heads, circles and
 * text with a subscript or superscript. Every text call draws in the Graphics' colour, with its
 * baseline at y, and leaves the Graphics' font as it found it.
 */
public class MaestroG {

    /**
     * Places comp in a GridBagLayout container at cell (gridx, gridy), spanning gridwidth by
     * gridheight cells. weight spreads the cells over the container; anchor sets where comp sits in
     * its cell.
     */
    public static void addComponent( Container container, Component comp, int gridx, int gridy,
                                     int gridwidth, int gridheight, int weight, int anchor ){
        GridBagConstraints gbc = new GridBagConstraints() ;
        gbc.gridx = gridx ;
        gbc.gridy = gridy ;
        gbc.gridwidth = gridwidth ;
        gbc.gridheight = gridheight ;
        gbc.weightx = weight ;
        gbc.weighty = weight ;
        gbc.anchor = anchor ;
        ((GridBagLayout)container.getLayout()).setConstraints( comp, gbc ) ;
        container.add( comp ) ;
    }

    /**
     * Filled arrow head whose base is centred at x,y and whose tip lies 5 pixels away: direction 5
     * points up, 6 down, 7 right and 8 left.
     */
    public static void drawArrow( int x, int y, int direction, Graphics g ){
        int ux = ( direction == 7 ? 1 : ( direction == 8 ? -1 : 0 ) ) ;
        int uy = ( direction == 6 ? 1 : ( direction == 5 ? -1 : 0 ) ) ;
        int[] xs = { x + 5*ux, x - 3*uy, x + 3*uy } ;
        int[] ys = { y + 5*uy, y - 3*ux, y + 3*ux } ;
        g.fillPolygon( xs, ys, 3 ) ;
    }

    public static void drawCircle( int x, int y, int r, Graphics g ){
        g.drawOval( x - r, y - r, 2*r, 2*r ) ;
    }

    public static void fillCircle( int x, int y, int r, Graphics g ){
        g.fillOval( x - r, y - r, 2*r, 2*r ) ;
    }

//---- Text with a subscript: main, smaller lowered subscript, then the text that follows ----

    public static void subscripter( String s1, String s2, String s3, Graphics g, int size, int x, int y ){
        Font f = new Font( "SansSerif", Font.PLAIN, size ) ;
        script( s1, s2, s3, f, f, size/3, g, x, y ) ;
    }

    public static void subscripterB( String s1, String s2, String s3, Graphics g, int size, int x, int y ){
        Font f = new Font( "SansSerif", Font.BOLD, size ) ;
        script( s1, s2, s3, f, f, size/3, g, x, y ) ;
    }

    /**
     * Like subscripter, in the family and style of the Graphics' current font.
     */
    public static void subscripterAlt( String s1, String s2, String s3, Graphics g, int size, int x, int y ){
        Font f = g.getFont().deriveFont( (float)size ) ;
        script( s1, s2, s3, f, f, size/3, g, x, y ) ;
    }

    public static void subscripterSer( String s1, String s2, String s3, Graphics g, int size, int x, int y ){
        Font f = new Font( "Serif", Font.PLAIN, size ) ;
        script( s1, s2, s3, f, f, size/3, g, x, y ) ;
    }

    public static void subscripterSerB( String s1, String s2, String s3, Graphics g, int size, int x, int y ){
        Font f = new Font( "Serif", Font.BOLD, size ) ;
        script( s1, s2, s3, f, f, size/3, g, x, y ) ;
    }

    /**
     * Serif, with the main text (a symbol such as ε) in italics.
     */
    public static void subscripterSer2( String s1, String s2, String s3, Graphics g, int size, int x, int y ){
        script( s1, s2, s3, new Font( "Serif", Font.ITALIC, size ), new Font( "Serif", Font.PLAIN, size ),
                size/3, g, x, y ) ;
    }

    /**
     * Serif: s1 plain, then the symbol s2 in italics, its subscript s3, and the text s4.
     */
    public static void subscripterSer5( String s1, String s2, String s3, String s4, Graphics g, int size, int x, int y ){
        Font f = new Font( "Serif", Font.PLAIN, size ) ;
        Font saved = g.getFont() ;
        x = text( s1, f, g, x, y ) ;
        script( s2, s3, s4, new Font( "Serif", Font.ITALIC, size ), f, size/3, g, x, y ) ;
        g.setFont( saved ) ;
    }

    public static void subscripterSer6( String s1, String s2, String s3, String s4, Graphics g, int size, int x, int y ){
        subscripterSer5( s1, s2, s3, s4, g, size, x, y ) ;
    }

    /**
     * s1 and s2 in a row, then s3 smaller and raised (the -1 of m-1), then s4.
     */
    public static void superscripterk( String s1, String s2, String s3, String s4, Graphics g, int size, int x, int y ){
        Font f = new Font( "SansSerif", Font.PLAIN, size ) ;
        script( s1 + s2, s3, s4, f, f, -size/2, g, x, y ) ;
    }

    // Draws s1 in font a, then s2 at three quarters of font b's size moved down by dy (up for a
    // negative dy), then s3 in font b.
    private static void script( String s1, String s2, String s3, Font a, Font b, int dy, Graphics g, int x, int y ){
        Font saved = g.getFont() ;
        x = text( s1, a, g, x, y ) ;
        x = text( s2, b.deriveFont( b.getSize2D()*0.75f ), g, x, y + dy ) ;
        text( s3, b, g, x, y ) ;
        g.setFont( saved ) ;
    }

    // Draws s in font f and returns the x where the next text starts.
    static int text( String s, Font f, Graphics g, int x, int y ){
        g.setFont( f ) ;
        g.drawString( s, x, y ) ;
        return( x + g.getFontMetrics().stringWidth( s ) ) ;
    }
}
