/*
 * After each wheel turn, reloads the overlay for the image's current position in the given
 * FNTDdisplay and redraws it.
 */
package fntd.core.display;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class FNTDmouseWheelListener	 implements MouseWheelListener{
	
	FNTDdisplay fd;
	
    public FNTDmouseWheelListener( FNTDdisplay fd ) {
    	
        this.fd = fd;
        
    }
    
    @Override
    public void mouseWheelMoved( MouseWheelEvent e ){
    	
    	fd.setCurSliceOverlay();
    	fd.img.updateAndDraw();
    	
    }

}
