/*
 * Builds a titled form of real-valued inputs with an Update button beneath it. Each row holds a
 * right-aligned name, a text field and a unit. Pressing Update parses every field into DValue,
 * which getValue returns. setValue changes only the field text, so a new value reaches getValue
 * only after the next Update.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PR extends Panel implements ActionListener {

  protected static final Color bgcolor=new Color(200,200,200);
  protected TextField text1[];
  protected Label lab1[],lab2[];
  public Label titlelabel;
  public Button b1;
  protected String titulo="Unknown Title";
  protected String nome[],unidade[];
  protected static final Font labfont=new Font("SansSerif",Font.PLAIN,12);
  protected static final Font titlefont=new Font("SansSerif",Font.BOLD,14);
  protected double DValue[];
  protected int indexsize;
  GridBagLayout gb = new GridBagLayout();
  GridBagConstraints gbc = new GridBagConstraints();


  public PR(String t,String nm[],String uni[])
  {
     setLayout(gb);

     // nm.length sizes every array, so uni must have at least that many entries or the loop throws
     // ArrayIndexOutOfBoundsException.
     indexsize=nm.length;
     titulo=t;
     nome=new String[indexsize];
     unidade=new String[indexsize];
     DValue=new double[indexsize];
     text1=new TextField[indexsize];
     lab1=new Label[indexsize];
     lab2=new Label[indexsize];
     titlelabel=new Label(t,Label.CENTER);
       titlelabel.setFont(titlefont);
     try {
         MaestroG.addComponent(this, titlelabel, 0, 0, 3, 1, 1, GridBagConstraints.CENTER );
     } catch (Exception e) {
         e.printStackTrace();
     }

     for(int i=0;i<indexsize;i++)
     {
        nome[i]=nm[i];
        unidade[i]=uni[i];
        // Starts at 0.0 to match the initial field text, so getValue returns zero before any
        // Update.
        DValue[i]=0.0;
        text1[i]=new TextField("0.0",8);

        try {
            // Rows are i+1 because the title takes row 0 across three columns. The field is in
            // column 1, between the name in column 0 and the unit in column 2.
            MaestroG.addComponent(this, text1[i], 1, i+1, 1, 1, 1, GridBagConstraints.CENTER );
        } catch (Exception e) {
            e.printStackTrace();
        }

        lab1[i]=new Label(nm[i],Label.RIGHT);
        lab2[i]=new Label(uni[i],Label.LEFT);
        lab1[i].setFont(labfont);
        lab2[i].setFont(labfont);

        try {
            // WEST anchors the name to the left of its cell even though the label text itself is
            // right-aligned.
            MaestroG.addComponent(this, lab1[i], 0, i+1, 1, 1, 1, GridBagConstraints.WEST );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MaestroG.addComponent(this, lab2[i], 2, i+1, 1, 1, 1, GridBagConstraints.CENTER );
        } catch (Exception e) {
            e.printStackTrace();
        }
     }

      setBackground(bgcolor);
      b1=new Button("Update");
      b1.setBackground(bgcolor);

      try {
          // The button goes in the field column on the row right after the last input,
          // indexsize+1, with no spacer row.
          MaestroG.addComponent(this, b1, 1, (indexsize+1), 1, 1, 1, GridBagConstraints.CENTER );
      } catch (Exception e) {
          e.printStackTrace();
      }

     b1.addActionListener(this);

  }
  /**
   * Clears the panel and draws two-pixel strips along all four edges in the darker shade.
   */
  public void paint(Graphics g)
  {
     g.clearRect(0,0,getSize().width,getSize().height);
     g.setColor(bgcolor.darker());
     g.fillRect(0,getSize().height-2,getSize().width,2);
     g.fillRect(getSize().width-2,0,2,getSize().height);
     g.fillRect(0,0,2,getSize().height-1);
     g.fillRect(0,0,getSize().width-2,2);
  }

  public void actionPerformed(ActionEvent e) {
        if (e.getSource()== b1) {
         for(int i=0;i<indexsize;i++){
              // Fields are parsed in row order. Non-numeric text makes Double.valueOf throw
              // NumberFormatException, so rows before it are already updated and later rows keep
              // their old values.
              DValue[i]=Double.valueOf(text1[i].getText()).doubleValue();
          }
      }
   }
   public double getValue(int i){
        return DValue[i];
   }
        /**
         * Only the displayed text changes; DValue[i] is untouched until Update parses it.
         */
        public synchronized void setValue(double A,int i){
        text1[i].setText(String.valueOf(A));
  }

}
