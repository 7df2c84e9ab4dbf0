/*
 * Wraps an ImagePlus so that, at every stack position, its overlay is the matching slice of one
 * ImageOverlay, picked from an Overlays store by three keys: the image kind, fixed at
 * construction, and a content key and a validity key that chooseOverlay can switch. show() opens
 * the window and installs the package's key, mouse, wheel and scrollbar listeners. After the
 * position changes, those listeners call setCurSliceOverlay, which swaps in the overlay for the
 * new channel, frame and slice. highlightTracks recolors rois in that slice overlay, starting each
 * time from a copy taken when the slice was loaded.
 */
package fntd.core.display;

import fntd.core.tracking.FNTDroiManager;

import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.gui.Overlay;
import ij.gui.ScrollbarWithLabel;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;

import vib.segment.CustomCanvas;

public final class FNTDdisplay {

	public ImagePlus img;
	/**
	 * Null until overlays are given; while it is null, setCurSliceOverlay does nothing.
	 */
	Overlays theOverlays = null;
	Overlays.ImageOverlay curImageOverlay = null;
	Overlay curSliceOverlay = null;
	/**
	 * Duplicate taken by setCurSliceOverlay, so each highlightTracks call begins from the
	 * unhighlighted colors and earlier highlights disappear.
	 */
	Overlay curSliceOverlayBackup = null;
	public CustomCanvas cc;
	
	/**
	 * Kept in step with the window by ImageDisplayListener: true once it has opened, false once it
	 * has closed.
	 */
	boolean visible = false;
	
	/**
	 * REGULAR or AVERAGE, set once by the constructor; chooseOverlay changes only key2 and key3.
	 */
	String key1;
	String key2 = Overlays.TRACKS_ONLY;
	String key3 = Overlays.VALID;
	
	FNTDroiManager rm;
	
	public FNTDdisplay( ImagePlus image, boolean isAverageImage ) {
		
		this(image, null, isAverageImage);
		
	}
	
	public FNTDdisplay( ImagePlus image, Overlays theOverlays, boolean isAverageImage ) {
		
		img = image;
		this.theOverlays = theOverlays;
		
		if(isAverageImage){
			key1 = Overlays.AVERAGE;
		} else {
			key1 = Overlays.REGULAR;
		}
		
		if(theOverlays != null){
			curImageOverlay = theOverlays.getImageOverlay(key1, key2, key3);
			setCurSliceOverlay();
		}
		
		img.updateAndDraw();
		
	}
	
	public void setOverlays( Overlays theOverlays, String setKey2, String setKey3 ){
		
		this.theOverlays = theOverlays;
		chooseOverlay(setKey2, setKey3);
		
	}
	
	/**
	 * Requires theOverlays to be set, since it is used here without a check.
	 */
	public void chooseOverlay( String setKey2, String setKey3 ){

		key2 = setKey2;
		key3 = setKey3;
		curImageOverlay = theOverlays.getImageOverlay(key1, key2, key3);
		
		setCurSliceOverlay();
		
		img.updateAndDraw();
		
	}
	
	public void setCurSliceOverlay(){
		
		if(theOverlays != null && curImageOverlay != null){
			
			// ImagePlus positions count from 1, which matches ImageOverlay.getSliceOverlay
			// directly; an AVERAGE overlay holds only slice 1.
			int channelNo = img.getChannel();
			int frameNo = img.getFrame();
			int sliceNo = img.getSlice();

			curSliceOverlay = curImageOverlay.getSliceOverlay( channelNo, frameNo, sliceNo );
			curSliceOverlayBackup = curSliceOverlay.duplicate();
			
			img.setOverlay( curSliceOverlay );
			
		}
		
	}
	
	public Overlay getCurSliceOverlay(){
		
		return curSliceOverlay;
		
	}
	
	public void highlightTracks( ArrayList<Integer> highlightTrackNos ){

		if(curSliceOverlay != null && curSliceOverlayBackup != null){
			
			// Restarting from the backup drops the yellow left by any earlier call. For track nos
			// [3, 7] where only track 3 has a roi, at overlay index 4, curRoiIndices is [4, -1]
			// and only roi 4 turns yellow.
			curSliceOverlay = curSliceOverlayBackup.duplicate();
			
			ArrayList<Integer> curRoiIndices = Overlays.getRoiIndexForTrackNos(curSliceOverlay, highlightTrackNos);
			
			for ( int i = 0; i < highlightTrackNos.size(); i++ ){
				
				if(curRoiIndices.get(i) != -1){
					curSliceOverlay.get( curRoiIndices.get(i) ).setStrokeColor(Overlays.HIGHLIGHT_COLOR);
				}
				
			}
			
			img.setOverlay( curSliceOverlay );
			
			curSliceOverlay.drawLabels( true );
			curSliceOverlay.drawNames( true );
			
		}
		
		// Redraws even when no slice overlay is loaded.
		updateAndDrawOverlay();
	}

