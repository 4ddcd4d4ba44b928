import java.awt.Choice;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Mode Properties canvas: the Mode Selector (TE or TM, m and n) on top, and below it the chosen
 * mode's properties as the state computes them. Everything is painted into an off-screen image and
 * then copied to the screen in one step.
 */
public class RectWaveOutputCanvasA extends Panel implements ItemListener {

    private static final Color bgcolor = Color.white ;
    private static final int MaxMode = 10 ;   // Highest m or n the selector offers.

    private RectWaveGuide_State state ;

    // Off-screen buffer for flicker-free drawing
    private Image im ;
    private Graphics buf ;

    // Mode Selector
    public Choice modeChoice ;   // TE or TM
    public Choice mChoice ;
    public Choice nChoice ;

    public RectWaveOutputCanvasA( RectWaveGuide_State state ){
        // A null layout lets the setBounds calls below place the choices at exact pixel positions.
        setLayout( null ) ;
        setBackground( bgcolor ) ;
        this.state = state ;

        modeChoice = new Choice() ;
        modeChoice.add( "TE" ) ;
        modeChoice.add( "TM" ) ;
        modeChoice.select( state.IsTEmode ? "TE" : "TM" ) ;
        mChoice = new Choice() ;
        nChoice = new Choice() ;
        choose( state.mode_number1, state.mode_number2 ) ;

        add( modeChoice ) ;
        add( mChoice ) ;
        add( nChoice ) ;
        modeChoice.setBounds( 10, 30, 60, 24 ) ;
        mChoice.setBounds( 130, 30, 50, 24 ) ;
        nChoice.setBounds( 230, 30, 50, 24 ) ;

        modeChoice.addItemListener( this ) ;
        mChoice.addItemListener( this ) ;
        nChoice.addItemListener( this ) ;
    }

    /**
     * Takes the selector's choice into the state and runs ignition.
     */
    public void itemStateChanged( ItemEvent e ){
        state.IsTEmode = modeChoice.getSelectedItem().equals( "TE" ) ;
        choose( Integer.parseInt( mChoice.getSelectedItem() ), Integer.parseInt( nChoice.getSelectedItem() ) ) ;
        state.ignition() ;
        repaint() ;
    }

    // Offers only modes that exist: TM needs m and n from 1, and TE0,0 is not a mode, so TE with m
    // = 0 needs n from 1. Sets the mode numbers to m and n, raised to the first number offered.
    private void choose( int m, int n ){
        state.mode_number1 = fill( mChoice, state.IsTEmode ? 0 : 1, m ) ;
        state.mode_number2 = fill( nChoice, ( state.IsTEmode && state.mode_number1 != 0 ) ? 0 : 1, n ) ;
    }

    // Lists first..MaxMode in c, selects wanted or first, whichever is larger, and returns it.
    private int fill( Choice c, int first, int wanted ){
        c.removeAll() ;
        for( int i=first ; i<=MaxMode ; i++ ){
            c.add( ""+i ) ;
        }
        int k = Math.max( first, wanted ) ;
        c.select( ""+k ) ;
        return( k ) ;
    }

    public void paint( Graphics g ){
        // The buffer is created on the first paint, sized to the canvas, and again when that size changes.
        if( im == null || im.getWidth( this ) != getSize().width || im.getHeight( this ) != getSize().height ){
            im = createImage( getSize().width, getSize().height ) ;
            buf = im.getGraphics() ;
        }
        drawCanvas( buf ) ;
        g.drawImage( im, 0, 0, null ) ;
    }

    public void update( Graphics g ){
        paint( g ) ;
    }

    private void drawCanvas( Graphics g ){
        ((Graphics2D)g).setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON ) ;
        g.clearRect( 0, 0, getSize().width, getSize().height ) ;

        g.setColor( Color.black ) ;
        MaestroG.subscripterB( "Mode Selector", "", "", g, 13, 10, 20 ) ;
        MaestroG.subscripter( "m  =", "", "", g, 13, 95, 47 ) ;
        MaestroG.subscripter( "n  =", "", "", g, 13, 197, 47 ) ;
        g.drawLine( 5, 62, getSize().width-5, 62 ) ;

        int x = 10, y = 85, d = 24 ;
        String mn = ""+state.mode_number1+","+state.mode_number2 ;
        if( state.IsTEmode ){
            g.setColor( Color.red.darker() ) ;
            MaestroG.subscripterB( "TE", mn, " mode", g, 14, x, y ) ;
        } else {
            g.setColor( Color.blue.darker() ) ;
            MaestroG.subscripterB( "TM", mn, " mode", g, 14, x, y ) ;
        }

        g.setColor( Color.black ) ;
        MaestroG.subscripterSer( "f", "c", "  =  " + MaestroA.rounder( state.cut_off_frequency_for_mode/1.0e9, 4 ) + " GHz",
                                 g, 14, x, y += d ) ;
        MaestroG.subscripterSer( "\u03BB", "c", "  =  " + MaestroA.rounder( state.cut_off_wavelength, 5 ) + " m",
                                 g, 14, x, y += d ) ;

        // Below cutoff Beta is 0: the wavelength, velocities and impedance have no finite value, and
        // the field decays at the rate held in the imaginary part of BetaC.
        if( state.Beta > 0.0 ){
            MaestroG.subscripterSer( "\u03BB", "g", "  =  " + MaestroA.rounder( state.guide_wavelength, 5 ) + " m",
                                     g, 14, x, y += d ) ;
            MaestroG.subscripterSer( "v", "p", "  =  " + MaestroA.rounder( state.phase_velocity/1.0e8, 4 ) + " \u00D7 10\u2078 m/s",
                                     g, 14, x, y += d ) ;
            MaestroG.subscripterSer( "v", "g", "  =  " + MaestroA.rounder( state.group_velocity/1.0e8, 4 ) + " \u00D7 10\u2078 m/s",
                                     g, 14, x, y += d ) ;
            MaestroG.subscripterSer( "Z", state.IsTEmode ? "TE" : "TM", "  =  " + MaestroA.rounder( state.Z, 2 ) + " \u03A9",
                                     g, 14, x, y += d ) ;
            MaestroG.subscripterSer( "\u03B2", "", "  =  " + MaestroA.rounder( state.Beta, 3 ) + " rad/m",
                                     g, 14, x, y += d ) ;
        } else {
            g.setColor( Color.red.darker() ) ;
            MaestroG.subscripterSer( "f < f", "c", " : the mode does not propagate", g, 14, x, y += d ) ;
            g.setColor( Color.black ) ;
            MaestroG.subscripterSer( "\u03B1", "", "  =  " + MaestroA.rounder( state.BetaC.Imaginary(), 3 ) + " Np/m",
                                     g, 14, x, y += d ) ;
        }

        MaestroG.subscripterSer( "Propagating modes  =  " + state.TotalModes, "", "", g, 14, x, y += d + 10 ) ;
    }
}
