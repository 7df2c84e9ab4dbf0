/*
 * Checks the storage rules of Overlays. Each slice overlay is kept as a copy under three string
 * keys and a zero-based channel, frame and slice. Out-of-range positions and unknown keys give
 * null. Frame-wise access fills every slice of a set, and per-slice access carries the average
 * sets only at slice 0. Roi names in the Track_n_cC_tT_zZ form are parsed into track numbers, roi
 * indices and RoiInfo fields. filledOverlays also supplies the data for FNTDdisplayTest.
 */
package fntd.core.display;

import static fntd.core.display.Overlays.*;
import static org.junit.Assert.*;

import ij.gui.Overlay;
import ij.gui.Roi;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class OverlaysTest {

	static final String[] KEYS1 = { REGULAR, AVERAGE };
	static final String[] KEYS2 = { TRACKS_ONLY, TRACKS_TRACKSPOTS };
	static final String[] KEYS3 = { VALID, VALID_INVALID };

	/**
	 * Only the name matters to these tests; the rectangle's place is arbitrary.
	 */
	static Roi named( String name ){

		Roi roi = new Roi(1, 1, 4, 4);
		roi.setName(name);

		return roi;

	}

	/**
	 * Every set of a 2 channel, 2 frame, 3 slice Overlays holds at each position a track 1 and a
	 * track 2 of that position, and a roi named after its key set.
	 */
	static Overlays filledOverlays(){

		// The average sets hold one slice, so the calls below for slices 1 and 2 of those sets
		// store nothing.
		Overlays overlays = new Overlays(2, 2, 3);

		for(String key1 : KEYS1) for(String key2 : KEYS2) for(String key3 : KEYS3)
			for(int c = 0; c < 2; c++) for(int t = 0; t < 2; t++) for(int z = 0; z < 3; z++){

				// Gives the 1-based position; for c=1, t=0, z=2 this is "_c2_t1_z3".
				String pos = "_c" + (c + 1) + "_t" + (t + 1) + "_z" + (z + 1);
				Overlay overlay = new Overlay(named("Track_1" + pos));
				overlay.add(named("Track_2" + pos));
				// The third roi, named by its keys joined together, tells the sets apart. Each
				// stored overlay therefore holds three rois.
				overlay.add(named(key1 + key2 + key3));
				overlays.setSliceOverlay(key1, key2, key3, c, t, z, overlay);

			}

		return overlays;

	}

	@Test
	public void sliceOverlayIsKeptAsCopyPerKeySetAndPosition(){

		Overlays overlays = new Overlays(2, 2, 3);
		Overlay overlay = new Overlay(named("Track_1_c2_t1_z3"));

		overlays.setSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, 1, 0, 2, overlay);
		// This roi is added after the overlay was stored, and it must not show up in the stored
		// overlay.
		overlay.add(named("Track_2_c2_t1_z3"));

		Overlay stored = overlays.getSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, 1, 0, 2);
		assertEquals(Arrays.asList("Track_1_c2_t1_z3"), getRoiNames(stored));
		// The image overlay is asked with 1-based numbers: c=1, t=0, z=2 become (2, 1, 3).
		assertSame(stored, overlays.getImageOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID).getSliceOverlay(2, 1, 3));
		assertNull(overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, 1, 0, 2));

		// The average sets hold one slice, and no set has a third channel.
		overlays.setSliceOverlay(AVERAGE, TRACKS_ONLY, VALID, 0, 0, 1, overlay);
		overlays.setSliceOverlay(REGULAR, TRACKS_ONLY, VALID, 2, 0, 0, overlay);
		assertNull(overlays.getSliceOverlay(AVERAGE, TRACKS_ONLY, VALID, 0, 0, 1));
		// Slice 1 of an average set and channel index 2 are out of range. Setting them is ignored
		// without error, and reading them gives null.
		assertNull(overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, 2, 0, 0));
		assertNull(overlays.getImageOverlay(REGULAR, "Other", VALID));

	}

	@Test
	public void roiAddedToAllSlicesOfFrameOverlays(){

		Overlays overlays = new Overlays(2, 2, 3);
		Overlays.FrameOverlays frameOverlays = overlays.getFrameOverlays(1, 0);

		for(String key1 : KEYS1) for(String key2 : KEYS2) for(String key3 : KEYS3){

			Overlay[] slices = frameOverlays.get(key1, key2, key3);
			// Regular sets hold the 3 slices of the frame; average sets hold 1.
			assertEquals(key1 == REGULAR ? 3 : 1, slices.length);
			for(int i = 0; i < slices.length; i++) slices[i] = new Overlay();

		}

		frameOverlays.addROItoAllSlices(AVERAGE, TRACKS_ONLY, VALID_INVALID, named("Track_4_c2_t1_z1"));
		frameOverlays.addROItoAllSlices(REGULAR, TRACKS_ONLY, VALID_INVALID, named("Track_5_c2_t1_z1"));
		// Only the key sets named in the calls above got rois. Channel 0 was never set and stays
		// null.
		overlays.setFrameOverlays(1, 0, frameOverlays);

		for(int z = 0; z < 3; z++){
			assertEquals(Arrays.asList("Track_5_c2_t1_z1"), getRoiNames(overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID_INVALID, 1, 0, z)));
			assertEquals(0, overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, 1, 0, z).size());
		}
		assertEquals(Arrays.asList("Track_4_c2_t1_z1"), getRoiNames(overlays.getSliceOverlay(AVERAGE, TRACKS_ONLY, VALID_INVALID, 1, 0, 0)));
		assertNull(overlays.getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, 0, 0, 0));

	}

	@Test
	public void sliceOverlaysCarryAverageEntriesForSliceZeroOnly(){

		Overlays overlays = filledOverlays();

		Overlays.SliceOverlays first = overlays.getSliceOverlays(0, 1, 0);
		Overlays.SliceOverlays second = overlays.getSliceOverlays(0, 1, 1);
		assertNotNull(first.get(AVERAGE, TRACKS_TRACKSPOTS, VALID));
		assertNull(second.get(AVERAGE, TRACKS_TRACKSPOTS, VALID));

		first.get(AVERAGE, TRACKS_TRACKSPOTS, VALID).add(named("Trackspot_1_c1_t2_z1"));
		second.get(REGULAR, TRACKS_TRACKSPOTS, VALID).add(named("Trackspot_1_c1_t2_z2"));
		overlays.setSliceOverlays(0, 1, 0, first);
		overlays.setSliceOverlays(0, 1, 1, second);

		// Each filled overlay holds 3 rois, so 4 shows that the added roi was stored.
		assertEquals(4, overlays.getSliceOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID, 0, 1, 0).size());
		assertEquals(4, overlays.getSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, 0, 1, 1).size());
		// 3 shows that the roi added to the average set of slice 0 did not reach the regular set
		// of the same slice.
		assertEquals(3, overlays.getSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, 0, 1, 0).size());

	}

	@Test
	public void trackNosAndRoiIndicesFromRoiNames(){

		Overlay overlay = new Overlay(named("Track_3_c1_t1_z1"));
		overlay.add(named("Trackspot_7_c1_t1_z1"));
		overlay.add(new Roi(0, 0, 2, 2));
		overlay.add(named("Track_5_c1_t1_z1"));
		overlay.add(named("Track_9"));
		overlay.add(named("Track_3_c1_t1_z2"));

		// Only full Track names count, so the trackspot, the unnamed roi and "Track_9" are
		// skipped. Order and the repeated 3 are kept.
		assertEquals(Arrays.asList(3, 5, 3), getTrackNos(overlay));
		// Track 3 gives index 5, its later roi, rather than 0. Track 7 gives -1 because its roi is
		// a trackspot.
		assertEquals(Arrays.asList(5, 3, -1), getRoiIndexForTrackNos(overlay, new ArrayList<Integer>(Arrays.asList(3, 5, 7))));

		RoiInfo trackspot = RoiInfo.decomposeRoiName("Trackspot_12_c2_t1_z3");
		assertFalse(trackspot.isTrack());
		assertEquals(Arrays.asList(12, 2, 1, 3), Arrays.asList(trackspot.getNo(), trackspot.channelNo, trackspot.frameNo, trackspot.sliceNo));
		// A name with trailing text does not parse and gives null.
		assertNull(RoiInfo.decomposeRoiName("Track_1_c1_t1_z1 copy"));

	}

}
