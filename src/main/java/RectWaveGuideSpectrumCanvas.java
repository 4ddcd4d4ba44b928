/*
 * Draws a mode spectrum chart for a rectangular waveguide into an off-screen image, then copies
 * that image to the screen. paint makes sure the buffer matches the canvas size. drawCanvas fills
 * the background and frame, and drawFrequency marks the current frequency read from the shared
 * RectWaveGuide_State. drawSpectrum then draws the axis, a tick and label for modes whose cutoff
 * frequency lies below fMax, and the frequency readout. Horizontal positions map frequencies
 * linearly onto the width between the margins, while the mode rows sit at fixed pixel heights.
 * setFmax and setTE only change fields, so their effect appears on the next repaint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

public class RectWaveGuideSpectrumCanvas extends Canvas {

    static final private Cursor cursorA = new Cursor( Cursor.DEFAULT_CURSOR ) ;
    static final private Cursor cursorB = new Cursor( Cursor.CROSSHAIR_CURSOR ) ;

    static final private Color bgcolor = Color.black ;
    static final private Color acolor = new Color( 152 ,152, 152 ) ;
    static final private Color ccolor = new Color( 236, 236, 236 ) ;

    /**
     * Off-screen image and its Graphics. paint replaces both together when the canvas size
     * changes, and buf only ever draws into im.
     */
    private Image im ;
    private Graphics buf ;
    /**
     * Chooses cyan TE labels or green TM labels for modes with both indices at least 1. It is set
     * only through setTE and is separate from state.IsTEmode.
     */
    private boolean IsTEmode = true ;

    private static final int MaxModes = 11 ;
    private static final int LeftMargin = 10 ;
    private static final int RightMargin = 10 ;
    private static final int TopMargin = 10 ;
    private static final int BottomMargin = 10 ;
    private static final int Offset = 100 ;

    /**
     * Shared model read on every repaint: frequency for the marker, and a, a_to_b_ratio, epsilon_r
     * and mu_r for the mode frequencies.
     */
    RectWaveGuide_State state ;
    double fMax, fMin ;   // maximum/minimum frequency.

    /**
     * Fixed y of the frequency axis. Every mode row sits above it, and the lowest tick ends at
     * F_TE_A+5 = 142.
     */
    private static final int F_AXIS = 150 ;
    private static final int S_AXIS = 80 ;
    /**
     * Row heights step up by 17 px from 137: A=137, B=120, C=103, D=86, E=69, F=52, G=35, H=18.
     */
    private static final int F_TE_A = 137 ;
    private static final int F_TE_B = F_TE_A - 17 ;
    private static final int F_TE_C = F_TE_B - 17 ;
    private static final int F_TE_D = F_TE_C - 17 ;
    private static final int F_TE_E = F_TE_D - 17 ;
    private static final int F_TE_F = F_TE_E - 17 ;
    private static final int F_TE_G = F_TE_F - 17 ;
    private static final int F_TE_H = F_TE_G - 17 ;


//---- コンストラクタ ----------------------------------------------------------

    public RectWaveGuideSpectrumCanvas( RectWaveGuide_State state  ){

        setBackground( bgcolor ) ;

        this.state = state ;
        // Default upper end of the chart, the same value setFmax(1.5e10) would give.
        this.fMax = 1.8e+10 ;
        this.fMin = 0.0 ;

    }


