import java.awt.Font;
import java.awt.Graphics;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws one line of text with inline markers: *subscript*...*end-subscript*,
 * *superscript*...*end-superscript* and *bold*...*end-bold* change how the text between them is
 * drawn, and the markers themselves are not shown.
 */
public class STR {

    private static final Pattern marker = Pattern.compile( "\\*(end-)?(subscript|superscript|bold)\\*" ) ;

    /**
     * Draws s from x along the baseline y, in the Graphics' font and colour. Sub- and superscripts
     * are drawn smaller, a third of the size lower or half the size higher.
     */
    public static void displayString( String s, Graphics g, int x, int y ){
        Font f = g.getFont() ;
        int dy = 0 ;
        boolean bold = false ;
        Matcher m = marker.matcher( s ) ;
        int from = 0 ;
        while( m.find() ){
            x = MaestroG.text( s.substring( from, m.start() ), piece( f, bold, dy ), g, x, y + dy ) ;
            boolean on = ( m.group(1) == null ) ;
            if( m.group(2).equals( "bold" ) ){
                bold = on ;
            } else if( m.group(2).equals( "subscript" ) ){
                dy = ( on ? f.getSize()/3 : 0 ) ;
            } else {
                dy = ( on ? -f.getSize()/2 : 0 ) ;
            }
            from = m.end() ;
        }
        MaestroG.text( s.substring( from ), piece( f, bold, dy ), g, x, y + dy ) ;
        g.setFont( f ) ;
    }

    // The font of one piece: bold or f's own style, three quarters of f's size when moved.
    private static Font piece( Font f, boolean bold, int dy ){
        return( f.deriveFont( bold ? Font.BOLD : f.getStyle(), dy == 0 ? f.getSize2D() : f.getSize2D()*0.75f ) ) ;
    }
}
