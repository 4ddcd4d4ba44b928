/**
 * Number helpers shared by the panels and canvases: rounding for display, the extremes of a
 * sampled field, and a linear map from one interval onto another.
 */
public class MaestroA {

    /**
     * Rounds x to the given number of decimal places for display: rounder(0.0090090, 5) gives
     * 0.00901. NaN and infinite values come back unchanged.
     */
    public static double rounder( double x, int digits ){
        double p = Math.pow( 10.0, digits ) ;
        return( Math.rint( x*p )/p ) ;
    }

    /**
     * Smallest of array[i][j] for i below n and j below m.
     */
    public static double getMin( double[][] array, int n, int m ){
        double min = array[0][0] ;
        for( int i=0 ; i<n ; i++ ){
            for( int j=0 ; j<m ; j++ ){
                min = Math.min( min, array[i][j] ) ;
            }
        }
        return( min ) ;
    }

    /**
     * Largest of array[i][j] for i below n and j below m.
     */
    public static double getMax( double[][] array, int n, int m ){
        double max = array[0][0] ;
        for( int i=0 ; i<n ; i++ ){
            for( int j=0 ; j<m ; j++ ){
                max = Math.max( max, array[i][j] ) ;
            }
        }
        return( max ) ;
    }

    /**
     * Maps x linearly from [xMin, xMax] onto [yMin, yMax]: mapper(0.5, 255, 0, 1, 0) gives 127.5.
     */
    public static double mapper( double x, double yMax, double yMin, double xMax, double xMin ){
        return( yMin + ( x - xMin )*( yMax - yMin )/( xMax - xMin ) ) ;
    }
}
