/*
 * Edits the inputs held in a shared RectWaveGuide_State: five text fields and three sliders cover
 * width a, relative ε, relative μ, frequency and the ratio a/b. The constructor reads its starting
 * values from that state and places every widget at fixed pixel positions. It also registers the
 * panel as the listener for the Update button and the three sliders. Update parses all five
 * fields, clamps them, moves the sliders to match and then calls state.ignition() once. Moving a
 * slider maps its position into its range, writes the value into its field and calls
 * state.ignition().
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Panel with no layout manager whose widgets write straight into the state object it was given, so
 * other holders of that object see each edit as soon as it is made.
 */
public
//          GUI
//          Graphical User Interface

// The input panel of the Applet window.
// It contains 8 Labels, 5 TextFields, 3 Scrollbars and 4 Buttons.
//
class RectWaveGuideInputPanel extends Panel
implements   ActionListener,
AdjustmentListener
{	
    /**
     * The state passed to the constructor; every handler reads and writes its fields directly and
     * calls its ignition() after a change.
     */
    private RectWaveGuide_State state;
    
    /**
     * Background of the panel; paint also derives its darker and brighter border colours from it.
     */
    private static final Color  bgcolor = new Color(236,236,236);   //shade of gray
    private static final Font   labfont = new Font("SansSerif", Font.PLAIN, 12);
    /**
     * Slider positions run from 0 to ScrollMax. Each slider is built with maximum ScrollMax+1 and
     * visible amount 1, and AWT caps the value at maximum minus visible amount, so the highest
     * reachable position is exactly ScrollMax.
     */
    public  int ScrollMax = 1000;       //maximum value on scroll-bars
    private Label	titlelabel;
    
    //--  Labels  ---------------------------------------------------
    private Label	lab1;
    private Label	lab2;
    private Label	lab3;
    private Label	lab4;
    private Label	lab5;
    
    private Label ulab1, ulab4;
    
    //--  TextFields --------------------------------------------------
    public 	TextField 	text1;
    public 	TextField 	text2;
    public 	TextField 	text3;
    public 	TextField 	text4;
    public 	TextField 	text5;
    
    
    //  ------- Scrollbars ----------------------------------------
    public 	Scrollbar	slider1;
    public 	Scrollbar	slider2;
    public 	Scrollbar	slider5;
    
    
    //  ------- Buttons --------------------------------------------
    public Button 	b1;
    public Button 	b2;
    public Button 	b5;
    public Button 	bupdate;
    
    /**
     * Y position of the bottom row holding text2, text3 and Update, copied from the constructor's
     * local shift so that paint can place the ε and μ captions beside those fields.
     */
    private int shift = 0;
    						
    
    //============================================================
    //================== Constructor  ============================ 
    //============================================================
    public RectWaveGuideInputPanel (RectWaveGuide_State state_arg)
    {
        super();
        // Without a layout manager, each setBounds call below is final, and a component that never
        // gets bounds stays at zero size.
        setLayout(null); 	//  We directly set position of UI elements
        setBackground(bgcolor); //    using .setBounds() method
	
        state = state_arg;
		
	// Construct the GUI elements and write-in their labels values,
        // as specified in the initial state
	titlelabel = new Label("Input",Label.LEFT);
	titlelabel.setFont(new Font("SansSerif",Font.BOLD,16));
	lab1 = new Label("Width  a  = ",Label.RIGHT);
	lab1.setFont(labfont);
	lab2 = new Label("Relative \u03B5  = ",Label.RIGHT);
	lab2.setFont(labfont);
	lab3 = new Label("Relative \u03BC  = ",Label.RIGHT);
	lab3.setFont(labfont);
	lab4 = new Label("Frequency  = ",Label.RIGHT);
	lab4.setFont(labfont);
	lab5 = new Label("Ratio a / b  = ",Label.RIGHT);
	lab5.setFont(labfont);
	
	// Each field starts with the state's current value, written by string concatenation.
	text1 = new TextField(""+state.a,8);
	text2 = new TextField(""+state.epsilon_r, 8);
	text3 = new TextField(""+state.mu_r, 8);
	text4 = new TextField(""+state.frequency, 8);
	text5 = new TextField(""+state.a_to_b_ratio, 8);
		
	ulab1 = new Label(" m", Label.LEFT);
	ulab4 = new Label(" Hz", Label.LEFT);
		
	// (orientation, initial value, visible amount, minimum, maximum)
	slider1 = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,ScrollMax+1);
	slider2 = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,ScrollMax+1);
	slider5 = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,ScrollMax+1);
			
	    //--- Position the sliders ---	(scroll from 0 to ScrollMax)		
	slider1.setValue((int)(state.a * ScrollMax / (state.a_maximum - state.a_minimum)));
	slider2.setValue((int)(state.frequency * ScrollMax / (state.frequency_maximum - state.frequency_minimum)));
	// Maps the ratio linearly onto 0..ScrollMax. For example, with a range of 1 to 5, a ratio of 2
	// gives (2-1)*1000/4 = 250.
	slider5.setValue((int)((state.a_to_b_ratio - state.a_to_b_ratio_minimum) * ScrollMax / (state.a_to_b_ratio_maximum - state.a_to_b_ratio_minimum)));
	
	slider1.setBackground(Color.white);
	slider2.setBackground(Color.white);
	slider5.setBackground(Color.white);
	
	b1 = new Button("Range");
	b2 = new Button("Range");
	b5 = new Button("Range");
	
	b1.setBackground(new Color(245, 245, 245));
	b2.setBackground(new Color(245, 245, 245));
	b5.setBackground(new Color(245, 245, 245));
	
	bupdate = new Button("Update");
	bupdate.setBackground(new Color(245, 245, 245));
		
	// add UI elements onto the panel
	this.add(titlelabel);
	this.add(lab1);
	this.add(lab4);
	this.add(lab5);
	this.add(text1);
	this.add(text2);
	this.add(text3);
	this.add(text4);
	this.add(text5);
	this.add(ulab1);
	this.add(ulab4);
	this.add(slider1);
	this.add(slider2);
	this.add(slider5);
	this.add(b1);
	this.add(b2);
	this.add(b5);
	this.add(bupdate);
		
	// position these GUI elements
	int shift = 0;
			
	// The rows are laid out top to bottom by advancing shift. With LabHI1 = 20 and LabDI1 = 2 the
	// rows fall at y = 25, 47, 75, 97, 125, 147 and finally 175.
	titlelabel.setBounds(20,5, 80,25);
	shift = 25;
			
	// LabDI1 is the small vertical gap, LabHI1 the label height, SlidHI1 the slider height and
	// RectHI1 the Range button height.
	int LabDI1 = 2;
	int LabHI1 = 20;
	int SlidHI1 = 15;
	int RectHI1 = 20;			
	
	// Text fields sit LabDI1 higher than their labels so the text lines up with the label
	// baseline.
	lab1.setBounds(50,shift, 95,LabHI1+2);
	text1.setBounds(150,shift-LabDI1, 100,LabHI1);
	ulab1.setBounds(250,shift, 35,LabHI1);
			
	// Moves down one label height plus a gap, to the slider row under width a.
	shift = shift + LabHI1 + LabDI1;
	slider1.setBounds( 80,shift+LabDI1, 196,SlidHI1);
	// Behind the slider, a cyan panel one pixel larger and a black panel two pixels larger form a
	// frame. They are added after the slider, and AWT draws earlier-added siblings on top, so the
	// slider stays in front.
	Panel p1 = new Panel();
	p1.setBackground(Color.cyan);
	this.add(p1);
	p1.setBounds(79,shift+LabDI1-1, 198,SlidHI1+LabDI1);
	Panel p1a = new Panel();
	p1a.setBackground(Color.black);
	this.add(p1a);
	p1a.setBounds(78,shift, 200,SlidHI1+LabDI1*2);
			
	b1.setBounds(10,shift,55,RectHI1);
			
	// A gap of four LabDI1 separates one label-and-slider group from the next.
	shift = shift + LabHI1 + LabDI1*4;
	lab5.setBounds(50,shift, 90,LabHI1);
	text5.setBounds(150,shift-LabDI1, 100,LabHI1);
	shift = shift + LabHI1 + LabDI1;
	slider5.setBounds( 80,shift+LabDI1, 196,SlidHI1);
	Panel p5 = new Panel();
	p5.setBackground(Color.cyan);
	this.add(p5);
	p5.setBounds(79,shift+LabDI1-1, 198,SlidHI1+LabDI1);
	Panel p5a = new Panel();
	p5a.setBackground(Color.black);
	this.add(p5a);
	p5a.setBounds(78,shift, 200,SlidHI1+LabDI1*2);
			
	b5.setBounds(10, shift, 55,RectHI1);
			
		
	shift = shift + LabHI1 + LabDI1*4;
	lab4.setBounds(40,shift, 100,LabHI1);
	text4.setBounds(150,shift-LabDI1, 100,LabHI1);
	ulab4.setBounds(250,shift, 35,LabHI1);
	shift = shift + LabHI1 + LabDI1;
	slider2.setBounds( 80,shift+LabDI1, 196,SlidHI1);
	Panel p2 = new Panel();
	p2.setBackground(Color.cyan);
	this.add(p2);
	p2.setBounds(79,shift+LabDI1-1, 198,SlidHI1+LabDI1);
	Panel p2a = new Panel();
	p2a.setBackground(Color.black);
	this.add(p2a);
	p2a.setBounds(78,shift, 200,SlidHI1+LabDI1*2);
			
	b2.setBounds(10,shift, 55,RectHI1);
			
	// The bottom row puts text2 at x=45, Update at x=115 and text3 at x=230. Their captions are
	// drawn in paint rather than by lab2 and lab3.
	shift = shift + LabHI1 + LabDI1*4;
	text2.setBounds(45,shift,50,LabHI1);
	// Copies the local shift (175 here) into the field, because the local variable shadows it and
	// paint runs after the constructor has returned.
	this.shift = shift;	
	text3.setBounds(230,shift,50,LabHI1);
	bupdate.setBounds(115,shift, 70,LabHI1+5);
	
	// These two panels get colour and bounds like the slider frames above.
	Panel pupdate = new Panel();
	pupdate.setBackground(Color.cyan);
	pupdate.setBounds(19,shift-1, 262,RectHI1+2); 
	Panel pupdatea = new Panel();
	pupdatea.setBackground(Color.black);
	pupdatea.setBounds(18,shift-2, 264,RectHI1+4);
			
	//==== These statements are needed to activate listeners  =====
		
	bupdate.addActionListener(this);  //ActionListener
		
	// Only the Update button and the three sliders have listeners, so editing a text field changes
	// nothing until Update is pressed.
	slider1.addAdjustmentListener(this);	//AdjustmentListener
	slider2.addAdjustmentListener(this);
	slider5.addAdjustmentListener(this);
				
    } //  *********** End of constructor  ****************
        
        
    //============= paint() =============================
    public void paint (Graphics g)
    {   
	// Darker two-pixel strips on the bottom and right edges and brighter strips on the top and
	// left give the panel a raised border.
	g.setColor(bgcolor.darker());	//borders
	g.fillRect(0, this.getSize().height-2, this.getSize().width, 2);
	g.fillRect(this.getSize().width-2, 0, 2, this.getSize().height);
			
	g.setColor(bgcolor.brighter());
	g.fillRect(0,0, 2, this.getSize().height-1);
	g.fillRect(0,0, this.getSize().width-2, 2);  
			
        // Anti-aliasing makes the text look smooth
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);	
        g.setColor(Color.black);			
	// Passes ε with subscript r and " = " to MaestroG.subscripterSer2 at x=15 and y=shift+15 (190
	// with the layout above), just left of text2; the μ caption follows at x=200, left of text3.
	MaestroG.subscripterSer2("\u03B5", "r", " = ", g, 12,15,shift+15);
        MaestroG.subscripterSer2("\u03BC", "r", " = ", g, 12,200,shift+15);
    }	
	
    //===================== Widgets response ====================
		
    //======  ActionEvent    ==============================
    public void actionPerformed(ActionEvent e2) {   
	// All five fields are processed in turn, each in its own try block. A bad entry in one field
	// therefore does not stop the others, and state.ignition() runs once at the end.
	if (e2.getSource() == bupdate) { 				 		
            // A value inside [a_minimum, a_maximum] is taken as typed. A value outside is clamped
            // to the nearer limit, written back into the field, and the slider moved to that end.
            // Text that is not a number leaves a as it was and puts it back into the field.
            try { if( Double.valueOf(text1.getText()).doubleValue() <= state.a_maximum   && 
                    Double.valueOf(text1.getText()).doubleValue() >= state.a_minimum )  
                {   state.a = Double.valueOf(text1.getText()).doubleValue();
                    // The slider position is recomputed from the accepted value. For example, with
                    // a running from 0.01 to 0.1, a = 0.055 gives (0.045)*1000/0.09 = 500.
                    slider1.setValue((int)((state.a - state.a_minimum)*ScrollMax/(state.a_maximum-state.a_minimum)));
		}																		
		else	{ 
                    if( Double.valueOf(text1.getText()).doubleValue() > state.a_maximum )
                    { state.a = state.a_maximum; text1.setText(""+state.a_maximum); 
                        slider1.setValue(ScrollMax); }

                    else	if( Double.valueOf(text1.getText()).doubleValue() < state.a_minimum )
                { state.a = state.a_minimum; text1.setText(""+state.a_minimum); 
                  slider1.setValue(0); }
		} }
                catch (NumberFormatException EE)   {   text1.setText(""+state.a);   }
				
            // Relative ε accepts any value of at least 1.0. A smaller value is set to 1.0 and
            // written back into the field. A non-numeric entry also sets 1.0 but leaves the typed
            // text in the field.
            try { if( Double.valueOf(text2.getText()).doubleValue() >= 1.0 )  
                {   state.epsilon_r = Double.valueOf(text2.getText()).doubleValue();   }																		
		else	{ 
                    state.epsilon_r = 1.0;  text2.setText(""+state.epsilon_r); } }
                catch (NumberFormatException EE)   {   state.epsilon_r = 1.0;   }
				
            // Relative μ follows the same rule as ε: the floor is 1.0 and non-numeric text resets
            // μ to 1.0.
            try { if( Double.valueOf(text3.getText()).doubleValue() >= 1.0 )  
                {   state.mu_r = Double.valueOf(text3.getText()).doubleValue();   }																		
		else	{ 
                    state.mu_r = 1.0;  text3.setText(""+state.mu_r); } }
                catch (NumberFormatException EE)   {   state.mu_r = 1.0;   }
				
				
            // Frequency is handled like width a: it is taken inside its limits, clamped to the
            // nearer limit outside them, and left unchanged with its old value restored in the
            // field when the text does not parse.
            try { if( Double.valueOf(text4.getText()).doubleValue() <= state.frequency_maximum   && 
                    Double.valueOf(text4.getText()).doubleValue() >= state.frequency_minimum )  
                {   state.frequency = Double.valueOf(text4.getText()).doubleValue();
                    slider2.setValue((int)((state.frequency - state.frequency_minimum)*ScrollMax/(state.frequency_maximum-state.frequency_minimum)));
		} 
                else	{ 
                    if( Double.valueOf(text4.getText()).doubleValue() > state.frequency_maximum )
                    {   state.frequency = state.frequency_maximum; text4.setText(""+state.frequency_maximum);
                        slider2.setValue(ScrollMax); }
                    
                    else  if( Double.valueOf(text4.getText()).doubleValue() < state.frequency_minimum )
                { state.frequency = state.frequency_minimum; text4.setText(""+state.frequency_minimum);
                  slider2.setValue(0); }
                } } 
                catch (NumberFormatException EE)   {   text4.setText(""+state.frequency);   }
				
            // The ratio is clamped to its limits like a and frequency, with the slider moved to
            // match. Text that does not parse sets the ratio to 1.0 without rewriting the field or
            // moving the slider.
            try { if( Double.valueOf(text5.getText()).doubleValue() <= state.a_to_b_ratio_maximum   && 
                    Double.valueOf(text5.getText()).doubleValue() >= state.a_to_b_ratio_minimum )  
                {   state.a_to_b_ratio = Double.valueOf(text5.getText()).doubleValue();
                    slider5.setValue((int)((state.a_to_b_ratio - state.a_to_b_ratio_minimum )*ScrollMax/(state.a_to_b_ratio_maximum-state.a_to_b_ratio_minimum)));
		}																		
		else	{ if( Double.valueOf(text5.getText()).doubleValue() > state.a_to_b_ratio_maximum )
                { state.a_to_b_ratio = state.a_to_b_ratio_maximum; text5.setText(""+state.a_to_b_ratio_maximum); slider5.setValue(ScrollMax); }
                    
                    else	if( Double.valueOf(text5.getText()).doubleValue() < state.a_to_b_ratio_minimum )
                { state.a_to_b_ratio = state.a_to_b_ratio_minimum; text5.setText(""+state.a_to_b_ratio_minimum); slider5.setValue(0); }
		} }
                catch (NumberFormatException EE)   {   state.a_to_b_ratio = 1.0;   }
				
				
            // Runs after all five values are stored, so state.ignition() sees the complete new
            // set.
            state.ignition();
	}  
    }
        
    //============= AdjustmentEvent : Scrollbars =====================
    public void adjustmentValueChanged (AdjustmentEvent e3){						
	// The source decides which quantity changes. Each branch maps the slider position p to minimum
	// + (maximum - minimum) * p / ScrollMax. For example, frequency limits of 1e9 and 5e9 with p =
	// 250 give 1e9 + 4e9*250/1000 = 2e9.
	if (e3.getSource() == slider2) // Frequency
	{
            // A position of ScrollMax or more pins the value to the exact maximum rather than
            // relying on the formula, and puts the slider back at ScrollMax.
            if (slider2.getValue() >= ScrollMax )   // Value on scroller-bar is 0 - ScrollMax
            {   state.frequency = state.frequency_maximum;
		slider2.setValue((int)((state.frequency - state.frequency_minimum)*ScrollMax/(state.frequency_maximum-state.frequency_minimum)));
            }
            else  state.frequency = state.frequency_minimum + (state.frequency_maximum - state.frequency_minimum) * slider2.getValue()/ScrollMax;
            // Frequency is written into its field without rounding, while a and the ratio below
            // pass through MaestroA.rounder first.
            text4.setText(""+state.frequency);  //Update the TextField with resulting value
            state.ignition();
	}
	else  
            if (e3.getSource() == slider1)  // Width a
            {
                // Width a uses the same pinning at the top end and the same linear mapping as
                // frequency.
                if (slider1.getValue() >= ScrollMax)
                {   state.a = state.a_maximum;
                    slider1.setValue((int)((state.a - state.a_minimum)*ScrollMax/(state.a_maximum-state.a_minimum)));
                }
                else  state.a	= state.a_minimum + (state.a_maximum-state.a_minimum) * slider1.getValue()/ScrollMax;
            // The field receives a passed through MaestroA.rounder with argument 7, not the raw
            // computed value.
            text1.setText(""+MaestroA.rounder(state.a,7));
            state.ignition();
            } 
            else    
                if (e3.getSource() == slider5)  // Ratio a / b
                {
                    // The ratio slider follows the same scheme as the other two, over
                    // a_to_b_ratio_minimum to a_to_b_ratio_maximum.
                    if (slider5.getValue() >= ScrollMax)
                    {   state.a_to_b_ratio = state.a_to_b_ratio_maximum;
                        slider5.setValue((int)((state.a_to_b_ratio - state.a_to_b_ratio_minimum)*ScrollMax/(state.a_to_b_ratio_maximum-state.a_to_b_ratio_minimum)));
                    }
                    else  state.a_to_b_ratio	= state.a_to_b_ratio_minimum + (state.a_to_b_ratio_maximum-state.a_to_b_ratio_minimum) * slider5.getValue()/ScrollMax;
                    // The ratio field receives the value passed through MaestroA.rounder with
                    // argument 4, after which state.ignition() is called.
                    text5.setText(""+MaestroA.rounder(state.a_to_b_ratio,4));
                    state.ignition();
                }
    }  
} // end of class RectWaveGuideInputPanel
