import java.applet.Applet;
import java.awt.Color;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The applet. It makes the one RectWaveGuide_State and hands it to every panel and canvas, places
 * them, and listens to their public controls. Each control's own panel handles it first (it
 * registered first); then this applet brings every view up to the state.
 */
public class RectWaveGuide extends Applet
        implements ActionListener, AdjustmentListener, ItemListener {

    private static final Color bgcolor = new Color(236,236,236);   //shade of gray

    RectWaveGuide_State state;

    RectWaveGuideInputPanel     input;
    RectWaveChooser             chooser;
    RectWaveGuideCanvas         sketch;       // 3-D sketch of the guide
    RectWaveGuideCrossCanvas    cross;        // field over the cross section
    RectWaveGuideSpectrumCanvas spectrum;
    RectWaveGuideOutputPanel    output;       // Mode Properties
    Instructions                instructions;

    // Range panels of the a, ratio and frequency sliders
    PR rangeA, rangeRatio, rangeFrequency;

    public void init() {
        // No layout manager: every part keeps the bounds set below.
        setLayout(null);
        setBackground(bgcolor);

        state = new RectWaveGuide_State();

        input = new RectWaveGuideInputPanel(state);
        chooser = new RectWaveChooser(state);
        sketch = new RectWaveGuideCanvas();
        cross = new RectWaveGuideCrossCanvas(state);
        spectrum = new RectWaveGuideSpectrumCanvas(state);
        output = new RectWaveGuideOutputPanel(state);
        instructions = new Instructions();

        String[] names = { "minimum  = ", "maximum  = " };
        rangeA = new PR("Range of a", names, new String[] { " m", " m" });
        rangeRatio = new PR("Range of a / b", names, new String[] { "", "" });
        rangeFrequency = new PR("Range of frequency", names, new String[] { " Hz", " Hz" });

        // AWT keeps earlier-added children on top, so the pages that are shown over other parts
        // come first.
        add(instructions);
        add(rangeA);
        add(rangeRatio);
        add(rangeFrequency);
        add(input);
        add(chooser);
        add(sketch);
        add(cross);
        add(spectrum);
        add(output);

        input.setBounds(0,0, 300,210);
        chooser.setBounds(0,212, 300,75);
        sketch.setBounds(0,289, 300,366);
        cross.setBounds(302,0, 524,470);
        spectrum.setBounds(302,472, 826,183);
        output.setBounds(828,0, 300,340);

        // Instructions covers the cross section, a Range panel the sketch.
        instructions.setBounds(302,0, 524,470);
        rangeA.setBounds(10,300, 280,130);
        rangeRatio.setBounds(10,300, 280,130);
        rangeFrequency.setBounds(10,300, 280,130);
        instructions.setVisible(false);
        rangeA.setVisible(false);
        rangeRatio.setVisible(false);
        rangeFrequency.setVisible(false);

        //==== Listen to the controls the parts make public =====
        input.bupdate.addActionListener(this);
        input.b1.addActionListener(this);
        input.b2.addActionListener(this);
        input.b5.addActionListener(this);
        input.slider1.addAdjustmentListener(this);
        input.slider2.addAdjustmentListener(this);
        input.slider5.addAdjustmentListener(this);

        rangeA.b1.addActionListener(this);
        rangeRatio.b1.addActionListener(this);
        rangeFrequency.b1.addActionListener(this);

        chooser.c3.addItemListener(this);
        chooser.c4.addItemListener(this);
        chooser.f1.addItemListener(this);
        chooser.f2.addItemListener(this);
        chooser.f3.addItemListener(this);

        output.about.addActionListener(this);
        instructions.bupdate.addActionListener(this);

        output.rwocA.modeChoice.addItemListener(this);
        output.rwocA.mChoice.addItemListener(this);
        output.rwocA.nChoice.addItemListener(this);
    }

    //======  ActionEvent : Update, Range, Instructions, CLOSE  ===========
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // A Range button shows its panel, filled with the slider's present limits.
        if (source == input.b1) {
            showRange(rangeA, state.a_minimum, state.a_maximum);
        } else if (source == input.b5) {
            showRange(rangeRatio, state.a_to_b_ratio_minimum, state.a_to_b_ratio_maximum);
        } else if (source == input.b2) {
            showRange(rangeFrequency, state.frequency_minimum, state.frequency_maximum);
        }
        // A Range panel's Update has stored its values (text that is not a number stops it
        // there, and the range stays); they become the slider's limits.
        else if (source == rangeA.b1) {
            state.a_minimum = rangeA.getValue(0);
            state.a_maximum = rangeA.getValue(1);
            place(input.slider1, state.a, state.a_minimum, state.a_maximum);
            rangeA.setVisible(false);
        } else if (source == rangeRatio.b1) {
            state.a_to_b_ratio_minimum = rangeRatio.getValue(0);
            state.a_to_b_ratio_maximum = rangeRatio.getValue(1);
            place(input.slider5, state.a_to_b_ratio, state.a_to_b_ratio_minimum, state.a_to_b_ratio_maximum);
            rangeRatio.setVisible(false);
        } else if (source == rangeFrequency.b1) {
            state.frequency_minimum = rangeFrequency.getValue(0);
            state.frequency_maximum = rangeFrequency.getValue(1);
            place(input.slider2, state.frequency, state.frequency_minimum, state.frequency_maximum);
            spectrum.setFmax(state.frequency_maximum);
            rangeFrequency.setVisible(false);
        } else if (source == output.about) {
            instructions.setVisible(true);
            instructions.repaint();
        } else if (source == instructions.bupdate) {
            instructions.setVisible(false);
        }
        updateViews();
    }

    //======  AdjustmentEvent : sliders  ==================================
    public void adjustmentValueChanged(AdjustmentEvent e) {
        updateViews();
    }

    //======  ItemEvent : plot chooser and Mode Selector  =================
    public void itemStateChanged(ItemEvent e) {
        updateViews();
    }

    private void showRange(PR range, double minimum, double maximum) {
        rangeA.setVisible(false);
        rangeRatio.setVisible(false);
        rangeFrequency.setVisible(false);
        range.setValue(minimum, 0);
        range.setValue(maximum, 1);
        range.setVisible(true);
        validate();
    }

    // The input panel's slider mapping: value at minimum gives 0, at maximum ScrollMax.
    private void place(Scrollbar slider, double value, double minimum, double maximum) {
        slider.setValue((int)((value - minimum)*input.ScrollMax/(maximum - minimum)));
    }

    /**
     * Hands the state, and the chooser's plot choice, to every view and repaints them.
     */
    private void updateViews() {
        sketch.setWidth(state.a);
        sketch.setFrequency(state.frequency);
        sketch.setEpsilon(state.epsilon_r);
        sketch.setMu(state.mu_r);
        sketch.setRatio(state.a_to_b_ratio);   // repaints the sketch

        cross.setWidth(state.a_to_b_ratio);
        cross.IsTE = state.IsTEmode;           // E for TE modes, H for TM modes
        cross.IsTM = !state.IsTEmode;
        cross.IsTot = chooser.c3.getState();   // E(x,y) or H(x,y)
        cross.IsS = chooser.c4.getState();     // Sz
        cross.backcolor_ON = chooser.f1.getState();
        cross.linecolor_ON = chooser.f2.getState();
        cross.lineblack_ON = chooser.f3.getState();
        cross.repaint();

        spectrum.setTE(state.IsTEmode);
        spectrum.repaint();

        chooser.IsTE = state.IsTEmode;
        chooser.repaint();

        output.rwocA.repaint();
    }
}