//---- 再描画 ------------------------------------------------------------------

    @Override
    public void paint( Graphics g ) {

        // The buffer is created at the size of the first paint, and again whenever the size changes.
        if (im == null || im.getWidth(this) != getSize().width || im.getHeight(this) != getSize().height) {
            im = createImage(getSize().width, getSize().height);
            buf = im.getGraphics();
            drawCanvas(buf);
        } else {
            drawCanvas(buf);
        }

        // The image is copied only after the whole chart has been drawn into it, so the screen
        // always receives a complete frame.
        g.drawImage(im, 0, 0, null);
    }



    /**
     * Overrides the default update, which would clear the canvas before painting, so a repaint
     * goes straight to the buffered paint.
     */
    public void update( Graphics g ) {
        paint( g ) ;
    }


    /**
     * Wipes the visible canvas at once through a temporary Graphics, which is disposed because it
     * was obtained here, then schedules a repaint that redraws the full chart.
     */
    public void clear(){
        Graphics g = getGraphics() ;
        g.clearRect( 0, 0, getSize().width, getSize().height) ;
        g.dispose() ;
        this.repaint() ;
    }



    /**
     * Redraws the whole chart into g each time. The frequency marker is drawn before the spectrum,
     * so mode ticks and labels end up on top of it.
     */
    private void drawCanvas( Graphics g ){

        // Spectrum chart background.

        g.setColor( Color.black) ;
        g.fillRect( 0, 0, getSize().width, getSize().height) ;

        g.setColor( bgcolor) ;
        // Both 2 px strips use bgcolor, which is black like the fill above.
        g.fillRect( 0, getSize().height-2, getSize().width, 2 ) ;
        g.fillRect( getSize().width-2, 0, 2, getSize().height) ;

        g.setColor( Color.white) ;
        // White frame inset 4 px on each side.
        g.drawRect( 4, 4, getSize().width-8, getSize().height-8 ) ;

        // Draw frequency arrow at the current frequency.

        drawFrequency( g) ;

        // Draw modal spectrum.

        drawSpectrum( g) ;
    }



    private void drawFrequency( Graphics g ){

        int arrow_head_length = 5 ;
        // Example: a width of 400 leaves 380 px between the margins. With frequency 1e10 and fMax
        // 1.8e10, 380*1e10/1.8e10 = 211.1, truncated to 211, so fpos = 221.
        int fpos = LeftMargin + (int)( (getSize().width-LeftMargin-RightMargin) * state.frequency / (fMax-fMin) ) ;

        g.setColor( Color.yellow) ;
        g.drawLine( fpos, getSize().height-BottomMargin,
                    fpos, 5 ) ;
        // The arrow call gets a point 5 px above the line's lower end, matching arrow_head_length.
        MaestroG.drawArrow( fpos, getSize().height-BottomMargin-arrow_head_length, 5, g ) ;

    }



    /**
     * Each mode (m,n) has a fixed row: TEm,0 on row A and TE0,n on row B, both in white in either
     * mode. For m,n >= 1, rows C to H cover n=1, m=1, n=2, m=2, n=3 and m=3 in that order, so
     * modes with both indices at least 4 get no tick.
     */
    private void drawSpectrum( Graphics g ){

        int m, n ;
        double F ;

        int fpos  ;

        drawAxis( g) ;

//---- Print modal spectral frequencies. ----------------------------------------
//     Each mode family has its own row: line from F_TE_x+5 to F_TE_x-10, label at F_TE_x.

        m = 0 ; n = 0 ;
        int wm = 30 ; int dwm = 6 ;

        // Walks m upward; for each m, n starts at 0 and rises until the mode frequency reaches
        // fMax, and the walk ends when (m,0) itself reaches fMax. This relies on the frequency
        // growing with m and n and on fMax being finite. With the defaults (a=0.02, ratio 2.22,
        // fMax 1.8e10) it draws (0,1) at 1.665e10, (1,0) at 7.5e9 and (2,0) at 1.5e10. It stops at
        // (1,1) with 1.83e10 and ends at (3,0) with 2.25e10.
        for( F = getModeFrequency( m,n) ; F < fMax ; F = getModeFrequency( m,n) ){

            for( ; F < fMax ; F = getModeFrequency( m,n) ){

                // Same mapping as drawFrequency, so ticks line up with the frequency marker.
                fpos = LeftMargin + (int)( (getSize().width-LeftMargin-RightMargin) * F / (fMax-fMin) ) ;
                // The pair (0,0) has frequency 0 and passes none of the row tests below, so it is
                // drawn nowhere.
                g.setColor( Color.white) ;

// TEm,0 & TE0,n ------------------------------------------------------------------

                if( m != 0 && n == 0 ){

                    g.drawLine( fpos, F_TE_A+5, fpos, F_TE_A-10 ) ;

                    // Labels sit left of the tick: 30 px back, or 36 px when the index that grows
                    // along this row has two digits.
                    MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                          11, fpos-(m>9 ? wm+dwm : wm ), F_TE_A );

                } else if( n != 0 && m == 0 ){

                    g.drawLine( fpos, F_TE_B+5, fpos, F_TE_B-10 ) ;

                    MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                          11, fpos-(n>9 ? wm+dwm : wm ), F_TE_B );

                }


// TEm,n --------------------------------------------------------------------------

                if( IsTEmode == true ){

                    g.setColor( Color.cyan) ;

                    if( m >= 1 && n == 1 ){
                        g.drawLine( fpos, F_TE_C+5, fpos, F_TE_C-10 ) ;
                        MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                              11, fpos-(m>9 ? wm+dwm : wm ), F_TE_C );

                    } else if( m == 1 && n >= 2 ){
                        g.drawLine( fpos, F_TE_D+5, fpos, F_TE_D-10 ) ;
                        MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                              11, fpos-(n>9 ? wm+dwm : wm ), F_TE_D );

                    } else if( m >= 2 && n == 2 ){
                        g.drawLine( fpos, F_TE_E+5, fpos, F_TE_E-10 ) ;
                        MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                              11, fpos-(m>9 ? wm+dwm : wm ), F_TE_E );

                    } else if( m == 2 && n >= 3 ){
                        g.drawLine( fpos, F_TE_F+5, fpos, F_TE_F-10 ) ;
                        MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                              11, fpos-(n>9 ? wm+dwm : wm ), F_TE_F );

                    } else if( m >= 3 && n == 3 ){
                        g.drawLine( fpos, F_TE_G+5, fpos, F_TE_G-10 ) ;
                        MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                              11, fpos-(m>9 ? wm+dwm : wm ), F_TE_G );

                    } else if( m == 3 && n >= 4 ){
                        g.drawLine( fpos, F_TE_H+5, fpos, F_TE_H-10 ) ;
                        MaestroG.subscripter( "TE", ""+m+","+n, "", g,
                                              11, fpos-(n>9 ? wm+dwm : wm ), F_TE_H );

                    }

