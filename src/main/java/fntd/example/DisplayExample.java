package fntd.example;

import fntd.core.display.FNTDdisplay;
import fntd.core.display.Overlays;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.gui.OvalRoi;
import ij.gui.Overlay;
import ij.gui.Roi;
import ij.plugin.ZProjector;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the display classes the way an ImageJ plugin does: ImageJ, a 2 channel, 3 slice, 2 frame
 * hyperstack and its average image, Overlays filled through their own calls, and one FNTDdisplay
 * for each image with a check box that is ticked while its window is open. Arguments:
 * [Tracks|Trackspots] [Valid|Invalid] [track number ...]. Tracks 1 to 3 are valid, track 4 is
 * invalid.
 */
public class DisplayExample {

	static final String[] KEYS1 = { Overlays.REGULAR, Overlays.AVERAGE };
	static final String[] KEYS2 = { Overlays.TRACKS_ONLY, Overlays.TRACKS_TRACKSPOTS };
	static final String[] KEYS3 = { Overlays.VALID, Overlays.VALID_INVALID };

	public static void main( String[] args ) throws Exception {

		String key2 = args.length > 0 ? args[0] : Overlays.TRACKS_ONLY;
		String key3 = args.length > 1 ? args[1] : Overlays.VALID;
		ArrayList<Integer> trackNos = new ArrayList<Integer>();

		for(int i = 2; i < args.length; i++){
			trackNos.add(Integer.parseInt(args[i]));
		}

		new ImageJ();

		ImagePlus imp = IJ.createImage("FNTD stack", "8-bit ramp", 320, 240, 2, 3, 2);

		ImagePlus avg = ZProjector.run(imp, "avg all");
		Overlays overlays = new Overlays(2, 2, 3);

		for(int c = 0; c < 2; c++){

			for(int t = 0; t < 2; t++){

				fill(overlays, c, t);

			}

		}

		FNTDdisplay stack = new FNTDdisplay(imp, overlays, false);
		FNTDdisplay average = new FNTDdisplay(avg, overlays, true);
		JCheckBox stackBox = new JCheckBox("Stack", true);
		JCheckBox averageBox = new JCheckBox("Average", true);

		SwingUtilities.invokeAndWait(() -> {

			JFrame controls = new JFrame("FNTD displays");
			controls.setLayout(new FlowLayout());
			controls.add(stackBox);
			controls.add(averageBox);
			controls.pack();
			controls.setVisible(true);

			stack.show(stackBox);
			average.show(averageBox);

			for(FNTDdisplay display : new FNTDdisplay[]{ stack, average }){

				display.chooseOverlay(key2, key3);

				if(!trackNos.isEmpty()){
					display.highlightTracks(trackNos);
				}

			}

		});

	}

	/**
	 * Tracks run through every slice of the frame; trackspots sit in one slice each and, in the
	 * average sets, which hold a single slice, all together.
	 */
	static void fill( Overlays overlays, int c, int t ){

		Overlays.FrameOverlays frameOverlays = overlays.getFrameOverlays(c, t);

		for(String key1 : KEYS1) for(String key2 : KEYS2) for(String key3 : KEYS3){

			Overlay[] slices = frameOverlays.get(key1, key2, key3);

			for(int z = 0; z < slices.length; z++){
				slices[z] = new Overlay();
			}

			for(int no = 1; no <= 4; no++){

				if(no < 4 || key3 == Overlays.VALID_INVALID){

					Color color = no < 4 ? Overlays.sampleValidTrackColor() : Overlays.sampleInvalidTrackColor();
					frameOverlays.addROItoAllSlices(key1, key2, key3, roi("Track", no, c, t, 0, Overlays.TRACK_OVERLAY_RADIUS, color));

				}

			}

		}

		overlays.setFrameOverlays(c, t, frameOverlays);

		Overlays.SliceOverlays averageSlice = overlays.getSliceOverlays(c, t, 0);

		for(int z = 0; z < 3; z++){

			Overlays.SliceOverlays slice = z == 0 ? averageSlice : overlays.getSliceOverlays(c, t, z);

			for(int no = 1; no <= 4; no++){

				boolean valid = no < 4;
				boolean above = z % 2 == 0;
				Color color = valid ? (above ? Overlays.VALID_TRACKSPOT_ABOVE_CRITICAL_DISTANCE : Overlays.VALID_TRACKSPOT_BELOW_CRITICAL_DISTANCE)
						: (above ? Overlays.INVALID_TRACKSPOT_ABOVE_CRITICAL_DISTANCE : Overlays.INVALID_TRACKSPOT_BELOW_CRITICAL_DISTANCE);
				Roi spot = roi("Trackspot", no, c, t, z, 3, color);

				for(String key3 : KEYS3){

					if(valid || key3 == Overlays.VALID_INVALID){
						slice.get(Overlays.REGULAR, Overlays.TRACKS_TRACKSPOTS, key3).add(spot);
						averageSlice.get(Overlays.AVERAGE, Overlays.TRACKS_TRACKSPOTS, key3).add(spot);
					}

				}

			}

			if(z > 0){
				overlays.setSliceOverlays(c, t, z, slice);
			}

		}

		overlays.setSliceOverlays(c, t, 0, averageSlice);

	}

	/**
	 * A circle around the track's place in that channel and frame, named in the RoiInfo form.
	 * Trackspots sit beside their track, a little further in each slice, so the names stay apart.
	 */
	static Roi roi( String type, int no, int c, int t, int z, int radius, Color color ){

		int shift = type.equals("Track") ? 0 : 14 + 4 * z;
		int x = 60 * no + 10 * c + shift;
		int y = 40 * no + 15 * t + shift;
		Roi roi = new OvalRoi(x - radius, y - radius, 2 * radius, 2 * radius);
		roi.setStrokeColor(color);
		roi.setName(type + "_" + no + "_c" + (c + 1) + "_t" + (t + 1) + "_z" + (z + 1));

		return roi;

	}

}
