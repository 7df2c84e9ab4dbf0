/*
 * Keeps the track overlays of an image under three string keys, for image kind, content and
 * validity, with one ImageOverlay for each of the eight combinations. An ImageOverlay is a channel
 * by frame by slice grid of ImageJ Overlays, and the AVERAGE ones have a single slice. The public
 * accessors take 0-based indices and add 1 before reaching ImageOverlay, which counts from 1 like
 * ImagePlus positions. FrameOverlays and SliceOverlays gather all key sets for one frame or one
 * slice, so they can be read, changed and written back together. Static helpers read roi names
 * through RoiInfo to list track numbers and to find each track's overlay index, which FNTDdisplay
 * uses for highlighting.
 */
package fntd.core.display;

import ij.gui.Overlay;
import ij.gui.Roi;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.map.MultiKeyMap;

public class Overlays{

	/**
	 * Keyed by image kind (REGULAR or AVERAGE), content (TRACKS_ONLY or TRACKS_TRACKSPOTS) and
	 * validity (VALID or VALID_INVALID); the constructor fills all eight combinations.
	 */
	public MultiKeyMap<String,ImageOverlay> imageOverlays = new MultiKeyMap<String,ImageOverlay>();

	public static final String REGULAR = "Regular";
	public static final String AVERAGE = "Average";
	
	public static final String TRACKS_ONLY = "Tracks";
	public static final String TRACKS_TRACKSPOTS = "Trackspots";
	
	public static final String VALID = "Valid";
	public static final String VALID_INVALID = "Invalid";
	
	public static final int TRACK_OVERLAY_RADIUS = 8;
	
	public static final Color VALID_TRACKSPOT_ABOVE_CRITICAL_DISTANCE = Color.GREEN;
	public static final Color VALID_TRACKSPOT_BELOW_CRITICAL_DISTANCE = Color.RED;
	public static final Color INVALID_TRACKSPOT_ABOVE_CRITICAL_DISTANCE = new Color(0,127,0);
	public static final Color INVALID_TRACKSPOT_BELOW_CRITICAL_DISTANCE = new Color(127,0,0);
	
	public static final Color HIGHLIGHT_COLOR = Color.YELLOW;
	
	public static Color sampleValidTrackColor(){
		
		 // Red is 0, green lies in [0.75, 1) and blue in [0.5, 1), so each valid track gets a
		 // random bright shade between green and cyan.
		 return new Color(0f, (float) (0.75 + 0.25 * Math.random()), (float) (0.5 + 0.5 * Math.random()));
		
	}

	public static Color sampleInvalidTrackColor(){
		
		// Green is 0, red lies in [0.25, 1) and blue in [0.5, 1), giving random shades between
		// blue and magenta for invalid tracks.
		return new Color((float) (0.25 + 0.75 * Math.random()), 0f, (float) (0.5 + 0.5 * Math.random()));
		
	}
	
	/**
	 * The counts match ImagePlus dimensions; the AVERAGE overlays are built with one slice
	 * whatever nSlices is.
	 */
	public Overlays( int nChannels, int nFrames, int nSlices ){
		
		imageOverlays.put(REGULAR, TRACKS_ONLY, VALID, new ImageOverlay( nChannels, nFrames, nSlices ));
		imageOverlays.put(REGULAR, TRACKS_ONLY, VALID_INVALID, new ImageOverlay( nChannels, nFrames, nSlices ));
		imageOverlays.put(REGULAR, TRACKS_TRACKSPOTS, VALID, new ImageOverlay( nChannels, nFrames, nSlices ));
		imageOverlays.put(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, new ImageOverlay( nChannels, nFrames, nSlices ));

		imageOverlays.put(AVERAGE, TRACKS_ONLY, VALID, new ImageOverlay( nChannels, nFrames, 1 ));
		imageOverlays.put(AVERAGE, TRACKS_ONLY, VALID_INVALID, new ImageOverlay( nChannels, nFrames, 1 ));
		imageOverlays.put(AVERAGE, TRACKS_TRACKSPOTS, VALID, new ImageOverlay( nChannels, nFrames, 1 ));
		imageOverlays.put(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID, new ImageOverlay( nChannels, nFrames, 1 ));
		
	}

	/**
	 * Returns null for a key combination that was never put, as MultiKeyMap.get does.
	 */
	public ImageOverlay getImageOverlay( String key1, String key2, String key3 ){
		
		if(imageOverlays != null){
			return imageOverlays.get(key1, key2, key3);
		} else {
			return null;
		}
		
	}
	
