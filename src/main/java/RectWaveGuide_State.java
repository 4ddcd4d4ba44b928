/*
 * Holds the inputs and derived quantities of a rectangular waveguide model for one mode
 * (mode_number1, mode_number2) in TE or TM form. The inputs are public fields: a, a_to_b_ratio,
 * epsilon_r, mu_r, frequency, the mode numbers and IsTEmode. ignition recomputes b and every
 * derived value from them, so it has to run again after any input changes. The field and power
 * methods read the mode numbers, a and the b left by the last ignition, and return field shapes at
 * a point (x,y) of the cross section without an amplitude factor. The constructor sets defaults,
 * records calendar fields and calls ignition once.
 */
import java.util.Calendar;
import java.util.GregorianCalendar;

public class RectWaveGuide_State {

    /**
     * Selects the TE or TM formulas in ignition and in every field method.
     */
    public boolean IsTEmode ;

    /**
     * Derived in ignition as a/a_to_b_ratio, so a value assigned here directly is replaced by the
     * next ignition.
     */
    public double a ;
    public double b ;

    public double a_minimum ;
    public double a_maximum ;

    public double epsilon_r ;   // Relative permittivity [dimentionless.]
    public double mu_r ;        // Relative permeability [dimentionless.]

    public double frequency ;   // Reference frequency [Hz].
    public double frequency_minimum ;
    public double frequency_maximum ;

    public double angular_frequency ;  // Angular frequency = 2*PI*f.
    public double cut_off_wavelength ;
    public double guide_wavelength ;
    public double minimum_prop_frequency ;
    public double cut_off_frequency_for_mode ;
    public double a_to_b_ratio ;
    public double a_to_b_ratio_minimum ;
    public double a_to_b_ratio_maximum ;

    public double phase_velocity ;
    public double group_velocity ;
    public double light_velocity ;

    public double K ;      // Wave number (K=omega*sqrt(eps0*mu0*erel*mrel))
    public double Kc ;     // Cutoff wave-number.
    public double Beta ;   // Propagation constant.

    public double Kx ;
    public double Ky ;
    public double Kz ;

    public double impedance_TE ;
    public double impedance_TM ;

    /**
     * Holds the decay constant as an imaginary part below cutoff. Above cutoff it refers to the
     * very ZeroC object.
     */
    public Complex BetaC ;
    public Complex ZeroC ;

    public int mode_number1 ;  // mode_number1, mode_number2 = 0 means TE_0,n & TM_0,n mode.
    public int mode_number2 ;

    public int max_modes_excited_m0 ;  // The maximum modes excited(TEm0/TMm0) = 2f/c*a.
    public int max_modes_excited_0n ;  // It excludes TEm0,n & TMm0,n modes.

    /**
     * Two per (m,n) with both indices at least 1 and cutoff below frequency, plus one for each m0
     * and 0n mode counted from the truncated ratios.
     */
    public int TotalModes ;

    public double Z ;          // This is an impedance in this waveguide.
    public double medium_impedance ; // This is an impedance of propagation medium.


    /**
     * With these two values eps0*mu0 is about 1.1111e-17, so 1/sqrt(eps0*mu0) comes to about 3.0e8
     * m/s, the speed used in the worked numbers in this class.
     */
    public static final double epsilon0 = 8.841941286E-12 ;     // Permitivity in vacuum (approximately 8.854*10-12) [ F / m ]
    public static final double mu0 = 1.25663706144E-6 ;        // Permeability in vacuum. [ H/m ]

    public boolean LicenseExpired ;
    public int this_month, today_week, this_year, this_hour, this_minute, today_month, today_year ;
    public int this_zone, saving_time ;

    /**
     * Read once in the constructor, so the int fields below are a snapshot of that moment. MONTH
     * counts from 0, and ZONE_OFFSET and DST_OFFSET are in milliseconds.
     */
    GregorianCalendar Greg = new GregorianCalendar() ;


//---- Constructor -------------------------------------------------------------