	ArrayList<String> getRoiNames(){
	
		return Overlays.getRoiNames(curSliceOverlay);
		
	}
	
	ArrayList<Integer> getTrackNos(){
		
		return Overlays.getTrackNos(curSliceOverlay);
		
	}
	
	public boolean hasOverlays(){
	
		return (this.theOverlays != null);
	
	}
	
	public ImageWindow getImageWindow(){
		
		return img.getWindow();
		
	}
	
	public void updateAndDrawOverlay(){
		
		img.updateAndDraw();
		
	}
	
	public void show(){
		
		this.show(null);
		
	}
	
	public void show( JCheckBox myCheckBox ){
		
		img.show();

		ImageWindow iw = img.getWindow();

		/*
		 * ImageDisplayListener
		 */
		iw.addWindowListener(new ImageDisplayListener(myCheckBox));

		iw.removeKeyListener( null );

		FNTDkeyListener kl = new FNTDkeyListener( this );
		iw.addKeyListener( kl );
		
		Component[] components = iw.getComponents();

		for ( Component curComp : components ) {
			
			if ( curComp instanceof ImageCanvas ) {
				
				ImageCanvas ic = (ImageCanvas) curComp;

				ic.removeKeyListener( null );
				ic.addKeyListener( kl );

				// The canvas's own mouse and motion handling are removed; clicks and drags go to
				// FNTDmouseListener, which zooms and pans.
				ic.removeMouseListener( ic );
				FNTDmouseListener ml = new FNTDmouseListener( ic );
				ic.addMouseListener( ml );
				
				ic.removeMouseMotionListener( ic );
				
				ic.removeMouseWheelListener( null );
				FNTDmouseWheelListener mwl = new FNTDmouseWheelListener( this );
				// On the window, after StackWindow's own wheel listener, so the position moves first.
				iw.addMouseWheelListener( mwl );
				
			}
			
			if ( curComp instanceof ScrollbarWithLabel ) {

				ScrollbarWithLabel sl = (ScrollbarWithLabel) curComp;
				
				// One listener per scrollbar, each reloading the slice overlay after the position
				// changes.
				FNTDadjustmentListener al = new FNTDadjustmentListener( this );
				sl.addAdjustmentListener(al);
				
			}
			
		}
		
		// Loads the overlay for the position the image opens at, before any listener has fired.
		setCurSliceOverlay();
			
		img.updateAndDraw();

	}
	
	public void hide(){
		
		img.hide();
		
	}
	
	public void close(){
		
		img.close();
		
	}
	
	public void toFront(){
		
		img.getWindow().toFront();
		
	}
	
	public boolean isVisible(){
		
		return visible;
		
	}
	
	public void showOverlay ( boolean show ){

		img.setHideOverlay(!show);
		
	}
	
	/**
	 * Ties visible and the optional check box to the window; only the open and close events are
	 * acted on.
	 */
	private class ImageDisplayListener implements WindowListener{

		JCheckBox myCheckBox;
		
		public ImageDisplayListener( JCheckBox myCheckBox ) {
			
			this.myCheckBox = myCheckBox;
			
		}
		
		public void windowOpened( WindowEvent e ){
			
			FNTDdisplay.this.visible = true;
			
		}
		
		public void windowClosing( WindowEvent e ){
			
		}
		
		public void windowClosed( WindowEvent e ) {
			
			FNTDdisplay.this.visible = false;
			
			if(myCheckBox != null){
				// Unticks the box so that it shows the window as closed.
				myCheckBox.setSelected(false);
			}
			
		}
		
		public void windowIconified( WindowEvent e ){
		}
		
		public void windowDeiconified( WindowEvent e ){
		}
		
		public void windowActivated( WindowEvent e ){
			
		}
		
		public void windowDeactivated( WindowEvent e ){
			
		}
		
	}
	
	
}