	private Overlay[] getFrameOverlay( String key1, String key2, String key3, int channelIdx, int frameIdx ){

		ImageOverlay imageOverlay = imageOverlays.get(key1, key2, key3);
		// AVERAGE keys give an array of length 1, REGULAR keys one of length nSlices.
		Overlay[] frameOverlay = new Overlay[imageOverlay.getNSlices()];
		
		for(int i = 0; i < frameOverlay.length; i++) {
			// The array holds the stored Overlay objects themselves, so changing one of them
			// changes the store.
			frameOverlay[i] = imageOverlay.getSliceOverlay( channelIdx + 1, frameIdx + 1, i + 1 );
		}
		
		return frameOverlay;
		
	}
	
	/**
	 * frameOverlay[i] is written to slice i + 1, and ImageOverlay.setSliceOverlay stores each one
	 * as a duplicate.
	 */
	public void setFrameOverlay(String key1, String key2, String key3, int channelIdx, int frameIdx, Overlay[] frameOverlay){
		
		ImageOverlay imageOverlay = imageOverlays.get(key1, key2, key3);
		
		for(int i = 0; i < frameOverlay.length; i++) {
			imageOverlay.setSliceOverlay(channelIdx + 1, frameIdx + 1, i + 1, frameOverlay[i]);
		}
		
	}

