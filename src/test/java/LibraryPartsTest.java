/*
 * Tests the two input panels and the waveguide state without the applet. A panel stores its text
 * fields only when its Update button is pressed, and a row that fails to parse ends the reading:
 * earlier rows are taken and later ones are untouched. The state tests change fields, call
 * ignition() to recompute, and compare the derived values with closed-form numbers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.event.ActionEvent;

import org.junit.Test;

/**
 * Jobs 9 to 11: the PC and PR input panels and RectWaveGuide_State, with the rules they rest on.
 * The panels need a display (xvfb-run -a).
 */
public class LibraryPartsTest {

    private static final String[] names = { "Z1 = ", "Z2 = ", "Z3 = " };
    private static final String[] units = { " \u03A9", " \u03A9", " \u03A9" };

    private static void press(Button b) {
        // dispatchEvent runs the button's listeners on this thread, so a NumberFormatException
        // thrown by them reaches the calling test directly.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    @Test
    public void pcTakesEachRowOnUpdateAndHandsOutCopies() {
        PC pc = new PC("Loads", names, units);
        pc.setValue(new Complex(50.0, -25.0), 0);
        assertEquals("50.0", pc.text1[0].getText());
        assertEquals("-25.0", pc.text2[0].getText());
        assertEquals(0.0, pc.getValue(0).Real(), 0.0);      // not before Update
        pc.text1[1].setText("75");
        press(pc.b1);
        assertEquals(50.0, pc.getValue(0).Real(), 0.0);
        assertEquals(-25.0, pc.getValue(0).Imaginary(), 0.0);
        assertEquals(75.0, pc.getValue(1).Real(), 0.0);
        // Each call gives its own object with equal parts, so no caller shares the stored row.
        assertNotSame(pc.getValue(1), pc.getValue(1));
    }

    @Test
    public void pcKeepsTheBadRowAndTheRowsAfterIt() {
        PC pc = new PC("Loads", names, units);
        pc.text1[0].setText("1");
        pc.text2[1].setText("j2");
        pc.text1[2].setText("3");
        try {
            press(pc.b1);
            fail("text that is not a number throws");
        } catch (NumberFormatException e) {
            // Row 0 was stored before row 1 failed; row 1's imaginary part and row 2 keep their
            // initial zero.
            assertEquals(1.0, pc.getValue(0).Real(), 0.0);
            assertEquals(0.0, pc.getValue(1).Imaginary(), 0.0);
            assertEquals(0.0, pc.getValue(2).Real(), 0.0);
        }
    }

    @Test
    public void prTakesEachRowOnUpdateOnly() {
        PR pr = new PR("Range", names, units);
        pr.setValue(2.5, 0);
        assertEquals("2.5", pr.text1[0].getText());
        assertEquals(0.0, pr.getValue(0), 0.0);
        pr.text1[1].setText("-4");
        press(pr.b1);
        assertEquals(2.5, pr.getValue(0), 0.0);
        assertEquals(-4.0, pr.getValue(1), 0.0);
    }

    @Test
    public void prKeepsTheBadRowAndTheRowsAfterIt() {
        PR pr = new PR("Range", names, units);
        pr.text1[0].setText("1");
        pr.text1[1].setText("one");
        pr.text1[2].setText("3");
        try {
            press(pr.b1);
            fail("text that is not a number throws");
        } catch (NumberFormatException e) {
            assertEquals(1.0, pr.getValue(0), 0.0);
            assertEquals(0.0, pr.getValue(1), 0.0);
            assertEquals(0.0, pr.getValue(2), 0.0);
        }
    }

    @Test
    public void stateDerivesTheDefaultGuide() {
        RectWaveGuide_State s = new RectWaveGuide_State();
        // The default height is a divided by a/b: 0.02 / 2.22, about 0.009 m.
        assertEquals(0.02 / 2.22, s.b, 1e-15);
        // TE1,0 cuts off where the width is half a wavelength: c / (2a) = 3e8 / 0.04 = 7.5e9 Hz,
        // with cutoff wavelength 2a = 0.04 m.
        assertEquals(7.5e9, s.cut_off_frequency_for_mode, 1e6);
        assertEquals(7.5e9, s.minimum_prop_frequency, 1e6);
        assertEquals(0.04, s.cut_off_wavelength, 1e-12);
        assertEquals(1, s.TotalModes);
        // At the default 1e10 Hz, fc/f = 0.75 and √(1 − 0.5625) ≈ 0.661; about 377 Ω divided by
        // that gives 570, and multiplied by it gives 249.4.
        assertEquals(570.0, s.impedance_TE, 0.5);
        assertEquals(249.4, s.impedance_TM, 0.5);
        assertEquals(s.impedance_TE, s.Z, 1e-6);
        assertEquals(0.0, s.BetaC.Imaginary(), 0.0);
        // Field shapes: TE1,0 at x = a/2
        assertEquals(-157.08, s.getEFieldY(0.01, 0.002), 0.01);
        assertEquals(0.0, s.getEFieldX(0.01, 0.002), 1e-12);
    }

    @Test
    public void stateBelowCutoffDoesNotPropagate() {
        RectWaveGuide_State s = new RectWaveGuide_State();
        // 5e9 Hz is below the 7.5e9 Hz cutoff, so the mode is evanescent.
        s.frequency = 5.0e9;
        s.ignition();
        assertEquals(0.0, s.Beta, 0.0);
        assertEquals(0.0, s.phase_velocity, 0.0);
        assertTrue(Double.isInfinite(s.Z));
        assertTrue(Double.isNaN(s.impedance_TE));
        assertEquals(0, s.TotalModes);
        double k = 2.0 * Math.PI * 5.0e9 / s.light_velocity;
        // Below cutoff the propagation constant is imaginary, with size √(Kc² − k²), where k is
        // the free-space wavenumber at 5e9 Hz.
        assertEquals(Math.sqrt(s.Kc * s.Kc - k * k), s.BetaC.Imaginary(), 1e-9);
    }

    @Test
    public void stateCountsTeAndTmPairsAboveTheirCutoff() {
        RectWaveGuide_State s = new RectWaveGuide_State();
        s.a_to_b_ratio = 2.0;
        // With a = 0.02 and b = 0.01, the cutoffs are 7.5e9 for TE1,0, 1.5e10 for TE2,0 and TE0,1,
        // about 1.68e10 for the 1,1 pair, and 2.25e10 for TE3,0, so five lie below 1.8e10.
        s.frequency = 1.8e10;
        s.ignition();
        // TE1,0, TE2,0, TE0,1, and TE1,1 with TM1,1
        assertEquals(5, s.TotalModes);
    }

    // The components of E and of H make up their magnitudes, for TE and TM, with a unequal to b.
    @Test
    public void fieldComponentsMakeUpTheirMagnitude() {
        RectWaveGuide_State s = new RectWaveGuide_State();
        // n = 1 makes the TM pass use a mode that exists, TM1,1.
        s.mode_number2 = 1;
        for (boolean te : new boolean[] { true, false }) {
            s.IsTEmode = te;
            s.ignition();
            double x = 0.003, y = 0.002;
            // The hypot of the x and y components must equal each magnitude.
            assertEquals(s.getEFieldMagnitude(x, y), Math.hypot(s.getEFieldX(x, y), s.getEFieldY(x, y)), 1e-9);
            assertEquals(s.getHFieldMagnitude(x, y), Math.hypot(s.getHFieldX(x, y), s.getHFieldY(x, y)), 1e-9);
        }
    }

    // For a TM mode the power density goes as |H|², the field the cross section plots for it.
    @Test
    public void tmPowerDensityFollowsTheMagneticField() {
        RectWaveGuide_State s = new RectWaveGuide_State();
        s.IsTEmode = false;
        s.mode_number2 = 1;
        s.a_to_b_ratio = 2.0;
        s.frequency = 1.8e10;
        s.ignition();
        // (0.01, 0) lies on the bottom wall at x = a/2 and (0, 0.005) on the left wall at y = b/2;
        // comparing ratios cancels the field amplitude.
        double h1 = s.getHFieldMagnitude(0.01, 0.0), h2 = s.getHFieldMagnitude(0.0, 0.005);
        assertEquals(h1 * h1 / (h2 * h2), s.getPoyntingMagnitude(0.01, 0.0) / s.getPoyntingMagnitude(0.0, 0.005), 1e-9);
    }
}
