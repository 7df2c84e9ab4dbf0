package fntd.core.tracking;

import ij.plugin.frame.RoiManager;

/**
 * ImageJ's RoiManager for the rois of FNTD tracks.
 */
public class FNTDroiManager extends RoiManager {

}