	/**
	 * Takes 0-based channel and frame indices. Changes made through the returned FrameOverlays,
	 * such as addROItoAllSlices, reach the store at once, because its arrays hold the stored
	 * overlays.
	 */
	public FrameOverlays getFrameOverlays(int channelIdx, int frameIdx){
		
		FrameOverlays frameOverlays = new FrameOverlays();
		
		frameOverlays.put(REGULAR, TRACKS_ONLY, VALID, getFrameOverlay(REGULAR, TRACKS_ONLY, VALID, channelIdx, frameIdx));
		frameOverlays.put(REGULAR, TRACKS_ONLY, VALID_INVALID, getFrameOverlay(REGULAR, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx));
		frameOverlays.put(REGULAR, TRACKS_TRACKSPOTS, VALID, getFrameOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx));
		frameOverlays.put(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, getFrameOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx));

		frameOverlays.put(AVERAGE, TRACKS_ONLY, VALID, getFrameOverlay(AVERAGE, TRACKS_ONLY, VALID, channelIdx, frameIdx));
		frameOverlays.put(AVERAGE, TRACKS_ONLY, VALID_INVALID, getFrameOverlay(AVERAGE, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx));
		frameOverlays.put(AVERAGE, TRACKS_TRACKSPOTS, VALID, getFrameOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx));
		frameOverlays.put(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID, getFrameOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx));
		
		return frameOverlays;
		
	}
	
	/**
	 * Requires all eight key sets to be present in frameOverlays.
	 */
	public void setFrameOverlays(int channelIdx, int frameIdx, FrameOverlays frameOverlays){

		setFrameOverlay(REGULAR, TRACKS_ONLY, VALID, channelIdx, frameIdx, frameOverlays.get(REGULAR, TRACKS_ONLY, VALID));
		setFrameOverlay(REGULAR, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx, frameOverlays.get(REGULAR, TRACKS_ONLY, VALID_INVALID));
		setFrameOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx, frameOverlays.get(REGULAR, TRACKS_TRACKSPOTS, VALID));
		setFrameOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx, frameOverlays.get(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID));

		setFrameOverlay(AVERAGE, TRACKS_ONLY, VALID, channelIdx, frameIdx, frameOverlays.get(AVERAGE, TRACKS_ONLY, VALID));
		setFrameOverlay(AVERAGE, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx, frameOverlays.get(AVERAGE, TRACKS_ONLY, VALID_INVALID));
		setFrameOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx, frameOverlays.get(AVERAGE, TRACKS_TRACKSPOTS, VALID));
		setFrameOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx, frameOverlays.get(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID));
		
	}
	
	/**
	 * Indices here are 0-based and become 1-based numbers for ImageOverlay: channelIdx 0, frameIdx
	 * 1 and sliceIdx 2 read element [0][1][2]. Out-of-range numbers give null.
	 */
	public Overlay getSliceOverlay( String key1, String key2, String key3, int channelIdx, int frameIdx, int sliceIdx ){

		return imageOverlays.get(key1, key2, key3).getSliceOverlay( channelIdx + 1, frameIdx + 1, sliceIdx + 1 );
		
	}

	public void setSliceOverlay(String key1, String key2, String key3, int channelIdx, int frameIdx, int sliceIdx, Overlay overlay){
		
		imageOverlays.get(key1, key2, key3).setSliceOverlay(channelIdx + 1, frameIdx + 1, sliceIdx + 1, overlay);
		
	}

	/**
	 * Gathers the stored Overlay objects, not copies.
	 */
	public SliceOverlays getSliceOverlays(int channelIdx, int frameIdx, int sliceIdx){
		
		SliceOverlays sliceOverlays = new SliceOverlays(sliceIdx);
		
		sliceOverlays.put(REGULAR, TRACKS_ONLY, VALID, getSliceOverlay(REGULAR, TRACKS_ONLY, VALID, channelIdx, frameIdx, sliceIdx));
		sliceOverlays.put(REGULAR, TRACKS_ONLY, VALID_INVALID, getSliceOverlay(REGULAR, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx, sliceIdx));
		sliceOverlays.put(REGULAR, TRACKS_TRACKSPOTS, VALID, getSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx, sliceIdx));
		sliceOverlays.put(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, getSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx, sliceIdx));

		// Average overlays have one slice, so their entries are read only for sliceIdx 0; for any
		// other slice, SliceOverlays holds no AVERAGE keys.
		if(sliceIdx == 0){
			sliceOverlays.put(AVERAGE, TRACKS_ONLY, VALID, getSliceOverlay(AVERAGE, TRACKS_ONLY, VALID, channelIdx, frameIdx, sliceIdx));
			sliceOverlays.put(AVERAGE, TRACKS_ONLY, VALID_INVALID, getSliceOverlay(AVERAGE, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx, sliceIdx));
			sliceOverlays.put(AVERAGE, TRACKS_TRACKSPOTS, VALID, getSliceOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx, sliceIdx));
			sliceOverlays.put(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID, getSliceOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx, sliceIdx));
			
		}
		
		return sliceOverlays;
		
	}
	
	public void setSliceOverlays(int channelIdx, int frameIdx, int sliceIdx, SliceOverlays sliceOverlays){

		setSliceOverlay(REGULAR, TRACKS_ONLY, VALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(REGULAR, TRACKS_ONLY, VALID));
		setSliceOverlay(REGULAR, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(REGULAR, TRACKS_ONLY, VALID_INVALID));
		setSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(REGULAR, TRACKS_TRACKSPOTS, VALID));
		setSliceOverlay(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(REGULAR, TRACKS_TRACKSPOTS, VALID_INVALID));

		// Follows the same rule as getSliceOverlays: AVERAGE entries are written only for slice 0.
		if(sliceIdx == 0){
			setSliceOverlay(AVERAGE, TRACKS_ONLY, VALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(AVERAGE, TRACKS_ONLY, VALID));
			setSliceOverlay(AVERAGE, TRACKS_ONLY, VALID_INVALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(AVERAGE, TRACKS_ONLY, VALID_INVALID));
			setSliceOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(AVERAGE, TRACKS_TRACKSPOTS, VALID));
			setSliceOverlay(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID, channelIdx, frameIdx, sliceIdx, sliceOverlays.get(AVERAGE, TRACKS_TRACKSPOTS, VALID_INVALID));
			
		}
		
	}

	/**
	 * Keeps only names in the track form, in list order; trackspot names and other names are
	 * skipped. Example: Track_12_c1_t2_z3 gives 12, while Trackspot_12_c1_t2_z3 gives nothing.
	 */
	public static ArrayList<Integer> getTrackNos(ArrayList<String> roiNames){
		
		ArrayList<Integer> trackNos = new ArrayList<Integer>();
		
		for(String roiName : roiNames){
			
			if(RoiInfo.isTrack( roiName )){
				
				trackNos.add(RoiInfo.decomposeRoiName(roiName).getNo());
				
			}
			
		}
		
		return trackNos;
		
	}
	
    /**
     * Roi names take the form Track_<no>_c<channelNo>_t<frameNo>_z<sliceNo> for a track and
     * Trackspot_<no>_c<channelNo>_t<frameNo>_z<sliceNo> for a trackspot of track <no>, numbers
     * 1-based like ImagePlus positions (e.g. Track_12_c1_t2_z3). Other names are neither.
     */
    public static class RoiInfo{
    	
    	public static final int TYPE_TRACK = 1;
    	public static final int TYPE_TRACKSPOT = 2;
    	
    	/**
    	 * matches() is used, so the whole name must fit and Track_12_c1_t2_z3_x fails. The groups
    	 * are the kind word, the number, and then the channel, frame and slice.
    	 */
    	private static final Pattern ROI_NAME = Pattern.compile("(Track|Trackspot)_(\\d+)_c(\\d+)_t(\\d+)_z(\\d+)");
    	
    	int type; // TYPE_TRACK or TYPE_TRACKSPOT
    	
    	int no; // Index of Track, or Track no for Trackspots
    	
    	int channelNo;
    	int frameNo;
    	int sliceNo;
    	
    	/**
    	 * Stays 0 for infos that come straight from decomposeRoiName.
    	 */
    	int overlayIdx; // Index of the roi in its overlay, set by getRoiInfos
    	
    	public RoiInfo( int type, int no, int channelNo, int frameNo, int sliceNo ){
    	
    		this.type = type;
    		this.no = no;
    		
    		this.channelNo = channelNo;
    		this.frameNo = frameNo;
    		this.sliceNo = sliceNo;
    		
    	}
    	
    	/**
    	 * Returns null for a null name or a name in neither form.
    	 */
    	public static RoiInfo decomposeRoiName( String roiName ){
    		
    		if(roiName == null){
    			return null;
    		}
    		
    		Matcher m = ROI_NAME.matcher(roiName);
    		
    		if(!m.matches()){
    			return null;
    		}
    		
    		int type = m.group(1).equals("Track") ? TYPE_TRACK : TYPE_TRACKSPOT;
    		
    		// Integer.parseInt throws NumberFormatException for a digit run beyond the int range,
    		// such as an eleven-digit track number.
    		return new RoiInfo(type, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
    				Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
    		
    	}
    	
    	/**
    	 * True only for a name in the track form.
    	 */
    	public static boolean isTrack( String roiName ){
    		
    		// Parses the name fully, so a null or malformed name returns false rather than
    		// failing.
    		RoiInfo roiInfo = decomposeRoiName(roiName);
    		
    		return roiInfo != null && roiInfo.isTrack();
    		
    	}
    	
    	/**
    	 * One RoiInfo for each roi named in either form, in overlay order; other rois are left out.
    	 */
    	public static ArrayList<RoiInfo> getRoiInfos( Overlay overlay ){
    		
    		ArrayList<RoiInfo> roiInfos = new ArrayList<RoiInfo>();
    		
    		for(int i = 0; i < overlay.size(); i++){
    			
    			RoiInfo roiInfo = decomposeRoiName(overlay.get(i).getName());
    			
    			if(roiInfo != null){
    				// Records the roi's position in the overlay, which getRoiIndexForTrackNos
    				// returns; the count includes every roi, named or not.
    				roiInfo.overlayIdx = i;
    				roiInfos.add(roiInfo);
    			}
    			
    		}
    		
    		return roiInfos;
    		
    	}
    	
    	public boolean isTrack(){
    		
    		return type == TYPE_TRACK;
    		
    	}
    	
    	public int getNo(){
    		
    		return no;
    		
    	}
    	
    	public int getOverlayIdx(){
    		
    		return overlayIdx;
    		
    	}
    	
    }

	/**
	 * Gives one entry per requested track no: the overlay index of the roi named as that track, or
	 * -1, and trackspot rois never match. If two track rois share a number, the later one in the
	 * overlay wins. Example: names [Track_9.., Trackspot_5.., Track_5..] with trackNos [5, 9, 4]
	 * give [2, 0, -1].
	 */
	public static ArrayList<Integer> getRoiIndexForTrackNos(Overlay overlay, ArrayList<Integer> trackNos){
	
		ArrayList<RoiInfo> roiInfos = RoiInfo.getRoiInfos(overlay);
		
		// one entry per requested track no, -1 if no matching roi
		ArrayList<Integer> roiIndex = new ArrayList<Integer>( Collections.nCopies(trackNos.size(), -1) );
		
		for(int i = 0; i < trackNos.size(); i++){
			
			for(RoiInfo roiInfo : roiInfos){
				
				if(roiInfo.isTrack()){
					
					if(roiInfo.getNo() == trackNos.get(i)){
						
						roiIndex.set(i, roiInfo.getOverlayIdx());
						
					}
					
				}
				
			}
			
			
		}
		
		return roiIndex;
		
	}
	
    /**
     * One name per roi, in overlay order, with unnamed rois included as whatever getName returns.
     */
    public static ArrayList<String> getRoiNames( Overlay overlay ){
		
		ArrayList<String> roiNames = new ArrayList<String>();
		
		for(int i = 0; i < overlay.size(); i++){
			roiNames.add(overlay.get(i).getName());
		}
		
		return roiNames;
		
	}
    
	/**
	 * Track numbers of the overlay's track-named rois, in overlay order.
	 */
	public static ArrayList<Integer> getTrackNos( Overlay overlay ){
		
		return getTrackNos( getRoiNames( overlay ) );
		
	}
	
	/**
	 * Dimensions are set once at construction. All channels share the frame count and all frames
	 * share the slice count, which is why the bound checks read only sliceOverlay[0] and
	 * sliceOverlay[0][0].
	 */
	public class ImageOverlay {
		
		// [ channelIdx ][ frameIdx ][ sliceIdx ];
		private Overlay[][][] sliceOverlay;
		
		public ImageOverlay( int nChannels, int nFrames, int nSlices ){
			
			// Each level is allocated only when its count is positive; elements stay null until
			// set.
			if (nChannels > 0){
				
				sliceOverlay = new Overlay[nChannels][][];
				
				if(nFrames > 0){
					
					for(int i = 0; i < nChannels; i++){
						
						sliceOverlay[i] = new Overlay[nFrames][];
						
						if(nSlices > 0){

							for(int j = 0; j < nFrames; j++){
								
								sliceOverlay[i][j] = new Overlay[nSlices];
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		
		/**
		 * Takes 1-based numbers, as ImagePlus positions are, and returns null when any of them is
		 * 0 or less or beyond its dimension. Otherwise it returns the stored object itself.
		 */
		public Overlay getSliceOverlay( int channelNo, int frameNo, int sliceNo ){
			
			if(channelNo > 0 && sliceOverlay.length >= channelNo && sliceOverlay.length > 0 &&
				 frameNo > 0 && sliceOverlay[0].length >= frameNo && sliceOverlay[0].length > 0 &&
				 sliceNo > 0 && sliceOverlay[0][0].length >= sliceNo && sliceOverlay[0][0].length > 0){
				
				return sliceOverlay[channelNo - 1][frameNo - 1][sliceNo - 1];
				
			}
			
			return null;
			
		}
		
		/**
		 * Uses the same bounds as getSliceOverlay; out-of-range numbers are ignored without error.
		 */
		public void setSliceOverlay(int channelNo, int frameNo, int sliceNo, Overlay overlay){
			
			if(channelNo > 0 && sliceOverlay.length >= channelNo && sliceOverlay.length > 0 &&
					 frameNo > 0 && sliceOverlay[0].length >= frameNo && sliceOverlay[0].length > 0 &&
					 sliceNo > 0 && sliceOverlay[0][0].length >= sliceNo && sliceOverlay[0][0].length > 0){
					
				sliceOverlay[channelNo - 1][frameNo - 1][sliceNo - 1] = overlay.duplicate();
				
			}
				
		}
		
		public int getNSlices(){
			
			// Reads the first channel and frame, which share their slice count with all the
			// others.
			return sliceOverlay[0][0].length;
			
		}
		
	}
	
	/**
	 * Eight Overlay arrays, one per key set, for a single channel and frame; each array is indexed
	 * by 0-based slice.
	 */
	public class FrameOverlays {
		
		private MultiKeyMap<String,Overlay[]> frameOverlays = new MultiKeyMap<String, Overlay[]>();
		
		public void put(String key1, String key2, String key3, Overlay[] overlay){
			
			frameOverlays.put(key1, key2, key3, overlay);
			
		}

		public Overlay[] get(String key1, String key2, String key3){
			
			return frameOverlays.get(key1, key2, key3);
			
		}
		
		public void addROItoAllSlices(String key1, String key2, String key3, Roi roi){
		
			Overlay[] curOverlays = this.get(key1, key2, key3);
			
			for(int i = 0; i < curOverlays.length; i++){
				// Adds the same Roi object to every slice of the given key set, which must be
				// present.
				curOverlays[i].add(roi);
			}
			
		}

	}
	
	/**
	 * The overlays of one slice for each key set, kept with the slice index they were made for.
	 */
	public class SliceOverlays {
		
		private int sliceIdx;
		
		/**
		 * Holds AVERAGE keys only when getSliceOverlays made it for slice 0.
		 */
		private MultiKeyMap<String,Overlay> sliceOverlays = new MultiKeyMap<String, Overlay>();
		
		public SliceOverlays(int sliceIdx){
			
			this.sliceIdx = sliceIdx;
			
		}
		
		public void put(String key1, String key2, String key3, Overlay overlay){
			
			sliceOverlays.put(key1, key2, key3, overlay);
			
		}

		public Overlay get(String key1, String key2, String key3){
			
			return sliceOverlays.get(key1, key2, key3);
			
		}
		
	}

	
}
