/*
 * Takes over an ImageCanvas's mouse handling. A plain left click zooms in at the pointer and any
 * other button zooms out, while a shift-click only prints a message. A drag between press and
 * release pans the source rectangle, scaled by the magnification and clamped to the image.
 */
package fntd.core.display;

import ij.gui.ImageCanvas;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class FNTDmouseListener implements MouseListener {

	ImageCanvas ic;
	
	int x;
	int y;
	
    public FNTDmouseListener( ImageCanvas ic ) {
        
        this.ic = ic;
        
    }
    
    @Override
    public void mouseClicked(MouseEvent me) {
    	
        if(me.isShiftDown()){
        
        	if(me.getButton() == MouseEvent.BUTTON1){
        		System.out.println("Track dazu");
        	} else {
        		System.out.println("Track weg");
        	}
        	
        } else {
     
        	if(me.getButton() == MouseEvent.BUTTON1){
        		ic.zoomIn(me.getX(), me.getY());
        	} else {
        		ic.zoomOut(me.getX(), me.getY());
        	}
        	
        }
        
    }
    
	@Override
	public void mousePressed(MouseEvent me) {

		// Press position in screen pixels, read back by mouseReleased.
		x = me.getX();
		y = me.getY();

	}

	@Override
	public void mouseReleased(MouseEvent me) {

		// Press minus release, so dragging right gives a negative dx and moves the view left,
		// keeping the content under the pointer.
		int dx = x - me.getX();
		int dy = y - me.getY();

		// Pans when the pointer moved on either axis.
		if ((dx != 0) || (dy != 0)) {

	        double magnification = ic.getMagnification();

	        // Converts screen pixels to image pixels: a 30-pixel drag at magnification 2 moves 15
	        // image pixels, while at magnification 4 a 1-pixel drag rounds to 0.
	        dx = (int) Math.round(dx/magnification);
	        dy = (int) Math.round(dy/magnification);
	        
			Rectangle r = ic.getSrcRect();

			// Clamped so the source rectangle starts no lower than 0 and ends no further than the
			// image size.
			if(dx < 0){
				
				if((r.x + dx) < 0){
					r.x = 0;
				} else {
					r.x += dx;
				}
				
			} else {
				
				// Example: srcRect x 350 and width 100 on a 400-wide image with dx 15 gives 465 >
				// 400, so x becomes 300.
				if((r.x + r.width + dx) > ic.getImage().getWidth()){
					r.x = ic.getImage().getWidth() - r.width;
				} else {
					r.x += dx;
				}
				
			}
			
			if(dy < 0){
				
				if((r.y + dy) < 0){
					r.y = 0;
				} else {
					r.y += dy;
				}
				
			} else {
				
				if((r.y + r.height + dy) > ic.getImage().getHeight()){
					r.y= ic.getImage().getHeight() - r.height;
				} else {
					r.y += dy;
				}
				
			}

			ic.setSourceRect(r);
			ic.repaint();
			
		}

	}

	@Override
	public void mouseEntered(MouseEvent me) {		
	}

	@Override
	public void mouseExited(MouseEvent me) {
	}
	
}
