/*
 * Drives the whole applet as a user would. Each test builds a fresh applet in a Frame and fires
 * events on the real buttons, sliders, choices and checkboxes on the AWT event thread. It then
 * checks the shared state, the controls' text and slider positions, and pixels of the views. Each
 * panel's listener runs before the applet's, so one fired event tests both the panel's update of
 * the state and the applet's push to every view. Pixels are read by painting a component straight
 * into an image, so the frame is never shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 1 to 8 through the applet as init() joins it, held in a Frame as the viewer holds it. Each
 * user action is fired on the real control, on the event thread. Needs a display (xvfb-run -a).
 */
public class RectWaveGuideTest {

    private static final int crossBackground = 0xd8e6e6;   // RectWaveGuideCrossCanvas bgcolor

    private Frame frame;
    private RectWaveGuide applet;
    private RectWaveGuideInputPanel input;
    private RectWaveGuide_State state;

    @Before
    public void start() throws Throwable {
        // Building on the event thread keeps construction and every later fired event on the same
        // thread.
        onEdt(() -> {
            applet = new RectWaveGuide();
            frame = new Frame();
            applet.setPreferredSize(new Dimension(1128, 655));
            frame.add(applet);
            applet.init();
            applet.start();
            // pack() makes the frame and its children displayable without showing them; a
            // component must be displayable before createImage returns an image.
            frame.pack();
        });
        // invokeAndWait has returned, so the fields set inside the lambda can be read here.
        input = applet.input;
        state = applet.state;
    }

    @After
    public void stop() throws Throwable {
        onEdt(frame::dispose);
    }

    // Runs r on the event thread, as a user's action runs, and throws what it throws.
    private static void onEdt(Runnable r) throws Throwable {
        try {
            EventQueue.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            // Unwrapping lets a test catch the listener's own exception, as the range test does
            // with NumberFormatException.
            throw e.getCause();
        }
    }

