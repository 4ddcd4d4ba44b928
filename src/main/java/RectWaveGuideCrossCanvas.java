/*
 * Draws a cross section of the rectangular waveguide field as a colour map with a grid of arrows
 * over it, plus a colour scale, axes and titles. paint keeps an off-screen image the size of the
 * canvas and calls drawGraph. drawGraph runs updatePixels, which samples the field from the shared
 * RectWaveGuide_State into the myarray_x, myarray_y and lean grids. It then runs drawLabels,
 * drawAxis (background, colour map, axes, frame and arrows), drawPalette and drawLabels2, in that
 * order. The public flags IsTE/IsTM, IsX/IsY/IsTot/IsS, resolution and the three line and
 * background switches are set from outside and read on the next repaint. setWidth changes the
 * sampled width, which takes effect when updatePixels next reallocates its grids.
 */
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.MemoryImageSource;

  /**
   * All pixel sizes are fixed constants except the column count, which follows the guide's aspect
   * ratio taken from the state object held for the canvas's whole life.
   */
  public class RectWaveGuideCrossCanvas extends Canvas {


	// =====================================================================
	//  CLASS RectWaveGuideCrossCanvas
	//  This class draws the cross section graphics of the rectangular
	//  waveguide. Given a value for any generic field function (except
	//  the currents, since they're on the surface), it plots the cross
	//  section of the field as a color map and vector field.
	// =====================================================================


    private final static Color bgcolor = new Color(216,230,230); 		// Background color of the canvas.
    /**
     * im is the off-screen image that paint fills and then copies to the screen; im_palette is
     * rebuilt from rgb_palette_Pixels on every drawPalette call.
     */
    private Image im,im_palette;
    private MemoryImageSource mis;
    private int[] rgbPixels,rgb_palette_Pixels;
    private int new_width;
    /**
     * After each updatePixels these span the values in myarray; when the two are equal they are
     * reset to -1 and 1.
     */
    private double max,min;
    /**
     * 256 colours from blue through white to red, indexed by level 0..255; drawPalette reads it,
     * while drawAxis computes the same formula inline.
     */
    private Color[] colorArray;
    private int[][] mapxy;
    /**
     * Sampled field value per pixel, indexed [column][row] with column in 0..new_width-1 and row
     * in 0..height-1; updatePixels sets it to null once min and max are taken, so it is null
     * between redraws.
     */
    public double[][] myarray;
    /**
     * Field components at each sample, which set the arrow direction; single-component choices
     * fill only one of them, and both stay zero for the power density.
     */
    private double[][] myarray_x;
    private double[][] myarray_y;
    /**
     * Magnitude at each sample, which drives both the colour map and the arrow size classes.
     */
    private double[][] lean;

    private double maximoE=0;


    /**
     * Graphics of im; drawGraph hands this to every helper instead of the Graphics it receives, so
     * all drawing lands in the buffer.
     */
    private Graphics buf;


    // Dimensions of the drawing area:

    private final static int width = 400;
    /**
     * Number of sampled rows; the loop bounds 201 and 101 in drawAxis are tied to this value of
     * 400.
     */
    private final static int height = 400;
    private final static int palette_width = 20;
    /**
     * The colour scale is 20 by 340 pixels, so each of its 256 levels spans about 1.3 rows.
     */
    private final static int palette_height = 340;

    // Margins for the drawing area:

    private final static int LeftMargin = 25;
    private final static int TopMargin = 10;
    private final static int BottomMargin = 20;
    /**
     * x where resolution 1 paints the colour map; the frame in drawAxis starts 5 pixels left of
     * it.
     */
    private final static int LeftImageIndent = 35;
    /**
     * x of the colour scale, right of the 400-pixel map and of the y label drawn at x 440.
     */
    private final static int LeftPaletteIndent = 460;

    // Resolution

    public int resolution;
    /**
     * res1 is the vertical offset (35 after construction) that places the map, frame and colour
     * scale; res2 (420) places the horizontal axis 10 pixels below it.
     */
    public int res1;
    public int res2;

    // Line color on choices

    public boolean linecolor_ON=false;
	/**
	 * Arrows take their magnitude's colour only when backcolor_ON is off, linecolor_ON is on and
	 * lineblack_ON is off; in every other combination they are black. With backcolor_ON off,
	 * linecolor_ON puts a black panel behind them and lineblack_ON a white one.
	 */
	public boolean lineblack_ON=false;
	public boolean backcolor_ON=true;

 	// State Information.

    private RectWaveGuide_State state;
    private boolean DirtyFlag;

    // IsX, IsY, IsTot tell which component of the Transverse field we wish to plot
    // IsTE, IsTM tell which transverse field to look at, E or H
    // isS draw Poynting vector cross section

   	public boolean IsX;
   	/**
   	 * updatePixels tests IsX, IsY, IsTot and IsS in that order and the first one set decides; with
   	 * none set every sample stays zero.
   	 */
   	public boolean IsY;
   	public boolean IsTot;

   	public boolean IsS;

   	/**
   	 * IsTE is tested before IsTM, so with both set the electric field is used, and with neither
   	 * set nothing is sampled.
   	 */
   	public boolean IsTE;
   	public boolean IsTM;


	// Constructor
    // ------------------

    public RectWaveGuideCrossCanvas (RectWaveGuide_State s){
 	int iii;

       state = s;

	setBackground(bgcolor);

	IsTot=true;
	IsX=false;
	IsY=false;
	IsS=false;
	IsTE=true;
	IsTM=false;

	// Column count follows the guide's shape: a_to_b_ratio 1 gives 400 columns and 2 gives 200,
	// while the row count stays 400.
	new_width = (int)(width/state.a_to_b_ratio);

	rgbPixels = new int[new_width*height];
	rgb_palette_Pixels = new int[palette_width*palette_height];
	colorArray = new Color[256];
	mapxy = new int[new_width][height];

	myarray = new double[new_width][height];
	myarray_x = new double[new_width][height];
	myarray_y = new double[new_width][height];
	lean = new double[new_width][height];

	DirtyFlag = true;

	// resolution selects the colour map's block size: 1 paints every sample as one pixel, 2 every
	// second sample as a 2x2 block, 3 every fourth sample as a 4x4 block; other values paint no
	// map.
	resolution=2;
	// 25 + 10 = 35.
	res1=LeftMargin+10;
	res2=420;

	// Create the array of colors for the color model.
	// Two regions, between zero and max.

  for( iii=0 ; iii<128 ; iii++ ) {
    // Levels 0..127 run from pure blue towards white: level 64 gives 19921*64/10000 = 127, so
    // (127,127,255), and level 127 gives (252,252,255).
    colorArray[iii] = new Color(19921*iii/10000,19921*iii/10000,255);
  }
  for( iii=128 ; iii<256 ; iii++ ) {
    // Levels 128..255 run from white to red: 128 gives (255,255,255), 192 gives (255,127,127) and
    // 255 gives (255,1,1).
    colorArray[iii] = new Color(255,255-2*(iii-128),255-2*(iii-128));
  }


  }


    /**
     * Rebuilds the whole picture on every call: the buffer is reallocated only when missing or
     * when the canvas size differs, then drawGraph redraws it fully and the result reaches g in
     * one drawImage, so the screen never shows a half-drawn frame.
     */
    public void paint (Graphics g){

	// If the buffer is uninitialized, create the buf Graphics object,
	// then draw the graph into the buf.

  if ( im==null || im.getWidth(this)!=getSize().width || im.getHeight(this)!=getSize().height) {
  // The buffer is created at the canvas size, and again whenever that size changes.
  im = createImage(getSize().width, getSize().height);
  // buf has to follow im, since every helper draws through buf.
  buf = im.getGraphics();
 		 drawGraph(buf);
  		} else {
  		drawGraph(buf);
	}
  		g.drawImage(im,0,0, null);

  }


	// ------------------

   public void drawGraph(Graphics g) {

  // Update the pixel array
  updatePixels(buf);

  // Draw text labels
  drawLabels(buf);

  // Draw axis
  drawAxis(buf);

  // Draw the pallette for the field intensity.
  if (lineblack_ON && !IsS) {
  } else {
  // The colour scale is left out when black arrows are selected, unless the power density is
  // shown. drawAxis fills the whole canvas with the background, so drawPalette and drawLabels2
  // have to run after it to stay visible.
  drawPalette(buf);
  }

  // Draw the mode and field labels.
  drawLabels2(buf);


	}

	// ------------------

    public void update(Graphics g) {
      // The default update clears the component to its background before calling paint; since
      // paint covers the whole area from the buffer, that clear is skipped.
      paint(g);
    }


	// -----------------------------------------------------------
	// Method updatePixels()
	// -----------------------------------------------------------
	//			Samples the selected field over the cross section
	//  		and stores its values, components and magnitude.

  private void updatePixels(Graphics g) {
    // Physical coordinates of the sample, passed to the state's field getters.
    double za;
    double zb;

    // Both start at zero and are set again from myarray after sampling.
    min=0.0;
    max=min;

    // Fresh zeroed grids on each call, sized from the current new_width, so a width set by
    // setWidth applies here and any sample not written stays 0.
    myarray = new double[new_width][height];
    myarray_x = new double[new_width][height];
    myarray_y = new double[new_width][height];
    mapxy = new int[new_width][height];
		lean = new double[new_width][height];
    maximoE=0;


		for (int xx = 0; xx < new_width; xx ++){
		  // Columns run across b from its far end down to zero: xx=0 gives zb=b and xx=new_width-1
		  // gives 0; with 400 columns, xx=200 gives 199*b/399.
		  zb=(new_width - 1 - xx)*state.b/(new_width - 1);
			for (int y = 0; y < height; y ++){

				// Rows map a from the top of the canvas down: y=0 gives za=a and y=399 gives 0, so
				// the vertical direction carries a and the horizontal one b.
				za = (height - 1 - y)*state.a/(height - 1);



          // When the mode's cut-off is above the frequency, the whole cross section is zero.
          if (state.cut_off_frequency_for_mode > state.frequency){
              myarray[xx][y]=0.0;
              myarray_x[xx][y]=0.0;
              myarray_y[xx][y]=0.0;
              lean[xx][y]=0.0;
          } else {
          if (IsTE) {
        	  if (IsX) {
       		  // x component only: every arrow lies along x, and its magnitude is the absolute
       		  // value.
       		  myarray[xx][y] = state.getEFieldX(za,zb);
       		  myarray_x[xx][y] = myarray[xx][y];
       		  myarray_y[xx][y] = 0.0;
       		  lean[xx][y]= Math.abs(myarray_x[xx][y]);
       		  } else if (IsY) {
       			myarray[xx][y] = state.getEFieldY(za,zb);
       			myarray_x[xx][y] =0.0;
       			myarray_y[xx][y] = myarray[xx][y];
       			lean[xx][y]= Math.abs(myarray_y[xx][y]);
       		  } else if (IsTot){
       			// myarray takes the state's magnitude, but lean is recomputed from the two
       			// components, so the colour map and arrows use sqrt(Ex^2+Ey^2); Ex=3 and Ey=4 give
       			// 5.
       			myarray[xx][y] = state.getEFieldMagnitude(za,zb);
       			myarray_x[xx][y] = state.getEFieldX(za,zb);
       			myarray_y[xx][y] = state.getEFieldY(za,zb);
       			lean[xx][y]= Math.sqrt(myarray_x[xx][y]*myarray_x[xx][y] + myarray_y[xx][y]*myarray_y[xx][y]);
       		  } else if (IsS) {
          		// Power density fills only myarray and lean; the components stay zero because no
          		// arrows are drawn for IsS.
          		myarray[xx][y]=state.getPoyntingMagnitude(za,zb);
          		lean[xx][y]=myarray[xx][y];
              }
       		  } else if (IsTM){
    		    if (IsX) {
          		myarray[xx][y] = state.getHFieldX(za,zb);
          		myarray_x[xx][y] = state.getHFieldX(za,zb);
          		myarray_y[xx][y] = 0.0;
          		lean[xx][y]= Math.abs(myarray_x[xx][y]);
    			} else if (IsY) {
       		 	 myarray[xx][y] = state.getHFieldY(za,zb);
       		 	 myarray_x[xx][y] =0.0;
       		 	 myarray_y[xx][y] = state.getHFieldY(za,zb);
       		 	 lean[xx][y]= Math.abs(myarray_y[xx][y]);
    			} else if (IsTot){
       			 // Same scheme as the electric total field, with the magnetic getters.
       			 myarray[xx][y] = state.getHFieldMagnitude(za,zb);
       			 myarray_x[xx][y] = state.getHFieldX(za,zb);
       			 myarray_y[xx][y] = state.getHFieldY(za,zb);
       			 lean[xx][y]= Math.sqrt(myarray_x[xx][y]*myarray_x[xx][y] + myarray_y[xx][y]*myarray_y[xx][y]);
    			} else if (IsS) {
          		myarray[xx][y]=state.getPoyntingMagnitude(za,zb);
          		lean[xx][y]=myarray[xx][y];
            	  }
            	  }
  			  }
			}
		}

    // maximoE is the largest value in lean, the magnitudes that drawAxis divides by it to scale
    // both colours and arrow sizes.
    min=MaestroA.getMin(myarray,new_width,height);
    max=MaestroA.getMax(myarray,new_width,height);
    maximoE=MaestroA.getMax(lean,new_width,height);

    // A flat field, such as the all-zero grid below cut-off, would leave an empty range, so -1..1
    // is used instead.
    if(min==max){
      min=-1.0;
      max=1.0;
    }
    // Only myarray_x, myarray_y and lean are read after this, by drawAxis.
    myarray=null;
  }

 	// ------------------

	private void drawImage(Graphics g){

	g.drawImage(im, LeftImageIndent,res1,this);

	}



  // ------------------

	public void drawPalette(Graphics g){
	int i, j, i1;
	Graphics2D g2 = (Graphics2D) g;
	FontMetrics fm = g.getFontMetrics();
  	g.setColor(Color.black);

  	// Antialiase the labels

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


    // Fills the scale one column at a time, with the top row at the highest level.
    for( i=0 ; i<palette_width ; i++ ){
      for( j=0 ; j<palette_height ; j++ ){

		// Row j maps linearly from level 255 at the top (j=0) to 0 at the bottom (j=339); j=170
		// gives 169*255/339 = 127, the last blue level.
		i1 = (palette_height-1-j)*255/(palette_height-1);

		// The clamps keep the index inside colorArray's 0..255 range.
		if (i1<0){
		i1=0;
		}
	   	if (i1>255){
		i1=255;
		}

      // Pixels are stored row-major with row length palette_width, matching the scan size given to
      // MemoryImageSource.
      rgb_palette_Pixels[j*palette_width+i] = colorArray[i1].getRGB();
        }
    }
    // A new image is built from the pixel array on every call and drawn 13 pixels below res1.
    im_palette=createImage(new MemoryImageSource(palette_width,palette_height,rgb_palette_Pixels,0,palette_width));
    g.drawImage( im_palette, LeftPaletteIndent, res1+13, this);

    g.setColor(Color.black);
	// '+' marks the top of the scale, the strongest level.
	MaestroG.subscripter(" +","","",g,14,LeftPaletteIndent+23,res1+13+7);

	// The '0' at the bottom of the scale appears only for the total field and the power density.
	if (IsTot){
    MaestroG.subscripter("0","","",g,12,LeftPaletteIndent+28,res2-32);
	} else if (IsS){
    MaestroG.subscripter("0","","",g,12,LeftPaletteIndent+28,res2-32);
	}
    // Antialiasing is switched off so the one-pixel border falls on whole pixels.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    g.drawRect(LeftPaletteIndent,res1+13,palette_width,palette_height);

	}


  // ------------------

	private void drawLabels(Graphics g) {

	// Clears the top 50-pixel strip before writing the title.
	g.clearRect(2, 2, getSize().width-2, 50);
    Graphics2D g2 = (Graphics2D) g;

	g.setFont(new Font("SansSerif", Font.PLAIN, 12));

	FontMetrics fm = g.getFontMetrics();
  	g.setColor(Color.black);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    if (IsS){
    	g.drawString("Power Density Magnitude",150,5);
    } else if (IsTot){
    	if (IsTE){
    		// Centred: x is half of what remains after the text width, measured in the 12-point
    		// font set above.
    		g.drawString("Transverse Electric Field",(getSize().width - fm.stringWidth("Transverse Electric Field"))/2,getSize().height-20);
    		} else if (IsTM){
    			g.drawString("Transverse Magnetic Field",(getSize().width - fm.stringWidth("Transverse Magnetic Field"))/2,getSize().height-20);
    		}
    }


	}

	// ------------------

	private void drawLabels2(Graphics g) {

    Graphics2D g2 = (Graphics2D) g;

  	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


    g.setFont(new Font("SansSerif", Font.BOLD, 12));
	FontMetrics fm = g.getFontMetrics();

	// Mode label at the top right, with the two mode numbers as a subscript; both branches measure
	// the same "TM" text, so TE and TM labels start at the same x.
	if (state.IsTEmode){
    	g.setColor(Color.red.darker());
		MaestroG.subscripterB("TE",""+state.mode_number1+","+state.mode_number2,"",g,14,getSize().width - fm.stringWidth("TM"+state.mode_number1+" "+state.mode_number2)-20,25);
	} else {
    	g.setColor(Color.blue.darker());
		MaestroG.subscripterB("TM",""+state.mode_number1+","+state.mode_number2,"",g,14,getSize().width - fm.stringWidth("TM"+state.mode_number1+" "+state.mode_number2)-20,25);
	}
    // fm still holds the metrics of the 12-point bold font, so the captions below are centred with
    // those widths.
    g.setFont(new Font("SansSerif", Font.BOLD, 11));

    if (IsS){
    	g.setColor(Color.magenta.darker());
        MaestroG.subscripterAlt("Power Density Magnitude - S ","z","",g,11,(getSize().width-fm.stringWidth("Power Density Magnitude - S ( x, y )"))/2,getSize().height-5);
    } else if (IsTot){
    	if (IsTE){
        	g.setColor(Color.red.darker());
    		g.drawString("Transverse Electric Field - E ( x, y )",(getSize().width - fm.stringWidth("Transverse Electric Field - E ( x, y )"))/2,getSize().height-5);
    		} else if (IsTM){
            	g.setColor(Color.blue.darker());
    			g.drawString("Transverse Magnetic Field - H ( x, y )",(getSize().width - fm.stringWidth("Transverse Magnetic Field - H ( x, y )"))/2,getSize().height-5);
    		}
    }

	}

    // ------------------

	private void drawAxis(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;

  	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Color of the field arrows; kept from one arrow to the next
        Color arrowColor = Color.black;

        // Spacing of the arrow grid in pixels.
        int cellsize=19;

        // cx and cxx are 25 + 9 = 34, and cy and cyy are res1 - 30 + 9 = 14 with res1 at 35; these
        // are the screen offsets of sample (0,0) for resolutions 2 and 3 and for the arrows.
        int cx=LeftMargin+cellsize/2;
        int cy=res1-30+cellsize/2;
        int cxx=LeftMargin+cellsize/2;
        int cyy=res1-30+cellsize/2;

        // Whole cells that fit across new_width, with the leftover split evenly: 400 columns give
        // 21 cells, grid_width 399 and dx 0; 200 columns give 10 cells, grid_width 190 and dx 5.
        int grid_width=new_width/cellsize*cellsize;
        int dx=(new_width-grid_width)/2;          // centers the arrow grid horizontally
        int xcells=grid_width/cellsize;
        // 400 rows give 21 cells.
        int ycells=height/cellsize;

        // Level where the colour formula switches from the blue-to-white half to the white-to-red
        // half, as in colorArray.
        int iShRef=128;
        int ii,jj;

  	g.setColor(bgcolor);
  	// The whole canvas is cleared to the background, covering everything drawn into buf before
  	// this call.
  	g.fillRect(0,0,getSize().width,getSize().height);

  	// Plain surface behind the arrows when the color map is off
  	if (linecolor_ON && !backcolor_ON && !IsS){
      g.setColor(Color.black);
  	   g.fillRect(LeftImageIndent-4, res1-25,new_width+8,height+8);

  	} else if (lineblack_ON && !backcolor_ON && !IsS) {

		  g.setColor(Color.white);
  	     g.fillRect(LeftImageIndent-4, res1-25,new_width+8,height+8);

	}

  	// Color map of the field magnitude

  	if (resolution==1) {
  	    // Every sample becomes one pixel, new_width by 400 in all.
  	    for (ii=0; ii<new_width; ii++) {
  	        for (jj=0; jj<height; jj++) {
  	            // The magnitude over maximoE goes through MaestroA.mapper, and the result is used
  	            // as a colour level with the same two-part formula as colorArray.
  	            int maping=(int)MaestroA.mapper(lean[ii][jj]/maximoE,255.0,0.0,1.0,0.0);
  	            // No range check here: a level below 0 or above 255 gives a colour component
  	            // outside 0..255, and java.awt.Color throws IllegalArgumentException; resolution 3
  	            // behaves the same way.
  	            if (maping<iShRef) {
  	                g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
  	            } else {
  	                g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
  	            }
  	            // One pixel per sample, one row below cy.
  	            g.fillRect(LeftImageIndent+ii,cy+jj+1,1,1);
  	        }
  	    }
  	} else if (resolution==2) {
  	    int maping=0;
  	    // 201 by 201 blocks of 2x2 pixels, that is height 400 / 2 plus one edge row; every second
  	    // sample is read, starting at index 0.
  	    for (ii=0; ii<new_width/2+1; ii++) {
  	        for (jj=0; jj<201; jj++) {
  	            // The last row and column reuse the closest sample inside the array
  	            if (ii>=new_width/2 && jj>=200) {
  	                // For 400 columns the last block ii=200 would read index 400, one past the
  	                // end, so (200-1)*2+1 = 399 is read instead; row jj=200 is handled the same
  	                // way.
  	                maping=(int)MaestroA.mapper(lean[(ii-1)*2+1][(jj-1)*2+1]/maximoE,255.0,0.0,1.0,0.0);
  	            } else if (ii>=new_width/2) {
  	                maping=(int)MaestroA.mapper(lean[(ii-1)*2+1][jj*2]/maximoE,255.0,0.0,1.0,0.0);
  	            } else if (jj>=200) {
  	                maping=(int)MaestroA.mapper(lean[ii*2][(jj-1)*2+1]/maximoE,255.0,0.0,1.0,0.0);
  	            } else if (ii<new_width/2 && jj<200) {
  	                maping=(int)MaestroA.mapper(lean[ii*2][jj*2]/maximoE,255.0,0.0,1.0,0.0);
  	            }
  	            // Level 0 gives pure blue, the same colour the formula yields. Levels below 0 are
  	            // painted green and above 255 magenta, and magenta also prints the level to
  	            // standard output.
  	            if (maping<iShRef && maping>0) {
  	                g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
  	            } else if (maping==0) {
  	                g.setColor(Color.blue);
  	            } else {
  	                if (maping<0) {
  	                    g.setColor(Color.green);
  	                } else if (maping>255) {
  	                    g.setColor(Color.magenta);
  	                    System.out.println("Magenta OMG  !!!!! " + maping);
  	                } else {
  	                    g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
  	                }
  	            }
  	            // At this resolution the map is painted only when backcolor_ON is set or the power
  	            // density is shown; otherwise the panel or background filled above stays visible.
  	            if (backcolor_ON || IsS) {
  	                g.fillRect(cx+ii*2,cy+jj*2,2,2);
  	            }
  	        }
  	    }
  	} else if (resolution==3) {
  	    int maping=0;
  	    // 101 by 101 blocks of 4x4 pixels; the last column and row read index (100-1)*4+1 = 397
  	    // for the 400-pixel size.
  	    for (ii=0; ii<new_width/4+1; ii++) {
  	        for (jj=0; jj<101; jj++) {
  	            if (ii>=new_width/4 && jj>=100) {
  	                maping=(int)MaestroA.mapper(lean[(ii-1)*4+1][(jj-1)*4+1]/maximoE,255.0,0.0,1.0,0.0);
  	            } else if (ii>=new_width/4) {
  	                maping=(int)MaestroA.mapper(lean[(ii-1)*4+1][jj*4]/maximoE,255.0,0.0,1.0,0.0);
  	            } else if (jj>=100) {
  	                maping=(int)MaestroA.mapper(lean[ii*4][(jj-1)*4+1]/maximoE,255.0,0.0,1.0,0.0);
  	            } else if (ii<new_width/4 && jj<100) {
  	                maping=(int)MaestroA.mapper(lean[ii*4][jj*4]/maximoE,255.0,0.0,1.0,0.0);
  	            }
  	            if (maping<iShRef) {
  	                g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
  	            } else {
  	                g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
  	            }
  	            g.fillRect(cx+ii*4,cy+jj*4,4,4);
  	        }
  	    }
  	}

        // Axis definition

  	    int yaxisXpos = 17;
  	    // The vertical axis runs at x 17 from res2+18 = 438 up to res1-15 = 20; the horizontal
  	    // axis lies at res2+10 = 430, from x 8 to 435.
  	    int yaxisb = res2+18;
  	    int yaxist = res1-15;
  	    int xaxisY = res2;
  	    int xaxisL = 8;
  	    int xaxisR = 435;

  g.setColor(Color.black);
  g.drawLine(yaxisXpos,yaxisb,yaxisXpos,yaxist);
  // Arrowhead at the top end of the vertical axis.
  MaestroG.drawArrow(yaxisXpos,yaxist,5,g);

  g.drawLine(xaxisL,xaxisY+10,xaxisR,xaxisY+10);
  MaestroG.drawArrow(xaxisR,xaxisY + 10,7,g);

  // Label for z axis (pointing out of the screen)
  g.setColor(Color.white);
  // The disc is centred where the two axes meet, (17, 430), and is outlined next.
  MaestroG.fillCircle(yaxisXpos,xaxisY+10,10,g);
  g.setColor(Color.black);
  MaestroG.drawCircle(yaxisXpos,xaxisY+10,10,g);

  // Two diagonals, 3 pixels each way from the centre, form the cross inside the circle.
  g.drawLine(yaxisXpos-3,xaxisY-3+10,yaxisXpos+3,xaxisY+3+10);
  g.drawLine(yaxisXpos-3,xaxisY+3+10,yaxisXpos+3,xaxisY-3+10);

		g.setFont(new Font("SansSerif", Font.PLAIN, 12));

		FontMetrics fm = g.getFontMetrics();

	    // The vertical axis is labelled x and the horizontal one y; updatePixels maps rows to a
	    // and columns to b.
	    g.drawString("x", 5,15);

	    g.drawString("y", 440,xaxisY+25);

   	    g.drawString("z", 5, xaxisY+25);

  // Four nested rectangles one pixel apart form the frame: black outside and inside, two cyan ones
  // between.
  g.drawRect(LeftImageIndent-5,res1-25,new_width+9,height+9);
  g.drawRect(LeftImageIndent-2,res1-25+3,new_width+9-6,height+9-6);
  g.setColor(Color.cyan);
  g.drawRect(LeftImageIndent-3,res1-25+2,new_width+9-4,height+9-4);
  g.drawRect(LeftImageIndent-4,res1-25+1,new_width+9-2,height+9-2);

  g.setColor(Color.black);

   		// Arrow size settings, set again for each arrow by the magnitude classes below.
   		double magnitude=0;
        // Angle in degrees between the shaft and each barb of an arrowhead.
        double angleElb=18.0;
        int shaft=6;
   		int strk=1;
   		double temshaft2=6.0;
   		double halfShaftX=0;
   		double halfShaftY=0;

    // Arrows are drawn only for field choices; the power density keeps just the colour map.
    if (!IsS){
        // The arrow layout is chosen by the mode numbers: second number zero first, then first
        // number zero, then by whether xcells is odd or even.
        if (state.mode_number2==0){  // Portrait

            // Grid nodes sit at multiples of cellsize, from 19 to (xcells-1)*19 across and
            // (ycells-1)*19 down; with 400 by 400 that gives 20 by 20 arrows at 19..380.
            for(ii=0; ii<(xcells-1) ; ii++){
                for(jj=0; jj<(ycells-1) ; jj++){

   			     	int xx=(ii+1)*cellsize;
    				int yy=(jj+1)*cellsize;

          	    	magnitude = lean[xx][yy];

    				// Size class from the magnitude relative to maximoE, as (shaft, head, stroke):
    				// up to 5% (4,3,1), up to 25% (4,4,1), up to 50% (5,4,1), up to 75% (6,5,2),
    				// above that (7,6,2). A magnitude of 0.6*maximoE gets shaft 6, head 5 and a
    				// 2-pixel stroke.
    				if (magnitude <=  0.05*maximoE) {

               			shaft=4;
               			temshaft2=3;
               			strk=1;
           				} else if ( magnitude <=  0.25*maximoE && magnitude > 0.05*maximoE ) {

               				shaft=4;
               				temshaft2=4;
               				strk=1;
           				} else if ( magnitude <=  0.5*maximoE && magnitude>0.25*maximoE ) {

               				shaft=5;
               				temshaft2=4;
               				strk=1;
           				} else if ( magnitude <=  0.75*maximoE && magnitude>0.5*maximoE ) {

               				shaft=6;
               				temshaft2=5;
               				strk=2;
           				} else if ( magnitude > 0.75*maximoE ) {

               				shaft=7;
               				temshaft2=6;
               				strk=2;
           				}

    			    // Arrow centre; dx shifts only this grid, which starts from the left edge.
    			    double ExFig=cxx+dx+xx;
    			    double EyFig=cyy+yy;

    				// Screen x follows the field's y component and screen y follows its x
    				// component, which matches the axis labels (x is drawn vertically, y
    				// horizontally). The shaft is twice shaft long. For example, Ex=0.8, Ey=0.6
    				// and magnitude 1 with shaft 5 give halfShaftX=3, halfShaftY=4 and a 10-pixel shaft.
    				halfShaftX = myarray_y[xx][yy]*shaft/magnitude;
    				halfShaftY = myarray_x[xx][yy]*shaft/magnitude;

    				// Same level computation as the colour map, used only when the arrows are
    				// coloured.
    				int maping=(int)MaestroA.mapper(magnitude/maximoE,255.0,0.0,1.0,0.0);

    				// arrowColor is declared outside the loops, so a colour set here carries to
    				// later arrows until it is set again.
    				if (!backcolor_ON && linecolor_ON && !lineblack_ON && !IsS) {
    				if (maping<iShRef){
    					g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
    					arrowColor = new Color(19921*maping/10000,19921*maping/10000,255);
    				} else {
    					g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
    					arrowColor = new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef));
    				}
    				} else if (!backcolor_ON && !linecolor_ON && lineblack_ON && !IsS) {
    					arrowColor = Color.black;
    				}

    				double x1Ex = ExFig-halfShaftX;
    			    double y1Ey = EyFig-halfShaftY;
    			    double x2Ex = ExFig+halfShaftX;
    			    double y2Ey = EyFig+halfShaftY;

    			    // atan gives the shaft's slope angle in (-90°, 90°) whatever its direction, so
    			    // the x1Ex > x2Ex test below decides which way the barbs open.
    			    double zz = Math.atan((y2Ey-y1Ey)/(x2Ex-x1Ex));
    			    double zz2 = angleElb * Math.PI/180;

    			    // Arrow head end points, rounded to the nearest pixel
    			    int y3Ey = (int)(y2Ey - temshaft2*(Math.sin(zz+zz2)));
    			    // Worked rounding: 123.7 truncates to 123, lies 0.7 away and so becomes 124,
    			    // while 123.3 stays 123; Math.signum keeps the sign of the unrounded value.
    			    double y3EyDouble = y2Ey - temshaft2*(Math.sin(zz+zz2));
    			    if (Math.abs(y3EyDouble - y3Ey) < 0.5) {
        				y3EyDouble = Math.abs(y3Ey)*Math.signum(y3EyDouble);
        				} else {
        					y3EyDouble = Math.abs(y3Ey + 1)*Math.signum(y3EyDouble);
        				}

    		    	int y4Ey = (int)(y2Ey + temshaft2*(Math.sin(zz+zz2)));
    		    	double y4EyDouble = y2Ey + temshaft2*(Math.sin(zz+zz2));
    		    	if (Math.abs(y4EyDouble - y4Ey) < 0.5) {
    				y4EyDouble = Math.abs(y4Ey)*Math.signum(y4EyDouble);
    				} else {
       					y4EyDouble = Math.abs(y4Ey + 1)*Math.signum(y4EyDouble);
    					}

             // Shaft first, then two barbs from (x1Ex, y1Ey), so the head sits at that end of the
             // shaft.
             drawLineThick(g,x1Ex,y1Ey,x2Ex,y2Ey, strk, arrowColor);

            		// When x1Ex lies right of x2Ex the barbs step left by temshaft2*cos(zz+zz2),
            		// otherwise right; both barbs share that x and differ only in y.
            		if (x1Ex>x2Ex) {
            			drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz+zz2), y3EyDouble, strk, arrowColor);
                        drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz+zz2), y4EyDouble, strk, arrowColor);
                    } else {
                    	drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz+zz2), y4EyDouble, strk, arrowColor);
                    	drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz+zz2), y3EyDouble, strk, arrowColor);
                            }

    	}
     }


        } else if (state.mode_number1==0){     //  Landscape

        		// Same node grid, size classes and colour rule as the layout above; only the
        		// arrowhead geometry differs.
        		for(ii=0; ii<(xcells-1) ; ii++){

        	    	for(jj=0; jj<(ycells-1) ; jj++){

            			int xx=(ii+1)*cellsize;
    					int yy=(jj+1)*cellsize;

        	    	magnitude = lean[xx][yy];

        			if (magnitude <=  0.05*maximoE) {

               			shaft=4;
               			temshaft2=3;
               			strk=1;
           			} else if ( magnitude <=  0.25*maximoE && magnitude > 0.05*maximoE ) {

               			shaft=4;
               			temshaft2=4;
               			strk=1;
           			} else if ( magnitude <=  0.5*maximoE && magnitude>0.25*maximoE ) {

               			shaft=5;
               			temshaft2=4;
               			strk=1;
           			} else if ( magnitude <=  0.75*maximoE && magnitude>0.5*maximoE ) {

               			shaft=6;
               			temshaft2=5;
               			strk=2;
           			} else if ( magnitude > 0.75*maximoE ) {

               			shaft=7;
               			temshaft2=6;
               			strk=2;
           			}

       					double ExFig=cxx+dx+xx;
       					double EyFig=cyy+yy;

        			halfShaftX = myarray_y[xx][yy]*shaft/magnitude;
    				halfShaftY = myarray_x[xx][yy]*shaft/magnitude;

    				int maping=(int)MaestroA.mapper(magnitude/maximoE,255.0,0.0,1.0,0.0);

    				if (!backcolor_ON && linecolor_ON && !lineblack_ON && !IsS) {
        			if (maping<iShRef){
    					g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
    					arrowColor = new Color(19921*maping/10000,19921*maping/10000,255);
    			   	}else {
    			   		g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
    			   		arrowColor = new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef));
    			   	}
    				} else if (!backcolor_ON && !linecolor_ON && lineblack_ON && !IsS) {
    					arrowColor = Color.black;
    				}

       					double x1Ey = ExFig-halfShaftX;
       					double y1Ex = EyFig-halfShaftY;
       					double x2Ey = ExFig+halfShaftX;
       					double y2Ex = EyFig+halfShaftY;

       					// zz is fixed at 180°, so the barbs are laid out for a vertical shaft:
       					// with the 18° spread, sin(zz-zz2) is about 0.309 and cos(zz-zz2) about
       					// -0.951, so temshaft2 = 6 puts the barbs about 1.9 pixels either side of
       					// x1Ey and 5.7 pixels along y.
       					double zz = Math.PI;
       					double zz2 = angleElb * Math.PI/180;

       					// Arrow head end points, rounded to the nearest pixel
       					int x3Ex = (int)(x1Ey - temshaft2*(Math.sin(zz-zz2)));
       					double x3ExDouble = x1Ey - temshaft2*(Math.sin(zz-zz2));
       					if (Math.abs(x3ExDouble - x3Ex) < 0.5) {
       						x3ExDouble = Math.abs(x3Ex)*Math.signum(x3ExDouble);
       					} else {
       						x3ExDouble = Math.abs(x3Ex + 1)*Math.signum(x3ExDouble);
       					}

    		    		int x4Ex = (int)(x1Ey + temshaft2*(Math.sin(zz-zz2)));
    		    		double x4ExDouble = x1Ey + temshaft2*(Math.sin(zz-zz2));
    		    		if (Math.abs(x4ExDouble - x4Ex) < 0.5) {
    		    			x4ExDouble = Math.abs(x4Ex)*Math.signum(x4ExDouble);
    		    		} else {
       						x4ExDouble = Math.abs(x4Ex + 1)*Math.signum(x4ExDouble);
    					}

                        drawLineThick(g,x1Ey,y1Ex,x2Ey,y2Ex, strk, arrowColor);

            		// When y1Ex lies below y2Ex on screen, adding the negative cosine moves the
            		// barbs up; otherwise they go down, so they always open toward the other end
            		// of the shaft.
            		if ( y1Ex>y2Ex ) {
    					drawLineThick(g,x1Ey,y1Ex, x3ExDouble, y1Ex + temshaft2*Math.cos(zz-zz2), strk, arrowColor);
                        drawLineThick(g,x1Ey,y1Ex, x4ExDouble, y1Ex + temshaft2*Math.cos(zz-zz2), strk, arrowColor);
    				} else {
    					drawLineThick(g,x1Ey,y1Ex, x4ExDouble, y1Ex - temshaft2*Math.cos(zz-zz2), strk, arrowColor);
    					drawLineThick(g,x1Ey,y1Ex, x3ExDouble, y1Ex - temshaft2*Math.cos(zz-zz2), strk, arrowColor);
                    		}

            			}

        		}

        } else if (xcells/2 == (xcells-1)/2) {     // Odd number of cells: grid symmetric about the center

    	// (xcells-1)/2 columns lie on each side of the centre, half a cell away from it: for 400
    	// columns (xcells 21) the left columns sit at xx = 201-9-19*ii, from 192 down to 21, and
    	// the right ones from 210 up to 381.
    	for(ii=0; ii<(xcells-1)/2 ; ii++){

    	for(jj=0; jj<(ycells-1) ; jj++){        // Left half

        int xx=new_width/2+1-cellsize/2-ii*cellsize;
    	int yy=(jj+1)*cellsize;

        	magnitude = lean[xx][yy];

    			if (magnitude <=  0.05*maximoE) {

               			shaft=4;
               			temshaft2=3;
               			strk=1;
           		} else if ( magnitude <=  0.25*maximoE && magnitude > 0.05*maximoE ) {

               			shaft=4;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.5*maximoE && magnitude>0.25*maximoE ) {

               			shaft=5;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.75*maximoE && magnitude>0.5*maximoE ) {

               			shaft=6;
               			temshaft2=5;
               			strk=2;
           		} else if ( magnitude > 0.75*maximoE ) {

               			shaft=7;
               			temshaft2=6;
               			strk=2;
           		}

       		// No dx here, because the columns are already placed around new_width/2.
       		double ExFig=cxx+xx;
       		double EyFig=cyy+yy;

    		halfShaftX = myarray_y[xx][yy]*shaft/magnitude;
    	    halfShaftY = myarray_x[xx][yy]*shaft/magnitude;

    		int maping=(int)MaestroA.mapper(magnitude/maximoE,255.0,0.0,1.0,0.0);

    		if (!backcolor_ON && linecolor_ON && !lineblack_ON && !IsS) {
	    		if (maping<iShRef){
	    			g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
	    			arrowColor = new Color(19921*maping/10000,19921*maping/10000,255);
	    		} else {
	    			g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
	    			arrowColor = new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef));
	    		}
    		} else if (!backcolor_ON && !linecolor_ON && lineblack_ON && !IsS) {
    			arrowColor = Color.black;
    		}

       		double x1Ex = ExFig-halfShaftX;
       		double y1Ey = EyFig-halfShaftY;
       		double x2Ex = ExFig+halfShaftX;
       		double y2Ey = EyFig+halfShaftY;

       		// Both barbs leave (x1Ex, y1Ey) at 18° either side of the shaft angle and step back
       		// along the shaft.
       		double zz = Math.atan((y2Ey-y1Ey)/(x2Ex-x1Ex));
       		double zz2 = angleElb * Math.PI/180;

                drawLineThick(g,x1Ex,y1Ey,x2Ex,y2Ey, strk, arrowColor);

    			if ( x1Ex>x2Ex ) {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz+zz2), y1Ey - temshaft2*Math.sin(zz+zz2), strk, arrowColor);
                    drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz-zz2), y1Ey - temshaft2*Math.sin(zz-zz2), strk, arrowColor);
    			} else {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz+zz2), y1Ey + temshaft2*Math.sin(zz+zz2), strk, arrowColor);
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz-zz2), y1Ey + temshaft2*Math.sin(zz-zz2), strk, arrowColor);
                    }

              }
        }

    	for(ii=0; ii<(xcells-1)/2 ; ii++){

    	for(jj=0; jj<(ycells-1) ; jj++){        // Right half

        int xx=new_width/2+1+cellsize/2+ii*cellsize;
    	int yy=(jj+1)*cellsize;

        	magnitude = lean[xx][yy];

    			if (magnitude <=  0.05*maximoE) {

               			shaft=4;
               			temshaft2=3;
               			strk=1;
           		} else if ( magnitude <=  0.25*maximoE && magnitude > 0.05*maximoE ) {

               			shaft=4;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.5*maximoE && magnitude>0.25*maximoE ) {

               			shaft=5;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.75*maximoE && magnitude>0.5*maximoE ) {

               			shaft=6;
               			temshaft2=5;
               			strk=2;
           		} else if ( magnitude > 0.75*maximoE ) {

               			shaft=7;
               			temshaft2=6;
               			strk=2;
           		}

       		double ExFig=cxx+xx;
       		double EyFig=cyy+yy;

    		halfShaftX = myarray_y[xx][yy]*shaft/magnitude;
    	    halfShaftY = myarray_x[xx][yy]*shaft/magnitude;

    		int maping=(int)MaestroA.mapper(magnitude/maximoE,255.0,0.0,1.0,0.0);

    		if (!backcolor_ON && linecolor_ON && !lineblack_ON && !IsS) {
	    		if (maping<iShRef){
	    			g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
	    			arrowColor = new Color(19921*maping/10000,19921*maping/10000,255);
	    		} else {
	    			g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
	    			arrowColor = new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef));
	    		}
    		} else if (!backcolor_ON && !linecolor_ON && lineblack_ON && !IsS) {
    			arrowColor = Color.black;
    		}

       		double x1Ex = ExFig-halfShaftX;
       		double y1Ey = EyFig-halfShaftY;
       		double x2Ex = ExFig+halfShaftX;
       		double y2Ey = EyFig+halfShaftY;

       		double zz = Math.atan((y2Ey-y1Ey)/(x2Ex-x1Ex));
       		double zz2 = angleElb * Math.PI/180;

                drawLineThick(g,x1Ex,y1Ey,x2Ex,y2Ey, strk, arrowColor);

    			if ( x1Ex>x2Ex ) {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz+zz2), y1Ey - temshaft2*Math.sin(zz+zz2), strk, arrowColor);
                    drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz-zz2), y1Ey - temshaft2*Math.sin(zz-zz2), strk, arrowColor);
    			} else {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz+zz2), y1Ey + temshaft2*Math.sin(zz+zz2), strk, arrowColor);
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz-zz2), y1Ey + temshaft2*Math.sin(zz-zz2), strk, arrowColor);
                    }

              }
        }

        } else {     // Even number of cells: left half, right half and center column

    	// Here columns step a whole cell from the centre, with one more column on it. For 200
    	// columns (xcells 10) there are 4 on each side: left at 82, 63, 44 and 25, right at 120,
    	// 139, 158 and 177, and the centre at 101.
    	for(ii=0; ii<(xcells-1)/2 ; ii++){

    	for(jj=0; jj<(ycells-1) ; jj++){        // Left half

        int xx=new_width/2+1-(ii+1)*cellsize;
    	int yy=(jj+1)*cellsize;

        	// Same size classes, colour rule and arrowhead geometry as the odd layout.
        	magnitude = lean[xx][yy];

    			if (magnitude <=  0.05*maximoE) {

               			shaft=4;
               			temshaft2=3;
               			strk=1;
           		} else if ( magnitude <=  0.25*maximoE && magnitude > 0.05*maximoE ) {

               			shaft=4;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.5*maximoE && magnitude>0.25*maximoE ) {

               			shaft=5;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.75*maximoE && magnitude>0.5*maximoE ) {

               			shaft=6;
               			temshaft2=5;
               			strk=2;
           		} else if ( magnitude > 0.75*maximoE ) {

               			shaft=7;
               			temshaft2=6;
               			strk=2;
           		}

       		double ExFig=cxx+xx;
       		double EyFig=cyy+yy;

    		halfShaftX = myarray_y[xx][yy]*shaft/magnitude;
    	    halfShaftY = myarray_x[xx][yy]*shaft/magnitude;

    		int maping=(int)MaestroA.mapper(magnitude/maximoE,255.0,0.0,1.0,0.0);

    		if (!backcolor_ON && linecolor_ON && !lineblack_ON && !IsS) {
	    		if (maping<iShRef){
	    			g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
	    			arrowColor = new Color(19921*maping/10000,19921*maping/10000,255);
	    		} else {
	    			g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
	    			arrowColor = new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef));
	    		}
    		} else if (!backcolor_ON && !linecolor_ON && lineblack_ON && !IsS) {
    			arrowColor = Color.black;
    		}

       		double x1Ex = ExFig-halfShaftX;
       		double y1Ey = EyFig-halfShaftY;
       		double x2Ex = ExFig+halfShaftX;
       		double y2Ey = EyFig+halfShaftY;

       		double zz = Math.atan((y2Ey-y1Ey)/(x2Ex-x1Ex));
       		double zz2 = angleElb * Math.PI/180;

                drawLineThick(g,x1Ex,y1Ey,x2Ex,y2Ey, strk, arrowColor);

    			if ( x1Ex>x2Ex ) {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz+zz2), y1Ey - temshaft2*Math.sin(zz+zz2), strk, arrowColor);
                    drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz-zz2), y1Ey - temshaft2*Math.sin(zz-zz2), strk, arrowColor);
    			} else {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz+zz2), y1Ey + temshaft2*Math.sin(zz+zz2), strk, arrowColor);
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz-zz2), y1Ey + temshaft2*Math.sin(zz-zz2), strk, arrowColor);
                    }

              }
        }

    	for(ii=0; ii<(xcells-1)/2 ; ii++){

    	for(jj=0; jj<(ycells-1) ; jj++){        // Right half

        int xx=new_width/2+1+(ii+1)*cellsize;
    	int yy=(jj+1)*cellsize;

        	magnitude = lean[xx][yy];

    			if (magnitude <=  0.05*maximoE) {

               			shaft=4;
               			temshaft2=3;
               			strk=1;
           		} else if ( magnitude <=  0.25*maximoE && magnitude > 0.05*maximoE ) {

               			shaft=4;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.5*maximoE && magnitude>0.25*maximoE ) {

               			shaft=5;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.75*maximoE && magnitude>0.5*maximoE ) {

               			shaft=6;
               			temshaft2=5;
               			strk=2;
           		} else if ( magnitude > 0.75*maximoE ) {

               			shaft=7;
               			temshaft2=6;
               			strk=2;
           		}

       		double ExFig=cxx+xx;
       		double EyFig=cyy+yy;

    		halfShaftX = myarray_y[xx][yy]*shaft/magnitude;
    	    halfShaftY = myarray_x[xx][yy]*shaft/magnitude;

    		int maping=(int)MaestroA.mapper(magnitude/maximoE,255.0,0.0,1.0,0.0);

    		if (!backcolor_ON && linecolor_ON && !lineblack_ON && !IsS) {
	    		if (maping<iShRef){
	    			g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
	    			arrowColor = new Color(19921*maping/10000,19921*maping/10000,255);
	    		} else {
	    			g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
	    			arrowColor = new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef));
	    		}
    		} else if (!backcolor_ON && !linecolor_ON && lineblack_ON && !IsS) {
    			arrowColor = Color.black;
    		}

       		double x1Ex = ExFig-halfShaftX;
       		double y1Ey = EyFig-halfShaftY;
       		double x2Ex = ExFig+halfShaftX;
       		double y2Ey = EyFig+halfShaftY;

       		double zz = Math.atan((y2Ey-y1Ey)/(x2Ex-x1Ex));
       		double zz2 = angleElb * Math.PI/180;

                drawLineThick(g,x1Ex,y1Ey,x2Ex,y2Ey, strk, arrowColor);

    			if ( x1Ex>x2Ex ) {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz+zz2), y1Ey - temshaft2*Math.sin(zz+zz2), strk, arrowColor);
                    drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz-zz2), y1Ey - temshaft2*Math.sin(zz-zz2), strk, arrowColor);
    			} else {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz+zz2), y1Ey + temshaft2*Math.sin(zz+zz2), strk, arrowColor);
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz-zz2), y1Ey + temshaft2*Math.sin(zz-zz2), strk, arrowColor);
                    }

              }
        }

    	// The centre column at new_width/2+1 belongs to neither half.
    	for(jj=0; jj<(ycells-1) ; jj++){        // Center column

        int xx=new_width/2+1;
    	int yy=(jj+1)*cellsize;

        	magnitude = lean[xx][yy];

    			if (magnitude <=  0.05*maximoE) {

               			shaft=4;
               			temshaft2=3;
               			strk=1;
           		} else if ( magnitude <=  0.25*maximoE && magnitude > 0.05*maximoE ) {

               			shaft=4;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.5*maximoE && magnitude>0.25*maximoE ) {

               			shaft=5;
               			temshaft2=4;
               			strk=1;
           		} else if ( magnitude <=  0.75*maximoE && magnitude>0.5*maximoE ) {

               			shaft=6;
               			temshaft2=5;
               			strk=2;
           		} else if ( magnitude > 0.75*maximoE ) {

               			shaft=7;
               			temshaft2=6;
               			strk=2;
           		}

       		double ExFig=cxx+xx;
       		double EyFig=cyy+yy;

    		halfShaftX = myarray_y[xx][yy]*shaft/magnitude;
    	    halfShaftY = myarray_x[xx][yy]*shaft/magnitude;

    		int maping=(int)MaestroA.mapper(magnitude/maximoE,255.0,0.0,1.0,0.0);

    		if (!backcolor_ON && linecolor_ON && !lineblack_ON && !IsS) {
	    		if (maping<iShRef){
	    			g.setColor(new Color(19921*maping/10000,19921*maping/10000,255));
	    			arrowColor = new Color(19921*maping/10000,19921*maping/10000,255);
	    		} else {
	    			g.setColor(new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef)));
	    			arrowColor = new Color(255,255-2*(maping-iShRef),255-2*(maping-iShRef));
	    		}
    		} else if (!backcolor_ON && !linecolor_ON && lineblack_ON && !IsS) {
    			arrowColor = Color.black;
    		}

       		double x1Ex = ExFig-halfShaftX;
       		double y1Ey = EyFig-halfShaftY;
       		double x2Ex = ExFig+halfShaftX;
       		double y2Ey = EyFig+halfShaftY;

       		double zz = Math.atan((y2Ey-y1Ey)/(x2Ex-x1Ex));
       		double zz2 = angleElb * Math.PI/180;

                drawLineThick(g,x1Ex,y1Ey,x2Ex,y2Ey, strk, arrowColor);

    			if ( x1Ex>x2Ex ) {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz+zz2), y1Ey - temshaft2*Math.sin(zz+zz2), strk, arrowColor);
                    drawLineThick(g,x1Ex,y1Ey, x1Ex - temshaft2*Math.cos(zz-zz2), y1Ey - temshaft2*Math.sin(zz-zz2), strk, arrowColor);
    			} else {
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz+zz2), y1Ey + temshaft2*Math.sin(zz+zz2), strk, arrowColor);
    				drawLineThick(g,x1Ex,y1Ey, x1Ex + temshaft2*Math.cos(zz-zz2), y1Ey + temshaft2*Math.sin(zz-zz2), strk, arrowColor);
                    }

        }

        }

    }   // End if (!IsS)

	}

	// ---------------------------------------------------------

	 private void drawLineThick (Graphics g,double eX,double eY,double eXq,double eYq, int Dstrk, Color color) {
     // Takes double coordinates, so arrow ends need not fall on whole pixels; the round cap and
     // join soften the short barbs.
     Graphics2D g2 = (Graphics2D)g;

     g2.setPaint(color);
     // Stroke width is Dstrk pixels; the callers pass 1 or 2.
     g2.setStroke(new BasicStroke(Dstrk,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

     g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

     g2.draw(new Line2D.Double(eX,eY,eXq,eYq));
     // The stroke goes back to one pixel so later lines and rectangles, such as the palette
     // border, are not drawn thick; the paint stays at color.
     g2.setStroke(new BasicStroke(1.0f));
	    }

  public void setDirtyFlag(boolean newFlag){
  	DirtyFlag = newFlag;
  }

  /**
   * Recomputes the column count the same way as the constructor, so r = 2 gives 200. The sample
   * grids keep their old size until updatePixels reallocates them, so the new width is used from
   * the next paint on.
   */
  public void setWidth(double r) {
  	new_width=(int)(width/r);
  	rgbPixels = new int[(int)(width/r*height)];
  }


}
