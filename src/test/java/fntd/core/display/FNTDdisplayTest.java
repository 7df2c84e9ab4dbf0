/*
 * Checks that an FNTDdisplay built on the filled Overlays of a 2 channel, 3 slice, 2 frame stack
 * always shows the overlay stored for the image's current position. The checks cover choosing an
 * overlay, releasing a key, turning the mouse wheel and clicking the z scrollbar. Highlighting
 * must change only a displayed copy, and dragging must pan no further than the image edge. Each
 * test builds its own display on the field image, which closeImage closes afterwards.
 */
package fntd.core.display;

import static fntd.core.display.Overlays.*;
import static org.junit.Assert.*;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.Overlay;
import ij.gui.ScrollbarWithLabel;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class FNTDdisplayTest {

	Overlays overlays = OverlaysTest.filledOverlays();
	ImagePlus imp = IJ.createImage("stack", "8-bit ramp", 40, 40, 2, 3, 2);

	@After
	public void closeImage(){

		// The changes flag is reset before the image is closed.
		imp.changes = false;
		imp.close();

	}

	@Test
	public void chooseOverlayAndHighlightTracks(){

		FNTDdisplay display = new FNTDdisplay(imp, overlays, false);
		// ImageJ's 1-based (channel 2, slice 3, frame 1) matches the zero-based lookup below,
		// which takes c=1, t=0, z=2.
		imp.setPosition(2, 3, 1);
		display.chooseOverlay(TRACKS_TRACKSPOTS, VALID_INVALID);

		Overlay stored = overlays.getSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, 1, 0, 2);
		assertSame(stored, imp.getOverlay());

		// The second call replaces the first, so only Track_2 at index 1 keeps the highlight
		// colour. Track 8 is not in the overlay and is passed over.
		display.highlightTracks(new ArrayList<Integer>(Arrays.asList(1, 8)));
		display.highlightTracks(new ArrayList<Integer>(Arrays.asList(2)));

		Overlay shown = imp.getOverlay();
		assertEquals(getRoiNames(stored), getRoiNames(shown));
		assertNotEquals(HIGHLIGHT_COLOR, shown.get(0).getStrokeColor());
		assertEquals(HIGHLIGHT_COLOR, shown.get(1).getStrokeColor());
		// The stored overlay keeps its colours, so highlighting works on a copy of it.
		assertNotEquals(HIGHLIGHT_COLOR, stored.get(1).getStrokeColor());

		// Without overlays there is nothing to highlight, and nothing to fail on.
		new FNTDdisplay(imp, false).highlightTracks(new ArrayList<Integer>(Arrays.asList(2)));

	}

	@Test
	public void keyReleaseShowsOverlayOfNewPosition(){

		FNTDdisplay display = new FNTDdisplay(imp, overlays, false);
		display.show();
		// The release handler does not move the position itself, so the position is set first. The
		// 1-based (2, 2, 2) is the zero-based (1, 1, 1) expected below.
		imp.setPosition(2, 2, 2);

		imp.getCanvas().dispatchEvent(new KeyEvent(imp.getCanvas(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));

		assertSame(overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, 1, 1, 1), imp.getOverlay());

	}

	@Test
	public void wheelOverCanvasMovesPositionAndOverlay(){

		FNTDdisplay display = new FNTDdisplay(imp, overlays, false);
		display.show();

		imp.getCanvas().dispatchEvent(new MouseWheelEvent(imp.getCanvas(), MouseWheelEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));

		assertNotEquals(1, imp.getCurrentSlice());
		// The 1-based position is reduced by one to name the zero-based stored overlay that must
		// be shown.
		assertSame(overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, imp.getChannel() - 1, imp.getFrame() - 1, imp.getSlice() - 1), imp.getOverlay());

	}

	@Test
	public void dragPansUpToTheImageEdgeInACanvasSmallerThanTheImage() throws Exception{

		FNTDdisplay display = new FNTDdisplay(imp, overlays, false);
		display.show();

		ImageCanvas ic = imp.getCanvas();
		Rectangle panned = new Rectangle();

		// On the event thread, so that no layout of the window resizes the canvas in between.
		EventQueue.invokeAndWait(() -> {

			// Zoomed in twice in a window shrunk to half the image's size.
			ic.setSize(20, 20);
			ic.setMagnification(2.0);
			ic.setSourceRect(new Rectangle(0, 0, 10, 10));

			ic.dispatchEvent(new MouseEvent(ic, MouseEvent.MOUSE_PRESSED, 0, 0, 19, 19, 1, false, MouseEvent.BUTTON1));
			ic.dispatchEvent(new MouseEvent(ic, MouseEvent.MOUSE_RELEASED, 0, 0, -100, -100, 1, false, MouseEvent.BUTTON1));

			panned.setBounds(ic.getSrcRect());

		});

		// A 10 by 10 source rect in a 40 by 40 image can start at most at 40 - 10 = 30. The drag
		// towards the upper left, 119 canvas pixels at magnification 2, would go further but stops
		// at the edge.
		assertEquals(new Rectangle(30, 30, 10, 10), panned);

	}

	@Test
	public void zScrollbarClickShowsOverlayOfNewSliceAtOnce(){

		FNTDdisplay display = new FNTDdisplay(imp, overlays, false);
		display.show();

		ArrayList<Component> scrollbars = new ArrayList<Component>();
		for(Component comp : imp.getWindow().getComponents()){
			if(comp instanceof ScrollbarWithLabel) scrollbars.add(comp);
		}

		// c, z, t: the bar inside the z scrollbar moves one step, as a click on its arrow does.
		for(Component comp : ((ScrollbarWithLabel) scrollbars.get(1)).getComponents()){
			if(comp instanceof Scrollbar){
				((Scrollbar) comp).setValue(2);
				// Value 2 is 1-based slice 2, which is zero-based z=1 with channel and frame 0 in
				// the expected overlay.
				comp.dispatchEvent(new AdjustmentEvent((Scrollbar) comp, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.UNIT_INCREMENT, 2));
			}
		}

		assertSame(overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, 0, 0, 1), imp.getOverlay());

	}

}