    public RectWaveGuide_State(){

        this.IsTEmode = true ;   // TE mode

        this.a = 0.02 ;  // Rectangular waveguide (m) TE10
        this.a_minimum = 0.0 ;
        this.a_maximum = 0.1 ;

        this.a_to_b_ratio = 2.22 ;  // Rectangular waveguide.
        this.a_to_b_ratio_minimum = 1.0 ;
        this.a_to_b_ratio_maximum = 6.0 ;

        this.epsilon_r = 1.0 ;   // Relative permittivity.
        this.mu_r = 1.0 ;        // Relative permeability.

        this.frequency = 1.0E+10 ;        // Standard frequency (Hz) [f0]
        this.frequency_minimum = 0.0 ;
        this.frequency_maximum = 2.0E+10 ;

        // Both start at the medium impedance sqrt(mu/eps), about 377 ohms for these constants;
        // ignition replaces them straight away.
        this.impedance_TE = Math.sqrt( mu0* this.mu_r/(epsilon0*this.epsilon_r) ) ;
        this.impedance_TM = Math.sqrt( mu0* this.mu_r/(epsilon0*this.epsilon_r) ) ;

        this.ZeroC = new Complex( 0.0, 0.0 ) ;

        this.mode_number1 = 1 ;  // TE1m/TM1m mode
        this.mode_number2 = 0 ;

        this.this_month = Greg.get( Calendar.MONTH) ;
        this.today_week = Greg.get( Calendar.DAY_OF_WEEK ) ;
        this.this_year = Greg.get( Calendar.YEAR ) ;
        this.this_hour = Greg.get( Calendar.HOUR_OF_DAY ) ;
        this.this_minute = Greg.get( Calendar.MINUTE ) ;
        this.today_month = Greg.get( Calendar.DAY_OF_MONTH ) ;
        this.today_year = Greg.get( Calendar.DAY_OF_YEAR ) ;
        this.this_zone = Greg.get( Calendar.ZONE_OFFSET ) ;
        this.saving_time = Greg.get( Calendar.DST_OFFSET ) ;

        // Derived fields are filled here, after every input has its default.
        this.ignition() ;
    }



//---- ignition ----------------------------------------------------------------

