import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Does an applet viewer's part for the RectWaveGuide applet: a Frame holding it at the applet's
 * size, init(), start(), and an exit on the window's close box.
 */
public class RectWaveGuideViewer {

    public static void main(String[] args) {
        RectWaveGuide applet = new RectWaveGuide();
        Frame frame = new Frame("Rectangular Waveguide");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        applet.setPreferredSize(new Dimension(1128, 655));
        frame.add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }
}