    private static void press(Button b) {
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    private static void slide(Scrollbar s, int value) {
        // Setting a Scrollbar's value from code fires no AdjustmentEvent, so the event a drag
        // would send is dispatched after it; select and setState below likewise fire no ItemEvent.
        s.setValue(value);
        s.dispatchEvent(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
    }

    private static void pick(Choice c, String item) {
        c.select(item);
        c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    private static void tick(Checkbox c) {
        c.setState(true);
        c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
    }

    // What c paints, as the screen would show it.
    private static BufferedImage shot(Component c) throws Throwable {
        BufferedImage im = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Calling paint directly captures what the component draws now, without waiting for a
        // queued repaint.
        onEdt(() -> c.paint(im.getGraphics()));
        return im;
    }

    private static int rgb(Component c, int x, int y) throws Throwable {
        // Masking drops the alpha byte so the value compares with plain 0xRRGGBB constants.
        return shot(c).getRGB(x, y) & 0xffffff;
    }

    @Test
    public void startPlacesEveryPartApartWithTheDefaultGuide() {
        Component[] parts = { input, applet.chooser, applet.sketch, applet.cross, applet.spectrum, applet.output };
        Rectangle window = new Rectangle(applet.getPreferredSize());
        for (int i = 0; i < parts.length; i++) {
            assertSame(applet, parts[i].getParent());
            assertTrue(parts[i].isVisible());
            assertTrue(window.contains(parts[i].getBounds()));
            // Each pair is compared once; with no overlap, no view hides part of another.
            for (int j = 0; j < i; j++) {
                assertFalse(parts[i].getBounds().intersects(parts[j].getBounds()));
            }
        }
        assertFalse(applet.instructions.isVisible());
        assertTrue(state.IsTEmode);
        assertEquals(1, state.mode_number1);
        assertEquals(0, state.mode_number2);
        assertEquals(0.02, state.a, 0.0);
        assertEquals(2.22, state.a_to_b_ratio, 0.0);
        assertEquals(1.0e10, state.frequency, 0.0);
    }

    @Test
    public void updateTakesTheTypedValuesIntoStateAndViews() throws Throwable {
        // The sketch's side face and the cross section's background, before the guide widens
        assertEquals(0xb9b9b9, rgb(applet.sketch, 185, 244));
        assertEquals(crossBackground, rgb(applet.cross, 250, 200));
        onEdt(() -> {
            input.text1.setText("0.03");
            input.text5.setText("1.5");
            input.text4.setText("1.5E10");
            input.text2.setText("2.0");
            press(input.bupdate);
        });
        // b = a / (a/b) = 0.03 / 1.5.
        assertEquals(0.02, state.b, 1e-12);
        assertEquals(2.0, state.epsilon_r, 0.0);
        // TE1,0's cutoff scales as 1/√εr: 3e8 / (2 · 0.03 · √2) ≈ 3.5355e9 Hz.
        assertEquals(3.5355e9, state.cut_off_frequency_for_mode, 1e5);
        // The frequency slider moves to the typed 1.5e10 Hz, placed between its limits.
        assertEquals(750, input.slider2.getValue());
        // Inner wall of the wider sketch, and the field map now reaching x = 250 (setWidth)
        assertEquals(0x969696, rgb(applet.sketch, 185, 244));
        assertNotEquals(crossBackground, rgb(applet.cross, 250, 200));
    }

    @Test
    public void inputPanelClampsToTheLimitsAndFallsBack() throws Throwable {
        onEdt(() -> {
            // One Update press checks four rules, one per field.
            input.text1.setText("0.5");     // above a_maximum
            input.text4.setText("ten");     // not a number
            input.text2.setText("0.5");     // below 1
            input.text5.setText("0.2");     // below a_to_b_ratio_minimum
            press(input.bupdate);
        });
        // An a above its maximum is clamped, and the text field shows the clamped value.
        assertEquals(0.1, state.a, 0.0);
        assertEquals("0.1", input.text1.getText());
        assertEquals(input.ScrollMax, input.slider1.getValue());
        // Text that does not parse leaves the old frequency and restores its text.
        assertEquals(1.0e10, state.frequency, 0.0);
        assertEquals("1.0E10", input.text4.getText());
        assertEquals(1.0, state.epsilon_r, 0.0);
        assertEquals("1.0", input.text2.getText());
        assertEquals(1.0, state.a_to_b_ratio, 0.0);
        assertEquals(0, input.slider5.getValue());
        // b comes from the clamped a and ratio: 0.1 / 1.0.
        assertEquals(0.1, state.b, 0.0);
    }

    @Test
    public void sliderMovesItsValueAndTheViews() throws Throwable {
        assertNotEquals(crossBackground, rgb(applet.cross, 200, 200));
        // 500 is a slider position, not a ratio; the panel maps it between the ratio limits to 3.5
        // and writes that into the text field.
        onEdt(() -> slide(input.slider5, 500));
        assertEquals(3.5, state.a_to_b_ratio, 1e-12);
        assertEquals("3.5", input.text5.getText());
        assertEquals(0.02 / 3.5, state.b, 1e-12);
        // A larger ratio narrows the cross section's field map, so x = 200, inside the map before,
        // now shows the background.
        assertEquals(crossBackground, rgb(applet.cross, 200, 200));
    }

    @Test
    public void rangeSetsTheSliderLimitsAndKeepsThemOnText() throws Throwable {
        PR range = applet.rangeFrequency;
        // b2 opens the frequency Range panel, filled with the present limits; the maximum here is
        // the default.
        onEdt(() -> press(input.b2));
        assertTrue(range.isVisible());
        assertEquals("2.0E10", range.text1[1].getText());
        onEdt(() -> {
            range.text1[1].setText("4.0E10");
            press(range.b1);
        });
        assertEquals(4.0e10, state.frequency_maximum, 0.0);
        // With the maximum raised, the same 1e10 Hz sits lower on the slider.
        assertEquals(250, input.slider2.getValue());
        // The applet passes the new maximum to setFmax, and the spectrum derives fMax from it.
        assertEquals(4.8e10, applet.spectrum.fMax, 1.0);
        assertFalse(range.isVisible());

        onEdt(() -> press(input.b2));
        try {
            // PR's own listener throws before the applet's runs, so onEdt rethrows the
            // NumberFormatException, and the limits and slider keep their previous values.
            onEdt(() -> {
                range.text1[1].setText("lots");
                press(range.b1);
            });
            fail("PR lets text that is not a number throw");
        } catch (NumberFormatException e) {
            assertEquals(4.0e10, state.frequency_maximum, 0.0);
            assertEquals(250, input.slider2.getValue());
        }
    }

    @Test
    public void modeSelectorChoosesTheModeForEveryView() throws Throwable {
        RectWaveOutputCanvasA selector = applet.output.rwocA;
        onEdt(() -> pick(selector.modeChoice, "TM"));
        // TM1,0 does not exist: n rises to 1
        assertFalse(state.IsTEmode);
        assertEquals(1, state.mode_number2);
        assertEquals("1", selector.nChoice.getSelectedItem());
        // TM1,1 with a = 0.02 and b = 0.02/2.22 cuts off at c/2 · √((1/a)² + (1/b)²) = 1.5e8 ·
        // √(2500 + 12321) ≈ 1.826e10 Hz.
        assertEquals(1.826e10, state.cut_off_frequency_for_mode, 1e7);
        assertTrue(applet.cross.IsTM);
        assertFalse(applet.cross.IsTE);
        assertFalse(applet.chooser.IsTE);
        // Neither list starts with 0 while TM is selected.
        assertEquals(-1, Arrays.asList(selector.mChoice.getItem(0), selector.nChoice.getItem(0)).indexOf("0"));

        onEdt(() -> {
            pick(selector.modeChoice, "TE");
            // The order matters: n = 0 is offered while m is 1, and picking m = 0 afterwards makes
            // choose raise n to 1 and refill n's list starting from 1.
            pick(selector.nChoice, "0");
            pick(selector.mChoice, "0");
        });
        // TE0,0 does not exist either: n rises to 1 and 0 is not offered for it
        assertTrue(state.IsTEmode);
        assertEquals(0, state.mode_number1);
        assertEquals(1, state.mode_number2);
        assertEquals("1", selector.nChoice.getItem(0));
        assertTrue(applet.cross.IsTE);
        assertTrue(applet.chooser.IsTE);
    }

    // TE1,0's Ey is negative everywhere and makes up all of E, so its map is the map of |E|.
    @Test
    public void crossSectionScalesOneComponentByItsLargestMagnitude() throws Throwable {
        BufferedImage total = shot(applet.cross);
        onEdt(() -> {
            applet.cross.IsTot = false;
            // The flags are set directly, bypassing the chooser; the next shot paints with them.
            applet.cross.IsY = true;
        });
        BufferedImage ey = shot(applet.cross);
        // Every pixel along y = 200, from x = 40 to 199, must match.
        for (int x = 40; x < 200; x++) {
            assertEquals(total.getRGB(x, 200), ey.getRGB(x, 200));
        }
    }

    // A spectrum that grows after its first paint draws its frame at the new size.
    @Test
    public void spectrumFollowsItsNewSize() throws Throwable {
        // The first paint happens at the old width of 826, so the later shot shows whether
        // painting follows the new width; x = 922 lies beyond the old width.
        shot(applet.spectrum);
        onEdt(() -> applet.spectrum.setSize(926, 183));
        assertEquals(0xffffff, rgb(applet.spectrum, 922, 90));
    }

    @Test
    public void plotChooserSetsWhatTheCrossSectionDraws() throws Throwable {
        // IsTot is read from c3 in updateViews, so its turning false shows that ticking c4 cleared
        // c3.
        onEdt(() -> tick(applet.chooser.c4));
        assertTrue(applet.cross.IsS);
        assertFalse(applet.cross.IsTot);
        onEdt(() -> {
            tick(applet.chooser.c3);
            // The asserts below show that ticking f3 likewise clears f1 and f2.
            tick(applet.chooser.f3);
        });
        assertTrue(applet.cross.IsTot);
        assertFalse(applet.cross.IsS);
        assertTrue(applet.cross.lineblack_ON);
        assertFalse(applet.cross.backcolor_ON);
        assertFalse(applet.cross.linecolor_ON);
    }

    @Test
    public void instructionsOpenAndClose() throws Throwable {
        onEdt(() -> press(applet.output.about));
        // These buttons only toggle visibility; updateViews still runs after each one.
        assertTrue(applet.instructions.isVisible());
        onEdt(() -> press(applet.instructions.bupdate));
        assertFalse(applet.instructions.isVisible());
    }

    @Test
    public void sketchHoverRedrawsTheSameSketch() throws Throwable {
        Component sketch = applet.sketch;
        BufferedImage before = shot(sketch);
        // The enter event is at a point inside the 300-pixel-wide sketch and the exit event at one
        // outside it; pixel (150, 250) must look the same after each.
        onEdt(() -> sketch.dispatchEvent(new MouseEvent(sketch, MouseEvent.MOUSE_ENTERED, 0, 0, 50, 50, 0, false)));
        assertEquals(before.getRGB(150, 250), shot(sketch).getRGB(150, 250));
        onEdt(() -> sketch.dispatchEvent(new MouseEvent(sketch, MouseEvent.MOUSE_EXITED, 0, 0, 350, 50, 0, false)));
        assertEquals(before.getRGB(150, 250), shot(sketch).getRGB(150, 250));
    }

    // TE1,1 at a/b = 2 is symmetric about the centre column: its arrows, drawn black on white,
    // cover as much on the left as on the right.
    @Test
    public void crossSectionArrowsAreMirroredAboutTheCentre() throws Throwable {
        onEdt(() -> {
            // A ratio of 2 and 1.8e10 Hz put TE1,1 above its cutoff, as the mode-count test in the
            // state tests shows.
            input.text5.setText("2");
            input.text4.setText("1.8E10");
            press(input.bupdate);
            pick(applet.output.rwocA.nChoice, "1");
            tick(applet.chooser.f3);
        });
        BufferedImage im = shot(applet.cross);
        int centre = 34 + 101;   // cxx + new_width/2 + 1
        int left = 0, right = 0;
        for (int y = 20; y < 400; y++) {
            // Columns 5 to 99 from the centre are counted on each side, skipping the four nearest
            // it; a pixel counts as arrow when it is darker than 0x404040.
            for (int d = 5; d < 100; d++) {
                left += (im.getRGB(centre - d, y) & 0xffffff) < 0x404040 ? 1 : 0;
                right += (im.getRGB(centre + d, y) & 0xffffff) < 0x404040 ? 1 : 0;
            }
        }
        // Mirrored arrows give equal counts; the 5% allows for rounding of pixel positions.
        assertEquals(1.0, (double)left / right, 0.05);
    }
}