    public void ignition(){

        // Order matters: b must be set before Kc, and both K and Kc before Beta. With the defaults
        // (f=1e10, TE1,0): K = 2π·1e10/3e8 = 209.44, Kc = π/0.02 = 157.08, and Beta =
        // sqrt(209.44²-157.08²) = 138.53 rad/m.
        this.angular_frequency = 2.0*Math.PI*this.frequency ;

        this.light_velocity =1.0/Math.sqrt( epsilon0*this.epsilon_r*mu0*this.mu_r) ;

        this.b = this.a/this.a_to_b_ratio ;
        this.Kc = Math.sqrt( Math.pow( this.mode_number1*Math.PI/this.a, 2.0)
                           + Math.pow( this.mode_number2*Math.PI/this.b, 2.0)) ;

        this.K = this.angular_frequency * Math.sqrt( epsilon0*mu0*this.epsilon_r*this.mu_r) ;

        // At or above cutoff the mode propagates with a real Beta. Below cutoff Beta is 0 and
        // sqrt(Kc²-K²) is stored as the imaginary part of BetaC.
        if( this.K >= this.Kc ){
            this.Beta = Math.sqrt( this.K*this.K - this.Kc*this.Kc ) ;
            this.BetaC = this.ZeroC ;

        } else {
            this.Beta = 0.0 ;
            this.BetaC = new Complex( 0.0, Math.sqrt( this.Kc*this.Kc - this.K*this.K )) ;
        }

        this.Kz = this.Beta ;
        this.Kx = 2*Math.PI/this.a ;
        this.Ky = 2*Math.PI/this.b ;

        // Cutoff of the lowest m0 mode, c/(2a): 7.5e9 Hz for a=0.02.
        this.minimum_prop_frequency = 1.0/(2.0*this.a*Math.sqrt( epsilon0*mu0*this.epsilon_r*this.mu_r) ) ;
        // Same cutoff formula as the canvas's mode frequency, written as
        // (c/2)·sqrt((m/a)²+(n/b)²). For the default TE1,0 it is 7.5e9 Hz.
        this.cut_off_frequency_for_mode = Math.sqrt( Math.pow( this.mode_number1/this.a ,2.0) +
                                                     Math.pow( this.mode_number2/this.b ,2.0) ) /
                                          ( 2.0*Math.sqrt( epsilon0*mu0*this.epsilon_r*this.mu_r) ) ;

        // gamma = sqrt(1-(fc/f)²). The defaults give sqrt(1-0.75²) = 0.6614, so impedance_TE ≈
        // 377/0.6614 ≈ 570 ohms and impedance_TM ≈ 377·0.6614 ≈ 249 ohms. Below cutoff the square
        // root argument is negative and gamma becomes NaN.
        double gamma = Math.sqrt( 1.0-Math.pow( this.cut_off_frequency_for_mode/this.frequency , 2.0) ) ;
        this.impedance_TE = Math.sqrt( mu0* this.mu_r/(epsilon0*this.epsilon_r) )/gamma ;
        this.impedance_TM = Math.sqrt( mu0* this.mu_r/(epsilon0*this.epsilon_r) )*gamma ;

        
        // Below cutoff Beta is 0, so phase_velocity is set to 0 rather than divided by it. With
        // the defaults: 2π·1e10/138.53 ≈ 4.54e8 m/s.
        if( this.Beta > 0.0 ){
            this.phase_velocity = this.angular_frequency / this.Beta ;
        } else {
            this.phase_velocity = 0.0 ;
        }

        // Computes c²/vp: with the defaults, 9e16/4.54e8 ≈ 1.98e8 m/s.
        this.group_velocity = this.light_velocity/this.phase_velocity
                                                * this.light_velocity ;


        // With the defaults: 2π/157.08 = 0.04 m cutoff wavelength (twice a) and 2π/138.53 ≈ 0.0454
        // m guide wavelength.
        this.cut_off_wavelength = 2.0*Math.PI/this.Kc ;
        this.guide_wavelength = 2.0*Math.PI/this.Beta ;

        // floor(2fa/c) counts the m0 modes whose cutoff m·c/(2a) lies below f. The 5 added here is
        // taken off again before counting. Defaults: floor(2e10·0.02/3e8) = floor(1.33) = 1,
        // stored as 6; for b, floor(0.60) = 0, stored as 5.
        this.max_modes_excited_m0 =
             (int)(2.0*this.frequency/this.light_velocity * this.a) + 5 ;
        this.max_modes_excited_0n =
             (int)(2.0*this.frequency/this.light_velocity * this.b) + 5 ;

        this.medium_impedance = Math.sqrt( mu0* this.mu_r/(epsilon0*this.epsilon_r) ) ;
        // TE uses K·η/Beta and TM uses Beta·η/K. For the default TE1,0 this is 209.44·377/138.53 ≈
        // 570 ohms, equal to impedance_TE.
        if( IsTEmode == true ){
            this.Z = this.K * medium_impedance / this.Beta ;
        } else{
            this.Z = this.Beta * medium_impedance / this.K ;
        }

        int totalM = this.max_modes_excited_m0 - 5 ;
        int totalN = this.max_modes_excited_0n - 5 ;
        this.TotalModes = 0 ;
        double invspeed ;

        invspeed = 1.0/Math.sqrt( epsilon0*mu0*this.epsilon_r*this.mu_r ) ;

        // Counts each (m,n) with both indices from 1 whose cutoff (c/2)·sqrt((m/a)²+(n/b)²) is
        // below frequency, as two modes. With the defaults totalN is 0, so the inner loop never
        // runs and TotalModes ends as 0 + 1 + 0 = 1.
        for( int m=1 ; m <= totalM ; m++  ){
          for( int n=1 ; n <= totalN ; n++){
            if( invspeed/2.0*Math.sqrt( Math.pow(m/this.a, 2.0)
                                + Math.pow(n/this.b, 2.0))  < this.frequency ){
                this.TotalModes += 2 ;  // TE_mn/TM_mn modes.
            }

          }
        }

        // Adds one for each m0 mode and one for each 0n mode below cutoff.
        this.TotalModes += (totalM+totalN) ;

    }



