package fntd.core.display;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FNTDkeyListener implements KeyListener{
	
	FNTDdisplay fd;
	
    public FNTDkeyListener( FNTDdisplay fd ) {
    	
        this.fd = fd;
        
    }
    
    @Override
    public void keyPressed( KeyEvent e ){
    }
    
    @Override
    public void keyTyped( KeyEvent e ){
    }
    
    /**
     * ImageJ's own key handler moves the position when a key is pressed, so the overlay of the
     * new position is fetched on release.
     */
    @Override
    public void keyReleased( KeyEvent e ){
    	
    	fd.setCurSliceOverlay();
    	fd.img.updateAndDraw();
    	
    }

}
