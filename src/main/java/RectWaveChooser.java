/*
 * Lays out a plot selector. Two unlabelled checkboxes in one group choose what to plot, and three
 * mode checkboxes in a second group choose a mode. Any item change runs itemStateChanged, which
 * enables the mode boxes when c3 fires, disables them when c4 fires, and then calls
 * state.ignition() on the shared state object. paint draws text beside the two choice boxes, and
 * IsTE selects whether it shows E(x,y) in dark red or H(x,y) in dark blue.
 */
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class RectWaveChooser extends Panel implements MouseListener, ItemListener, KeyListener {
  private static final Color bgcolor=new Color(236,236,236);
  Applet applet;
  private Label titlelabel;
  public CheckboxGroup cgrp, field;
  public Checkbox c1,c2,c3,c4,f1,f2,f3;
  public RectWaveGuide_State state;
  public boolean IsTE;

  public RectWaveChooser(RectWaveGuide_State State){
    // A null layout means every added component needs explicit bounds, as set below.
    setLayout(null);
    this.state = State;
    setBackground(bgcolor);
    titlelabel=new Label("Plot",Label.LEFT);
    titlelabel.setFont(new Font("SansSerif",Font.BOLD,16));
    titlelabel.setForeground(Color.black);
    titlelabel.setBounds(10,0,50,18);
    add(titlelabel);
    IsTE=true;
    cgrp=new CheckboxGroup();
    field=new CheckboxGroup();
    c1=new Checkbox("", cgrp,false);
    c2=new Checkbox("", cgrp,false);
    // c3 starts selected, the choice under which itemStateChanged enables the mode boxes, so their
    // default enabled state agrees with it.
    c3=new Checkbox("", cgrp,true);
    c4=new Checkbox("", cgrp,false);
    c1.setBackground(bgcolor);
    c2.setBackground(bgcolor);
    c3.setBackground(bgcolor);
    c4.setBackground(bgcolor);

    f1=new Checkbox("mode 1", field,true);
    f2=new Checkbox("mode 2", field,false);
    f3=new Checkbox("mode 3", field,false);
    f1.setBackground(bgcolor);
    f2.setBackground(bgcolor);
    f3.setBackground(bgcolor);

    // c1 and c2 are created but not shown
    add(c3);
    add(c4);
    add(f1);
    add(f2);
    add(f3);
    c3.setBounds(82,30,23,20);
    c4.setBounds(17,30,23,20);

    f1.setBounds(160,10,85,20);
    f2.setBounds(160,30,85,20);
    f3.setBounds(160,50,85,20);
    // Only these five components carry the listener, so item events come only from them.
    c3.addItemListener(this);
    c4.addItemListener(this);
    f1.addItemListener(this);
    f2.addItemListener(this);
    f3.addItemListener(this);
  }

  /**
   * Text sits just right of each choice box. c4 spans x 17 to 40 and its text starts at 46; c3
   * spans 82 to 105 and its text starts at 111, or 109 for H.
   */
  public void paint(Graphics g){
    int size,x;
    g.clearRect(0,0,getSize().width,getSize().height);
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    String s ;
    size=14;x=46; g.setColor(Color.magenta.darker());
    s="S";   MaestroG.subscripterSerB(s,"z","",g,size,x,43);
    // IsTE is read on each paint, so a change to it shows only after the panel is repainted.
    if(IsTE) {g.setColor(Color.red.darker());
    	  s="E(x,y)"; MaestroG.subscripterSerB(s,"","",g,size,111,43);
    } else {
      g.setColor(Color.blue.darker());
    	s="H(x,y)"; MaestroG.subscripterSerB(s,"","",g,size,109,43);
    }
  }

  private void myEventHandler(MouseEvent e) {}
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) { myEventHandler(e); }
  public void mouseReleased(MouseEvent e) {}

  /**
   * Relabels the first group for electric-field components; of the three, only c3 is on the panel,
   * so only its label can be seen.
   */
  public void redoitE(){
    c1.setLabel("Ex");
    c2.setLabel("Ey");
    c3.setLabel("| Etot |");
  }

  public void redoitH(){
    c1.setLabel("Hx");
    c2.setLabel("Hy");
    c3.setLabel("| Htot |");
  }

  /**
   * Selecting c3 re-enables the three mode boxes, selecting c4 disables them, and mode-box events
   * leave them as they are. ignition() runs for every item event, whichever box fired it.
   */
  public void itemStateChanged(ItemEvent e) {
    if(e.getSource()== c3) {
      f1.setEnabled(true); f2.setEnabled(true); f3.setEnabled(true);
    } else
    {
      if(e.getSource()== c4){
      f1.setEnabled(false); f2.setEnabled(false); f3.setEnabled(false);
      }
    }
    state.ignition();
  }

  public void keyPressed(KeyEvent e){}
  public void keyReleased(KeyEvent e){}
  public void keyTyped(KeyEvent e) {}
}