    /**
     * Builds a power-density pattern from squared sine and cosine field shapes, with KX = mπ/a and
     * KY = nπ/b, scaled by Beta and Kc from the last ignition. For TE1,0 the n term is 0, leaving
     * a sin²(KX·x) profile that is 0 at both side walls and largest at x = a/2.
     */
    public double getPoyntingMagnitude( double x, double y ){

        double S0 ;

        double KX = this.mode_number1 * Math.PI / this.a ;
        double KY = this.mode_number2 * Math.PI / this.b ;

        S0 = 0.0 ;

        try {
            if( this.IsTEmode == true ){ // TEm0 & TEm,n
                S0 = this.angular_frequency*mu0*this.mu_r/(this.Kc*this.Kc)
                     * ( this.Beta*this.mode_number2*this.mode_number2*Math.PI/(this.Kc*this.Kc*this.b*this.b)
                         * (Math.cos( KX*x )*Math.cos( KX*x )*Math.sin( KY*y )*Math.sin( KY*y ) )
                     + this.Beta*this.mode_number1*this.mode_number1*Math.PI/(this.Kc*this.Kc*this.a*this.a)
                         * (Math.sin( KX*x )*Math.sin( KX*x )*Math.cos( KY*y )*Math.cos( KY*y ) ) ) ;
            } else {
                S0 = this.angular_frequency*epsilon0*this.epsilon_r/(this.Kc*this.Kc)
                     * ( this.Beta*this.mode_number1*this.mode_number1*Math.PI/(this.Kc*this.Kc*this.a*this.a)
                         * (Math.cos( KX*x )*Math.cos( KX*x )*Math.sin( KY*y )*Math.sin( KY*y ) )
                     + this.Beta*this.mode_number2*this.mode_number2*Math.PI/(this.Kc*this.Kc*this.b*this.b)
                         * (Math.sin( KX*x )*Math.sin( KX*x )*Math.cos( KY*y )*Math.cos( KY*y ) ) ) ;
            }

        } catch( Exception e ) {
            S0 = 0.0 ;
        }

        return( S0 ) ;
    }


    /**
     * Each component is a product of one sine and one cosine in KX·x and KY·y, so along the walls
     * x = 0, a and y = 0, b it is either 0 or at a peak. For TE1,0, KY is 0, so Ex is 0
     * everywhere.
     */
    public double getEFieldX( double x, double y ){

        double KX = this.mode_number1 * Math.PI / this.a ;
        double KY = this.mode_number2 * Math.PI / this.b ;

        double Ex0 = 0.0 ;

        try {
            if( IsTEmode == true ){
                Ex0 = KY * Math.cos( KX*x )*Math.sin( KY*y ) ;
            } else {
                Ex0 = this.mode_number1 * Math.PI / this.a * Math.cos( KX*x )*Math.sin( KY*y ) ;
            }

        } catch( Exception e ) {
            Ex0 = 0.0 ;
        }

        return( Ex0 ) ;

    }

    /**
     * For TE1,0 at x = a/2, sin(π/2) = 1 and cos 0 = 1, so Hx = -π/0.02 ≈ -157.08 with the default
     * a.
     */
    public double getHFieldX( double x, double y ){

        double KX = this.mode_number1 * Math.PI / this.a ;
        double KY = this.mode_number2 * Math.PI / this.b ;

        double Hx0 = 0.0 ;

        try {
            if( IsTEmode == true ){  // TE10 & TEm,n
                Hx0 = -this.mode_number1 * Math.PI / this.a * Math.sin( KX*x )*Math.cos( KY*y ) ;
            } else {
                Hx0 = -KY * Math.sin( KX*x )*Math.cos( KY*y ) ;
            }

        } catch( Exception e ) {
            Hx0 = 0.0 ;
        }

        return( Hx0 ) ;

    }

