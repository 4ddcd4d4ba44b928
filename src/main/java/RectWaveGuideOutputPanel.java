import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Holds the title, the Instructions button and the output canvas, all placed by hand at fixed
 * bounds.
 */
public
//          GUI
//          Graphical User Interface

// OutputPanel:   panel containing the output information GUI
// (mode properties canvas and Instructions button).
//
class RectWaveGuideOutputPanel extends Panel
                  implements ItemListener
    {   
    /**
     * This same object is handed on to the canvas in the constructor.
     */
    RectWaveGuide_State state;		
		
    // Constant color and font objects
    // These should only be accessed, not for changing their values
    // but only for constructing a new object from each of theirs.    
    private static final Color  bgcolor = new Color(236,236,236);   //shade of gray
    private static final Font   labfont = new Font("SansSerif",Font.PLAIN,12);	
    private static final Font   titlefont = new Font("SansSerif",Font.BOLD,14);
	
    // === GUI subcomponents ===
    Label titlelabel;   //Title
    public Choice c1;
	
    public Button about;  // Instructions Button
		
    // output canvas
    RectWaveOutputCanvasA	rwocA;
		
    // Constructor
    public RectWaveGuideOutputPanel(RectWaveGuide_State state_arg)
    {
            super();
            // No layout manager, so each child keeps the bounds set with setBounds.
            setLayout(null);		
            state = state_arg;		
            setBackground(bgcolor);
		
            titlelabel = new Label("Mode Properties");    							
            add(titlelabel); 
            titlelabel.setBounds(5,5, 150,20);
            titlelabel.setFont(titlefont);
		
            //Instructions Button
            about = new Button("Instructions");
            about.setBackground(new Color(255,255,255));
            add(about);
            about.setBounds(195,5, 100,25);														
		
            // canvas
            rwocA = new RectWaveOutputCanvasA(state);		
            add(rwocA);    
            // The canvas starts at y 35, just below the title and the Instructions button, which
            // end at y 30.
            rwocA.setBounds(1,35, 295,300);
    }
        
        
    // *****************  ItemEvent   ************************
    public void itemStateChanged(ItemEvent e2){			
	ItemSelectable its = e2.getItemSelectable();   // ItemSelectable
			
            if( e2.getSource() == c1 && its.getSelectedObjects()[0] != "Output1"
                    && its.getSelectedObjects()[0] == "Output2" )
            {
            }
    }		
} // end of class RectWaveGuideOutputPanel
