/**
 * A complex number re + j im. PC keeps one per input row; the state keeps BetaC and ZeroC.
 */
public class Complex implements Cloneable {

    private double re ;   // Real part.
    private double im ;   // Imaginary part.

    public Complex( double re, double im ){
        this.re = re ;
        this.im = im ;
    }

    public double Real(){
        return( this.re ) ;
    }

    public double Imaginary(){
        return( this.im ) ;
    }

    /**
     * A new Complex with the same parts, so the caller cannot change the stored value.
     */
    public Object clone(){
        return( new Complex( this.re, this.im ) ) ;
    }
}