// TMm,n --------------------------------------------------------------------------

                } else {

                    // TM labels shift 33 px left, or 39 px when the growing index has two digits.
                    int wres_m = 33 ; int wres_dm = 33 ; int wres_dm2 = 39 ;

                    g.setColor( Color.green) ;

                    if( m >= 1 && n == 1 ){
                        g.drawLine( fpos, F_TE_C+5, fpos, F_TE_C-10 ) ;
                        MaestroG.subscripter( "TM", ""+m+","+n, "", g,
                                              11, fpos-(m>9 ? wres_dm2 : wres_dm), F_TE_C );

                    } else if( m == 1 && n >= 2 ){
                        g.drawLine( fpos, F_TE_D+5, fpos, F_TE_D-10 ) ;
                        MaestroG.subscripter( "TM", ""+m+","+n, "", g,
                                              11, fpos-(n>9 ? wres_dm2 : wres_dm), F_TE_D );

                    } else if( m >= 2 && n == 2 ){
                        g.drawLine( fpos, F_TE_E+5, fpos, F_TE_E-10 ) ;
                        MaestroG.subscripter( "TM", ""+m+","+n, "", g,
                                              11, fpos-(m>9 ? wres_dm2 : wres_dm), F_TE_E );

                    } else if( m == 2 && n >= 3 ){
                        g.drawLine( fpos, F_TE_F+5, fpos, F_TE_F-10 ) ;
                        MaestroG.subscripter( "TM", ""+m+","+n, "", g,
                                              11, fpos-(n>9 ? wres_dm2 : wres_dm), F_TE_F );

                    } else if( m >= 3 && n == 3 ){
                        g.drawLine( fpos, F_TE_G+5, fpos, F_TE_G-10 ) ;
                        MaestroG.subscripter( "TM", ""+m+","+n, "", g,
                                              11, fpos-(m>9 ? wres_dm2 : wres_dm), F_TE_G );

                    } else if( m == 3 && n >= 4 ){
                        g.drawLine( fpos, F_TE_H+5, fpos, F_TE_H-10 ) ;
                        MaestroG.subscripter( "TM", ""+m+","+n, "", g,
                                              11, fpos-(n>9 ? wres_dm2 : wres_dm), F_TE_H );

                    }

                }

                // n advances whether or not anything was drawn, which moves the inner loop toward
                // fMax.
                n++ ;
            }

            m++ ;
            // Resetting n to 0 makes the outer loop test (m,0), the lowest mode for the new m.
            n=0 ;
        }

        // Draw title and frequency label.

        fpos = LeftMargin + (int)( (getSize().width-LeftMargin-RightMargin) * state.frequency / (fMax-fMin) ) ;

        g.setColor( Color.yellow) ;

        int xtxt = fpos + 10 ;
        int ypos = getSize().height - BottomMargin ;
        MaestroG.subscripter( "Mode Spectrum", "", "", g, 14, 20, 25 );

        g.setFont( new Font( "SansSerif", Font.PLAIN, 12)  ) ;

        // The unit is chosen by range. For example, 1.0e10 lies in [1e9,1e12), so it is divided to
        // 10 and labelled GHz after MaestroA.rounder with 3. Values of 1e15 and above stay in THz,
        // and anything below 1000, negatives included, is shown in Hz.
        if( state.frequency < 1000.0 ){
            double freq = state.frequency ;
            g.drawString( ""+MaestroA.rounder(freq,3)+" Hz",
                          xtxt, ypos ) ;

        } else if( state.frequency < 1.0e6 && state.frequency >= 1.0e3 ){
            double freq = state.frequency / 1.0e3 ;
            g.drawString( ""+MaestroA.rounder(freq,3)+" kHz",
                          xtxt, ypos ) ;

        } else if( state.frequency < 1.0e9 && state.frequency >= 1.0e6 ){
            double freq = state.frequency / 1.0e6 ;
            g.drawString( ""+MaestroA.rounder(freq,3)+" MHz",
                          xtxt, ypos ) ;

        } else if( state.frequency < 1.0e12 && state.frequency >= 1.0e9 ){
            double freq = state.frequency / 1.0e9 ;
            g.drawString( ""+MaestroA.rounder(freq,3)+" GHz",
                          xtxt, ypos ) ;

        } else if( state.frequency < 1.0e15 && state.frequency >= 1.0e12 ){
            double freq = state.frequency / 1.0e12 ;
            g.drawString( ""+MaestroA.rounder(freq,3)+" THz",
                          xtxt, ypos ) ;

        } else {
            double freq = state.frequency / 1.0e12 ;
            g.drawString( ""+MaestroA.rounder(freq,3)+" THz",
                          xtxt, ypos ) ;

        }

    }



    /**
     * Draws the axis as a fixed horizontal line at y=150, from x=7 to 15 px short of the right
     * edge. It labels the arrow end and the origin, and adds a 10 px tick at x=10, where frequency
     * 0 maps.
     */
    public void drawAxis( Graphics g ){

        int arrow_head_length = 7 ;

        g.setColor( Color.white ) ;

        g.drawLine( LeftMargin-3, F_AXIS,
                    getSize().width-RightMargin-5, F_AXIS ) ;
        MaestroG.drawArrow( getSize().width-RightMargin-5, F_AXIS,
                            arrow_head_length, g ) ;
        // Antialiasing is switched on only for the axis label, then switched off again so the
        // remaining lines and text are drawn unsmoothed.
        Graphics2D g2 = (Graphics2D)g ;
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON ) ;
        MaestroG.subscripterSer6( "", "f", "", "", g, 12, getSize().width-RightMargin-14, F_AXIS+16);
        MaestroG.subscripterSer6( "", "f", "", "", g, 12, getSize().width-RightMargin-14, F_AXIS+16) ;
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF ) ;
        MaestroG.subscripter( "0", "", "", g, 12, LeftMargin-3, F_AXIS+18 ) ;
        g.drawLine( LeftMargin, F_AXIS-5,
                    LeftMargin, F_AXIS+5 ) ;

    }


    public synchronized void setFmax( double freq ){
        // Leaves 20% headroom: setFmax(1.5e10) gives fMax = 1.8e10. Nothing is repainted here.
        this.fMax = freq + 0.2* freq ;
    }


    public synchronized void setTE( boolean yes ){
        // Only a field change; the labels switch colour and prefix on the next repaint.
        this.IsTEmode = yes ;  // true is TE mode.
    }


    /**
     * Returns the cutoff frequency c/(2π)·sqrt((mπ/a)²+(nπ/b)²), with c taken from the material
     * constants. b is rebuilt here from a and a_to_b_ratio rather than read from state.b. With the
     * defaults, c is 3.0e8 and b ≈ 0.009009, so (1,0) gives 1.5e8·50 = 7.5e9 Hz and (0,1) gives
     * 1.5e8·111 = 1.665e10 Hz.
     */
    private double getModeFrequency( int m, int n ){

        double a = this.state.a ;
        double b = this.state.a/this.state.a_to_b_ratio  ;
        double e = RectWaveGuide_State.epsilon0*state.epsilon_r ;
        return( 1.0/Math.sqrt(e*RectWaveGuide_State.mu0*state.mu_r)*Math.sqrt(Math.pow(m*Math.PI/a,2.0)+Math.pow(n*Math.PI/b,2.0)) /(2.0*Math.PI) ) ;

    }

}
