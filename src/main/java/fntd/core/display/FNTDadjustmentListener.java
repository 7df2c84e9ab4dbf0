package fntd.core.display;

import ij.ImagePlus;
import ij.gui.ScrollbarWithLabel;

import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class FNTDadjustmentListener implements AdjustmentListener{
	
	FNTDdisplay fd;
	
    public FNTDadjustmentListener( FNTDdisplay fd ) {
        this.fd = fd;
    }

    @Override
    public void adjustmentValueChanged( AdjustmentEvent ae ) {
    	
    	// StackWindow moves the image later on a thread of its own, so the image is brought to the
    	// position the scrollbars show first. They come in the order c, z, t, one for each
    	// dimension larger than 1.
    	ImagePlus img = fd.img;
    	int[] dims = { img.getNChannels(), img.getNSlices(), img.getNFrames() };
    	int[] pos = { img.getChannel(), img.getSlice(), img.getFrame() };
    	int dim = 0;
    	
    	for ( Component curComp : img.getWindow().getComponents() ) {
    		
    		if ( curComp instanceof ScrollbarWithLabel ) {
    			
    			while ( dims[dim] < 2 ) {
    				dim++;
    			}
    			
    			pos[dim++] = ((ScrollbarWithLabel) curComp).getValue();
    			
    		}
    		
    	}
    	
    	img.setPosition(pos[0], pos[1], pos[2]);
    	
    	// Swap in the overlay of the new channel, frame or slice before redrawing.
    	fd.setCurSliceOverlay();
    	fd.img.updateAndDraw();
    	
    }
    
}
