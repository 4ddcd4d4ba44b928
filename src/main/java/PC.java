/*
 * Builds a titled form of complex-valued inputs with an Update button below it. Each grid row
 * holds a name, a real field, a " + j " label, an imaginary field and the unit. Typed values reach
 * CValue only when the button fires actionPerformed, which parses every row into a Complex.
 * getValue reads CValue, but setValue writes only to the text fields. A value set through setValue
 * is therefore not returned by getValue until Update is pressed.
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

public class PC extends Panel implements ActionListener
{
  /**
   * Shared by the panel, its fields and the button; paint derives its bevel shades from it with
   * darker() and brighter().
   */
  protected static final Color bgcolor=new Color(200,200,200);
  protected TextField text1[],text2[];
  protected Label lab1[],lab2[],lab3[],titlelabel;
  public Button b1;
  protected String titulo="Unknown Title";
  protected String nome[],unidade[];
  protected static final Font labfont=new Font("SansSerif",Font.PLAIN,12);
  protected static final Font titlefont=new Font("SansSerif",Font.BOLD,16);
  protected Complex CValue[];
  protected int indexsize;
  GridBagLayout gb = new GridBagLayout();
  GridBagConstraints gbc = new GridBagConstraints();


  public PC(String t,String nm[],String uni[])
  {
     setBackground(bgcolor);
     setLayout(gb);

     // nm.length alone sizes every array, so uni needs at least as many entries or the loop below
     // throws ArrayIndexOutOfBoundsException.
     indexsize=nm.length;
     titulo=t;
     nome=new String[indexsize];
     unidade=new String[indexsize];
     CValue=new Complex[indexsize];
     text1=new TextField[indexsize];
     text2=new TextField[indexsize];
     lab1=new Label[indexsize];
     lab2=new Label[indexsize];
     lab3=new Label[indexsize];
     titlelabel=new Label(t,Label.CENTER);
     titlelabel.setFont(titlefont);

     // Each placement has its own try, so a failure is printed and the rest of the form is still
     // built.
     try {
     	MaestroG.addComponent(this, titlelabel, 0, 0, 5, 1, 1, GridBagConstraints.CENTER );
     } catch (Exception e) {
         e.printStackTrace();
     }

     for(int i=0;i<indexsize;i++)
     {
        nome[i]=nm[i];
        unidade[i]=uni[i];
        // Starts at 0+0j to match the "0.0" text, so getValue returns zero before the first
        // Update.
        CValue[i]=new Complex(0.,0.);
        text1[i]=new TextField("0.0",8);
        text2[i]=new TextField("0.0",8);
        text1[i].setBackground(bgcolor);
        text2[i].setBackground(bgcolor);

        lab1[i]=new Label(nm[i],Label.LEFT);
        lab2[i]=new Label(" + j ",Label.CENTER);
        lab3[i]=new Label(uni[i],Label.LEFT);

        lab1[i].setFont(labfont);
        lab2[i].setFont(labfont);
        lab3[i].setFont(labfont);

        try {
        	// Rows use i+1 because row 0 holds the title spanning five columns. Within a row,
        	// columns 0 to 4 hold the name, real field, " + j ", imaginary field and unit.
        	MaestroG.addComponent(this, text1[i], 1, i+1, 1, 1, 1, GridBagConstraints.CENTER );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
        MaestroG.addComponent(this, text2[i], 3, i+1, 1, 1, 1, GridBagConstraints.CENTER );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MaestroG.addComponent(this, lab1[i], 0, i+1, 1, 1, 1, GridBagConstraints.CENTER );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MaestroG.addComponent(this, lab2[i], 2, i+1, 1, 1, 1, GridBagConstraints.CENTER );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MaestroG.addComponent(this, lab3[i], 4, i+1, 1, 1, 1, GridBagConstraints.CENTER );
        } catch (Exception e) {
            e.printStackTrace();
        }

     }

     b1=new Button("Update");
     b1.setBackground(bgcolor);

     try {
        // An empty label fills row indexsize+1 as a spacer, which pushes the button to
        // indexsize+2; with three inputs the button lands on row 5.
        MaestroG.addComponent(this, (new Label("")), 2, (indexsize+1), 1, 1, 1, GridBagConstraints.CENTER );
     } catch (Exception e) {
         e.printStackTrace();
     }

     try {
        MaestroG.addComponent(this, b1, 2, (indexsize+2), 1, 1, 1, GridBagConstraints.CENTER );
     } catch (Exception e) {
         e.printStackTrace();
     }

     b1.addActionListener(this);

  }

  /**
   * Clears the panel, then draws a two-pixel bevel: darker strips on the bottom and right edges,
   * brighter strips on the top and left.
   */
  public void paint(Graphics g)
  {
     g.clearRect(0,0,getSize().width,getSize().height);
     g.setColor(bgcolor.darker());
     g.fillRect(0,getSize().height-2,getSize().width,2);
     g.fillRect(getSize().width-2,0,2,getSize().height);
     g.setColor(bgcolor.brighter());
     g.fillRect(0,0,2,getSize().height-1);
     g.fillRect(0,0,getSize().width-2,2);
  }

  public void actionPerformed(ActionEvent e)  {
      if (e.getSource()== b1)  {
         for(int i=0;i<indexsize;i++) {
         // Both fields of each row are parsed in order. A non-numeric entry makes Double.valueOf
         // throw NumberFormatException, leaving earlier rows replaced and later rows unchanged.
         CValue[i]=new Complex(Double.valueOf(text1[i].getText()).doubleValue(), Double.valueOf(text2[i].getText()).doubleValue());
         }
      }
  }

  public Complex getValue(int i){
    // Returns clone() of the stored element, cast back to Complex, rather than the element itself.
    return (Complex)CValue[i].clone();
  }

  /**
   * Writes only the text of row i; CValue[i] keeps its old value until Update parses the fields.
   */
  public void setValue(Complex C,int i){
    text1[i].setText(String.valueOf(C.Real()));
    text2[i].setText(String.valueOf(C.Imaginary()));
  }

}