    /**
     * For TE1,0 at x = a/2 this gives -KX ≈ -157.08, the peak of the only nonzero E component. At
     * x = 0 or a it is 0, up to rounding.
     */
    public double getEFieldY( double x, double y ){

        double KX = this.mode_number1 * Math.PI / this.a ;
        double KY = this.mode_number2 * Math.PI / this.b ;

        double Ey0 = 0.0 ;

        try {
            if( IsTEmode == true ){ // TE10 & TEm,n
                Ey0 = -KX * Math.sin( KX*x )*Math.cos( KY*y ) ;
            } else {
                Ey0 = -this.mode_number2 * Math.PI / this.b * Math.sin( KX*x )*Math.cos( KY*y ) ;
            }
        } catch( Exception e ) {
            Ey0 = 0.0 ;
        }

        return( Ey0 ) ;

    }

    /**
     * The TE branch uses -nπ/b, the same value as -KY. For TE1,0 it is therefore 0 everywhere,
     * leaving Hx as the only transverse H component.
     */
    public double getHFieldY( double x, double y ){

        double KX = this.mode_number1 * Math.PI / this.a ;
        double KY = this.mode_number2 * Math.PI / this.b ;

        double Hy0 = 0.0 ;

        try {
            if( IsTEmode == true ){ // TE10 & TEm,n
                Hy0 = -this.mode_number2 * Math.PI / this.b * Math.cos( KX*x )*Math.sin( KY*y ) ;
            } else {
                Hy0 = KX * Math.cos( KX*x )*Math.sin( KY*y ) ;
            }

        } catch( Exception e ) {
            Hy0 = 0.0 ;
        }

        return( Hy0 ) ;

    }

    /**
     * Returns sqrt(Ex²+Ey²). For TE1,0 this is |KX·sin(KX·x)|: 157.08 at the centre and 0 at the
     * side walls.
     */
    public double getEFieldMagnitude( double x, double y ){

        double Ex, Ey ;
        double E0 = 0.0 ;
        double KX = this.mode_number1 * Math.PI / this.a ;
        double KY = this.mode_number2 * Math.PI / this.b ;

        try{
            if( IsTEmode == true ){  // TEm0 & TEm,n mode.
                Ex = KY * Math.sin( KY*y )*Math.cos( KX*x) ;
                Ey = -KX * Math.sin( KX*x )*Math.cos( KY*y) ;
                E0 = Math.sqrt( Ex*Ex + Ey*Ey) ;
            } else {
                Ex = -KY * Math.sin( KX*x )*Math.cos( KY*y) ;
                Ey = KX * Math.sin( KY*y )*Math.cos( KX*x) ;
                E0 = Math.sqrt( Ex*Ex + Ey*Ey) ;
            }
        } catch( Exception e ) {
                E0 = 0.0 ;
        }

        return( E0 ) ;

    }

    /**
     * In each branch the components are the negatives of those in getEFieldMagnitude, so for the
     * same mode and point it returns the same value.
     */
    public double getHFieldMagnitude( double x, double y ){

        double Hx, Hy ;
        double H0 = 0.0 ;
        double KX = this.mode_number1 * Math.PI / this.a ;
        double KY = this.mode_number2 * Math.PI / this.b ;

        try{
            if( IsTEmode == true ){ // TEm0 & TEm,n mode.
                Hx = -KY * Math.sin( KY*y )*Math.cos( KX*x) ;
                Hy = KX * Math.sin( KX*x )*Math.cos( KY*y) ;
                H0 = Math.sqrt( Hx*Hx + Hy*Hy) ;
            } else {
                Hx = KY * Math.sin( KX*x )*Math.cos( KY*y) ;
                Hy = -KX * Math.sin( KY*y )*Math.cos( KX*x) ;
                H0 = Math.sqrt( Hx*Hx + Hy*Hy) ;
            }
        } catch( Exception e ) {
                H0 = 0.0 ;
        }

        return( H0 ) ;
    }

}
