package fntd.core.display;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class FNTDadjustmentListener implements AdjustmentListener{
	
	FNTDdisplay fd;
	
    public FNTDadjustmentListener( FNTDdisplay fd ) {
        this.fd = fd;
    }

    @Override
    public void adjustmentValueChanged( AdjustmentEvent ae ) {
    	
    	// Swap in the overlay of the new channel, frame or slice before redrawing.
    	fd.setCurSliceOverlay();
    	fd.img.updateAndDraw();
    	
    }
    
}
